package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvilin.main.activity.HomeActivity;
import com.talvilin.main.core.TalvilinApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherFetchesAppDataCachesItAndOpensHome() throws Exception {
        TestApp.serveAppJson(TestApp.APP_JSON);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TalvilinApp.getInstance().getAppData() != null;
            }
        });
        assertNotNull(TalvilinApp.getInstance().getAppData());
        assertEquals("http://127.0.0.1/web", TalvilinApp.getInstance().getAppData().getWebTab().getWebViewURL());
        assertEquals(2, TalvilinApp.getInstance().getAppData().getBranchesTab().getBranches().size());
        File cache = new File(context.getFilesDir(), "talvilin/app_data.json");
        assertEquals(new JSONObject(TestApp.APP_JSON).toString(), new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));

        TestApp.idleSplashDelay();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
