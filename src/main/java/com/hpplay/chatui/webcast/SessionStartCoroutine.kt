/*
 * Stores the current elapsed realtime with setPendingSize, which BackClickTracker later subtracts
 * to get the duration. It then passes the isBarOpen result through u.y into u.o.
 */
package com.hpplay.chatui.webcast

import androidx.compose.runtime.State

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.u

internal suspend fun sessionStartCoroutine(activity: WebCastFullscreenActivity, isBarOpen: State<Boolean>) {
    WebCastFullscreenActivity.setPendingSize(
        activity, android.os.SystemClock.elapsedRealtime()
    )
    u.o(
        u.y(
            WebCastFullscreenComposables.isBarOpen(
                isBarOpen
            )
        )
    )
}
