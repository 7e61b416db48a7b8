/*
 * Describes one video history entry; the timestamp defaults to construction time in epoch
 * milliseconds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance

data class VideoHistoryItem(
    val title: String,
    val poster: String,
    val platform: String,
    val platformSite: String,
    val scheme: String,
    val timestampMs: Long = System.currentTimeMillis()
)
