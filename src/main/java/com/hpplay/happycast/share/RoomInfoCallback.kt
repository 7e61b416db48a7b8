/*
 * Applies a room-info result to the controller. On success it first records the room timing in
 * FriendCastStore and starts the limit timer on the binding's time view. It then picks one of
 * three rights paths: an effective degrade config, full rights (hasRights == 1), or a
 * minutes-based trial. The two flags decide, within each path, whether screen sharing resumes and
 * whether the share invitation is shown. A failed result only logs a warning.
 */
package com.hpplay.happycast.share

import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.share.tools.TimerTool
import com.hpplay.waterrabbit.control.takeIfEffective

private class RoomInfoCallback(
    private val roomCode: String, private val controller: RtcRoomController,
    private val resumeAfterCheck: Boolean, private val showInvitation: Boolean,
    private val onShare: () -> Unit
) :
    (Result<RtcRoomInfo>) -> Unit {
    override fun invoke(result: Result<RtcRoomInfo>) {
        if (result.isSuccess) {
            val roomInfo = result.getOrNull()!!
            FriendCastStore.onRoomTiming(
                roomCode,
                roomInfo.sysTime,
                roomInfo.createTime
            )
            controller.binding?.let { binding ->
                TimerTool.startLimitTimer(roomInfo.sysTime, roomInfo.createTime, binding.tvTime)
            }
            // 有效的 degradeConfig 优先于 minutes 计时
            val degradeConfig = roomInfo.degradeConfig?.takeIfEffective()
            if (degradeConfig != null) {
                // 剩余时间为 0 且 degradeType 为 1 时，不恢复推流，也不弹出分享
                controller.applyDegradeRights(degradeConfig)
                if (resumeAfterCheck && !(degradeConfig.remainTime == 0 && degradeConfig.degradeType == 1)) {
                    controller.resumeScreenShare()
                }
                if (showInvitation && !(degradeConfig.remainTime == 0 && degradeConfig.degradeType == 1)) {
                    controller.showShare(
                        roomCode,
                        shouldCreateRoom = false,
                        onStartShare = onShare
                    )
                }
            } else {
                // With no effective degrade config, any degrade rights from an earlier check are
                // cleared before the other paths run.
                controller.clearDegradeRights()
                if (roomInfo.hasRights == 1) {
                    // Full rights report -1 to the store instead of a remaining trial time.
                    FriendCastStore.onTrialRemain(-1)
                    if (resumeAfterCheck) controller.resumeScreenShare()
                    if (showInvitation) {
                        controller.showShare(
                            roomCode,
                            shouldCreateRoom = false,
                            onStartShare = onShare
                        )
                    }
                } else {
                    // 无权益：按 minutes 限时
                    val remainTimes = roomInfo.remainTimes
                    // hasUseTime is the seconds since creation, measured against the server's
                    // sysTime, not the device clock.
                    val hasUseTime = TimerTool.countDiffSecond(
                        roomInfo.sysTime,
                        roomInfo.createTime
                    )
                    //剩余体验时间(秒)
                    val taskTime = roomInfo.minutes * 60 - hasUseTime
                    LePlayLog.online(
                        controller.TAG,
                        "realTime:${taskTime} minutes:${roomInfo.minutes} hasUseTime:${hasUseTime}  remainTimes:${remainTimes}"
                    )
                    // With no chances left, nothing is resumed, no countdown starts and no
                    // invitation is shown; only the buy popup may appear.
                    if (remainTimes == 0) {
                        FriendCastStore.onTrialRemain(-1)
                        // 0 - taskTime is the overrun, so with closeWaitSecond=300 and
                        // taskTime=-100 this gives 300-100 = 200 seconds still to wait; at or past
                        // the close window nothing is shown.
                        val waitCloseConsumingSecond = roomInfo.closeWaitSecond - (0 - taskTime)
                        if (waitCloseConsumingSecond > 0) {
                            LePlayLog.online(
                                controller.TAG,
                                "showBuyRightsPopupWindow waitCloseConsumingSecond:${waitCloseConsumingSecond}"
                            )
                            controller.showBuyRightsPopupWindow(
                                waitCloseConsumingSecond,
                                "share_screen_limit_chance"
                            )
                        }
                    } else {
                        // The store never sees a negative value; an overrun trial is reported as
                        // 0.
                        FriendCastStore.onTrialRemain(taskTime.coerceAtLeast(0))
                        if (taskTime > 0) {
                            // Screen sharing resumes only while trial time is left; an expired
                            // trial leads to the buy popup instead.
                            controller.startCountTime(taskTime)
                            if (resumeAfterCheck) {
                                controller.resumeScreenShare()
                            }
                        } else {
                            val waitCloseConsumingSecond = roomInfo.closeWaitSecond - (0 - taskTime)
                            if (waitCloseConsumingSecond > 0) {
                                LePlayLog.i(
                                    controller.TAG,
                                    "等待关闭剩余时间:${waitCloseConsumingSecond}"
                                )
                                controller.showBuyRightsPopupWindow(
                                    waitCloseConsumingSecond,
                                    "share_screen_limit_time"
                                )
                            }
                        }
                        // In this path the invitation is shown whether or not trial time remains.
                        if (showInvitation) {
                            controller.showShare(
                                roomCode,
                                shouldCreateRoom = false,
                                onStartShare = onShare
                            )
                        }
                    }
                }
            }
        }
        // Non-null only for a failed result, so this never runs together with the success branch.
        result.exceptionOrNull()?.apply {
            LePlayLog.w(controller.TAG, "getRoomInfo：${message}")
        }
    }

}
