/*
 * Immutable platform entry in which site, displayName and scheme are required and both URLs
 * default to empty.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

data class VideoPlatform(
    val site: String,
    val displayName: String,
    val scheme: String,
    val webUrl: String = "",
    val iconUrl: String = ""
)
