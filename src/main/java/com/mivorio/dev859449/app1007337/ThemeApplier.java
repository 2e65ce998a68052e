package com.mivorio.dev859449.app1007337;

import android.app.Activity;

/**
 * Applies the app's theme to a screen, filling in what the screen's own theme leaves out.
 */
public final class ThemeApplier {

    private ThemeApplier() { }

    public static void apply(final Activity activity) {
        activity.getTheme().applyStyle(R.style.AppTheme, false);
    }
}
