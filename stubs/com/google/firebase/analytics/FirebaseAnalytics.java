/*
 * Stand-in for Firebase Analytics, which no registry here serves: it sends nothing anywhere and
 * writes each screen and event it is given to the log (tag "FirebaseAnalytics").
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() { }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i("FirebaseAnalytics", "screen: " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event: " + name + " " + params);
    }
}
