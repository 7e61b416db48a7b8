/*
 * Value holding a media item's name, id and optional number.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.player

data class MediaInfo(
    val name: String?,
    val id: String?,
    val no: Int? = null
)
