package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 网络信息提供者接口
 */
interface NetworkProvider {
    /**
     * 提供者标签
     */
    val label: String?

    /**
     * 是否可用
     */
    val isAvailable: Boolean
        get() = true

    /**
     * 扫描可用的网络
     * 返回一个包含 WiFiNetworkLite 数据类的列表
     */
    suspend fun scanNetworks(): List<WiFiNetworkLite>
}
