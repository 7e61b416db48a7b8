package com.bytedance.sdk.commonsdk.biz.proguard.webcast

/**
 * 频道访问历史项
 */
data class ChannelHistoryItem(
    val title: String,
    val url: String,
    val host: String,
    val timestampMs: Long = System.currentTimeMillis()
)
