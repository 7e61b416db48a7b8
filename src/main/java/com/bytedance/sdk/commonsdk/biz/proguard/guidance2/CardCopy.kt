package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.TextContext

/**
 * The wording of the connect flow's cards, taken from [CastPrompts]: the scanning card uses the
 * finding step, the device list the search step, the code input the pair-code step.
 */
object CardCopy {

    class Copy internal constructor(private val text: ScenarioText) {
        fun title(): String = text.subtitle

        fun body(context: TextContext): String = text.cardBodyFor(context)

        fun primary(): String = text.emptyTitle

        fun secondary(): String = text.skipHint
    }

    fun scanning() = Copy(CastPrompts.findingStep)

    fun deviceList() = Copy(CastPrompts.searchStep)

    fun codeInput() = Copy(CastPrompts.pairCodeStep)
}
