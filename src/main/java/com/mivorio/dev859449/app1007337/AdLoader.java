package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Loads a banner into a screen's ad slot from the first network that is available and fills it.
 */
public final class AdLoader {

    private AdLoader() { }

    public static void loadAd(final Activity activity, final LinearLayout layout, final AdConfig.AdPlacement placement) {
        if (layout == null) {
            return;
        }
        for (BannerHelperBase helper : AdManager.getInstance(activity).bannerHelpers) {
            if (helper.isAvailable() && helper.loadBanner(activity, layout, placement.ordinal())) {
                return;
            }
        }
    }
}
