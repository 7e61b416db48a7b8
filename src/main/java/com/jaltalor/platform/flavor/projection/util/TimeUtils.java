package com.jaltalor.platform.flavor.projection.util;

import java.util.Locale;

public class TimeUtils {
    /** A time in ms as "mm:ss", or "h:mm:ss" from one hour on; negative counts as 0. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
