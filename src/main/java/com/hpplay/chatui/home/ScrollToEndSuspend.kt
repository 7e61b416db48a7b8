/*
 * Suspending callback that animates the scroll to the state's maxValue as read when invoked.
 */
package com.hpplay.chatui.home

import androidx.compose.foundation.ScrollState

internal class ScrollToEndSuspend(private val state: ScrollState) : suspend () -> Unit {
    override suspend fun invoke() {
        state.animateScrollTo(state.maxValue)
    }
}
