/*
 * When invoked, logs the requested room code and publishes it through
 * LegacyDiscovery.connectedUidState, overwriting any value held there.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.common.logcollector.LePlayLog

/** 记录请求加入投屏的房间号. */
internal class RoomCodeRequestAction(
    private val roomCode: String,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        LePlayLog.i("LegacyDiscovery", "joinShareScreen: request roomCode=$roomCode")
        LegacyDiscovery.connectedUidState.value = roomCode
    }
}
