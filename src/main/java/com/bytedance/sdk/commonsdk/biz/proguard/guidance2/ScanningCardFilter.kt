/*
 * Accepts only ShowCard events whose card type is scanning, and returns false for all other
 * events.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

object ScanningCardFilter : (EngineEvent) -> Boolean {
    override fun invoke(value: EngineEvent): Boolean {
        return value is EngineEvent.ShowCard && value.type == CardType.scanning
    }
}
