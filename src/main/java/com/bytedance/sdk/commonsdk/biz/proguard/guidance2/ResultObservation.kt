/*
 * Pairs an optional CastEvent2 to fire with a summary text; the companion's three shared presets
 * fire no event and differ only in their summary.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 结果观察：可选的待发射事件与摘要文字。
 */
data class ResultObservation(
    val eventToFire: CastEvent2?,
    val summary: String
) {
    companion object {
        val cancelled = ResultObservation(null, "已取消")
        val selected = ResultObservation(null, "已选择")
        val confirmed = ResultObservation(null, "已确认")
    }
}
