/*
 * Confirm-dialog listener whose OK button posts a CastEvent with code 20 to the default LeboEvent
 * bus, while cancel does nothing.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

 class MeetingFragmentCheckIsInCastingConfirmDialogClosure1x1: ConfirmDialog.ButtonOnclickListener {

    override fun onOk() {
        LeboEvent.getDefault().post(CastEvent(20))
    }

    override fun onCancel() {

    }

}
