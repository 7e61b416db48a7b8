/*
 * Rights-query callback that stores the owned flag and remaining count only if none are stored
 * yet.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.hpplay.chatui.home.CloudCarouselController

internal object IdleCheckLambda : (Boolean?, Int) -> Unit {
    override fun invoke(owned: Boolean?, remaining: Int) {
        val current = CloudCarouselController.instance.state.value
        // A null flag is dropped, and rights apply only while idle and unset, so stored rights are
        // never replaced here.
        if (owned != null && current.phaseState == CloudCarouselController.Phase.IDLE && current.rightsFlag == null) {
            CloudCarouselController.instance.updateRightsState(owned, remaining)
        }
    }
}
