/*
 * Invokes VideoCastController.volumeDown as a no-argument callback, with no other effect.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

internal object VideoCastStartAction2 : () -> Unit {
    override fun invoke() {
        VideoCastController.volumeDown()
    }

}
