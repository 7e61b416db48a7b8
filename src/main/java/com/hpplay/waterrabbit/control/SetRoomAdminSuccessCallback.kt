/*
 * Success handler for granting room admin: it logs the result, shows a toast saying the member
 * became an administrator, then reloads the member list.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.MemberBean

class SetRoomAdminSuccessCallback(private val controller: MemberController, private val memberBean: MemberBean) : ((data: EmptyBean?) -> Unit) {
    override fun invoke(p1: EmptyBean?) {
        LePlayLog.i(controller.TAG, "setRoomAdmin success")
        ToastUtils.toastMessage("${memberBean.infoBean.nickName}已成为管理员")
        // The reload rebuilds mList through the member-list callback, so the new admin's flags
        // come from the fresh data.
        controller.requestMemberList()
    }
}
