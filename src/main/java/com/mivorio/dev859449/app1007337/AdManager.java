/*
 * One lazily created instance holds fixed arrays of banner and interstitial helpers; callers walk
 * an array front to back, so a helper's position in its array is its priority.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Context;

/**
 * Holds the app's ad networks, in the order they are tried.
 */
public final class AdManager {

    private static AdManager instance;

    final BannerHelperBase[] bannerHelpers = {
            new NoOpBannerA(), new NoOpBannerB(), new NoOpBannerC(), new NoOpBannerD() };

    final InterstitialHelperBase[] interstitialHelpers = {
            new AdMobInterstitial("${mivorio.ads.interstitial.mivorio.admob.pool.id}"),
            new NoOpInterstitialA(), new NoOpInterstitialB(), new NoOpInterstitialC() };

    private AdManager() { }

    /**
     * Synchronized so two threads cannot each create an instance; the context is not kept.
     */
    public static synchronized AdManager getInstance(final Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
