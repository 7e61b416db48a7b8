package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState

/**
 * Reads and writes of the photo-cast card's own Compose states (zoom, pager scroll, zoom guide).
 */
internal object PhotoCastCardState {

    fun isZooming(userZooming: MutableState<Boolean>): Boolean = userZooming.value

    /** The pager's own scroll counts as zooming, so the settled-page sync waits for it. */
    fun setPagerScrolling(userZooming: MutableState<Boolean>, scrolling: Boolean) {
        userZooming.value = scrolling
    }

    fun isGuideShown(guideShown: MutableState<Boolean>): Boolean = guideShown.value

    fun setGuideShown(guideShown: MutableState<Boolean>, shown: Boolean) {
        guideShown.value = shown
    }
}
