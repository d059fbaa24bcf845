/*
 * Runs the app from its launcher intent against the served APP_JSON and checks the first start
 * from end to end. The app data is fetched over HTTP, parsed into the app singleton and cached as
 * JSON in files/talvilin/app_data.json. Home opens after the splash delay. The test then destroys
 * the splash and waits for the Volley dispatcher threads to end. The launcher class is looked up
 * through the package manager, so the test follows whichever activity the manifest marks as the
 * launcher.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.talvilin.main.activity.HomeActivity;
import com.talvilin.main.core.TalvilinApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity splash = controller.get();

        // The fetch runs on Volley's own threads, so the main looper is idled repeatedly until the
        // response has been delivered and stored.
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
        // The cached text must equal org.json's serialisation of APP_JSON, so a byte-for-byte copy
        // of the served text passes only if it matches that form.
        assertEquals(new JSONObject(TestApp.APP_JSON).toString(), new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));

        TestApp.idleSplashDelay();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        controller.destroy(); // the request queue's dispatcher threads end with the splash
        // Dispatcher threads end after the queue stops, so the count is polled until it reaches
        // zero or idleUntil's ten seconds pass.
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatchers() == 0;
            }
        });
        assertEquals(0, dispatchers());
    }

    /**
     * Counts the live threads in the JVM that are Volley network or cache dispatchers.
     */
    private static int dispatchers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher)
                count++;
        return count;
    }
}
