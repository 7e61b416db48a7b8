/*
 * Logs the uploaded total, then starts the mixed playlist on the shared controller.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

/**
 * 文件说明：上报已上传数量并启动混合轮播的回调。
 */
internal class ReportItemLambda(
    private val uiState: CloudCarouselController.UiState
) : () -> Unit {
    override fun invoke() {
        // uploadedTotal is read from the state passed in, not the controller's live state.
        CloudCarouselTrack.instance.trackContinueRemaining(uiState.uploadedTotal)
        CloudCarouselController.instance.startMixedPlaylist()
    }
}
