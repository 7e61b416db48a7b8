package com.bytedance.sdk.commonsdk.biz.proguard.mirror

import java.util.Locale

/**
 * Recording time as clock text: "mm:ss", or "hh:mm:ss" from one hour on.
 */
object DurationFormatter {
    @JvmStatic
    fun format(elapsedMillis: Long): String {
        val totalSeconds = elapsedMillis.coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
