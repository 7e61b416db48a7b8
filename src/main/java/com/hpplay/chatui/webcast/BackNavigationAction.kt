/*
 * Back-navigation callback: each call hides the popup, optionally records a "back" event, and then
 * asks WebCastController to go back.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack

// 返回导航动作：收起菜单并后退
private class BackNavigationAction(
    private val trackNavigation: Boolean,
    private val popupVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This runs first, so the popup is hidden even when trackNavigation is false.
        setPopupVisible(popupVisible, false)
        if (trackNavigation) WebCastTrack.trackPreviewAction("nav", mapOf("nav_action" to "back"))
        WebCastController.goBack()
    }
}
