package com.bytedance.sdk.commonsdk.biz.proguard.utils;

import java.util.Locale;

/**
 * Formats media durations for the picker: "mm:ss", or "h:mm:ss" from one hour on.
 */
public final class DurationUtils {
    private DurationUtils() {
    }

    /** @param durationMs the duration in milliseconds; negative counts as zero */
    public static String formatDuration(long durationMs) {
        long totalSeconds = Math.max(0L, durationMs) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
