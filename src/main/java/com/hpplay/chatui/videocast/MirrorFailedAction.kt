/*
 * Handles a mirror start failure by logging the reason, then ending the cast and passing that same
 * reason to the controller.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

/**
 * mirrorStartError 回调：记日志并以 [reason] 结束投屏。
 */
internal object MirrorFailedAction : (String) -> Unit {
    override operator fun invoke(reason: String) {
        AppLogger.notice("VideoCastController", "video guidance: mirror start failed: $reason")
        VideoCastController.finishCastingWith(VideoCastController, reason)
    }
}
