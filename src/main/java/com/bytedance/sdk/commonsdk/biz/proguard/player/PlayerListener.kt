/*
 * Callbacks for player state, progress and media changes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.player

interface PlayerListener {
    fun onStateChanged(state: Int)

    fun onProgress(progress: Int, total: Int)

    fun onMediaChanged(media: AlbumSegment)
}
