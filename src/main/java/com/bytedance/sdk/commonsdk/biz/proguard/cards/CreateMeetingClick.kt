/*
 * Click handler that sends a UserTappedOption event with key "meeting:create" to the supplied
 * sink, without reporting the click.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

class CreateMeetingClick(private val onEvent: (UiEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(UiEvent.UserTappedOption("meeting:create"))
    }
}
