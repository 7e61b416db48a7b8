package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.u

internal object FullPageRangeToggle : () -> Unit {
    override fun invoke() {
        // Logs the chosen range first, then switches to full-page mode.
        u.m(
            "range_toggle",
            mapOf("range" to "full_page")
        )
        WebCastController.setVideoOnly(false)
    }
}
