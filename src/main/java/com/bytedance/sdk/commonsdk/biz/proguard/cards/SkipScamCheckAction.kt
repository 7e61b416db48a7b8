/*
 * If the acknowledged state is true, it stores friend_cast_skip_scam_check as true. It then runs
 * the action in either case.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.common.util.SpUtils

private class SkipScamCheckAction(private val action: () -> Unit, private val acknowledged: MutableState<Boolean>) : () -> Unit {
    override fun invoke(): Unit {
        if (isAcknowledged(acknowledged)) {
            // Only true is ever written here, so a false acknowledged state leaves any earlier
            // stored value unchanged.
            SpUtils.putBoolean("friend_cast_skip_scam_check", true)
        }
        action()
    }
}
