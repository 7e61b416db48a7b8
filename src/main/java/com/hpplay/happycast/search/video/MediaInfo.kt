package com.hpplay.happycast.search.video

/**
 * 媒资信息
 */
data class MediaInfo(
    val name:String?,
    val id:String?,
    val no:Int? = null
)
