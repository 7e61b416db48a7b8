/*
 * Carries a TV's IP, display name and optional brand identifiers.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

data class TvDeviceLite(
    val ip: String,
    val displayName: String,
    val brand: String?,
    val brandName: String?
)
