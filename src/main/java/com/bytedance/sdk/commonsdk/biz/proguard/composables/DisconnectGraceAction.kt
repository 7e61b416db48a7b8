package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.hpplay.chatui.home.PhotoCastController
import com.hpplay.common.logcollector.LePlayLog
import kotlinx.coroutines.delay

/**
 * Suspends for one second, then clears the connected-device state and notifies
 * PhotoCastController; cancelling the calling coroutine during the delay skips both steps.
 */
suspend fun disconnectGraceAction() {
    delay(1000)
    LegacyDiscovery.connectedDeviceState.value = null
    PhotoCastController.onDisconnected()
    LePlayLog.i("LegacyDiscovery", "onDisConnect: cleared connected (after 1s grace)")
}
