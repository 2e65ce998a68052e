package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * Colours taken from the theme, and a readable colour to draw on them.
 */
public final class ColorUtils {

    private ColorUtils() { }

    /** The resource the theme attribute points at, or 0 when it points at none. */
    public static int resolveThemeAttr(final Context context, final int attr) {
        final TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    public static int resolveColor(final Context context, final int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Black on light colours, white on dark ones. */
    public static int contrastColor(final int color) {
        final double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
