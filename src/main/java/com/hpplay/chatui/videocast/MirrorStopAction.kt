/*
 * Decides whether a mirror stop should end a cast that is not yet confirmed. If the device is
 * gone, the cast ends at once; otherwise a recheck after 3000 ms decides.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * mirrorStop 回调：先通知 Session 镜像已停止。若仍处于未成功、非 DMR 接管的投屏状态：
 * 设备已断开则立即结束；否则 3000ms 后再确认，Session 未变且仍未成功则结束。
 */
internal object MirrorStopAction : () -> Unit {
    override operator fun invoke() {
        // The session hears every stop, including stops that the checks below ignore.
        VideoCastController.mirrorSession?.notifyMirrorStopped()
        val casting = VideoCastController.stateFlow.value as? VideoCastController.CastState.Casting
        // Only an unconfirmed cast that is not a DMR takeover goes on; any other state returns
        // here.
        if (casting == null || casting.isSucceeded || casting.isDmrTakeover) return
        if (VideoCastController.getConnectedServiceOf(VideoCastController) == null) {
            AppLogger.notice("VideoCastController", "video guidance: mirror stopped & device gone → end")
            VideoCastController.finishCastingWith(VideoCastController, "电视连接已断开")
            return
        }
        // Captured now so that the delayed check can tell, by identity, whether the session was
        // replaced in the meantime.
        val session = VideoCastController.mirrorSession
        VideoCastController.scope.launch {
            // Example: if success is confirmed at 2000 ms, the recheck at 3000 ms finds
            // isSucceeded true and does not end the cast.
            delay(3000L)
            val stillCasting =
                VideoCastController.stateFlow.value as? VideoCastController.CastState.Casting
            if (VideoCastController.mirrorSession === session &&
                stillCasting != null && !stillCasting.isSucceeded && !stillCasting.isDmrTakeover
            ) {
                AppLogger.notice(
                    "VideoCastController",
                    "video guidance: mirror stopped, no success confirmed in 3000ms → end",
                )
                VideoCastController.finishCastingWith(VideoCastController, "镜像已断开")
            }
        }
    }
}
