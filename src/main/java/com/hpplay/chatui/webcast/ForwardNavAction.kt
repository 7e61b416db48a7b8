/*
 * Action for the forward button: records a nav event tagged forward, then asks WebCastController
 * to go forward.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal object ForwardNavAction : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackFullAction(
            "nav",
            mapOf("nav_action" to "forward")
        )
        WebCastController.goForward()
    }
}
