/*
 * Runs an online search for the query, then writes the results into the picker state only if that
 * state still holds the same query.
 */
package com.hpplay.chatui.videocast

import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoRecommendManager

/**
 * 在线搜索（异步）。失败时结果为空列表；完成后若当前仍是同一 [query] 的 Picker 状态，
 * 则以 searching=false 与搜索结果更新状态。
 */
internal class VideoCastSearchTask(private val query: String) {

    suspend operator fun invoke() {
        // A failed search yields an empty list rather than an error.
        val results = runCatching { VideoRecommendManager.search(query) }.getOrElse { emptyList() }
        val cur = VideoCastController.stateFlow.value as? VideoCastController.CastState.Picker
        // If the user has typed a new query in the meantime, these results are dropped.
        if (cur?.query == query) {
            VideoCastController.stateFlow.value = cur.copy(searching = false, searchResults = results)
        }
    }
}
