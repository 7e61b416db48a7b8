/*
 * Retries MeetingController.joinDeskStartIfReady on every layout pass of the view, using the
 * started flag shared with JoinDeskAttachListener, until a call returns true.
 */
package com.hpplay.waterrabbit.control

import android.view.View
import com.hpplay.waterrabbit.view.desk.CloudDeskView
import kotlin.jvm.internal.Ref

private class JoinDeskLayoutListener(
    private val started: Ref.BooleanRef,
    private val controller: MeetingController,
    private val deskView: CloudDeskView,
    private val deskId: String
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (MeetingController.joinDeskStartIfReady(
                started,
                controller,
                deskView,
                deskId,
                view
            )
        ) {
            // Once the join reports started, later layouts stop retrying it.
            view.removeOnLayoutChangeListener(this)
        }
    }
}
