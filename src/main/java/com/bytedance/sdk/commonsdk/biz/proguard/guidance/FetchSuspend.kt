/*
 * Follows the same cache pattern as fetchHot, but over recommendResult and recommendTimestamp and
 * with a caller-chosen maxCategories.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

import com.bytedance.sdk.commonsdk.biz.proguard.log.AppLogger

/**
 * 拉取推荐列表（带 10 分钟缓存）。
 *
 * @param forceRefresh  true 时跳过缓存
 * @param maxCategories 请求时传入的数量参数（默认 30）
 */
suspend fun VideoRecommendManager.fetch(forceRefresh: Boolean = false, maxCategories: Int = 30): VideoRecommendManager.RecommendResult {
    val now = System.currentTimeMillis()
    // The cache is not keyed on maxCategories, so within ten minutes a result fetched with a
    // different count is still returned.
    if (!forceRefresh) {
        recommendResult?.let {
            // 缓存有效期 10 分钟
            if (now - recommendTimestamp < 600_000L) {
                // Age is logged in whole seconds, e.g. 125_400 ms shows as 125s.
                AppLogger.debug(LOG_TAG, "fetch: cache hit (age=${(now - recommendTimestamp) / 1000}s)")
                return it
            }
        }
    }

    val result = fetchRecommendPage(maxCategories)
    if (result.categories.isNotEmpty()) {
        recommendResult = result
        recommendTimestamp = now
    } else {
        AppLogger.warn(LOG_TAG, "fetch: empty result, fallback to last cache=${recommendResult != null}")
        // The last non-empty result is returned even when stale, and its old timestamp makes the
        // next call fetch again.
        return recommendResult ?: result
    }
    return result
}
