/*
 * Wraps LegacyDiscovery for the device panel. It passes through the connecting-uid and
 * connected-device flows and the re-browse call. It also turns each network-change listener into a
 * lambda that LegacyDiscovery can register.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.common.MyLelinkServiceInfo
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * 切换设备面板用到的设备发现与连接状态，交给 [LegacyDiscovery]。
 */
object CastManager {
    /** 网络变化监听 */
    interface Listener {
        fun onNetworkChanged()
    }

    /**
     * Maps each listener to the lambda registered for it, so removeListener can give
     * LegacyDiscovery back the same instance it was given.
     */
    private val callbacks = ConcurrentHashMap<Listener, () -> Unit>()

    /** 正在连接的设备 uid；连接成功或失败后为 null */
    val connectingDeviceId: StateFlow<String?> get() = LegacyDiscovery.connectedUidFlow

    /** 已连接的设备 */
    val connectedDevice: StateFlow<MyLelinkServiceInfo?> get() = LegacyDiscovery.connectedDeviceFlow

    /** 重新搜索设备（已连接时保留连接） */
    fun startBrowse() = LegacyDiscovery.rebrowse()

    fun addListener(listener: Listener) {
        // getOrPut reuses the stored lambda when the listener was added before, so a repeated add
        // passes the same instance again.
        val callback = callbacks.getOrPut(listener) { { listener.onNetworkChanged() } }
        LegacyDiscovery.addCallback(callback)
    }

    fun removeListener(listener: Listener) {
        // A listener that was never added finds nothing here, and LegacyDiscovery is left
        // untouched.
        callbacks.remove(listener)?.let { LegacyDiscovery.removeCallback(it) }
    }
}
