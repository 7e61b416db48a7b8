/*
 * Click handler that reports a "scan_login" click in the "tv_unauth" context, then emits the
 * "scan_qr" option event.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

class ScanLoginClick(private val onEvent: (UiEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        MeetingCardReporter.reportClick("scan_login", "tv_unauth", "")
        onEvent(UiEvent.UserTappedOption("scan_qr"))
    }
}
