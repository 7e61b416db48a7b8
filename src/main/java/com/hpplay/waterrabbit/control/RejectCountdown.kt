/*
 * Counts the reject button down once per second: it writes the remaining seconds on the
 * controller's confirm popup when one exists, reposts itself, and at zero dismisses the popup
 * through the controller.
 */
package com.hpplay.waterrabbit.control

import android.os.Handler
import kotlin.jvm.internal.Ref

private class RejectCountdown(
    private val countDown: Ref.IntRef,
    private val controller: MeetingController,
    private val handler: Handler
) :
    Runnable {
    override fun run() {
        if (countDown.element > 0) {
            countDown.element--
            controller.confirmPopupWindow?.setCancelButtonText("拒绝（${countDown.element}s）")
            handler.postDelayed(this, 1000)
        } else {
            controller.dismissConfirmPopupWindow()
        }
    }
}
