/*
 * Handles member-join results by posting a join message for each entry that matches the member
 * given at construction.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.MeetingMsgShowBean
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.bean.RoomMemberBean

class MemberJoinedCallback(private val memberBean: MemberBean,
                           private val controller: MemberController
) : (data: List<RoomMemberBean>?) -> Unit {
    override fun invoke(p1: List<RoomMemberBean>?) {
        p1?.forEach {
            // contains is a substring test, not equality, so any uid that includes the userID
            // matches, and each match adds its own message.
            if (it.uid.contains(memberBean.infoBean.userID)) {
                controller.meetingMsgShowController?.addMsg(
                    MeetingMsgShowBean(
                        0, // join message
                        it.uid,
                        it.username,
                        it.icon,
                        false
                    )
                )
            }
        }
    }

}
