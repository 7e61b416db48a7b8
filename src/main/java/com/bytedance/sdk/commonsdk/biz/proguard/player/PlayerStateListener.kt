package com.bytedance.sdk.commonsdk.biz.proguard.player

/**
 * State callbacks of a video view: the player's screen state (normal, fullscreen), its playback
 * state, and errors with the player's what/extra codes.
 */
interface PlayerStateListener {
    fun onPlayerStateChanged(playerState: Int)

    fun onPlayStateChanged(playState: Int)

    fun onError(what: Int, extra: Int)
}
