/*
 * Exposes network availability and the Wi-Fi on/off switch as Compose state. Both use produceState
 * seeded with a current reading. Each attaches a listener while in composition and removes it in
 * awaitDispose when the composable leaves.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import com.hpplay.common.util.NetWorkUtils

/** 订阅网络可用性变化。 */
@Composable
internal fun rememberNetworkAvailable(): Boolean {
    // The application context outlives any activity returned by LocalContext.
    val context = LocalContext.current.applicationContext
    return produceState(initialValue = NetWorkUtils.isAvailable(context)) {
        // The callback takes no arguments, so each call re-reads availability.
        val callback: () -> Unit = {
            value = NetWorkUtils.isAvailable(context)
        }
        LegacyDiscovery.addCallback(callback)
        awaitDispose {
            LegacyDiscovery.removeCallback(callback)
        }
    }.value
}

/** 订阅 Wi-Fi 开关状态。 */
@Composable
internal fun rememberWifiEnabled(): Boolean {
    val context = LocalContext.current
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    return produceState(initialValue = wifiManager.isWifiEnabled) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // Enabling, disabling, unknown and any state other than enabled all give false.
                val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                value = state == WifiManager.WIFI_STATE_ENABLED
            }
        }
        val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        // On API 33 and above the receiver is registered as not exported; older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            context.registerReceiver(receiver, filter)
        }
        // Unregisters through the same context that registered it.
        awaitDispose { context.unregisterReceiver(receiver) }
    }.value
}
