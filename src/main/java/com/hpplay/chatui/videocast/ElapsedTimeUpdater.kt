/*
 * Suspends in a loop that recomputes elapsedSec from LelinkMirrorManager's start time once per
 * second until the coroutine is cancelled.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.cast.LelinkMirrorManager
import kotlinx.coroutines.delay

// Refreshes the elapsed casting time in seconds once per second while casting
suspend fun updateElapsedTime(
    casting: Boolean,
    elapsedSec: androidx.compose.runtime.MutableState<Long>
) {
    while (true) {
        // casting is a fixed argument, so only a false value on entry stops the loop, after
        // zeroing the counter.
        if (!casting) {
            elapsedSec.value = 0L
            return
        }
        val started = LelinkMirrorManager.getStartedAtMs()
        // Gives whole seconds, rounded down: a start 2,500 ms ago gives 2. A non-positive start
        // time gives 0.
        elapsedSec.value = if (started > 0) {
            ((System.currentTimeMillis() - started) / 1000L).coerceAtLeast(0L)
        } else {
            0L
        }

        delay(1_000L)
    }
}
