/*
 * Stateless edit action: logs the edit event, then returns the shared controller to its idle
 * phase.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack

internal object ResetFlowLambda : () -> Unit {
    override fun invoke() {
        CloudCarouselTrack.instance.trackEdit()
        CloudCarouselController.instance.resetToIdle()
    }
}
