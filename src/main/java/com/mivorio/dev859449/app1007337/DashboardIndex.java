package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.content.Context;

/**
 * Finds a screen's place in the dashboard's list.
 */
public final class DashboardIndex {

    private DashboardIndex() { }

    /** The screen's index in activity_000_classes, or -1 when it is not listed there. */
    public static int resolve(final Activity activity) {
        String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        String name = activity.getClass().getSimpleName();
        for (int i = 0; i < classNames.length; i++) {
            if (classNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The class name at the given index of activity_000_classes, or "" for an index outside it. */
    public static String resolveName(final Context context, final int index) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        return index >= 0 && index < classNames.length ? classNames[index] : "";
    }
}
