/*
 * Adds a clickable modifier that ignores clicks arriving within intervalMs of the last accepted
 * click, keeping that time per composed element.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.chip

import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

private const val DEFAULT_CLICK_INTERVAL_MS: Long = 500L


fun Modifier.singleClick(
    enabled: Boolean = true,
    intervalMs: Long = DEFAULT_CLICK_INTERVAL_MS,
    onClick: () -> Unit
): Modifier = composed {
    val lastClickTime = remember { mutableLongStateOf(0L) }
    this.clickable(enabled = enabled) {
        val now = System.currentTimeMillis()
        // The comparison is strict. With 500 ms and a last click at 1000, a click at 1500 is
        // dropped and one at 1501 runs. Dropped clicks leave the stored time unchanged.
        if (now - lastClickTime.longValue > intervalMs) {
            lastClickTime.longValue = now
            onClick()
        }
    }
}
