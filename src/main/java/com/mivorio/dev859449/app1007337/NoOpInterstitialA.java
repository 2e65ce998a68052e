/*
 * Interstitial helper that does nothing: it is disabled and never loaded, load and show both
 * return false, the ad type is NONE, and destroy has no work to do.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Activity;

public final class NoOpInterstitialA extends InterstitialHelperBase {

    @Override
    protected boolean isEnabled() {

        return false;

    }

    @Override
    protected boolean showInterstitial(final Activity activity) {

        return false;

    }

    @Override
    protected boolean loadInterstitial(final Activity activity) {

        return false;

    }

    @Override
    protected int getAdType() {

        return AdTypes.NONE;

    }

    @Override
    protected boolean isLoaded() {

        return false;

    }

    @Override
    protected void destroy() {

    }

}
