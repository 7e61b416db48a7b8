/*
 * Behaves the same as ShowInputBarAction: each call sets the controller's input bar to visible.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController

// 显示输入条动作对象
private object ShowInputBarRetryAction : () -> Unit {
    override fun invoke() {
        WebCastController.setInputVisible(true)
    }
}
