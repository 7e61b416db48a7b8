/*
 * Action for the refresh button: records a nav event tagged refresh, then asks WebCastController
 * to reload.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

internal object RefreshNavAction : () -> Unit {
    override fun invoke() {
        WebCastTrack.trackFullAction(
            "nav",
            mapOf("nav_action" to "refresh")
        )
        WebCastController.reload()
    }
}
