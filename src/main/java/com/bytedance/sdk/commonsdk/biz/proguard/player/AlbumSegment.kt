/*
 * Pairs an album's media info with one segment's info.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.player

class AlbumSegment(
    val album: MediaInfo,
    val segment: MediaInfo
)
