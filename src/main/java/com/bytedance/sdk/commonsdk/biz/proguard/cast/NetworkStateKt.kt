/*
 * Turns the platform's default-network callbacks into Compose state. Both public functions share
 * one helper that applies a capability test to the active network. The helper seeds a remembered
 * state with that reading and reads it again on every callback, so callers recompose when the
 * network changes. The callback is registered while the caller is in composition and unregistered
 * on dispose.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

/**
 * 当前默认网络是否为 Wi-Fi；网络变化时重组。
 */
@Composable
fun rememberWifiConnected(): Boolean =
    rememberNetworkState { it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) }

/**
 * 当前是否有可上网的网络；网络变化时重组。
 */
@Composable
fun rememberNetworkAvailable(): Boolean =
    rememberNetworkState { it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }

@Composable
private fun rememberNetworkState(test: (NetworkCapabilities) -> Boolean): Boolean {
    val context = LocalContext.current.applicationContext
    val manager = remember(context) { context.getSystemService(ConnectivityManager::class.java) }
    // Reads the active network again instead of using the callback's arguments. A null manager, no
    // active network or no capabilities all read as false.
    val read = { manager?.getNetworkCapabilities(manager.activeNetwork)?.let(test) == true }
    // Keyed on manager, so the initial reading is taken once per manager and survives
    // recomposition.
    var state by remember(manager) { mutableStateOf(read()) }
    DisposableEffect(manager) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                state = read()
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                state = read()
            }

            override fun onLost(network: Network) {
                state = read()
            }
        }
        // runCatching swallows a failed registration, which leaves the state at its initial
        // reading.
        runCatching { manager?.registerDefaultNetworkCallback(callback) }
        // Unregisters the same callback instance on dispose, so each composition adds and removes
        // exactly one callback.
        onDispose { runCatching { manager?.unregisterNetworkCallback(callback) } }
    }
    return state
}
