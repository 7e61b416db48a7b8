/*
 * Wraps a total count with a nullable, mutable list of VideoData.
 */
package com.hpplay.waterrabbit.bean

data class VideoListBean(
    var totalNum:Int,
    var leboBillboardList : ArrayList<VideoData>?

)
