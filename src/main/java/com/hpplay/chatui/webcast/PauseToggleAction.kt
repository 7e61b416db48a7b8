package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

// “暂停投射”轻点动作：在投时暂停，已暂停时恢复
internal object PauseToggleAction : () -> Unit {
    override fun invoke() {
        // target_state is where the tap takes the cast: "pause" while pushing, "resume" when paused.
        val resume = WebCastController.isPaused.value
        WebCastTrack.trackCtrlAction("pause_toggle", mapOf("target_state" to if (resume) "resume" else "pause"))
        if (resume) WebCastController.resumeCast() else WebCastController.pauseCast()
    }
}
