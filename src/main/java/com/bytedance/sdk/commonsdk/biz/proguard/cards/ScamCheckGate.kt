/*
 * Gates an action on the sharing state. While state.isSharing() returns true, the action is not
 * run and endTipShown is set to true instead. Otherwise the action runs immediately.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.chatui.friendcast.FriendCastStore

private class ScamCheckGate(private val state: FriendCastStore.ShareState, private val action: () -> Unit, private val endTipShown: MutableState<Boolean>) : () -> Unit {
    override fun invoke(): Unit {
        if (state.isSharing()) {
            setEndTipShown(endTipShown, isEndTipShown = true)
        } else {
            action()
        }
    }
}
