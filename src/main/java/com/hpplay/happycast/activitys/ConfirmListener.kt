/*
 * Handles the two buttons of a ConfirmDialog for the mirror screen. OK stores a mirror mode picked
 * from the constructor's mode, posts a MirrorEvent and reports card result 131 with 1. Cancel only
 * reports it, with 2.
 */
package com.hpplay.happycast.activitys

import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorEvent
import com.hpplay.helper.MirrorHelper
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

// 弹窗的确认和取消回调，根据不同的镜像模式做不同的处理
internal class ConfirmListener(
    private val mode: Int,
    private val activity: MirrorScreenActivity,
) : ConfirmDialog.ButtonOnclickListener {
    override fun onOk() {
        // Any mode other than 1 or 2, such as 0 or a negative value, falls back to mode 0.
        if (mode == 1) {
            MirrorHelper.setCurrentMirrorMode(1)
        } else if (mode == 2) {
            MirrorHelper.setCurrentMirrorMode(2)
        } else {
            MirrorHelper.setCurrentMirrorMode(0)
        }
        LeboEvent.getDefault().post(MirrorEvent(4))
        activity.reportCardEventResult(131, 1)
    }

    override fun onCancel() {
        activity.reportCardEventResult(131, 2)
    }
}
