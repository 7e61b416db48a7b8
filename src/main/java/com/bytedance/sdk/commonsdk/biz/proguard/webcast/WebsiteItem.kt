package com.bytedance.sdk.commonsdk.biz.proguard.webcast

import com.google.gson.annotations.SerializedName

/**
 * 网站配置（对应后台 richText 字段中 JSON.website_list 列表项）
 */
data class WebsiteItem(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("url")
    val url: String = ""
)
