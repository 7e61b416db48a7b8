package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import kotlinx.serialization.Serializable

/**
 * 品牌级安装指引。
 */
@Serializable
data class BrandGuide(
    val brand: String,
    val aliases: List<String>,
    val steps: List<BrandGuideStep>,
    val appStoreKeyword: String,
    val estimatedMinutes: Int
)
