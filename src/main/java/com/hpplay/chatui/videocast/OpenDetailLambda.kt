/*
 * Looks up a video by id across all fetched categories and publishes it to detailFlow; a failed
 * fetch or an unknown id only logs a warning and leaves detailFlow unchanged.
 */
package com.hpplay.chatui.videocast

import com.hpplay.chatui.videocast.VideoCastController.detailFlow
import com.bytedance.sdk.commonsdk.biz.proguard.guidance.VideoRecommendManager
import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger
import kotlinx.coroutines.CoroutineScope

/** 按 id 打开详情；列表中找不到时停留在 Picker。 */
internal suspend fun CoroutineScope.OpenDetailLambda(id: Int) {
    val categories = runCatching {
        VideoRecommendManager.fetchRecommendations(pageSize = 30)
    }.getOrNull()?.categories
    // Each category's second component holds its items; the first matching id wins, so duplicates
    // resolve to the earliest category.
    val found = categories?.flatMap { it.second }?.firstOrNull { it.id == id }
    if (found != null) {
        AppLogger.logDebug("VideoCastController", "openDetailById: id=$id → ${found.title}")
        detailFlow.value = found
    } else {
        AppLogger.logWarning("VideoCastController", "openDetailById: id=$id not in list, stay on picker")
    }
}
