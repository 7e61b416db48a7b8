/*
 * Takes a member's new display name and logs a button-click report. It then sends the room code,
 * the member's user ID and the new name to the view model's updateRoomMemberInfo. The request
 * state is observed against the controller's context, and EditNameStateObserver handles the
 * result.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.MemberBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.meetingId
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import com.hpplay.waterrabbit.vm.observeState

internal class EditNameConfirmAction(
    private val memberBean: MemberBean,
    private val controller: MemberController,
) : (String) -> Unit {
    override fun invoke(name: String) {
        DataReportHelper.castButtonClickEvent(
            "cast_page",
            14,
            DiscussTools.INSTANCE.castPageType,
        )
        // The report is sent before the request is built, so the click is logged even when the
        // rename later fails.
        val params: HashMap<String, String> = hashMapOf()
        params.apply {
            put("code", meetingId)
            put("uid", memberBean.infoBean.userID)
            put("username", name)
        }
        controller.viewModel.updateRoomMemberInfo(
            params,
        ).observeState(
            controller.mContext,
            EditNameStateObserver(
                controller,
            ),
        )
    }
}
