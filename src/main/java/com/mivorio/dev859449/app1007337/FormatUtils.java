package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.text.format.Formatter;

import java.util.Locale;

/**
 * Play times and download sizes as the screens show them.
 */
public final class FormatUtils {

    /** Byte counts are divided by this before they go to a progress bar. */
    private static final int BYTES_SCALE = 1024;

    private FormatUtils() { }

    /** Milliseconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(final int millis) {
        return formatDuration(Math.max(millis, 0) / 1000);
    }

    public static String formatDuration(final int seconds) {
        final int h = seconds / 3600;
        final int m = seconds / 60 % 60;
        final int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** The format takes the current and the total size as two strings. */
    public static String formatProgressBytes(final Context context, final long current, final long total, final String format) {
        return String.format(format, Formatter.formatShortFileSize(context, current),
                Formatter.formatShortFileSize(context, total));
    }

    /** The format takes the current size as one string. */
    public static String formatProgressBytes(final Context context, final long current, final String format) {
        return String.format(format, Formatter.formatShortFileSize(context, current));
    }

    public static int scaleBytes(final long bytes) {
        return (int) (bytes / BYTES_SCALE);
    }
}
