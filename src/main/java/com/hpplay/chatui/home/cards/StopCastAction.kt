/*
 * Zero-argument callback that calls PhotoCastController.volumeDown each time it is invoked.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object StopCastAction : () -> Unit {
    override fun invoke() { PhotoCastController.volumeDown() }
}
