/*
 * Reacts to each new cast action. Unsupported marks the cast as pending and the login prompt as
 * shown. Any other value, including null, is first offered to handleMeetingConflict, and otherwise
 * launching ends and onFallback runs.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.util.ToastUtils

/**
 * 生成投屏动作状态变化的处理。
 *
 * (1) [MeetingBridge.CastAction.Unsupported]：[castPending] 与 [loginPrompted] 均为真时 Toast 提示扫码登录；
 * setLaunching(false)，并置 [loginPrompted]、[castPending] 为真。
 * (2) 其余：先交 [handleMeetingConflict] 处理（已处理则返回）；否则 setLaunching(false)、清 [castPending] 并调用 [onFallback]。
 */
private class LoginStateHandler(
    private val onFallback: () -> Unit,
    private val castPending: MutableState<Boolean>,
    private val loginPrompted: MutableState<Boolean>,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
    private val guidance: MutableState<String>,
) : (MeetingBridge.CastAction?) -> Unit {
    override fun invoke(a1: MeetingBridge.CastAction?) {
        when (a1) {
            MeetingBridge.CastAction.Unsupported -> {
                // Both flags are set true just below, so an Unsupported arriving while both are
                // false shows no toast, and a following one does.
                if (castPending.isCastPending()) {
                    if (loginPrompted.isLoginPrompted()) {
                        ToastUtils.toastMessage("电视还未登录，请先扫码登录")
                    }
                }
                MeetingBridge.setLaunching(false)
                loginPrompted.setLoginPrompted(true)
                castPending.setCastPending(true)
            }
            else -> {
                // A true result means the meeting conflict was handled, so launching is left as is
                // and castPending keeps its value.
                if (handleMeetingConflict(
                        castAction,
                        guidance,
                        a1,
                        "当前电视处于会议中，点击\"加入会议\"后可继续\"投网页\""
                    )
                ) return
                MeetingBridge.setLaunching(false)
                castPending.setCastPending(false)
                onFallback()
            }
        }
    }
}
