package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

/**
 * A cast that meets a meeting on the TV is held: the meeting action and [message] go to the
 * home's conflict prompt (with its "加入会议" button), and true tells the caller not to go on.
 * No action, or one that is not a meeting, is no conflict.
 */
internal fun handleMeetingConflict(
    actionState: MutableState<MeetingBridge.CastAction?>,
    textState: MutableState<String>,
    action: MeetingBridge.CastAction?,
    message: String,
): Boolean {
    if (action !is MeetingBridge.CastAction.InMeeting) return false
    actionState.setCastAction(action)
    textState.value = message
    return true
}

internal fun MutableState<MeetingBridge.CastAction?>.setCastAction(value: MeetingBridge.CastAction?) {
    this.value = value
}

internal fun MutableState<Boolean>.isCastPending(): Boolean = value

internal fun MutableState<Boolean>.setCastPending(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.isLoginPrompted(): Boolean = value

internal fun MutableState<Boolean>.setLoginPrompted(value: Boolean) {
    this.value = value
}
