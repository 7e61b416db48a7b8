/*
 * Feeds DMR callbacks into the shared state of VideoCastController. Progress reports set the
 * playing flag and position. Before a start, an active video-guidance mirror is stopped first. On
 * start, the controller records the URL, marks a DMR takeover, tells the mirror session and
 * unregisters its listener.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.util.DmrUtil

class VideoDmrListener : DmrUtil.DmrListener {
    override fun onProgress(durationSec: Long, positionSec: Long) {
        // Any positive duration counts as playing, while zero or a negative value means not
        // playing. Values outside the Int range wrap in toInt.
        VideoCastController.isPlaying = durationSec > 0L
        VideoCastController.updateProgress(durationSec.toInt(), positionSec.toInt())
    }

    override fun onBeforeStart(url: String?): Long {
        if (LelinkMirrorManager.mirrorIntent == LelinkMirrorManager.MirrorIntent.VIDEO_GUIDANCE && LelinkMirrorManager.isActive.value) {
            AppLogger.info("VideoCastController", "DMR preempt: stop video guidance mirror before forwarding")
            VideoCastController.currentUrl = url ?: ""
            VideoCastController.isPlaying = false
            VideoCastController.markDmrTakeover()
            runCatching { LelinkMirrorManager.stop() }.onFailure {
                AppLogger.warn("VideoCastController", "stop mirror before DMR forwarding failed: ${it.message}")
            }
            // This path returns 500 even when stopping the mirror failed. Every other case returns
            // 0.
            return 500L
        }
        return 0L
    }

    override fun onStart(url: String?) {
        VideoCastController.apply {
            currentUrl = url ?: ""
            isPlaying = false
            // isPlaying is cleared before the state is remapped, and updatePlaying(true) then sets
            // it again.
            _state.value = CastStateMapper.mapState(_state.value)
            updatePlaying(true)
            markDmrTakeover()
            mirrorSession?.notifyExternalTakeover()
            unregisterListener()
        }
    }
}
