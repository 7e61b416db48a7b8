/*
 * Keeps one device list for the UI by combining discovered devices, stored history devices and the
 * connected device into a single StateFlow. Each emission goes through buildState, which merges
 * the scanned and history lists with mergeDevices and hides the connected device. On init, history
 * is refreshed at once. After that, it is refreshed or cleared on later login changes, and
 * refreshed after discovery callbacks, with a debounce. Coroutines run on the main dispatcher
 * under a SupervisorJob, so one failing child does not cancel the others.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device

import android.os.SystemClock
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.stateIn

object DeviceListSource {

    private const val TAG = "DeviceListSource"

    /**
     * Minimum gap between two callback-triggered refreshes: with refreshes at 10000 ms and then
     * 11500 ms, the second is skipped, but 12100 ms would pass.
     */
    private const val NETWORK_DEBOUNCE_MS = 2000L

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    )

    /** 防抖用：上次因网络变化触发历史设备拉取的时刻 */
    @Volatile
    private var lastNetworkTime = 0L

    class DeviceListState(
        val scanned: List<MyLelinkServiceInfo>,
        val history: List<MyLelinkServiceInfo>,
        val merged: List<MyLelinkServiceInfo>,
        val display: List<MyLelinkServiceInfo>,
        val lastConnectedUid: String?
    )

    private fun buildState(
        scanned: List<MyLelinkServiceInfo>,
        history: List<MyLelinkServiceInfo>,
        connectedId: String?
    ): DeviceListState {
        val merged = mergeDevices(scanned, history)
        /**
         * A null connectedId hides nothing, since deviceKey always returns a String.
         */
        val display = merged.filter {
            deviceKey(it) != connectedId
        }
        /**
         * Key of the history entry with the largest lastUpdateTime, or null when history is empty.
         */
        val lastConnectedUid =
            history.maxByOrNull { it.lastUpdateTime }?.let { deviceKey(it) }
        return DeviceListState(scanned, history, merged, display, lastConnectedUid)
    }

    /**
     * Eager sharing starts collecting at init, and the synchronous initial value gives readers
     * data before all three flows have emitted.
     */
    val state: StateFlow<DeviceListState> =
        combine(
            LegacyDiscovery.devicesFlow,
            HistoryDeviceRepository.getDevicesFlow(),
            LegacyDiscovery.connectedDeviceFlow
        ) { scanned, history, connected ->
            buildState(scanned, history, connected?.let { deviceKey(it) })
        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = buildState(
                scanned = LegacyDiscovery.devicesFlow.value,
                history = HistoryDeviceRepository.getCachedDevices(),
                connectedId = LegacyDiscovery.connectedDeviceFlow.value?.let { deviceKey(it) }
            )
        )

    init {
        LePlayLog.i(TAG, "init: prefetch history")
        HistoryDeviceRepository.refresh(reason = "source_init")

        scope.launch {
            // drop(1) skips the first emitted login state, so only later changes trigger refresh
            // or clear.
            LegacyAuth.loginStateView
                .drop(1)
                .collect { isLoggedIn ->
                    if (isLoggedIn) {
                        HistoryDeviceRepository
                            .refresh(reason = "logged_in", resultChangeOnly = true)
                    } else {
                        HistoryDeviceRepository.clear()
                    }
                }
        }

        LegacyDiscovery.addCallback {
            scope.launch {
                delay(300)
                val now = SystemClock.elapsedRealtime()
                // The check runs after the 300 ms delay, so the debounce compares the delayed
                // times.
                if (now - lastNetworkTime >= NETWORK_DEBOUNCE_MS) {
                    lastNetworkTime = now
                    HistoryDeviceRepository
                        .refresh(reason = "network_changed", resultChangeOnly = true)
                }
            }
        }
    }
}
