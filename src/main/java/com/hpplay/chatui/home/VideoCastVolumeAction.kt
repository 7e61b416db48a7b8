/*
 * Passes the received speed value straight to VideoCastController.setSpeed without checking its
 * range.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

internal object VideoCastVolumeAction : (Float) -> Unit {
    override fun invoke(speed: Float) {
        VideoCastController.setSpeed(speed)
    }

}
