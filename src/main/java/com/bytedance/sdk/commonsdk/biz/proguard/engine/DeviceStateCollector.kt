/*
 * Turns each value of LegacyDiscovery.connectedDeviceFlow into an engine event. A non-null device
 * becomes ConnectSucceeded. A null one becomes DeviceDisconnected, unless
 * LegacyDiscovery.isConnected() still returns true, in which case it is only logged. The call
 * suspends for as long as the flow keeps emitting.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import com.bytedance.sdk.commonsdk.biz.proguard.agent.CastEvent
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.CoroutineScope

/**
 * 设备连接状态事件监听器
 * 用途：connectedDeviceFlow 变化时分发 ConnectSucceeded/DeviceDisconnected；切换设备连接中时跳过断开事件。
 */
internal object DeviceStateCollector {

    suspend operator fun invoke(scope: CoroutineScope) {
        LegacyDiscovery.connectedDeviceFlow.collect { info: MyLelinkServiceInfo? ->
            runCatching {
                if (info != null) {
                    EngineHost.engine.accept(
                        CastEvent.ConnectSucceeded(
                            device = EngineHost.toCastDeviceOf(info),
                        ),
                    )
                    return@runCatching
                }
                if (LegacyDiscovery.isConnected()) {
                    LePlayLog.i("EngineHost", "connectedDevice=null but connecting(切换设备) → skip DeviceDisconnected")
                    return@runCatching
                }
                EngineHost.engine.accept(CastEvent.DeviceDisconnected)
            }
        }
    }
}
