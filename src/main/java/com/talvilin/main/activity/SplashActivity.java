/*
 * Starts the app-data request and a delay timer together in onCreate. The response handler stores
 * the parsed model in the app singleton and rewrites a cache file under the app's files directory.
 * The timer callback then chooses between that data, the cache and a retry dialog. Destroying the
 * activity cancels the pending timer.
 */
package com.talvilin.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvilin.main.R;
import com.talvilin.main.core.CoreActivity;
import com.talvilin.main.core.TalvilinApp;
import com.talvilin.main.model.response.AppResponseModel;
import com.talvilin.main.utils.CheckNetworkConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Fetches app data during the splash delay, then opens push detail or home, falling back to a
 * cached copy when offline or when the fetch has not succeeded.
 */
public class SplashActivity extends CoreActivity {

    /**
     * Created during construction on the main thread, so the delayed runnable runs on the main
     * looper.
     */
    private final Handler handler = new Handler();
    /**
     * Read from the talvilin.app_json_url system property, with the built-in default when it is
     * unset.
     */
    private static final String URL = System.getProperty("talvilin.app_json_url", "https://app.example/app_json/");
    private SharedPreferences sp;
    private SharedPreferences.Editor edt;
    /**
     * Set in onCreate when a message extra is present; it picks push detail over home once the
     * timer fires.
     */
    private boolean isPush = false;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            onTimerComplete();
        }
    };

    /**
     * Kept in a field so that onTimerComplete can add the same request again.
     */
    JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, URL, (JSONObject) null, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            final Gson gson = new GsonBuilder().create();
            final AppResponseModel appResponseModel = gson.fromJson(response.toString(), AppResponseModel.class);
            // The model is published to the singleton before the cache write, so a failed write
            // still leaves the in-memory data in place.
            TalvilinApp.getInstance().setAppData(appResponseModel);

            try {
                File fileDir = new File(getFilesDir(), "talvilin");
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }

                File file = new File(fileDir, "app_data.json");
                if (file.exists()) {
                    file.delete();
                }

                FileWriter out = new FileWriter(file);
                // JSONObject.toString() gives compact text with no line breaks, which is why
                // onTimerComplete can read the whole cache from one line.
                out.write(response.toString());
                out.flush();
                out.close();
            } catch (Exception e) {

            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    });

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);

        edt = sp.edit();

        // Each default is written only when its key is missing, so values stored later are kept
        // across launches.
        if (!sp.contains("InsertVersion")) {
            edt.putInt("InsertVersion", 0);
            edt.commit();
        }

        if (!sp.contains("InsertUrl")) {
            edt.putString("InsertUrl", "url");
            edt.commit();
        }

        // The fetch and the timer start together; the response has until the splash delay ends to
        // arrive.
        addRequest(jsObjRequest);

        handler.postDelayed(runnable, getResources().getInteger(R.integer.splash_delay_in_ms));

        // isPush is set after the timer is posted, but the runnable cannot run before onCreate
        // returns, because it is queued on this same main thread.
        if (getIntent().getStringExtra("message") != null)
            isPush = true;

    }

    private void onTimerComplete() {

        File fileDir = new File(getFilesDir(), "talvilin");
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        File file = new File(fileDir, "app_data.json");

        // Cases: online with app data set goes on at once; online with no data and no cache adds
        // the request again and goes on; online with no data but with a cache, or offline with a
        // cache, loads the cache; offline with no cache shows the retry dialog.
        final boolean isNetworkAvailable = CheckNetworkConnection.isConnectionAvailable(SplashActivity.this);
        // With network, navigation does not wait for the response; when app data is still null the
        // cached file is read, or without one the request is added again.
        if (isNetworkAvailable && (TalvilinApp.getInstance().getAppData() != null || !file.exists())) {
            if (TalvilinApp.getInstance().getAppData() == null)
                addRequest(jsObjRequest);
            if (isPush)
                startActivity(PushDetailActivity.newIntent(SplashActivity.this));
            else
                startActivity(HomeActivity.newIntent(SplashActivity.this));
        } else if (file.exists()) {
            try {
                FileInputStream stream = new FileInputStream(file);

                InputStreamReader isr = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(isr);
                // Only the first line is read, and the added line-break characters are whitespace
                // that Gson skips. An empty file leaves receiveString empty, and Gson returns null
                // for empty input, so the app data becomes null.
                String line = bufferedReader.readLine();
                String receiveString = "";
                if (line != null)
                    receiveString += line + "\n\r";

                bufferedReader.close();
                isr.close();
                stream.close();

                final Gson gson = new GsonBuilder().create();
                final AppResponseModel appResponseModel = gson.fromJson(receiveString, AppResponseModel.class);
                TalvilinApp.getInstance().setAppData(appResponseModel);

            } catch (Exception e) {
                // A read or parse error is only logged; navigation below still happens with
                // whatever app data was set before.
                Log.e("Talvilin", e + "");
            }
            if (isPush)
                startActivity(PushDetailActivity.newIntent(SplashActivity.this));
            else
                startActivity(HomeActivity.newIntent(SplashActivity.this));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Özbereket");
            builder.setMessage(getResources().getString(R.string.no_internet_connection));
            // The button reruns the whole check, so the app moves on once the network is back.
            builder.setPositiveButton("TEKRAR DENE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onTimerComplete();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps onTimerComplete from starting activities after this
        // screen is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
