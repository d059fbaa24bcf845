/*
 * Shared setup for the Robolectric tests. A static initialiser creates a temporary folder, builds
 * an AppDataServer over it with port 0, and points the talvilin.app_json_url system property at
 * its /app_json/ path. The other helpers let tests write server responses into the folder and
 * install parsed app data straight into the app singleton. They also switch the shadow network on
 * or off and drive the main looper and dialogs. APP_JSON is the fixed data the other tests check
 * against.
 */
package com.talvilin.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvilin.main.core.TalvilinApp;
import com.talvilin.main.model.response.AppResponseModel;
import com.talvilin.server.AppDataServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * One stand-in app-data server for the whole test run (SplashActivity reads its URL setting
 * once), and the steps that the tests share.
 */
public final class TestApp {

    /**
     * SERVER serves this folder at the same relative paths, so tests write or delete files here to
     * change what the server returns.
     */
    public static final File FOLDER;
    public static final AppDataServer SERVER;

    static {
        try {
            FOLDER = Files.createTempDirectory("app-data").toFile();
            SERVER = new AppDataServer(FOLDER, 0);
        } catch (IOException e) {
            // A failure here fails class initialisation, so every test that uses TestApp errors.
            throw new IllegalStateException(e);
        }
        // This is set after SERVER exists because the property value comes from its URL.
        System.setProperty("talvilin.app_json_url", SERVER.url("/app_json/"));
    }

    /**
     * APP_JSON is declared after the static block because it reads SERVER, which is only assigned
     * there. The first branch has both GSM numbers; the second has an empty GSM2.
     */
    public static final String APP_JSON = "{\"WebTab\":{\"WebViewURL\":\"http://127.0.0.1/web\","
            + "\"InsertURL\":\"" + SERVER.url("/insert.pdf") + "\",\"InsertVersion\":3,\"PushURL\":\"http://127.0.0.1/push\"},"
            + "\"BranchesTab\":{\"Branches\":["
            + "{\"Name\":\"Merkez\",\"Address\":\"Cadde 1\",\"Phone\":\"111\",\"Fax\":\"222\",\"GSM1\":\"333\",\"GSM2\":\"444\",\"EMail\":\"a@b.c\",\"Latitude\":41.1,\"Longitude\":29.1},"
            + "{\"Name\":\"Sube\",\"Address\":\"Sokak 2\",\"Phone\":\"555\",\"Fax\":\"666\",\"GSM1\":\"777\",\"GSM2\":\"\",\"EMail\":\"d@e.f\",\"Latitude\":40.9,\"Longitude\":28.8}]}}";

    public static void serve(String path, byte[] body) throws IOException {
        File file = new File(FOLDER, path);
        // Parent folders are created so that nested paths such as app_json/index.json can be
        // written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    public static void serveAppJson(String json) throws IOException {
        serve("app_json/index.json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sets the app data as SplashActivity does after a fetch. */
    public static void setAppData(String json) {
        // Gson maps the JSON keys onto AppResponseModel; a null string yields a null model, which
        // clears the app data.
        TalvilinApp.getInstance().setAppData(new Gson().fromJson(json, AppResponseModel.class));
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network info; offline sets no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Idles the main looper until the condition holds or ten seconds pass (for real threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Each pass sleeps 20 ms to let real threads progress, then runs due main-looper work. A
        // timeout returns quietly, and callers then fail on their own assertion.
        for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null if the latest dialog is not an AlertDialog or is no longer showing, so
        // callers fail with a NullPointerException instead of reading a stale dialog.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets the splash delay pass on the main looper. */
    public static void idleSplashDelay() {
        // The delay is read from splash_delay_in_ms, so the advance matches the value the app
        // itself reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.splash_delay_in_ms)));
    }

    /** Presses the dialog's positive button; the dialog hands the press on through the looper. */
    public static void pressButton(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so that the click's posted handling runs before the caller checks
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestApp() {
    }
}
