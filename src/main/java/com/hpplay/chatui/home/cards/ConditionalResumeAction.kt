/*
 * Toggles play/pause on PhotoCastController, but only while isCastingOrCompleted returns true.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object ConditionalResumeAction : () -> Unit {
    override fun invoke() {
        if (PhotoCastController.isCastingOrCompleted()) {
            PhotoCastController.togglePlayPause()
        }
    }
}
