/*
 * Stateless singleton callback that only calls FriendCastController.toggleAudio when invoked.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.friendcast.FriendCastController

internal object OpenCastGuideAction : () -> Unit {
    override fun invoke() {
        FriendCastController.toggleAudio()
    }
}
