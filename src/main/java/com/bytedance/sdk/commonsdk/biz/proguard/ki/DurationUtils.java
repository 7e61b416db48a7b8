package com.bytedance.sdk.commonsdk.biz.proguard.ki;

import java.util.Locale;

/**
 * Durations of media items as clock text.
 */
public class DurationUtils {

    /** A duration in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatDuration(long durationMillis) {
        long totalSeconds = Math.max(0, durationMillis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
