package com.bytedance.sdk.commonsdk.biz.proguard.composables

/**
 * 在线文档来源：etag、url、文件名与文件 id。
 */
internal data class OnlineDocSource(
    val etag: String?,
    val url: String?,
    val fileName: String,
    val fileId: String?,
)
