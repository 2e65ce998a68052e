package com.mivorio.dev859449.app1007337;

import android.content.Context;

/**
 * The app's name and colour as the screens name and paint it.
 */
public final class AppInfo {

    private AppInfo() { }

    /** The app's label; the theme colour does not change it. */
    public static String getAppName(final Context context, final int themeColor) {
        return context.getString(R.string.app_name);
    }

    /** The theme's primary colour, or -1 when the theme has none. */
    public static int getThemeColor(final Context context) {
        final int res = ColorUtils.resolveThemeAttr(context, android.support.v7.appcompat.R.attr.colorPrimary);
        return res != 0 ? ColorUtils.resolveColor(context, res) : -1;
    }
}
