/*
 * A no-argument callback that, each time it is invoked, sends onEvent a UserTappedOption event
 * carrying the card's secondaryAction.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

internal class PageEventLambda(
    private val onEvent: (UiEvent) -> Unit,
    private val card: CardData,
) : () -> Unit {
    override fun invoke() {
        onEvent(UiEvent.UserTappedOption(card.secondaryAction))
    }
}
