package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import com.google.gson.annotations.SerializedName

/**
 * 网站列表配置（对应后台 richText 字段中的 JSON）
 */
data class WebsiteChannelConfig(
    @SerializedName("website_list")
    val websiteList: List<WebsiteItem> = emptyList(),
    @SerializedName("config")
    val config: WebCastConfig? = null
)
