/*
 * After a 300 ms delay, rebuilds the network name and device sheet, then starts rediscovery only
 * outside the throttle window. lastTapped is a one-element array that holds the last rediscovery
 * time across calls.
 */
package com.hpplay.chatui.home

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DiscoveryCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LaunchRefreshAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val lastTapped: LongArray,
    private val currentNetworkName: MutableState<String>,
    private val deviceSheetData: MutableState<DeviceSheetUi>,
    private val showHint: MutableState<Boolean>,
    private val refreshCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            delay(300)
            currentNetworkName.value = buildNetworkName(context)
            // Rebuilt on every call, even when the throttle skips rediscovery, using the name that
            // was just set.
            deviceSheetData.value = buildDeviceSheetUi(context, currentNetworkName.value)
            // Example: a last time of 10000 and a current time of 11500 differ by 1500, so the
            // coroutine returns; an initial 0 lets the first call through.
            val now = System.currentTimeMillis()
            // Rediscovery runs at most once every 2 seconds
            if (now - lastTapped[0] < 2000) return@launch
            lastTapped[0] = now
            showHint.value = false
            refreshCount.intValue++
            DiscoveryCoordinator.rebrowse()
        }
    }
}
