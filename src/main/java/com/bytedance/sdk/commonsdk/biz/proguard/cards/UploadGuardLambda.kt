/*
 * Close action that cancels an upload in progress instead of exiting, and otherwise logs the close
 * and runs onExit.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

internal class UploadGuardLambda(
    private val state: CloudCarouselController.UiState,
    private val onExit: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // During upload the press only cancels, with no close event and no onExit. The phase is
        // read from the state passed in.
        if (state.phaseState == CloudCarouselController.Phase.UPLOADING) {
            CloudCarouselController.instance.cancelUpload()
            return
        }
        CloudCarouselTrack.instance.trackClose(state)
        onExit()
    }
}
