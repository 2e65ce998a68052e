/*
 * Loads and shows AdMob interstitials for the shared interstitial helper base, and pauses app
 * audio while one is on screen. loadInterstitial builds a request with test devices and an
 * optional non-personalized flag, creates a fresh InterstitialAd and attaches a listener.
 * showInterstitial displays an ad only once isLoaded reports it ready. Before showing, it fills
 * static fields on InterstitialHelperBase (activity, broadcast manager, awaiting flag) and asks
 * AudioService to pause; onAdClosed later reads those fields to resume playback and then clears
 * them. A close or a failed load drops the ad reference, so the next load starts a new request.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdMobInterstitial extends InterstitialHelperBase {

    /**
     * Ad unit given to every InterstitialAd this helper creates; it is also compared with the
     * literal pool-id string to decide whether analytics events are logged.
     */
    String adUnitId;
    /**
     * Current ad; null before the first load and after a close, a failed load or destroy.
     */
    InterstitialAd mInterstitialAd;


    public AdMobInterstitial(final String adUnitId) {

        this.adUnitId = adUnitId;

    }

    @Override
    public String getNetworkName() {

        return "admob";

    }

    @Override
    protected boolean isEnabled() {

        // A network missing from the config map counts as enabled, so only an explicit false turns
        // AdMob off.
        Boolean enabled = AppConfig.getInstance().adNetworkEnabled.get("admob");

        return enabled == null ? true : enabled;

    }

    @Override
    protected boolean showInterstitial(final Activity activity) {

        if (!isEnabled()) {
            return false;
        }

        // Nothing is shown and no audio state is touched until a load has finished; returning
        // false tells the caller no ad was displayed.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // ask the audio service to pause playback while the interstitial is shown
            InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            InterstitialHelperBase.interstitialActivity = activity;
            InterstitialHelperBase.registerAudioPausedReceiver();
            InterstitialHelperBase.awaitingAudioPause = true;
            // startService returns null when no matching service is found, and that result is what
            // audioServiceExists records.
            InterstitialHelperBase.audioServiceExists = activity.startService(new Intent(
                    "com.mivorio.dev859449.app1007337.audio.action.PAUSE_IF_PLAYING",
                    null, activity, AudioService.class)) != null;
            // With no service there will be no PAUSED broadcast, so the state set above is rolled
            // back before the ad is shown.
            if (!InterstitialHelperBase.audioServiceExists) {
                Log.e("InterstitialHelperBase", "No audio service, so no point listening for PAUSED broadcast!");
                InterstitialHelperBase.interstitialActivity = null;
                InterstitialHelperBase.awaitingAudioPause = false;
                InterstitialHelperBase.unregisterAudioPausedReceiver();
            }

            mInterstitialAd.show();
            return true;
        }

        return false;

    }

    @Override
    protected boolean loadInterstitial(final Activity context) {

        // Each early exit here and below returns true without starting a request; a load already
        // in progress is left alone rather than replaced.
        if (null == context) {
            return true;
        }

        if (!isEnabled()) {
            return true;
        }

        if (mInterstitialAd != null && mInterstitialAd.isLoading()) {
            return true;
        }

        // Consent is read from the application object, so the context must belong to a
        // MivorioApplication or the cast throws.
        final boolean personalizedAds =
                ((MivorioApplication)context.getApplicationContext()).personalizedAdsConsent;

        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        String[] testIds = new String[] {
                "C39203941AC786B976B85F06ACEB89BE",
                "5444FE11789FF7333B9F56DB9EC0C446",
                "390628E1FDFD79E35567637E2603A8EB",
                "EED192D773A9B7436C3A9A743587FA4D",
                "622AA3C27ADCC76B9ABFE62D22F8D4EF",
                "2286CDC2A13EC017EDC99FCD411F0C92",
                "40B1500D2CDD19C0520EF1919AB29C70",
                "E43A84FAA5F4D1437B4F711DB66BCD5E",
                "C59B8D0CED3705D8942A7832FB2A3C28",
        };

        addTestDevices(requestBuilder, Arrays.asList(testIds));

        String extraTestIds = "";

        if (!extraTestIds.isEmpty()) {
            List<String> testDeviceIds = new ArrayList<>();
            if (!extraTestIds.isEmpty()) {
                testDeviceIds = Arrays.asList(extraTestIds.split("\\s*,\\s*"));
            }
            addTestDevices(requestBuilder, testDeviceIds);
        }

        // Without consent, the AdMob adapter gets the extra npa=1 so the request asks for
        // non-personalized ads.
        if (!personalizedAds) {
            Bundle b = new Bundle();
            b.putString("npa", "1");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, b);
        }

        AdRequest request = requestBuilder.build();

        // Each load builds a new InterstitialAd on the application context, replacing any earlier
        // one.
        mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        mInterstitialAd.setAdUnitId(adUnitId);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                // Clearing the ad first makes isLoaded false, so the next loadInterstitial builds
                // a fresh ad.
                mInterstitialAd = null;

                // resume audio that was paused for the interstitial
                Context activityContext = InterstitialHelperBase.interstitialActivity;
                if (activityContext != null && InterstitialHelperBase.audioServiceExists) {
                    InterstitialHelperBase.unregisterAudioPausedReceiver();
                    // When an item was recorded as paused, a PLAY_IF_PAUSED request carries it
                    // back to AudioService and the record is cleared; otherwise the pause wait is
                    // just cancelled.
                    if (InterstitialHelperBase.pausedAudioItem != null) {
                        Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.PLAY_IF_PAUSED",
                                null, activityContext, AudioService.class);
                        intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUDIO_ITEM",
                                InterstitialHelperBase.pausedAudioItem);
                        activityContext.startService(intent);
                        InterstitialHelperBase.pausedAudioItem = null;
                    } else {
                        InterstitialHelperBase.awaitingAudioPause = false;
                    }
                }
                // Cleared in every case, whether or not audio was resumed.
                InterstitialHelperBase.interstitialActivity = null;

                onInterstitialClosed();

            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {

                // errorCode is not used; the event is logged unless adUnitId equals the literal
                // pool-id string, and the same check guards the loaded and opened events.
                if (!"${mivorio.ads.interstitial.mivorio.admob.pool.id}".equals(adUnitId)) {
                    Analytics.logEvent("AdMob Interstitial", "Failed", null);    // NON-NLS
                }

                mInterstitialAd = null;
                onInterstitialLoadFailed();

            }

            @Override
            public void onAdLoaded() {

                if (!"${mivorio.ads.interstitial.mivorio.admob.pool.id}".equals(adUnitId)) {
                    Analytics.logEvent("AdMob Interstitial", "Received", null);    // NON-NLS
                }

            }

            @Override
            public void onAdOpened() {

                if (!"${mivorio.ads.interstitial.mivorio.admob.pool.id}".equals(adUnitId)) {
                    Analytics.logEvent("AdMob Interstitial", "Shown", null);    // NON-NLS
                }

            }

        });

        // start the request
        mInterstitialAd.loadAd(request);

        return true;

    }

    /**
     * @param adRequestBuilder the adRequestBuilder to add test devices to
     * @param testDevices the testDevices to add
     * @return the request, with test devices added (if applicable)
     */
    private static AdRequest.Builder addTestDevices(final AdRequest.Builder adRequestBuilder,
                                                    final List<String> testDevices) {
        // testDevices must be non-null, or isEmpty throws; a null builder or an empty list comes
        // back unchanged. Otherwise the builder is changed in place and returned for chaining.
        if (null == adRequestBuilder || testDevices.isEmpty()) {
            return adRequestBuilder;
        }

        for (int i = 0; i < testDevices.size(); ++i) {
            adRequestBuilder.addTestDevice(testDevices.get(i));
        }

        return adRequestBuilder;
    }

    @Override
    protected int getAdType() {

        return AdTypes.ADMOB;

    }

    @Override
    protected boolean isLoaded() {

        return mInterstitialAd != null && mInterstitialAd.isLoaded();

    }

    @Override
    protected void destroy() {

        if (mInterstitialAd != null) {
            // Only the reference is dropped; nothing else is released on the ad object.
            mInterstitialAd = null;
        }

    }

}
