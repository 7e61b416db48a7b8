/*
 * Gson-mapped record for one image: url and size are required, while slideId and pageIdx may be
 * null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wps

import com.google.gson.annotations.SerializedName

data class ImageInfo(
    @SerializedName("url")
    val url: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("slideId")
    val slideId: String?,
    @SerializedName("pageIdx")
    val pageIdx: String?
)
