/*
 * Toggles between play and pause on PhotoCastController on each call.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

object PauseAction : Function0<Unit> {
    override fun invoke() {
        PhotoCastController.togglePlayPause()
    }
}
