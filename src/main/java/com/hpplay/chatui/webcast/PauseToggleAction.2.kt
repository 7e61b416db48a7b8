package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

/**
 * Only resumes; the tracked target_state is fixed to "resume" regardless of current playback.
 */
internal object PauseToggleAction : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackCtrlAction("pause_toggle", mapOf("target_state" to "resume"))
        WebCastController.resumeCast()
    }
}
