package com.bytedance.sdk.commonsdk.biz.proguard.video

/**
 * 观看平台
 */
data class PlatformInfo(
    val site: String,
    val name: String,
    val scheme: String,
    val webUrl: String = "",
    val iconUrl: String = ""
)
