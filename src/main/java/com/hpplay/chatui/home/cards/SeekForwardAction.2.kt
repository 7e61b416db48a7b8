package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.PhotoCastController

internal object SeekForwardAction : () -> Unit {
    /**
     * Ten units forward, the mirror of SeekBackwardAction.
     */
    override fun invoke() { PhotoCastController.seekRelative(10) }
}
