/*
 * Fills in a joining member once the lookup succeeds, posts a join message and adds the member to
 * the controller's list. The closure receives a TKState.HandleCallback and registers both outcomes
 * on it; on success the given MemberBean is mutated in place from the returned RoomMemberBean, and
 * on failure the code and message are only logged.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.MeetingMsgShowBean
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.vm.TKState

internal class CastSpaceMemberControllerMemberJoinedClosure(private val memberBean: MemberBean, private val controller: CastSpaceMemberController) : (TKState.HandleCallback<RoomMemberBean>) -> Unit {
    override fun invoke(handleCallback: TKState.HandleCallback<RoomMemberBean>) {
        handleCallback.onSuccess { member ->
            memberBean.infoBean.iconUrl = member?.icon
            // A joining member is set as non-manager here; manager status comes through the
            // manager-change handler instead.
            memberBean.isManager = false
            memberBean.micStatus = member?.isMic
            memberBean.speakerStatus = member?.isSpeaker
            memberBean.infoBean.nickName = member?.username
            Logger.i(controller.TAG, "get member memberBean:$memberBean")
            controller.meetingMsgShowController?.addMsg(
                    MeetingMsgShowBean(
                            0,
                            member?.uid,
                            member?.username,
                            member?.icon,
                            false
                    )
            )
            // A position of -1 is taken as absent, so a repeated join event neither adds a
            // duplicate row nor triggers a refresh.
            if (controller.getMemberPosition(memberBean) == -1) {
                controller.mList.add(memberBean)
                controller.notifyDataSetChanged()
            }
        }
        handleCallback.onFailure { code, msg ->
            Logger.i(controller.TAG, "get member fail code:$code,msg:$msg")
        }
    }

}
