/*
 * Answers true only while the cast controller's current state has a positive slideshow interval.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object HasCastsPredicate : () -> Boolean {
    override fun invoke(): Boolean = PhotoCastController.state.value.slideshowInterval > 0
}
