package com.mivorio.dev859449.app1007337;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Makes the links a screen hands to other apps.
 */
public final class IntentFactory {

    /** The query parameter that carries a screen's code on a launch link. */
    static final String REFERRER_PARAMETER = "referrer";

    private IntentFactory() { }

    /**
     * Tags a launch link that has a query part (market://details?id=...) with the code the screen
     * passes; links without one (tel:, sms:, mailto:, geo:) come back as they are.
     */
    public static Uri prepareUri(final Uri uri, final int code) {
        if (uri.isOpaque()) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter(REFERRER_PARAMETER, String.valueOf(code)).build();
    }

    /**
     * The form of a link another app opens: an intent: link becomes its data link (or, when that
     * has no scheme, its browser_fallback_url), any other link is kept with its scheme in lower case.
     */
    public static Uri toExternalUri(final Uri uri) throws URISyntaxException {
        if (!"intent".equalsIgnoreCase(uri.getScheme())) {
            return uri.normalizeScheme();
        }
        Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
        if (intent.getData() != null && intent.getData().getScheme() != null) {
            return intent.getData();
        }
        return Uri.parse(intent.getStringExtra("browser_fallback_url"));
    }
}
