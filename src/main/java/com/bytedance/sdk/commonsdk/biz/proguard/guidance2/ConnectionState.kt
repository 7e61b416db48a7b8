package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CodeType

/**
 * 配网引导整体状态机。
 */
sealed class ConnectionState {
    /** 初始状态 */
    object Idle : ConnectionState()
    /** 正在扫描设备 */
    data class Scanning(val ssid: String?) : ConnectionState()
    /** WiFi 已切换 */
    data class WifiSwitched(val ssid: String) : ConnectionState()
    /** 扫描到设备列表 */
    data class DevicesFound(val devices: List<DlnaDevice>) : ConnectionState()
    /** 正在连接设备 */
    data class Connecting(val device: DlnaDevice) : ConnectionState()
    /** 等待用户输入码 */
    data class AwaitingCode(
        val type: com.rennevel.touping.engine.CodeType
    ) : ConnectionState()
    /** 配网成功 */
    data class Connected(val device: DlnaDevice) : ConnectionState()
    /** 未找到设备 */
    data class NoDevices(val ssid: String) : ConnectionState()
    /** 连接失败 */
    object Failed : ConnectionState()
    /** 连接超时 */
    object TimedOut : ConnectionState()
    /** 已手动停止 */
    object Stopped : ConnectionState()
    /** 安装引导 */
    data class InstallGuide(
        val brand: String?,
        val step: Int = 1,
        val imageId: String? = null
    ) : ConnectionState()
    /** 安装引导完成 */
    object Finished : ConnectionState()
}
