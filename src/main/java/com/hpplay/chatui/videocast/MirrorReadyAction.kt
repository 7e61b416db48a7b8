/*
 * Handles the mirror-ready callback in a fixed order: log it, refresh the cast state, notify the
 * mirror session if one exists, then run the rights check.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.castrights.CastRightsController
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

/**
 * mirrorReady 回调：记日志 → 刷新投屏状态 → 通知 Session 镜像就绪 →
 * 调用 [CastRightsController.checkMirrorReady]（异常忽略）。
 */
internal object MirrorReadyAction : () -> Unit {
    override operator fun invoke() {
        AppLogger.event("VideoCastController", "video guidance: mirror ready")
        VideoCastController.refreshCastStateOf(VideoCastController)
        VideoCastController.mirrorSession?.notifyMirrorReady()
        // Any exception from the rights check is swallowed, so it cannot abort this callback.
        runCatching { CastRightsController.checkMirrorReady() }
    }
}
