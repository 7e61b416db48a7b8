/*
 * Accepts only ShowCard events whose type is photoPicker or filePicker, and rejects every other
 * event, including other card types.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.CardType

object PickerCardFilter : (EngineEvent) -> Boolean {
    override fun invoke(value: EngineEvent): Boolean {
        if (value !is EngineEvent.ShowCard || value.type !in arrayOf(CardType.photoPicker, CardType.filePicker)) {
            return false
        }
        return true
    }
}
