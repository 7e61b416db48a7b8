/*
 * Each invocation calls volumeUp on PhotoCastController and nothing else.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

object ResumePlaybackCallback : Function0<Unit> {
    override fun invoke() {
        PhotoCastController.volumeUp()
    }
}
