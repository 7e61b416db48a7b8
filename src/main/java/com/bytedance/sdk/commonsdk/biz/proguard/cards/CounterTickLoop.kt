package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Increments [counter] once per second until the coroutine is cancelled.
 */
internal suspend fun CounterTickLoop(counter: MutableIntState) {
    // The first tick comes a full second after start, so the counter never changes at time zero.
    delay(1000L)
    // Ends only when the coroutine is cancelled, because delay throws CancellationException.
    while (true) {
        counter.intValue += 1
        delay(1000L)
    }
}
