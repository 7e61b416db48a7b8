/*
 * Sends the pager's settled page to the controller when the user has moved to a new page outside a
 * programmatic scroll.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.hpplay.chatui.home.DocCastController

/** 非滚动中且停稳页与当前页不同时，调用 seekTo 同步页码。 */
internal suspend fun settledPageCoroutine(
state: PagerState,
currentStep: Int,
mutableState: MutableState<Boolean>
) {
    // Example: settledPage 3, currentStep 2 and flag false seeks to 3; with the flag true nothing
    // is sent.
    if (!mutableState.value && state.settledPage != currentStep) DocCastController.seekTo(state.settledPage)
}
