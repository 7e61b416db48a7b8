package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.u

internal object VideoOnlyRangeToggle : () -> Unit {
    override fun invoke() {
        // Logs the chosen range first, then switches to video-only mode.
        u.m(
            "range_toggle",
            mapOf("range" to "video_only")
        )
        WebCastController.setVideoOnly(true)
    }
}
