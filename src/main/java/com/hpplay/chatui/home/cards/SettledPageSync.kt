/*
 * Moves the controller to the pager's settled page when that differs from page, skipping the move
 * entirely while zooming is reported.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.hpplay.chatui.home.PhotoCastController

fun settledPageSync(pagerState: PagerState, page: Int, userZooming: MutableState<Boolean>) {
    if (PhotoCastCardState.isZooming(userZooming)) return
    if (pagerState.settledPage != page) {
        PhotoCastController.jumpToIndex(pagerState.settledPage)
    }
}
