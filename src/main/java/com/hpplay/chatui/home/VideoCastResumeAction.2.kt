/*
 * Invokes VideoCastController.volumeUp as a no-argument callback, with no other effect.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

internal object VideoCastResumeAction : () -> Unit {
    override fun invoke() {
        VideoCastController.volumeUp()
    }

}
