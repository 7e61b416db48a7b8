/*
 * Writes two caller-owned states on each invocation: dialog visibility to false and cast action to
 * null, so no stale action survives the cancel.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge

/**
 * 生成投屏码弹窗的取消复位（关弹窗 + 清 castAction）。
 */
private class ProjectionCodeReset(
    private val projectionDialog: MutableState<Boolean>,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
) : () -> Unit {
    override fun invoke() {
        projectionDialog.setProjectionDialogVisible(false)
        castAction.setCastAction(null)
    }
}
