/*
 * Invokes VideoCastController.fastForward10 as a no-argument callback, with no other effect.
 */
package com.hpplay.chatui.home

import com.hpplay.chatui.videocast.VideoCastController

internal object VideoCastPauseAction : () -> Unit {
    override fun invoke() {
        VideoCastController.fastForward10()
    }

}
