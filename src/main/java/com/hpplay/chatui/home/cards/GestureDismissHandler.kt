package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.u0

class GestureDismissHandler(
    private val zoomReporter: u0?,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null reporter skips only the report; onDismiss always runs.
        zoomReporter?.e("gesture")
        onDismiss()
    }
}
