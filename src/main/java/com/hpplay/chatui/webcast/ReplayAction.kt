/*
 * Replay handler that logs a replay control event before asking WebCastController to show its
 * overlay.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal object ReplayAction : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackCtrlAction("replay")
        WebCastController.showOverlay()
    }
}
