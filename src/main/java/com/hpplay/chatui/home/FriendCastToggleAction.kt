/*
 * Chooses between two FriendCastController release calls based on whether the current friend-cast
 * state is sharing.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.State
import com.hpplay.chatui.friendcast.FriendCastController
import com.hpplay.chatui.friendcast.FriendCastStore

internal class FriendCastToggleAction(private val castState: State<FriendCastStore.State>) : () -> Unit {
    override fun invoke() {
        // The state is read when the callback runs rather than at construction, so the choice
        // follows its latest value.
        if (currentFriendCastState(castState).isSharing) FriendCastController.release()
        else FriendCastController.releaseIfNotSharing()
    }
}
