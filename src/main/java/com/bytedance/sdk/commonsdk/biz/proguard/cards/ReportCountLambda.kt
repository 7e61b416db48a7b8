/*
 * Logs how many media items the state holds, then runs onBack.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

/**
 * 文件说明：提供上报媒体数量的回调引用。
 */
internal class ReportCountLambda(
    private val uiState: CloudCarouselController.UiState,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The count is itemList.size of the state passed in, so five items log 5.
        CloudCarouselTrack.instance.trackSelectMedia(uiState.itemList.size)
        onBack()
    }
}
