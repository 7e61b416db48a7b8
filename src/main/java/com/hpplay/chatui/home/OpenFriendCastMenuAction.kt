/*
 * Restarts the friend-cast session with the held activity, and does nothing when that activity is
 * null.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.friendcast.FriendCastController

internal class OpenFriendCastMenuAction(private val activity: androidx.fragment.app.FragmentActivity?) : () -> Unit {
    override fun invoke() {
        activity?.let { FriendCastController.restartSession(it) }
    }
}
