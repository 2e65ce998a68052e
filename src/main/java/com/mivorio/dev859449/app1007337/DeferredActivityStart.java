package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.content.Intent;

/**
 * A screen to open once an interstitial has had its turn.
 */
public final class DeferredActivityStart {

    private final Activity activity;
    private final Intent intent;

    public DeferredActivityStart(final Activity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** Opens the screen unless the screen that asked for it is closing. */
    public void start() {
        if (!activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }
}
