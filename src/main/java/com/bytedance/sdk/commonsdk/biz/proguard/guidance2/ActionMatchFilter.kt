/*
 * Predicate accepting only toast events whose text the engine judges a casting phrase.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 投屏动作匹配Filter
 *
 * 检测事件是否为 [EngineEvent.ShowToast] 且其文本为投屏相关短语
 */
class ActionMatchFilter(private val engine: GuidanceEngine) : (EngineEvent) -> Boolean {
    override fun invoke(event: EngineEvent): Boolean {
        // Non-toast events short-circuit before the engine is asked.
        return event is EngineEvent.ShowToast && engine.isCastingPhrase(event.text)
    }
}
