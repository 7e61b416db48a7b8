/*
 * Waits for a view to be attached before joining a cloud desk. On attach it tries
 * MeetingController.joinDeskStartIfReady, and if that returns false it hands off to a
 * JoinDeskLayoutListener that shares the same started flag.
 */
package com.hpplay.waterrabbit.control

import android.view.View
import com.hpplay.waterrabbit.view.desk.CloudDeskView
import kotlin.jvm.internal.Ref

private class JoinDeskAttachListener(
    private val targetView: View,
    private val started: Ref.BooleanRef,
    private val controller: MeetingController,
    private val deskView: CloudDeskView,
    private val deskId: String
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Unregistering first makes this attach handling run once only.
        targetView.removeOnAttachStateChangeListener(this)
        if (!MeetingController.joinDeskStartIfReady(started, controller, deskView, deskId, view)) {
            view.addOnLayoutChangeListener(
                JoinDeskLayoutListener(
                    started,
                    controller,
                    deskView,
                    deskId
                )
            )
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
