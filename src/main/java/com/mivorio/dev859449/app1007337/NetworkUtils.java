/*
 * Answers two device-state questions with no arguments, reading connectivity through the
 * application instance and storage through Environment.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * Whether the device can fetch from the network or write to external storage now.
 */
public final class NetworkUtils {

    private NetworkUtils() { }

    public static boolean isConnected() {
        final MivorioApplication app = MivorioApplication.getInstance();
        // Before the application's onCreate has set the instance, the answer is not connected.
        if (app == null) {
            return false;
        }
        final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline.
        final NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
