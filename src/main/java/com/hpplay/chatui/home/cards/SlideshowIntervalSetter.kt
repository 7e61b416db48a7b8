package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

/**
 * Stateless singleton callback that passes each value straight to setSlideshowInterval, with no
 * event reporting.
 */
object SlideshowIntervalSetter : (Int) -> Unit {
    override fun invoke(value: Int) = PhotoCastController.setSlideshowInterval(value)
}
