/*
 * Zero-argument click handler that first reports a switch-device tap through EventReporter, then
 * forwards a UserTappedOption("switch_device") event to the supplied onEvent callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class SwitchDeviceClick(
    private val onEvent: (UiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance()
            .report("entry_castcard", "\u9996\u9875\u6295\u5c4f\u72b6\u6001\u5361", "click", "switch_device", null)
        onEvent(UiEvent.UserTappedOption("switch_device"))
    }
}
