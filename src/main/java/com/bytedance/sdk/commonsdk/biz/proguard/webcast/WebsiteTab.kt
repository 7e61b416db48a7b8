package com.bytedance.sdk.commonsdk.biz.proguard.webcast

/**
 * Config is nullable, so a tab may carry websites without any WebCastConfig.
 */
data class WebsiteTab(
    val code: String,
    val title: String,
    val websites: List<WebsiteItem>,
    val config: WebCastConfig?
)
