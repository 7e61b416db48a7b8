/*
 * Invoking this callback writes null into the caller-owned castAction state, so readers of that
 * state then see no action.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

/**
 * 清空 castAction。
 */
private class ClearMirrorStateAction(
    private val castAction: MutableState<MeetingBridge.CastAction?>,
) : () -> Unit {
    override fun invoke() {
        castAction.setCastAction(null)
    }
}
