/*
 * Stateless singleton callback that only calls FriendCastController.stopScreenShare when invoked.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.friendcast.FriendCastController

internal object OpenFriendCastAction : () -> Unit {
    override fun invoke() {
        FriendCastController.stopScreenShare()
    }
}
