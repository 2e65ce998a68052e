package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * One interstitial ad network. The networks held by AdManager take turns: a loaded ad is shown
 * before a screen opens, and a network that fails to load hands the turn to the next one.
 */
public abstract class InterstitialHelperBase {

    static LocalBroadcastManager localBroadcastManager;
    static Activity interstitialActivity;
    static boolean awaitingAudioPause;
    static boolean audioServiceExists;
    /** The audio the shown ad paused, resumed when the ad closes. */
    static AudioItem pausedAudioItem;
    private static BroadcastReceiver audioPausedReceiver;

    /** The screen to open when the shown ad closes. */
    private static DeferredActivityStart pendingStart;
    /** The screen the networks load their ads for. */
    private static WeakReference<Activity> loadActivity = new WeakReference<>(null);

    public String getNetworkName() {
        return "none";
    }

    protected abstract boolean isEnabled();

    /** True when an ad was shown; the caller then waits for onInterstitialClosed. */
    protected abstract boolean showInterstitial(Activity activity);

    protected abstract boolean loadInterstitial(Activity activity);

    protected abstract int getAdType();

    protected abstract boolean isLoaded();

    protected abstract void destroy();

    /** Called by the network when its shown ad is closed. */
    protected void onInterstitialClosed() {
        final DeferredActivityStart start = pendingStart;
        pendingStart = null;
        if (start != null) {
            start.start();
        }
        loadFrom(0);
    }

    /** Called by the network when its ad did not load: the next network takes its turn. */
    protected void onInterstitialLoadFailed() {
        final InterstitialHelperBase[] helpers = helpers();
        for (int i = 0; i < helpers.length; i++) {
            if (helpers[i] == this) {
                loadFrom(i + 1);
                return;
            }
        }
    }

    static void registerAudioPausedReceiver() {
        unregisterAudioPausedReceiver();
        audioPausedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                pausedAudioItem = intent.getParcelableExtra("com.mivorio.dev859449.app1007337.extra.AUDIO_ITEM");
                awaitingAudioPause = false;
            }
        };
        localBroadcastManager.registerReceiver(audioPausedReceiver, new IntentFilter(AudioService.BROADCAST_PAUSED));
    }

    static void unregisterAudioPausedReceiver() {
        if (audioPausedReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(audioPausedReceiver);
        }
        audioPausedReceiver = null;
    }

    /**
     * Shows the first loaded ad and opens the screen when it closes; with no ad loaded, opens the
     * screen at once and has the networks load one for the next time.
     */
    static void showThenStart(final Activity activity, final DeferredActivityStart start) {
        loadActivity = new WeakReference<>(activity);
        for (InterstitialHelperBase helper : helpers()) {
            if (helper.isEnabled() && helper.isLoaded()) {
                pendingStart = start;
                if (helper.showInterstitial(activity)) {
                    return;
                }
            }
        }
        pendingStart = null;
        start.start();
        loadFrom(0);
    }

    /** The first enabled network from index on that has no ad loads one. */
    static void loadFrom(final int index) {
        final Activity activity = loadActivity.get();
        if (activity == null) {
            return;
        }
        final InterstitialHelperBase[] helpers = helpers();
        for (int i = index; i < helpers.length; i++) {
            if (helpers[i].isEnabled() && !helpers[i].isLoaded()) {
                helpers[i].loadInterstitial(activity);
                return;
            }
        }
    }

    /** The networks let go of the screen; their ads are dropped. */
    static void release(final Activity activity) {
        if (loadActivity.get() == activity) {
            loadActivity = new WeakReference<>(null);
            for (InterstitialHelperBase helper : helpers()) {
                helper.destroy();
            }
        }
        if (interstitialActivity == activity) {
            interstitialActivity = null;
        }
    }

    private static InterstitialHelperBase[] helpers() {
        return AdManager.getInstance(null).interstitialHelpers;
    }
}
