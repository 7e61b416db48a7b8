/*
 * Handles a successful member-list result by finding entries flagged ismain == 1 and reporting
 * each to the controller's listener, then refreshing the controller's view when that manager's uid
 * appears in mList.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.RoomMemberBean
import com.hpplay.waterrabbit.utils.Logger

internal class CastSpaceMemberControllerManagerChangedClosure1x1(private val controller: CastSpaceMemberController) : (List<RoomMemberBean>?) -> Unit {
    override fun invoke(beanList: List<RoomMemberBean>?) {
        var newManagerMemberBean: RoomMemberBean? = null
        // If several entries have ismain == 1, each reaches the listener but only the last is kept
        // for the lookup below; a null list skips this loop.
        beanList?.forEach { memberBeanNew ->
            if (memberBeanNew.ismain == 1) {
                controller.memberControllerListener?.onManagerChanged(memberBeanNew)
                newManagerMemberBean = memberBeanNew
            }
        }
        Logger.i(controller.TAG, "current manager is $newManagerMemberBean")
        controller.mList.forEach { memberBean ->
            if (memberBean.infoBean.userID == newManagerMemberBean?.uid) {
                controller.notifyDataSetChanged()
            }
        }

    }

}
