package com.bytedance.sdk.commonsdk.biz.proguard.video

/**
 * 观看平台
 */
data class VideoPlatform(
    val site: String,
    val displayName: String,
    val scheme: String,
    val webUrl: String = "",
    val iconUrl: String = ""
)
