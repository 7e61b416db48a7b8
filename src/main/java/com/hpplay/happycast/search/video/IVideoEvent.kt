/*
 * Player reports: state changes, current and total progress, and SimpleMedia info.
 */
package com.hpplay.happycast.search.video

interface IVideoEvent {
    fun onStateChange(state:Int)

    fun onProgress(current:Int,total:Int)

    fun onVideoInfo(media: SimpleMedia)
}
