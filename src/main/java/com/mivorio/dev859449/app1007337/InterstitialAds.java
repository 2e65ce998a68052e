package com.mivorio.dev859449.app1007337;

import android.app.Activity;

/**
 * The interstitial ads a screen shows before it opens another.
 */
public final class InterstitialAds {

    private InterstitialAds() { }

    /** Gives the interstitial networks their turn, then opens the screen. */
    public static void showInterstitial(final Activity activity, final DeferredActivityStart start) {
        InterstitialHelperBase.showThenStart(activity, start);
    }

    /** Networks without an ad load one for the screen that last asked for an interstitial. */
    public static void refresh() {
        InterstitialHelperBase.loadFrom(0);
    }

    /** The ads let go of a screen that stops. */
    public static void release(final Activity activity) {
        InterstitialHelperBase.release(activity);
    }
}
