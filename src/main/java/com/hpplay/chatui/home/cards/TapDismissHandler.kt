package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.cards.u0

class TapDismissHandler(
    private val zoomReporter: u0?,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Reports tap as the reason, then always dismisses.
        zoomReporter?.e("tap")
        onDismiss()
    }
}
