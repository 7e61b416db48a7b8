/*
 * Holds one serializable guide step as a pair of icon and text strings.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.Serializable

@Serializable
data class BrandGuideStep(
    val icon: String,
    val text: String,
)
