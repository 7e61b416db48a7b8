/*
 * Immutable record of a video's title, poster, platform fields and scheme.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

data class VideoHistorySnapshot(
    val title: String,
    val poster: String,
    val platform: String,
    val platformSite: String,
    val scheme: String,
    val timestampMs: Long = 0L
)
