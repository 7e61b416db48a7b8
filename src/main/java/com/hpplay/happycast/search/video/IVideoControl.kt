/*
 * Playback controls for a URL-based player, which reports back through the IVideoEvent it is
 * given.
 */
package com.hpplay.happycast.search.video

interface IVideoControl {
    fun setUrl(url:String)

    fun start()

    fun pause()

    fun stop()

    fun release()

    fun seekTo(seek:Int)

    fun playNext()

    fun playPre()

    fun setEventCallback(callback: IVideoEvent)
}
