/*
 * Retry action for when some uploads failed; it matches AllFailLambda except for the
 * "partial_fail" event tag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.content.Context
import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

internal class PartialFailLambda(
    private val state: CloudCarouselController.UiState,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // failedPathSet.size is read from the state passed in, so three failed paths log 3.
        CloudCarouselTrack.instance.trackRetry("partial_fail", state.failedPathSet.size)
        CloudCarouselController.instance.retryFailedUploads(context)
    }
}
