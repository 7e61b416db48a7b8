/*
 * Forwards a float to PhotoCastController.seekToFraction as a one-argument callback.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object ProgressSetter : (Float) -> Unit {
    override fun invoke(value: Float) { PhotoCastController.seekToFraction(value) }
}
