package com.mivorio.dev859449.app1007337;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Tests on the links a screen is asked to open.
 */
public final class UriUtils {

    /** The scheme of the app's own links: mivorio://&lt;screen class&gt;/&lt;page&gt;. */
    static final String APP_SCHEME = "mivorio";

    /** The longest text a toast shows of a link. */
    static final int MAX_DISPLAY_LENGTH = 60;

    private UriUtils() { }

    /** True for the app's own links, which open one of its screens. */
    public static boolean isAppLink(final Uri uri) {
        return uri != null && APP_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    /** The link as a person reads it, with escaped characters decoded. */
    public static String getDisplayUrl(final Uri uri) {
        return Uri.decode(uri.toString());
    }

    /** Shortens a long display text to MAX_DISPLAY_LENGTH characters, ending it with an ellipsis. */
    public static String formatForDisplay(final String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    /** The tel: link with the number's separators (spaces, dashes, brackets) taken out. */
    public static Uri toDialUri(final Uri uri) {
        return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
    }

    /** True for pages on the device (file:, such as the bundled pages), which stay in the WebView. */
    public static boolean isLocalUri(final Uri uri) {
        return "file".equalsIgnoreCase(uri.getScheme());
    }
}
