/*
 * Pushes the current photo cast items and slideshow interval into CloudCarouselController, then
 * marks the carousel as started through the shared flag.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class CloudCarouselUpdateAction(
    private val photoState: State<PhotoCastController.CastState>,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        CloudCarouselController.setItems(
            currentPhotoState(photoState).items,
            currentPhotoState(photoState).slideshowInterval,
        )
        // The flag is set only after setItems returns, so it turns true once the controller
        // already holds the items.
        setCarouselStarted(flag, true)
    }

}
