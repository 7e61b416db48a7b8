package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import androidx.compose.runtime.MutableState

class JoinMeetingAltClick(
    private val state: MutableState<Boolean>,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        // The context is "default" and the meeting id is empty because this handler holds no
        // meeting state.
        MeetingCardReporter.reportClick("join_meeting", "default", "")
        // This handler differs from JoinMeetingClick only in passing HideFlagAction instead of
        // DismissDialogAction.
        requestLoginState(activity, HideFlagAction(state))
    }
}
