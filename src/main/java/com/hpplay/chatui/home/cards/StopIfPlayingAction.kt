/*
 * Toggles play/pause only while the controller reports casting or completed; otherwise it does
 * nothing.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object StopIfPlayingAction : () -> Unit {
    override fun invoke() {
        if (PhotoCastController.isCastingOrCompleted()) PhotoCastController.togglePlayPause()
    }
}
