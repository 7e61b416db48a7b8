package com.bytedance.sdk.commonsdk.biz.proguard.agent

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.DlnaDeviceLite

/**
 * 投屏状态事件，交给引导引擎驱动话术与卡片。
 */
sealed class CastEvent {
    /** 发现设备并选中了 [selection] */
    data class DiscoverySucceeded(val selection: DlnaDeviceLite) : CastEvent()

    /** 已连接到 [device] */
    data class ConnectSucceeded(val device: DlnaDeviceLite) : CastEvent()

    /** 设备已断开 */
    object DeviceDisconnected : CastEvent()
}
