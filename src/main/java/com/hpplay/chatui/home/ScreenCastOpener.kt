/*
 * Each invocation calls VideoCastController.stopCasting with the held Context; it opens nothing.
 */
package com.hpplay.chatui.home

import android.content.Context
import com.hpplay.chatui.videocast.VideoCastController

/**
 * 生成"退出手机投屏"点击回调：停止当前投屏会话。
 */
private class ScreenCastOpener(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        VideoCastController.stopCasting(context)
    }
}
