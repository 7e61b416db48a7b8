/*
 * Handles a picked device by recording the device list as the connection success source and then
 * starting the connection to it.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.common.MyLelinkServiceInfo

/**
 * 设备选中回调入口。设置连接成功来源后发起连接。
 */
private object DeviceSelectedHandler : (MyLelinkServiceInfo) -> Unit {
    override fun invoke(device: MyLelinkServiceInfo) = onDeviceSelected(device)

    fun onDeviceSelected(device: MyLelinkServiceInfo) {
        // This is set before connect so the source is already recorded when the connection starts.
        ConnectTrackContext.updateSuccessSource("device_list")
        LegacyDiscovery.connect(device)
    }
}
