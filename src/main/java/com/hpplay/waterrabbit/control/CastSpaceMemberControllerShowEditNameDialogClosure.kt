/*
 * Runs when a new nickname is confirmed for the given member. It reports the click, then sends the
 * meeting id, the member's uid and the new name to the view model's updateRoomMemberInfo and
 * observes the result. On success it only logs; on failure it logs and shows the message as a
 * toast.
 */
package com.hpplay.waterrabbit.control

import androidx.lifecycle.LifecycleOwner

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.getMeetingId
import com.hpplay.waterrabbit.vm.observeState

internal class CastSpaceMemberControllerShowEditNameDialogClosure(private val memberBean: MemberBean,
                                          private val controller: CastSpaceMemberController) : (String) -> Unit {
    override fun invoke(it: String) {
        DataReportHelper.buttonClickEvent("edit_nickname", "edit_nickname_btn")
        val map = HashMap<String, String>()
        map["code"] = getMeetingId()
        map["uid"] = memberBean.infoBean.userID
        map["username"] = it
        // mContext must be a LifecycleOwner or this cast throws; the observation is bound to that
        // owner's lifecycle.
        controller.viewModel.updateRoomMemberInfo(map).observeState(controller.mContext as LifecycleOwner) {
            onSuccess {
                LePlayLog.i(controller.TAG, "updateRoomMemberInfo success")
            }
            onFailure { code, msg ->
                LePlayLog.i(controller.TAG, "updateRoomMemberInfo fail $code $msg")
                ToastUtils.toastMessage(msg)
            }
        }
    }
}
