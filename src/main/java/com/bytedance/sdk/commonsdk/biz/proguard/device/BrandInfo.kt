package com.bytedance.sdk.commonsdk.biz.proguard.device

/** 一个电视品牌（渠道）：appId、Logo、品牌名，以及是否支持高清投屏。 */
data class BrandInfo(
    val appId: String,
    val logoUrl: String,
    val brandName: String?,
    val isHighDefinition: Boolean,
)
