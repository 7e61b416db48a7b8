/*
 * Turns each emitted history list into a uid-keyed map of tag and top, replacing the previous map
 * wholesale rather than merging into it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 历史设备列表 Flow 的收集器.
 *   发射 -> 重建 [LegacyDiscovery.historyMetaMap] (按 deviceUid 记录设备的 tag 与 top).
 *   [LegacyDiscovery.devicesState] 非空时, 用 [LegacyDiscovery.sortDevices] 再排一次序.
 */
internal object HistoryMetaCollector : FlowCollector<List<MyLelinkServiceInfo>> {
    override suspend fun emit(value: List<MyLelinkServiceInfo>) {
        LegacyDiscovery.historyMetaMap =
            value.mapNotNull { device ->
                val uid = device.deviceUid?.takeIf { it.isNotEmpty() && it != "null" }
                    ?: return@mapNotNull null
                uid to LegacyDiscovery.HistoryMeta(device.tag, device.top)
            }.toMap()
        LePlayLog.i("LegacyDiscovery", "historyMeta loaded: ${LegacyDiscovery.historyMetaMap.size}")
        // Only a non-empty list is re-sorted, which brings the current order in line with the
        // freshly loaded tag and top values.
        if (LegacyDiscovery.devicesState.value.isNotEmpty()) {
            LegacyDiscovery.devicesState.value = LegacyDiscovery.sortDevices(LegacyDiscovery.devicesState.value)
        }
    }
}
