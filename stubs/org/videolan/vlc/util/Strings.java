/* Stand-in for VLC's string helpers (not the vendor's code): a time in ms as [-][h:]mm:ss. */
package org.videolan.vlc.util;

public class Strings {
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        long total = Math.abs(millis) / 1000;
        long hours = total / 3600;
        long minutes = (total / 60) % 60;
        long seconds = total % 60;
        String text = hours > 0
                ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
        return negative ? "-" + text : text;
    }
}
