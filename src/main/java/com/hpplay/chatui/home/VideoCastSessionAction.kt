/*
 * Stateless callback that notifies VideoCastController that the session resumed.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

private object VideoCastSessionAction : () -> Unit {
    override fun invoke() {
        VideoCastController.onSessionResumed()
    }
}
