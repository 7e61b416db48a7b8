/*
 * Handles the unmute confirm dialog: each button first reports a click with its own tag and type
 * writers, then OK toggles the microphone while Cancel sends a mic status response with the given
 * action and 0.
 */
package com.hpplay.waterrabbit.fragment

import androidx.fragment.app.FragmentActivity
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

class UnmuteConfirmDialogListener(
    private val activity: FragmentActivity,
    private val fragment: DeskFragment,
    private val action: String
) : ConfirmDialog.ButtonOnclickListener {

    override fun onOk() {
        DataReportHelper.buttonClickEvent(UnmuteOkTags, UnmuteOkType50)
        DiscussTools.INSTANCE.toggleMic(activity)
    }

    override fun onCancel() {
        DataReportHelper.buttonClickEvent(UnmuteCancelTags, UnmuteCancelType49)
        // Both members must resolve; if the controller is null or either lookup fails, no response
        // is sent.
        val muteMember = fragment.mMemberController?.getMemberByUid(uid)
        val currentMember = fragment.mMemberController?.currentManager
        if (muteMember != null && currentMember != null) {
            fragment.mMemberController?.responseMemberMicStatus(
                muteMember.infoBean,
                currentMember.infoBean,
                action,
                0
            )
        }

    }
}
