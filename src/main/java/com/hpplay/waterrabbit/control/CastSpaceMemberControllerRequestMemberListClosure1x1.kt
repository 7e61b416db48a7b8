/*
 * Rebuilds the member list from a fresh server result. The controller's mList and the shared
 * user-info cache are cleared first. Each RoomMemberBean is turned into a UserInfoBean and a
 * MemberBean, and a member is listed only when LelinkHelper.addUser accepts it. Afterwards, mic
 * status is checked, the list is sorted and isGetMemberListOver is set, so code reading that flag
 * sees the finished, ordered list.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean
import com.hpplay.waterrabbit.bean.MeetingMsgShowBean
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.utils.Logger

internal class CastSpaceMemberControllerRequestMemberListClosure1x1(private val controller: CastSpaceMemberController) : (List<RoomMemberBean>?) -> Unit {
    override fun invoke(memberBeanList: List<RoomMemberBean>?) {
        // Both are cleared together so mList and the cache start in step; a null result leaves
        // both empty.
        controller.mList.clear()
        LelinkHelper.instance.userInfoBeanCache.clear()
        memberBeanList?.forEach {
            val userInfoBean = UserInfoBean()
            userInfoBean.userID = it.uid
            userInfoBean.nickName = it.username
            userInfoBean.iconUrl = it.icon
            val memberBean = MemberBean(userInfoBean, false, false, it.isMic, it.isSpeaker)
            Logger.i(controller.TAG, "requestMemberList success memberBean： $memberBean，member：$it")
            // For the local user, the nickname is kept on the controller, and the own-join tip is
            // shown only once because the LelinkHelper flag is reset after it is shown.
            if (userInfoBean.userID == getUid()) {
                controller.userName = userInfoBean.nickName
                // the first time need to show join
                if (LelinkHelper.instance.isFirstShowOwnJoinTip) {
                    controller.meetingMsgShowController?.addMsg(MeetingMsgShowBean(0, userInfoBean.userID, controller.userName, "", true))
                    LelinkHelper.instance.isFirstShowOwnJoinTip = false
                }
            }
            // Only members that addUser accepts are added to mList and synced, so the list follows
            // the cache.
            if (LelinkHelper.instance.addUser(userInfoBean)) {
                controller.mList.add(memberBean)
                controller.syncUpdateCacheUserInfo(userInfoBean.userID, userInfoBean.nickName)
            }
        }
        controller.checkMicStatus()
        controller.memberSort()
        controller.isGetMemberListOver = true
    }

}
