package com.hpplay.waterrabbit.utils

import java.util.Locale

object TimerUtil {

    /**
     * Formats a duration in milliseconds as mm:ss, or HH:mm:ss from one hour on; for example
     * 65_000 gives "01:05" and 3_725_000 gives "01:02:05". Negative durations count as zero.
     */
    fun generateTime(time: Long): String {
        val totalSeconds = (if (time < 0) 0 else time) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
