/*
 * Callback that starts sharing through FriendCastController for the captured activity.
 */
package com.hpplay.chatui.home

import androidx.fragment.app.FragmentActivity
import com.hpplay.chatui.friendcast.FriendCastController

internal class FriendCastExitAction(private val activity: FragmentActivity?) : () -> Unit {
    override fun invoke() {
        // Does nothing when the activity is null.
        if (activity != null) FriendCastController.startShare(activity)
    }
}
