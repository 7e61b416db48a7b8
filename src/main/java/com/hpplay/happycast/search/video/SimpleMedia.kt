package com.hpplay.happycast.search.video

/**
 * 资源信息
 */
class SimpleMedia(
    /**
     * 专辑信息
     */
    val album:MediaInfo,
    /**
     * 片段信息
     */
    val segment:MediaInfo
)
