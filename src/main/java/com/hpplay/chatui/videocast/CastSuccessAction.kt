/*
 * Handles a cast-success callback by logging an event, then having the controller mark the current
 * cast as succeeded.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

/**
 * 投屏成功：记日志并转给 [VideoCastController.markSucceededOf]。
 */
internal object CastSuccessAction : () -> Unit {
    override operator fun invoke() {
        AppLogger.event("VideoCastController", "video guidance: cast succeeded")
        VideoCastController.markSucceededOf(VideoCastController)
    }
}
