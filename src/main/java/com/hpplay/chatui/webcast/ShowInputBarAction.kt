/*
 * Singleton callback that, on each call, asks WebCastController to make the input bar visible.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController

// 显示输入条动作对象
private object ShowInputBarAction : () -> Unit {
    override fun invoke() {
        WebCastController.setInputVisible(true)
    }
}
