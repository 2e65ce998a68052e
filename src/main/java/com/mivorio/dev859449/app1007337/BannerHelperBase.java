/*
 * Declares what one banner ad network must offer: a check that it is available, loading a banner
 * into a container by id, attaching its view and its height.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One banner ad network.
 */
public abstract class BannerHelperBase {

    protected abstract boolean isAvailable();

    protected abstract boolean attachBanner(Activity activity, View adView);

    public abstract boolean loadBanner(Activity context, ViewGroup containerView, int bannerId);

    protected abstract int getBannerHeight();
}
