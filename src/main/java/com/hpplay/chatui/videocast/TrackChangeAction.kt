package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.report.d

private class TrackChangeAction(
    private val page: String,
    private val label: String,
    private val onChange: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The event is sent before onChange, using the given page and label.
        d.a().c(page, label, "click", "change", null)
        onChange()
    }
}
