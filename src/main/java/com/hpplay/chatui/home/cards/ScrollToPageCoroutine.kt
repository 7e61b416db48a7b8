/*
 * Animates the pager to page step and holds scrolling true for the whole animation, so the
 * settled-page sync skips seeking while the flag is up.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState

/** 翻到指定页，滚动期间 scrolling 置为 true。 */
internal suspend fun scrollToPage(
step: Int,
themeState: DocCastState,
state: PagerState,
scrolling: MutableState<Boolean>
) {
    val target = step
    // Out-of-range or already-current steps return early; with totalPages 5, step 5 or -1 does
    // nothing.
    if (target !in 0 until themeState.totalPages || state.currentPage == target) return
    scrolling.value = true
    // The finally block clears the flag even if the animation is cancelled.
    try { state.animateScrollToPage(target) } finally { scrolling.value = false }
}
