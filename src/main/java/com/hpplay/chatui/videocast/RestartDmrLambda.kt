/*
 * After mirroring starts, waits 500 ms, then restarts DMR with holder as its listener and
 * re-registers the controller's listener, but only while the state is still Casting, not
 * succeeded, not taken over by DMR, and mirroring remains active.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.videocast.VideoCastController.CastState
import com.hpplay.chatui.videocast.VideoCastController.stateFlow
import com.hpplay.chatui.videocast.VideoCastController.holder
import com.hpplay.chatui.videocast.VideoCastController.instance
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.util.DmrUtil
import com.hpplay.waterrabbit.utils.WRVideoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 镜像开始后延迟 500ms 重启视频 DMR。 */
internal suspend fun CoroutineScope.RestartDmrLambda() {
    delay(500)
    // The state is checked after the delay, so leaving Casting during it silently cancels the
    // restart.
    val cur = stateFlow.value as? CastState.Casting ?: return
    // 仅在尚未成功、未被 DMR 接管且镜像仍在进行时重启 DMR
    if (cur.isSucceeded || cur.isDmrTakeover || !LelinkMirrorManager.isActive.value) {
        AppLogger.logDebug(
            "VideoCastController",
            "skip publish: succeeded=${cur.isSucceeded}, dmrTakeover=${cur.isDmrTakeover}, mirrorActive=${LelinkMirrorManager.isActive.value}",
        )
        return
    }
    // Any exception here is caught and logged as a warning instead of reaching the calling
    // coroutine.
    runCatching {
        val dmr = DmrUtil.getInstance()
        dmr.setDmrListener(holder)
        dmr.start(WRVideoUtils.bridgeDmrName())
        // Runs only if start returned without throwing.
        instance.registerListener()
    }.onFailure { AppLogger.logWarning("VideoCastController", "restart DMR after video mirror failed: ${it.message}") }
}
