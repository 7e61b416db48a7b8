package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.u

internal object RefreshNavAction : () -> Unit {
    override fun invoke() {
        // Logs the navigation event, then asks the controller to refresh.
        u.m(
            "nav",
            mapOf("nav_action" to "refresh")
        )
        WebCastController.refresh()
    }
}
