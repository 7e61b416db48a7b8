/*
 * Fetches recommendations with pageSize 30 and merges their categories into the current Picker
 * state, clearing its loading flag.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.videocast.VideoCastController.CastState
import com.hpplay.chatui.videocast.VideoCastController.stateFlow
import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoRecommendManager
import kotlinx.coroutines.CoroutineScope

/** 拉取分类列表，并合并进当前 Picker。 */
internal suspend fun CoroutineScope.ExpandLambda() {
    // Any failure becomes null, which keeps the existing categories.
    val categories = runCatching {
        VideoRecommendManager.fetchRecommendations(pageSize = 30)
    }.getOrNull()?.categories
    // State is read after the fetch, so leaving Picker meanwhile discards the result.
    val cur = stateFlow.value as? CastState.Picker ?: return
    stateFlow.value = cur.copy(
        categories = categories ?: cur.categories,
        loading = false,
    )
}
