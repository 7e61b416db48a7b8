/*
 * Success handler for updating a room member's info: it only logs the success and changes no
 * state.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.bean.EmptyBean

class ShowEditNameDialogCallback(private val controller: MemberController): ((data: EmptyBean?) -> Unit) {
    override fun invoke(p1: EmptyBean?) {
        LePlayLog.i(controller.TAG, "updateRoomMemberInfo success")
    }
}
