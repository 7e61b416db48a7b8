/*
 * Collects pairs of numbers and shows them as progress text; for example, (3, 10) becomes "3/10".
 * Each emission also clears the pending request on LegacyDiscovery.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import kotlinx.coroutines.flow.FlowCollector

/** 进度回调 → 更新 label 显示 "$first/$second"。 */
private class ProgressCollector(
    private val timerMs: androidx.compose.runtime.MutableState<Long>,
    private val labelText: androidx.compose.runtime.MutableState<String>,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (first, second) = value
        setProgressLabel(timerMs, labelText, false, "$first/$second")
        LegacyDiscovery.clearPendingRequest()
    }
}
