/*
 * Tap-to-refresh handler that is guarded by isRefreshing: while the flag is true, a call does
 * nothing.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DiscoveryCoordinator
import com.bytedance.sdk.commonsdk.biz.proguard.device.HistoryDeviceRepository

internal class RefreshAction(
    private val onRefresh: (() -> Unit)?,
    private val isRefreshing: MutableState<Boolean>,
    private val showHint: MutableState<Boolean>,
    private val refreshCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (isRefreshing.value) return
        onRefresh?.invoke()
        showHint.value = false
        refreshCount.intValue++
        DiscoveryCoordinator.rebrowse()
        HistoryDeviceRepository.refresh("tap_refresh", true)
        // Set last, and stays true until it is cleared, for example by HideSheetAction.
        isRefreshing.value = true
    }
}
