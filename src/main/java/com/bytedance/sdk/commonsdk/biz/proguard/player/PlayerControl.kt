/*
 * Player contract covering URL setup, lifecycle, seeking and event dispatch to a listener.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.player

interface PlayerControl {
    fun start()

    fun stop()

    fun pause()

    fun resume()

    fun prepare()

    fun setUrl(url: String)

    fun release()

    fun seekTo(position: Int)

    fun dispatchEvent(event: PlayerListener)
}
