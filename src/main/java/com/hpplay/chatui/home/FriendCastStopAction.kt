/*
 * Stateless singleton callback that toggles screen sharing through FriendCastController.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.friendcast.FriendCastController

internal object FriendCastStopAction : () -> Unit {
    override fun invoke() {
        FriendCastController.toggleScreenShare()
    }
}
