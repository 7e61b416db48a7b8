/*
 * Ticks a ConfirmDialog2 down once per second: each run lowers the shared counter, writes the
 * remaining seconds on the confirm button and reposts itself, dismissing the dialog at zero.
 */
package com.hpplay.waterrabbit.control

import android.os.Handler
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog2
import kotlin.jvm.internal.Ref

private class ApplyDialogCountdown(
    private val countDown: Ref.IntRef,
    private val confirmDialog: ConfirmDialog2,
    private val handler: Handler
) :
    Runnable {
    override fun run() {
        // Starting at 3, runs show 2s, 1s, 0s, and the fourth run dismisses.
        if (countDown.element > 0) {
            countDown.element--
            confirmDialog.setConfirmBtnText(
                false,
                "等待确认中（${countDown.element}s）",
                -1,
                R.drawable.rect_grayround_8
            )
            handler.postDelayed(this, 1000)
        } else {
            confirmDialog.dismiss()
        }
    }
}
