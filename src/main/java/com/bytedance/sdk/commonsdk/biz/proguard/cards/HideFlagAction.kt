/*
 * Zero-argument callback that passes its Compose boolean state to startMeetingState on every
 * invocation.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState

class HideFlagAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        startMeetingState(state)
    }
}
