/*
 * Retries loading the AI and voice configuration when a network becomes available.
 * EngineHost.started keeps overlapping network events from starting a second load while one is
 * running. Once AppConfigFetcher.isFinished is true, the callback asks EngineHost to unregister
 * it. Otherwise it stays registered for the next onAvailable.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import android.net.ConnectivityManager
import android.net.Network
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AppConfigFetcher
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.launch

/**
 * 网络恢复配置补拉回调
 *
 * 配置尚未拉到时监听 [ConnectivityManager]：网络可用时补拉 AI/语音配置，成功后刷新小乐并注销回调。
 */
internal class NetworkRecoveryCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // Configuration is already loaded, so the only work left is to unregister.
        if (AppConfigFetcher.isFinished) {
            EngineHost.unregisterNetworkRecoveryOf()
            return
        }
        if (EngineHost.started) return
        EngineHost.started = true
        EngineHost.scope.launch {
            try {
                LePlayLog.i("EngineHost", "网络恢复，补拉 AI/语音配置")
                EngineHost.loadAiConfigAndPromptsOf()
                if (AppConfigFetcher.isFinished) {
                    if (EngineHost.voiceAgent != null) {
                        // A refresh failure is swallowed, so the unregister below still runs.
                        runCatching { EngineHost.requireVoiceAgent().refresh() }
                    }
                    LePlayLog.i("EngineHost", "AI/语音配置补拉成功，已刷新小乐")
                    EngineHost.unregisterNetworkRecoveryOf()
                } else {
                    LePlayLog.w("EngineHost", "网络已恢复但配置仍未拉到，继续监听下次网络事件")
                }
            } finally {
                // Clearing the flag in finally lets a later network event try again, even when the
                // load threw.
                EngineHost.started = false
            }
        }
    }
}
