/*
 * Runs a search and writes its results into the Recommend state.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.videocast.VideoCastController.CastState
import com.hpplay.chatui.videocast.VideoCastController.stateFlow
import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoRecommendManager
import kotlinx.coroutines.CoroutineScope

/** 搜索：关键词仍匹配时刷新结果列表。 */
internal suspend fun CoroutineScope.OpenSearchLambda(query: String) {
    // A failed search becomes an empty list, which clears the shown items.
    val results = runCatching { VideoRecommendManager.search(query) }.getOrDefault(emptyList())
    val cur = stateFlow.value as? CastState.Recommend
    // The keyword check drops responses for a query the user has since replaced.
    if (cur != null && cur.searchKeyword == query) {
        stateFlow.value = cur.copy(items = results, loading = false)
    }
}
