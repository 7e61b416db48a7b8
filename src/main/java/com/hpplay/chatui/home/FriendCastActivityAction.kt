/*
 * Opens the friend-cast audio device dialog on the given activity, doing nothing when the activity
 * is null.
 */
package com.hpplay.chatui.home

import androidx.fragment.app.FragmentActivity
import com.hpplay.chatui.friendcast.FriendCastController

internal class FriendCastActivityAction(
    private val activity: FragmentActivity?,
) : () -> Unit {
    override fun invoke() {
        activity?.let(FriendCastController::showAudioDeviceDialog)
    }

}
