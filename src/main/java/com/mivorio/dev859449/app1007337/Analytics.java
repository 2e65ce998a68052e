/*
 * Forwards screen names and events to Firebase Analytics through one static instance; every call
 * does nothing while analytics is null.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static helpers that forward screens and events to Firebase Analytics.
 */
public final class Analytics {

    static FirebaseAnalytics analytics;

    static void setScreen(final Activity activity, final String name) {

        if (analytics != null) {
            analytics.setCurrentScreen(activity, name, null);
        }

    }

    static void logEvent(final String category, final String action, final String label) {

        if (analytics != null) {
            Bundle b = new Bundle();
            b.putString("label", label);
            b.putString("action", action);
            b.putString("value", String.valueOf((Object) null));
            // Runs of non-word characters in the category become one underscore, so "AdMob
            // Interstitial" becomes "AdMob_Interstitial"; the value entry always holds the text
            // "null".
            analytics.logEvent(category.replaceAll("\\W+", "_"), b);
        }

    }

}
