/*
 * Click handler that reports an "install_upgrade" click in the "not_supported" context with an
 * empty meeting id, then emits the "meeting:install_lebo" option event.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

class InstallLeboClick(private val onEvent: (UiEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        MeetingCardReporter.reportClick("install_upgrade", "not_supported", "")
        onEvent(UiEvent.UserTappedOption("meeting:install_lebo"))
    }
}
