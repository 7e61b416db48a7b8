/*
 * Groups a tab's code, title, website list and nullable config as a value type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.webcast

data class WebsiteTab(
    val codeValue: String,
    val titleValue: String,
    val websites: List<WebsiteItem>,
    val config: WebCastConfig?
)
