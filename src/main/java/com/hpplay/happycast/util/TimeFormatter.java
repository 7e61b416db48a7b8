package com.hpplay.happycast.util;

import java.util.Locale;

/**
 * Formats a play position in seconds as mm:ss, or h:mm:ss from an hour on.
 */
public class TimeFormatter {

    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
