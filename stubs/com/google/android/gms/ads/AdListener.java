/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves: the callbacks an ad
 * reports its life through. The stand-in's InterstitialAd only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
