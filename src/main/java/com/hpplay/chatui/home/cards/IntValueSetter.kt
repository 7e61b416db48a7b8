/*
 * Forwards an integer to PhotoCastController.jumpToIndex as a one-argument callback.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object IntValueSetter : (Int) -> Unit {
    override fun invoke(value: Int) { PhotoCastController.jumpToIndex(value) }
}
