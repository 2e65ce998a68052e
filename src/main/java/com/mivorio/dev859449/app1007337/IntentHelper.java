package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;

/**
 * Opens links in the app's own screens or in other apps.
 */
public final class IntentHelper {

    /** The page a screen opens with, under file:///android_asset/&lt;screen class&gt;. */
    static final String EXTRA_NAVIGATION_PAGE = "com.mivorio.dev859449.app1007337.NAVIGATION_PAGE";

    private IntentHelper() { }

    /**
     * Opens the screen an app link names (mivorio://&lt;screen class&gt;/&lt;page&gt;) with its page;
     * false when the app has no such screen.
     */
    public static boolean openAppLink(final Context context, final Uri uri) {
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + "." + uri.getHost());
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        String page = uri.getPath();
        if (page != null && !page.isEmpty()) {
            intent.putExtra(EXTRA_NAVIGATION_PAGE, page);
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the URL in another app; throws ActivityNotFoundException when none takes it. */
    public static void openUrl(final Context context, final String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The intent that writes a message to the sms: or smsto: link's number, with its body if it has one. */
    public static Intent createSmsIntent(final Uri uri, final String scheme) {
        String part = uri.getSchemeSpecificPart();
        int query = part.indexOf('?');
        String number = query < 0 ? part : part.substring(0, query);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(scheme, number, null));
        if (query >= 0) {
            intent.putExtra("sms_body", Uri.parse(part.substring(query)).getQueryParameter("body"));
        }
        return intent;
    }

    /** True when the device's user may not change the wallpaper. */
    public static boolean isWallpaperDisabled() {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        UserManager users = (UserManager) MivorioApplication.getInstance().getSystemService(Context.USER_SERVICE);
        return users.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}
