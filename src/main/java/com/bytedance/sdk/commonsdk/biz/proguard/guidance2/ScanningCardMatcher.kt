/*
 * Returns true for a ShowCard event with the scanning card type and false for anything else.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

object ScanningCardMatcher : (EngineEvent) -> Boolean {
    override fun invoke(value: EngineEvent): Boolean {
        return value is EngineEvent.ShowCard && value.type == CardType.scanning
    }
}
