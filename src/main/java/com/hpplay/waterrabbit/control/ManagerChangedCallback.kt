/*
 * Applies a room-member list to the controller's member list: it finds the main (ismain == 1)
 * entry, reports it to the listener, and moves the manager flag to the matching member.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.utils.Logger

class ManagerChangedCallback(private val controller: MemberController) : ((data: List<RoomMemberBean>?) -> Unit) {
    override fun invoke(p1: List<RoomMemberBean>?) {
        var managerBean: RoomMemberBean? = null
        if (p1 != null) {
            // If several entries have ismain == 1, the listener is told about each one, but the
            // last one becomes managerBean.
            for (roomMemberBean in p1) {
                if (roomMemberBean.ismain == 1) {
                    controller.memberControllerListener?.onManagerChanged(roomMemberBean)
                    managerBean = roomMemberBean
                }
            }
        }
        Logger.i(controller.TAG, "current manager is ${managerBean?.toString()}")
        // Only the member whose userID matches the manager's uid is flagged. Other members'
        // manager flags are cleared.
        controller.mList.forEach {
            if (it.infoBean.userID == managerBean?.uid) {
                it.manager = managerBean?.ismain == 1
                // notifyDataSetChanged runs once per changed member, so one call can refresh the
                // view several times.
                controller.notifyDataSetChanged()
            } else if (managerBean != null && it.manager == true) {
                it.manager = false
                controller.notifyDataSetChanged()
            }
        }
    }
}
