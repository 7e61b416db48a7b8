/*
 * Refreshes the Picker state with newly fetched categories and clears its loading flag, doing
 * nothing if the state has left Picker when the fetch returns.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.videocast.VideoCastController.CastState
import com.hpplay.chatui.videocast.VideoCastController.stateFlow
import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoRecommendManager
import kotlinx.coroutines.CoroutineScope

/** 打开选片界面：拉取分类列表并刷新当前 Picker。 */
internal suspend fun CoroutineScope.OpenLambda() {
    // A failed fetch gives null, so the Picker keeps its old list but still stops loading.
    val categories = runCatching {
        VideoRecommendManager.fetchRecommendations(pageSize = 30)
    }.getOrNull()?.categories
    val cur = stateFlow.value as? CastState.Picker
    if (cur != null) {
        stateFlow.value = cur.copy(
            categories = categories ?: cur.categories,
            loading = false,
        )
    }
}
