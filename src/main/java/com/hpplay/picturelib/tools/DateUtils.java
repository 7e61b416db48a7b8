package com.hpplay.picturelib.tools;

import java.util.Locale;

/**
 * Time texts for the picture grid.
 */
public class DateUtils {
    private DateUtils() {
    }

    /**
     * A video's length in milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatDurationTime(long duration) {
        long seconds = Math.max(0, duration) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
