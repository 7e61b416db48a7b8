/*
 * Reports a click with action "change" under the given page and label, then runs onChange only
 * after the report call returns.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

private class TrackChangeAction(
    private val page: String,
    private val label: String,
    private val onChange: () -> Unit
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report(page, label, "click", "change", null)
        onChange()
    }
}
