/*
 * Forward-navigation callback: each call hides the popup, optionally records a "forward" event,
 * and then asks WebCastController to go forward.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

// 前进导航动作：收起菜单并前进
private class ForwardNavigationAction(
    private val trackNavigation: Boolean,
    private val popupVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This runs before tracking and navigation, so the popup closes even when trackNavigation
        // is false.
        setPopupVisible(popupVisible, false)
        if (trackNavigation) WebCastTrack.trackPreviewAction("nav", mapOf("nav_action" to "forward"))
        WebCastController.goForward()
    }
}
