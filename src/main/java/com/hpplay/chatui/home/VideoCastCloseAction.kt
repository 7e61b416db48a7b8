/*
 * Stateless callback that notifies VideoCastController that the session was closed.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

private object VideoCastCloseAction : () -> Unit {
    override fun invoke() {
        VideoCastController.onSessionClosed()
    }
}
