/*
 * Exposes Wi-Fi status through NetworkProvider by asking WifiManager on every property read, so
 * nothing is cached between reads and both getters catch exceptions instead of throwing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import android.content.Context
import android.net.wifi.WifiManager

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.NetworkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.WiFiNetworkLite

/**
 * WI-FI：读取系统 ConnectionInfo 的 SSID 作为可读标签。
 */
internal class AndroidWifiScanner(
    private val ctx: Context
) : NetworkProvider {

    override val isAvailable: Boolean get() = try {
        val wm = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wm.isWifiEnabled
    } catch (_: Exception) { true }

    override val label: String? get() = try {
        val wm = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wm.connectionInfo
        val ssid = info?.ssid
        // The system wraps the SSID in quotes, so "Home" becomes Home; an empty name or the
        // <unknown ssid> placeholder gives null.
        ssid?.trim('"')?.takeIf { it.isNotEmpty() && it != "<unknown ssid>" }
    } catch (_: Exception) { null }

    override suspend fun scanNetworks(): List<WiFiNetworkLite> {
        return emptyList()
    }
}
