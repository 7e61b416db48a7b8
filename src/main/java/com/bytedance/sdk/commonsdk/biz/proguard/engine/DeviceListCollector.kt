/*
 * Reports device-list updates to the engine as ScanCompleted events, but only while no device is
 * connected and the merged list is non-empty. The shared lastNames reference holds the
 * comma-joined device keys that were last reported, so an unchanged list is not sent again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceListSource
import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.CastEvent2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** 监听设备列表变化（未连接且列表非空时）→ ScanCompleted（设备列表更新）
 *  设备列表取自 DeviceListSource 的 merged。
 */
internal class DeviceListCollector(private val lastNames: Ref.ObjectRef<String>) : FlowCollector<DeviceListSource.DeviceListState> {
    override suspend fun emit(state: DeviceListSource.DeviceListState) {
    val merged = state.merged
    val names = merged.joinToString(",") { it.deviceKey() }
    // Keys "a,b" followed by "a,b" send one event, but an empty list in between clears lastNames,
    // so the second "a,b" is sent too.
    if (names != lastNames.element && merged.isNotEmpty() && LegacyDiscovery.connectedDeviceFlow.value == null) {
    lastNames.element = names
    val devices = merged.map { EngineHost.toCastDeviceOf(it) }
    runCatching {
    EngineHost.engine.handle(
    CastEvent2.ScanCompleted(
    devices = devices, ssid = EngineHost.getCurrentSsid(),
    durationSeconds = 0.0, supernumeraryDevices = emptyList()
    )
    )
    }
    } else if (merged.isEmpty()) {
    lastNames.element = ""
    }
    }
}
