/*
 * Handler that passes the chosen MirrorMode straight to WebCastController, with no tracking and no
 * local state.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.hpplay.chatui.cast.MirrorMode

internal object ModeSelectAction : (MirrorMode) -> Unit {
    override fun invoke(mode: MirrorMode) {
        WebCastController.setMirrorMode(mode)
    }
}
