package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 轻量 WiFi 网络 DTO。
 */
@Serializable
@SerialName("com.rennevel.touping.engine.WiFiNetworkLite")
data class WiFiNetworkLite(
    val id: String,           // Network ID
    val ssid: String,            // 网络名称
    val signalStrength: Int,              // 信号强度 (dBm)
    val isCurrentNetwork: Boolean    // 是否当前连接的网络
) {
    // 信号强度等级计算
    val signalLevel: Int
        get() = when {
            // Thresholds are inclusive lower bounds. For example, -50 dBm gives 4, -65 gives 3,
            // -75 gives 2 and -76 gives 1.
            signalStrength >= -50 -> 4    // 优秀
            signalStrength >= -65 -> 3    // 良好
            signalStrength >= -75 -> 2    // 一般
            else -> 1                     // 差
        }
}
