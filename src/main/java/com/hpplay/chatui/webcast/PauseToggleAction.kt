package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.CastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

// “暂停投射”轻点动作
private object PauseToggleAction : () -> Unit {
    override fun invoke() {
        // Always tracks target_state as pause; this action never resumes the cast.
        WebCastTrack.trackAction("pause_toggle", mapOf("target_state" to "pause"))
        // 暂停投屏
        CastController.pauseCast()
    }
}
