/*
 * Passes home-screen discovery refreshes and callback removal unchanged to LegacyDiscovery.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

/**
 * 首页设备发现的刷新与网络回调，交给 [LegacyDiscovery]。
 */
object DiscoveryCoordinator {
    fun rebrowse() = LegacyDiscovery.rebrowse()

    fun removeCallback(callback: () -> Unit) = LegacyDiscovery.removeCallback(callback)
}
