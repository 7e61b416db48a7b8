/*
 * Boolean callback bound to one PhotoCastController. Invoking it or calling setUserZooming
 * forwards the value to that controller.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

class ZoomStateBinding(private val receiver: PhotoCastController) : (Boolean) -> Unit {
    fun setUserZooming(value: Boolean) = receiver.setUserZooming(value)

    override fun invoke(value: Boolean) = setUserZooming(value)
}
