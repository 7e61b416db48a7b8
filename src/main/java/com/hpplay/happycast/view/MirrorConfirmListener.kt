/*
 * Handles the mirror confirm dialog. OK forces the record guide to show, starts mirroring through
 * the CastZoneView and reports result 1. Cancel reports result 2, and it resets the cast state
 * only when the activity is a MirrorScreenActivity.
 */
package com.hpplay.happycast.view

import android.app.Activity
import com.hpplay.happycast.activitys.MirrorScreenActivity
import com.hpplay.helper.MirrorScreenRecordGuideHelper
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog

class MirrorConfirmListener constructor(
    private val view: CastZoneView,
    private val activity: Activity
) : ConfirmDialog.ButtonOnclickListener {
    override fun onOk() {
        MirrorScreenRecordGuideHelper.setMustShowGuide(true)
        view.onStartMirrorClick()
        view.reportHomeCardResult(1)
    }

    override fun onCancel() {
        view.reportHomeCardResult(2)
        if (activity is MirrorScreenActivity) {
            view.setCastState(false, 0)
        }
    }
}
