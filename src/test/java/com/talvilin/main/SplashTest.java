/*
 * Covers SplashActivity when the server cannot supply app data. A copy cached at
 * files/talvilin/app_data.json is parsed into the app singleton and home opens. Without that copy,
 * a non-cancelable retry dialog keeps the splash open until the network returns. The Before step
 * deletes the served app_json/index.json and goes offline, so each test starts with no server data
 * and no connection.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.talvilin.main.activity.HomeActivity;
import com.talvilin.main.activity.SplashActivity;
import com.talvilin.main.core.TalvilinApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The splash without network: the cached app data, or a dialog that retries. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        new File(TestApp.FOLDER, "app_json/index.json").delete();
        TestApp.setOnline(false);
    }

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash routes after a delay counted on the main looper, so the looper is advanced
        // past that delay before results are checked.
        TestApp.idleSplashDelay();
        return splash;
    }

    @Test
    public void offlineOrWithAFailedFetchTheCachedDataIsLoadedAndHomeOpens() throws Exception {
        File dir = new File(context.getFilesDir(), "talvilin");
        dir.mkdirs();
        Files.write(new File(dir, "app_data.json").toPath(), TestApp.APP_JSON.getBytes(StandardCharsets.UTF_8));

        // Both passes must fall back to the cache, and the app data is cleared each time so that
        // the assertion sees a new load and not data left from the previous pass.
        for (boolean online : new boolean[]{false, true}) {
            TestApp.setOnline(online); // online, the server has no app data to give
            TalvilinApp.getInstance().setAppData(null);
            SplashActivity splash = startSplash();

            assertEquals("Merkez", TalvilinApp.getInstance().getAppData().getBranchesTab().getBranches().get(0).getName());
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineWithoutCacheRetriesUntilNetworkReturns() {
        SplashActivity splash = startSplash();

        AlertDialog dialog = TestApp.latestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(context.getString(R.string.no_internet_connection), TestApp.message(dialog));
        assertEquals("TEKRAR DENE", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Pressing retry while still offline leaves the splash in place: a new dialog replaces the
        // old one and no activity is started.
        TestApp.pressButton(dialog);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once the network is back, one more press on the new retry dialog leads to HomeActivity.
        TestApp.setOnline(true);
        TestApp.pressButton(TestApp.latestDialog());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
