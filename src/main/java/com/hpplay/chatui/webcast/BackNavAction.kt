package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.u

internal object BackNavAction : () -> Unit {
    override fun invoke() {
        // Logs the navigation event, then asks the controller to go back.
        u.m(
            "nav",
            mapOf("nav_action" to "back")
        )
        WebCastController.goBack()
    }
}
