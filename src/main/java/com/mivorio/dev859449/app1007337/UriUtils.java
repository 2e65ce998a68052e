package com.mivorio.dev859449.app1007337;

import android.net.Uri;

/**
 * Tests on the links a screen is asked to open.
 */
public final class UriUtils {

    /** The scheme of the app's own links: mivorio://&lt;screen class&gt;/&lt;page&gt;. */
    static final String APP_SCHEME = "mivorio";

    private UriUtils() { }

    /** True for the app's own links, which open one of its screens. */
    public static boolean isAppLink(final Uri uri) {
        return uri != null && APP_SCHEME.equalsIgnoreCase(uri.getScheme());
    }
}
