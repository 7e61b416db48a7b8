/*
 * Callback that toggles the microphone through FriendCastController for the captured activity.
 */
package com.hpplay.chatui.home

import androidx.fragment.app.FragmentActivity
import com.hpplay.chatui.friendcast.FriendCastController

internal class FriendCastEnterAction(private val activity: FragmentActivity?) : () -> Unit {
    override fun invoke() {
        // A null activity makes the call do nothing.
        if (activity != null) FriendCastController.toggleMic(activity)
    }
}
