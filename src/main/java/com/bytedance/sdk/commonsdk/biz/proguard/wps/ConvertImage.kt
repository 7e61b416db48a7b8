package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 转图片单页信息
 * @param url 图片链接
 * @param size 图片大小
 * @param slideId 页码标识
 */
data class ConvertImage(
    val url: String,
    val size: Long,
    val slideId: String?
)
