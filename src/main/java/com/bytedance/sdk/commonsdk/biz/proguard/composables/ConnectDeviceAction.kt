/*
 * Holds a device's display record and its SDK service description. The first supplies the logged
 * name and the stored key, and the second is what actually gets connected.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * 设备连接: 取消 connectJob, 记录 connectedUid, 再调用 SDKManager.connect.
 */
internal class ConnectDeviceAction(
    private val deviceInfo: MyLelinkServiceInfo,
    private val serviceInfo: LelinkServiceInfo,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        LePlayLog.i("LegacyDiscovery", "connect -> ${deviceInfo.deviceName} id=${deviceKey(deviceInfo)}")
        // The previous connectJob is cancelled and cleared first, so LegacyDiscovery keeps no job
        // reference for the older attempt.
        LegacyDiscovery.connectJob?.cancel()
        LegacyDiscovery.connectJob = null
        // The key is recorded before connect runs, using the same deviceKey value that was logged
        // above.
        LegacyDiscovery.connectedUid = deviceKey(deviceInfo)
        SDKManager.getInstance().connect(serviceInfo, 1)
    }
}
