/*
 * Shows an end-of-cast toast for video casting, only when the state becomes Ended after a state
 * that was not Ended. The title is the app-cast one if isAppCast is set, and the video-cast one
 * otherwise.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.hpplay.chatui.videocast.VideoCastController
import kotlinx.coroutines.flow.FlowCollector

/** 视频投屏状态：刚进入 Ended 时给一次提示（按 isAppCast 区分文案）。 */
internal class VideoCastStateCollector(
    private val wasEnded: kotlin.jvm.internal.Ref.BooleanRef,
) : FlowCollector<VideoCastController.CastState> {
    override suspend fun emit(state: VideoCastController.CastState) {
        if (state is VideoCastController.CastState.Ended && !wasEnded.element) {
            val title = if (state.isAppCast) {
                HomeFeatureMenu.appCastTitle()
            } else {
                HomeFeatureMenu.videoCastTitle()
            }
            showCastHint(title)
        }
        // Set from the type check, so any state other than Ended re-arms the hint. For example,
        // Ended, Ended, another state, Ended gives two toasts.
        wasEnded.element = state is VideoCastController.CastState.Ended
    }
}
