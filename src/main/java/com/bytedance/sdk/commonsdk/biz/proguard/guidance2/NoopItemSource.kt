/*
 * Implements NetworkProvider with a null label and an empty network scan.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/** 空实现：无可扫描的网络，标签为空 */
object NoopItemSource : NetworkProvider {
    override fun getLabel(): String? = null
    override suspend fun scanNetworks(): List<WiFiNetworkLite> = emptyList()
}
