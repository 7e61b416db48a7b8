/*
 * Ignores both arguments, resets the member's extra time, then syncs rights to the TV, in that
 * order.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castrights

import com.hpplay.waterrabbit.control.MemberRightController

internal object ExtraTimeResetAction : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        MemberRightController.mInstance.resetExtraTime()
        MemberRightController.mInstance.syncRightsToTv()
    }
}
