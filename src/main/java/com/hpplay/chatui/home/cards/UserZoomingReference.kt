/*
 * Passes each zooming flag unchanged to the held controller's setUserZooming.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

class UserZoomingReference(
    private val controller: PhotoCastController,
) : Function1<Boolean, Unit> {
    override fun invoke(zooming: Boolean) {
        controller.setUserZooming(zooming)
    }
}
