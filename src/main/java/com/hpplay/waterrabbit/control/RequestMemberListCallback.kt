/*
 * Rebuilds the controller's member list from a fresh room-member list. Each entry becomes a
 * UserInfoBean and a MemberBean. Along the way it records the local user's name, posts a one-time
 * self-join message, and detects a change of desk-control holder by comparing against the value
 * saved before the reset. After the loop it asks the controller to sync names, mic state and sort
 * order, then marks the fetch as finished.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.waterrabbit.bean.MeetingMsgShowBean
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.event.MeetingEvent
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.utils.Logger

class RequestMemberListCallback (private val controller: MemberController): ((data: List<RoomMemberBean>?) -> Unit) {
    override fun invoke(p1: List<RoomMemberBean>?) {
        // The list, the user cache and deskControlId are reset before the loop, so stale members
        // and a departed desk-control holder do not carry over into the refresh.
        controller.mList.clear()
        // The previous holder is saved first because a change is detected against it: with old "A"
        // and new operator "B", a change message and event 21 are posted, while "A" again posts
        // nothing.
        var tmpDeskControlId = deskControlId
        LelinkHelper.instance.userInfoBeanCache.clear()
        // This value survives only if no entry has isoper == 1, and it later triggers
        // updateHost(null).
        deskControlId = "unknown"
        if (p1 != null) {
            for (member in p1) {
                val infoBean = UserInfoBean().apply {
                    this.userID = member.uid
                    this.nickName = member.username
                    this.iconUrl = member.icon
                }
                val memberBean = MemberBean(
                    infoBean, member.isoper == 1,
                    member.ismain == 1, member.isMic, member.isSpeaker,
                    dType = member.dType, muteFlag = member.muteFlag
                )
                Logger.i(controller.TAG,
                    "requestMemberList success memberBean： $memberBean，member：$member" +
                            ", deskControlId： ${deskControlId}, tmpDeskControlId: ${tmpDeskControlId}"
                )
                if (infoBean.userID == uid) {
                    controller.userName = infoBean.nickName
                    // The own-join message depends on a LelinkHelper flag that is cleared right
                    // after it is shown, so later refreshes skip it.
                    if (LelinkHelper.instance.isFirstShowOwnJoinTip) {
                        controller.meetingMsgShowController?.addMsg(
                            MeetingMsgShowBean(
                                0, // join message
                                infoBean.userID,
                                controller.userName,
                                "",
                                true
                            )
                        )
                        LelinkHelper.instance.isFirstShowOwnJoinTip = false
                    }
                }
                // If more than one entry has isoper == 1, the last one becomes deskControlId, and
                // each one that differs from the saved holder posts its own message.
                if (member.isoper == 1) {
                    deskControlId = member.uid
                    if (tmpDeskControlId != member.uid) {
                        controller.meetingMsgShowController?.addMsg(
                            MeetingMsgShowBean(
                                6, // desk control changed message
                                member.uid,
                                member.username,
                                "",
                                true
                            )
                        )
                        LeboEvent.getDefault().post(MeetingEvent(21))
                    }
                }
                // Only entries that addUser accepts reach mList; the MemberBean built above is
                // otherwise discarded.
                if (LelinkHelper.instance.addUser(infoBean)) {
                    controller.mList.add(memberBean)
                }
            }
        }
        controller.run {
            syncUpdateHostName()
            syncUpdateChatUserInfo()
            LePlayLog.i(TAG, "rel deskControlId:$deskControlId")
            // After a null list, or one with no operator, deskControlId is still unknown, so the
            // host is cleared.
            if (deskControlId == "unknown") {
                updateHost(null)//更新控屏为空
            }
            checkMicStatus()
            memberSort()
            isGetMemberListOver = true
            // fetchedMemberList is set only for a non-empty list; a null or empty result still
            // ends the fetch but leaves this flag unchanged.
            if (p1?.isNotEmpty() == true) {
                controller.viewModel.fetchedMemberList = true
            }
            // onReceiverInList fires at most once per refresh, and only when a kept member has
            // dType 2.
            if (mList.any { it.dType == 2 }) {
                onReceiverInList?.invoke()
            }
        }
    }

}
