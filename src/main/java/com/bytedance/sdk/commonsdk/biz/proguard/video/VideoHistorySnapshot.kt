package com.bytedance.sdk.commonsdk.biz.proguard.video

/**
 * 视频历史快照
 */
data class VideoHistorySnapshot(
    val title: String,
    val poster: String,
    val platform: String,
    val platformSite: String,
    val scheme: String,
    val timestampMs: Long = 0L
)
