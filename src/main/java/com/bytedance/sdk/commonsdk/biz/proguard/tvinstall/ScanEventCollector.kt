/*
 * Collects device-scan events and keeps the bridge's shared device list current, then reports
 * results through the bridge's callbacks. Every read or write of the list happens under the
 * bridge's mutex. Callbacks are invoked outside the lock with a converted snapshot. Found devices
 * are merged by IP and the not-installed subset is reported, updates merge silently, and
 * completion reports the whole list.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.hpplay.common.logcollector.LePlayLog
import com.rennevel.tvinstaller.sdk.ScanEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class ScanEventCollector(
    private val bridge: TvInstallerSdkBridge
) : FlowCollector<ScanEvent> {

    override suspend fun emit(value: ScanEvent) {
        // 设备缓存按 IP 去重；已安装的设备不回调 onDeviceFound，扫描结束时回调缓存中的全部设备。
        when (value) {
            is ScanEvent.DeviceFound -> {
                bridge.mutex.withLock {
                    // Replaces the entry with the same IP, or appends one, so the list holds at
                    // most one device per IP.
                    val idx = bridge.devices.indexOfFirst { it.ip == value.device.ip }
                    if (idx >= 0) bridge.devices[idx] = value.device else bridge.devices.add(value.device)
                }
                // A device whose flag is true is still cached but raises no found callback. A null
                // flag counts as not installed.
                if (value.device.leboInstalled == true) return
                // The snapshot lists every cached non-installed device, not only the new one, and
                // the callback receives a list that later events do not change.
                val snapshot = bridge.mutex.withLock {
                    bridge.devices.filter { it.leboInstalled != true }.map { bridge.deviceInfoOf(it) }
                }
                bridge.onDeviceFound?.invoke(snapshot)
            }
            is ScanEvent.DeviceUpdated -> {
                // Updates merge the same way but raise no callback. The new state appears in the
                // next found snapshot or in the completion list.
                bridge.mutex.withLock {
                    val idx = bridge.devices.indexOfFirst { it.ip == value.device.ip }
                    if (idx >= 0) bridge.devices[idx] = value.device else bridge.devices.add(value.device)
                }
            }
            is ScanEvent.ScanComplete -> {
                // Unlike found reports, this list also includes installed devices.
                val complete = bridge.mutex.withLock { bridge.devices.map { bridge.deviceInfoOf(it) } }
                LePlayLog.i("TvInstallerBridge", "ScanComplete: ${complete.size} devices")
                bridge.onScanComplete?.invoke(complete)
            }
            else -> {
            }
        }
    }
}
