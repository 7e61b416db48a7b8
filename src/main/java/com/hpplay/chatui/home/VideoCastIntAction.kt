/*
 * Forwards an integer position from a UI callback to VideoCastController.seekTo2.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

internal object VideoCastIntAction : (Int) -> Unit {
    override fun invoke(position: Int) {
        VideoCastController.seekTo2(position)
    }

}
