/*
 * Reports a ScanCompleted with the whole search duration each time the searching flag goes from
 * true to false. started holds the previous flag value, and startedAt holds the time the last
 * false-to-true change was seen.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceListSource
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.CastEvent2
import kotlin.jvm.internal.Ref

/** 监听搜索 true→false → ScanCompleted（整次耗时） */
internal suspend fun DiscoveryObserverCoroutine(started: Ref.BooleanRef, startedAt: Ref.LongRef) {
    // searching 由 LegacyDiscovery.searchingFlow 驱动
    LegacyDiscovery.searchingFlow.collect { searching ->
    if (searching && !started.element) startedAt.element = System.currentTimeMillis()
    if (!searching && started.element) {
    // A stop 2500 ms after the start gives durationSeconds 2.5.
    val durationSec = (System.currentTimeMillis() - startedAt.element) / 1000.0
    val merged = DeviceListSource.state.value.merged
    val devices = merged.map { EngineHost.toCastDeviceOf(it) }
    runCatching {
    EngineHost.engine.handle(
    CastEvent2.ScanCompleted(
    devices = devices,
    ssid = EngineHost.getCurrentSsid(),
    durationSeconds = durationSec,
    supernumeraryDevices = emptyList()
    )
    )
    }
    }
    // This is updated after both checks, so each comparison uses the value from the previous
    // emission.
    started.element = searching
    }
}
