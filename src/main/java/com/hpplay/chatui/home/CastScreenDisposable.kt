/*
 * Cleans up a cast screen when its Compose DisposableEffect ends. dispose clears the callbacks and
 * hooks set on the photo, app, mirror, meeting, web and video cast controllers. It then
 * unregisters six cast kinds from the shared CastCoordinator and ends any live Qwen realtime and
 * ASR sessions held in Compose state.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.WebCastBridge
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.bytedance.sdk.commonsdk.biz.proguard.tts.QwenAsrSession
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.chatui.videocast.voice.QwenRealtimeSession

class CastScreenDisposable(
    private val scope: DisposableEffectScope,
    private val qwenState: MutableState<QwenRealtimeSession?>,
    private val asrState: MutableState<QwenAsrSession?>
) : DisposableEffectResult {
    override fun dispose() {
        PhotoCastController.setOnMirrorStart(null)
        AppCastController.setMirrorStarter(null)
        AppCastController.setStopCallback(null)
        PhotoCastController.setOnCastEnded(null)
        LelinkMirrorManager.setOnStarted(null)
        LelinkMirrorManager.setOnUserStop(null)
        LelinkMirrorManager.setOnScreenError(null)
        LelinkMirrorManager.setOnResolutionLocked(null)
        MeetingBridge.setLaunchCallback(null)
        WebCastBridge.setLoginCallback(null)
        // The cancel action and pre-cast hook get empty lambdas rather than null, so calling them
        // afterwards does nothing.
        VideoCastController.setCancelAction { }
        VideoCastController.setFallbackSelect(null)
        AppCastController.setPreCastHook { }
        AppCastController.setDevicePicker(null)
        AppCastController.setLoginHook(null)
        VideoCastController.setCastInterceptor(null)
        val coord = CastCoordinator.instance
        coord.unregister(CastCoordinator.CastKind.PHOTO)
        coord.unregister(CastCoordinator.CastKind.MIRROR)
        coord.unregister(CastCoordinator.CastKind.VIDEO)
        coord.unregister(CastCoordinator.CastKind.APP)
        coord.unregister(CastCoordinator.CastKind.DOC)
        coord.unregister(CastCoordinator.CastKind.WEB_VIDEO)
        // Each session is ended in its own runCatching so a throw from one does not skip the
        // other; if destroy or cancel throws, the state keeps the old session because the null
        // assignment is skipped.
        runCatching {
            qwenState.value?.destroy()
            qwenState.value = null
        }
        runCatching {
            asrState.value?.cancel()
            asrState.value = null
        }
    }
}
