package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import androidx.compose.runtime.MutableState

/**
 * Click handler that reports a "join_meeting" click with an empty meeting id, then calls
 * requestLoginState with a DismissDialogAction over the held state.
 */
class JoinMeetingClick(
    private val state: MutableState<Boolean>,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        MeetingCardReporter.reportClick("join_meeting", "default", "")
        requestLoginState(activity, DismissDialogAction(state))
    }
}
