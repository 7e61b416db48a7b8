/*
 * Finishes the activity only when isBarClosed says the bar state is closed; otherwise it does
 * nothing.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.State

internal suspend fun closeOnFlagCoroutine(activity: WebCastFullscreenActivity, isBarOpen: State<Boolean>) {
    if (WebCastFullscreenComposables.isBarClosed(
            isBarOpen
        )
    ) {
        activity.finish()
    }
}
