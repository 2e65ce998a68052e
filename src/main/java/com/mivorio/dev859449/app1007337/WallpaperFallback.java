package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no app takes a photo to set as wallpaper; the photo is
 * already exported to Pictures by then, so the user can pick it there.
 */
public final class WallpaperFallback {

    private WallpaperFallback() { }

    /** True when an app on the device answers the wallpaper picker intent. */
    public static boolean isAvailable() {
        MivorioApplication app = MivorioApplication.getInstance();
        return pickerIntent().resolveActivity(app.getPackageManager()) != null;
    }

    /** Where the platform can write the wallpaper itself, the app does so rather than open the picker. */
    public static boolean isPreferred() {
        return false;
    }

    public static void launch(final Activity activity) {
        activity.startActivity(pickerIntent());
    }

    private static Intent pickerIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }
}
