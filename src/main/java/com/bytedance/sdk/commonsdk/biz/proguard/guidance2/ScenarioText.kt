/*
 * Holds the text variants for one scenario, keyed by TextContext, and picks bubble and card-body
 * text. Both lookups fall back to TextContext.first.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.rennevel.touping.engine.TextContext
import kotlin.random.Random

/**
 * 场景文案包：气泡（introText）/ 卡片标题（subtitle）与正文（loadingSubtitle）/ 主按钮（emptyTitle）、次按钮（skipHint）/ 步骤（doNext）。
 */
data class ScenarioText(
    val introText: Map<TextContext, List<String>>,
    val subtitle: String,
    val loadingSubtitle: Map<TextContext, String>,
    val emptyTitle: String,
    val skipHint: String,
    val doNext: List<String>
) {
    // 记录最近一次选中的气泡索引，避免连续重复
    @Volatile
    private var lastPickedIndex: Int = -1

    /**
     * 从候选池中随机挑气泡。
     * 若与上一次选中的索引相同，则改取下一个，避免连续重复。
     */
    fun pickBubble(context: TextContext = TextContext.first): String {
        // Uses the first context's pool when the requested one is absent, and returns an empty
        // string if both are absent.
        val pool = introText[context] ?: introText[TextContext.first] ?: return ""
        if (pool.isEmpty()) return ""
        if (pool.size == 1) return pool[0]
        var idx = Random.nextInt(pool.size)
        // Only the immediately previous index is avoided, with wrap-around: pool size 3, repeated
        // index 2 becomes 0. The index is shared across contexts and is not part of equals or
        // copy.
        if (idx == lastPickedIndex) {
            idx = (idx + 1) % pool.size
        }
        lastPickedIndex = idx
        return pool[idx]
    }

    fun cardBodyFor(context: TextContext = TextContext.first): String {
        // Returns an empty string when neither the requested nor the first context has a body.
        return loadingSubtitle[context] ?: loadingSubtitle[TextContext.first].orEmpty()
    }
}
