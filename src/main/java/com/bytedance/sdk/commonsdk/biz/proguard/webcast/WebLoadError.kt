package com.bytedance.sdk.commonsdk.biz.proguard.webcast

/**
 * 加载失败信息
 *
 * @property code 错误码
 * @property description 错误描述
 * @property url 失败的 URL
 */
data class WebLoadError(
    val code: Int,
    val description: String,
    val url: String
)
