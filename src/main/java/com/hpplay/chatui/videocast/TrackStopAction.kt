/*
 * Reports a click with action "stop", then writes true to the shared dialog state through
 * setStopDialogVisible and calls no stop method itself.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

private class TrackStopAction(
    private val page: String,
    private val label: String,
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report(page, label, "click", "stop", null)
        com.hpplay.chatui.videocast.setStopDialogVisible(dialogVisible, true)
    }
}
