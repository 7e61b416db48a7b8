/*
 * Action for the back button: records a nav event tagged back, then asks WebCastController to go
 * back.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal object BackNavAction : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackFullAction(
            "nav",
            mapOf("nav_action" to "back")
        )
        WebCastController.goBack()
    }
}
