/*
 * A confirm-dialog listener: OK posts CastEvent(13) on the default LeboEvent bus, and cancel posts
 * nothing.
 */
package com.hpplay.waterrabbit.view

import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

class CastContentViewConfirmStopMirrorConfirmDialogClosure internal constructor() : ConfirmDialog.ButtonOnclickListener {

    override fun onOk() {
        LeboEvent.getDefault().post(CastEvent(13))
    }

    /**
     * Cancel leaves everything as it is.
     */
    override fun onCancel() {
    }
}
