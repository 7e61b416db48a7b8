package com.hpplay.chatui.home.cards

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.hpplay.chatui.home.PhotoCastController

suspend fun pagerScrollCoroutine(
    page: Int,
    items: List<PhotoCastController.CastItem>,
    pagerState: PagerState,
    userZooming: MutableState<Boolean>
) {
    // Out-of-range pages, including every page of an empty list, are ignored.
    if (page < 0 || page >= items.size) return
    // Already on the target, so neither the animation nor the scrolling flag is needed.
    if (pagerState.currentPage == page) return
    // Flag stays set while the pager animates, also cleared when the animation fails or is cancelled
    PhotoCastCardState.setPagerScrolling(userZooming, true)
    try {
        pagerState.animateScrollToPage(page)
    } finally {
        PhotoCastCardState.setPagerScrolling(userZooming, false)
    }
}
