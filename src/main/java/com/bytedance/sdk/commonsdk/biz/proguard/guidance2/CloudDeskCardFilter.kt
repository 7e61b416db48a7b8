/*
 * Predicate over engine events that accepts only ShowCard events whose card type is cloudDesk.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

object CloudDeskCardFilter : (EngineEvent) -> Boolean {
    override fun invoke(value: EngineEvent): Boolean {
        return value is EngineEvent.ShowCard && value.type == CardType.cloudDesk
    }
}
