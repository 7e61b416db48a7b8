package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object SeekBackwardAction : () -> Unit {
    /**
     * Ten units backward; SeekForwardAction uses the same size with the opposite sign.
     */
    override fun invoke() { PhotoCastController.seekRelative(-10) }
}
