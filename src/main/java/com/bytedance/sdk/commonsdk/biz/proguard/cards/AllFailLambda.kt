/*
 * Retry action for when every upload failed: it logs the retry, then asks the shared controller to
 * re-run failed uploads.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.content.Context
import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

internal class AllFailLambda(
    private val state: CloudCarouselController.UiState,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The failed count comes from the state passed in, not the controller's live state.
        CloudCarouselTrack.instance.trackRetry("all_fail", state.failedPathSet.size)
        CloudCarouselController.instance.retryFailedUploads(context)
    }
}
