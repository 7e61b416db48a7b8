/*
 * Handles the ConfirmDialog buttons for MirrorThirdAppActivity. OK switches the activity to
 * video-mode UI when mode is 1 and to normal-mode UI otherwise, posts MirrorEvent(4) and reports
 * card result 131 with 1. Cancel reports it with 2.
 */
package com.hpplay.happycast.activitys

import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorEvent
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

internal class ThirdAppConfirmListener(
    private val mode: Int,
    private val activity: MirrorThirdAppActivity,
) : ConfirmDialog.ButtonOnclickListener {
    override fun onOk() {
        if (mode == 1) {
            MirrorThirdAppActivity.invokeVideoModeUi(activity)
        } else {
            MirrorThirdAppActivity.invokeNormalModeUi(activity)
        }
        LeboEvent.getDefault().post(MirrorEvent(4))

        MirrorThirdAppActivity.invokeCardResult(
            activity, 131, 1
        )
    }

    override fun onCancel() {
        MirrorThirdAppActivity.invokeCardResult(
            activity, 131, 2
        )
    }
}
