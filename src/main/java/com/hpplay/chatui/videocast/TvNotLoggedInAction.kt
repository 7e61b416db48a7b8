/*
 * Handles the case where the TV is not logged in: it logs this, then ends the cast through the
 * controller without opening a browser.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

/**
 * TV 未登录：记日志并以空原因结束投屏（不跳浏览器）。
 */
internal object TvNotLoggedInAction : () -> Unit {
    override operator fun invoke() {
        AppLogger.event("VideoCastController", "TV 未登录，中止影视投屏（不跳浏览器，让用户看到 TV 端登录提示）")
        VideoCastController.finishCastingWith(VideoCastController, "")
    }
}
