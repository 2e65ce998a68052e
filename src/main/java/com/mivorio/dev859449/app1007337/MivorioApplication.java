package com.mivorio.dev859449.app1007337;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app: holds the ad consent and starts Analytics.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    /** Whether the user agreed to personalised ads; until asked, they are not personalised. */
    boolean personalizedAdsConsent = false;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Analytics.analytics = FirebaseAnalytics.getInstance(this);
    }
}
