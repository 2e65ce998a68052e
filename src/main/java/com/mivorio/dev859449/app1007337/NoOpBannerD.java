/*
 * Banner helper that does nothing: it is never available, loadBanner and attachBanner return false
 * without using the views, and getBannerHeight reports zero.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBannerD extends BannerHelperBase {

    @Override
    protected boolean isAvailable() {

        return false;

    }

    @Override
    protected boolean attachBanner(final Activity activity, final View adView) {

        return false;

    }

    @Override
    public boolean loadBanner(final Activity context, final ViewGroup containerView, final int bannerId) {

        return false;

    }

    @Override
    protected int getBannerHeight() {

        return 0;

    }

}
