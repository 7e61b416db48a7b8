/*
 * Returns the hot list through a ten-minute cache held in hotResult and hotTimestamp: a fresh
 * cached result is reused unless forceRefresh is set, otherwise up to 30 categories are fetched
 * and only a non-empty answer is cached.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

/**
 * 拉取热门列表（带 10 分钟缓存）。
 */
suspend fun VideoRecommendManager.fetchHot(forceRefresh: Boolean = false): VideoRecommendManager.RecommendResult {
    val now = System.currentTimeMillis()
    if (!forceRefresh) {
        hotResult?.let {
            // 缓存有效期 10 分钟
            if (now - hotTimestamp < 600_000L) {
                AppLogger.debug(LOG_TAG, "fetchHot: cache hit")
                return it
            }
        }
    }

    val result = fetchRecommendPage(maxCategories = 30)
    if (result.categories.isNotEmpty()) {
        hotResult = result
        hotTimestamp = now
    } else {
        AppLogger.warn(LOG_TAG, "fetchHot: empty result, fallback to last cache=${hotResult != null}")
        // An empty fetch keeps the old cache and its timestamp, so the next call fetches again.
        return hotResult ?: result
    }
    return result
}
