/*
 * ConfirmDialog2 button listener in which OK does nothing and cancel only logs that the recast was
 * cancelled.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog2

private class ApplyDialogButtonListener : ConfirmDialog2.ButtonOnclickListener {
    override fun onOk() {
    }

    override fun onCancel() {
        LePlayLog.i(
            "MeetingController_App",
            "startCastPhotosActivity cancel recast"
        )
    }

}
