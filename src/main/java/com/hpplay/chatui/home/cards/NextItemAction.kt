/*
 * Zero-argument callback that calls PhotoCastController.volumeUp each time it is invoked.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object NextItemAction : () -> Unit {
    override fun invoke() { PhotoCastController.volumeUp() }
}
