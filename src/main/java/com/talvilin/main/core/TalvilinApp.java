package com.talvilin.main.core;

import a.a.a.a.c;

import android.app.Application;

import com.b.a.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talvilin.main.model.response.AppResponseModel;

public class TalvilinApp extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static TalvilinApp instance;
    /**
     * Held only in memory: null until setAppData is called, and gone when the process is
     * recreated.
     */
    public AppResponseModel appResponse;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Starts at 0 on every process start; it is not persisted.
     */
    private int selectedFragment = 0;

    public static TalvilinApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        c.a(this, new a_2());
        c.a(this, new com.b.a.a.a_2(), new a_2(), new a_2());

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
