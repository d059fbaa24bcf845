/*
 * Application class that keeps a static handle to itself and holds process-wide state: the app
 * response model set by callers, an Analytics instance and an int for the selected fragment.
 * onCreate starts Crashlytics and Answers through Fabric, gets Firebase Analytics and subscribes
 * to a messaging topic.
 */
package com.talvilin.main.core;

import io.fabric.sdk.android.Fabric;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talvilin.main.model.response.AppResponseModel;

public class TalvilinApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static TalvilinApp instance;
    /**
     * Kept only in memory; after the process is recreated it stays null until setAppData runs
     * again.
     */
    public AppResponseModel appResponse;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Starts at 0 with each new process.
     */
    private int selectedFragment = 0;

    public static TalvilinApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers(), new Crashlytics(), new Crashlytics());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Runs on every app start, so each install stays subscribed to the "talvilin" topic.
        FirebaseMessaging.getInstance().subscribeToTopic("talvilin");
    }

    public void setAppData(AppResponseModel data) {
        appResponse = data;
    }

    public AppResponseModel getAppData() {
        return appResponse;
    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }


    public int getSelectedFragment() {
        return selectedFragment;
    }

    public void setSelectedFragment(int selectedFragment) {
        this.selectedFragment = selectedFragment;
    }
}
