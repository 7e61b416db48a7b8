/*
 * Applies a fetched room info to the desk fragment and the shared MeetingController, updating the
 * room name, recast, mute state and creator flag. It then settles the degrade configuration, using
 * the fetch source and the generation captured at fetch time so that a late response cannot
 * overwrite a newer settlement. That outcome picks one of three banner paths: no limit, the
 * limit-time view, or deferring the legacy banner behind a 5000 ms fallback. The handler ends by
 * starting the limit timer, syncing meeting status and rights into the view model, and saving the
 * last cast device.
 */
package com.hpplay.waterrabbit.fragment

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DesityUtils
import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.control.CastRightsHelper
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.closeWaitSecond
import com.hpplay.waterrabbit.helper.roomId
import com.hpplay.waterrabbit.helper.roomLimitValue
import com.hpplay.waterrabbit.helper.roomMaxMember
import com.hpplay.waterrabbit.helper.roomName
import com.hpplay.waterrabbit.helper.room_vip_type
import com.hpplay.waterrabbit.helper.userId

internal class RoomInfoSuccessHandler(
    private val from: Int,
    private val fragment: DeskFragment,
    private val degradeGenAtFetch: Int
) : Function1<RoomInfoBean?, Unit> {
    public override fun invoke(bean: RoomInfoBean?) {
        // 从接收端补查进入时，清除补查进行中标记
        if (from == 4) {
            MeetingController.mInstance.receiverDegradeFetchStarted = false
        }
        // 房间名
        roomName = bean?.name.toString()
        // 重新开始投屏
        ReCastManager.startCloudDesktop(roomId, roomName, bean?.spaceType!!)
        fragment.mBinding.roomNameTv.setText(bean?.name)
        // 横屏会议号
        fragment.mBinding.landScreenMeetingCodeTv.setText(bean?.code)
        bean?.let {
            val muteStatus = it.muteStatus
            fragment.handleRoomAllMute(muteStatus)
        }
        fragment.pinCode = bean?.code
        val instance: MeetingController = MeetingController.mInstance
        // 空间类型
        instance.spaceType = bean?.spaceType!!
        // 是否升级 1 是 2不是
        room_vip_type = if (bean?.hasRights == 1) "1" else "2"
        var isCreator = false
        if (instance.launchedFromChatUi) {
            // The user counts as creator only when they created the room and the creator client
            // type is not "2"; outside the chat UI, mIsCreator is left unchanged.
            isCreator = (userId == bean?.createUser) && bean?.createClientType != "2"
            LelinkHelper.instance.mIsCreator = isCreator
        }
        // 体验降级字段解析
        val degradeConfig = bean?.degradeConfig
        // This is null when degradeConfig is null or takeIfEffective yields null.
        var effective = degradeConfig?.takeIfEffective()
        // ====== 体验降级定局判定 ======
        val firstSettle = (from == 3 || from == 1) && effective != null
        var announceNow = false
        if (firstSettle) {
            val settled = instance.degradeSettled
            val bl2 = !settled || run {
                val lastSettledConfig = instance.settledDegradeConfig
                !(effective?.remainTime == lastSettledConfig?.remainTime)
            }
            announceNow = bl2
        }
        // Once the degrade is exhausted, any source with remainTime above 2 forces an announce,
        // e.g. 3 qualifies and 2 does not.
        if (instance.degradeExhausted &&
            effective != null && effective?.remainTime!! > 2
        ) {
            announceNow = true
        }
        // A re-settle happens only if degradeGen still matches the fetch-time generation;
        // otherwise a stale announce falls through to the branches below.
        if (announceNow &&
            instance.degradeGen == degradeGenAtFetch
        ) {
            instance.resettleDegradeOnRightsChanged(effective, bean?.sysTime)
            fragment.exhaustedPromptShown = false
            fragment.mBinding.castCountTime.stopCountTime()
        } else if (instance.degradeSettled) {
            // Once the degrade is settled, the settled config replaces this response's config for
            // all banner decisions below.
            effective = instance.settledDegradeConfig
        } else {
            if (effective != null) {
                instance.lastDegradeConfig = effective
            }
            if (from == 4) {
                // Source 4 settles even with a null effective config, but only for the matching
                // generation.
                if (instance.degradeGen == degradeGenAtFetch) {
                    instance.settleDegrade(effective)
                } else {
                    LePlayLog.i(
                        "DeskFragment",
                        "补查响应跨场晚到(gen " + degradeGenAtFetch + " != " + instance.degradeGen + ")，丢弃定局"
                    )
                }
            }
        }
        // A remainTime of -1 is handled like having rights, with no countdown at all.
        if (bean?.hasRights == 1 ||
            effective != null && effective?.remainTime == -1
        ) {
            // 有权益或不限时：停止倒计时并调整会议消息位置
            fragment.mHandler.removeCallbacks(fragment.legacyBannerFallbackRunnable)
            fragment.pendingLegacyRoomInfo = null
            CastRightsHelper.stopDegradeReport()
            fragment.mBinding.castCountTime.stopCountTime()
            val layoutParams = fragment.mBinding.meetingMsgView.getLayoutParams()
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.bottomMargin = DesityUtils.dip2px(fragment.getContext(), 76.0f)
            fragment.mBinding.meetingMsgView.setLayoutParams(marginLayoutParams)
            fragment.disMissBuyMeetingRightsPopupWindow(3)
        } else if (effective != null || instance.degradeSettled || fragment.legacyBannerShown ||
            bean?.remainTimes == 0
        ) {
            fragment.mHandler.removeCallbacks(fragment.legacyBannerFallbackRunnable)
            fragment.pendingLegacyRoomInfo = null
            closeWaitSecond = bean?.closeWaitSecond!!
            // This falls back to minutes converted by *60 when there is no effective config, e.g.
            // 40 minutes gives 2400.
            var timeout = (effective?.remainTime ?: (bean?.minutes!! * 60))
            val time =
                if (effective == null) bean?.createTime else (instance.degradeAnchorTime ?: bean?.createTime)
            fragment.showLimitTimeView(
                bean?.createUser,
                bean?.sysTime,
                time,
                bean?.createClientType,
                timeout,
                bean?.remainTimes!!,
                bean?.spaceType!!,
                effective != null
            )
        } else {
            // 降级未定局：暂缓旧限时黄条，到时兜底上屏
            closeWaitSecond = bean?.closeWaitSecond!!
            // Only the first deferral posts the fallback runnable; later responses just replace
            // pendingLegacyRoomInfo, so it always holds the newest bean.
            val first = fragment.pendingLegacyRoomInfo == null
            fragment.pendingLegacyRoomInfo = bean
            if (first) {
                fragment.mHandler.postDelayed(
                    fragment.legacyBannerFallbackRunnable,
                    5000L
                )
                LePlayLog.i(
                    "DeskFragment",
                    "degrade 未定局 → 暂缓旧限时黄条上屏（5000ms 兜底）"
                )
            }
        }
        // 会议时长
        roomLimitValue = bean?.minutes!!
        // 保存房间限制最大人数
        roomMaxMember = bean?.maxMember!!
        // 开启会议限时定时
        val mDiscussTools: DiscussTools = DiscussTools.INSTANCE
        // The limit timer is started on every successful fetch, whichever banner path was taken.
        mDiscussTools.startLimitTimer(bean?.sysTime, bean?.createTime)
        //判断当前投屏的是否是会议空间类型
        // spaceType 为 0 时是会议空间
        val isMeeting = bean?.spaceType == 0
        LePlayLog.online("DeskFragment", "isMeeting=$isMeeting")
        fragment.viewModel.setIsMeeting(isMeeting)
        // changeRoomName runs only on a non-meeting to meeting transition, and hasChangedRoomInfo
        // limits it to once per fragment.
        if (!instance.currentIsMeeting() && isMeeting) {
            if (!fragment.hasChangedRoomInfo) {
                fragment.hasChangedRoomInfo = true
                val activity: FragmentActivity? = fragment.getActivity()
                if (activity != null) {
                    mDiscussTools.changeRoomName(activity)
                }
            }
        }
        // This must stay after the transition check above, because that check reads the previous
        // meeting state.
        instance.setIsMeeting(isMeeting)
        val rights = bean?.rights
        // A null rights list counts as no meeting rights.
        val hasMeetingRights = rights?.contains("office_meeting") == true
        LePlayLog.online("DeskFragment", "hasMeetingRights=$hasMeetingRights")
        fragment.viewModel.setHasMeetingRights(hasMeetingRights)
        SDKManager.getInstance().saveLastCastDevice()
    }
}
