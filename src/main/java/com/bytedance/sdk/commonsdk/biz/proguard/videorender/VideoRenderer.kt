package com.bytedance.sdk.commonsdk.biz.proguard.videorender

import android.graphics.Canvas
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.DynamicItem
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem

/**
 * Stand-in for the SVGA vector renderer (the SVGA library is not served and its renderer is not
 * rebuilt, as in the library's stand-in under stubs/): the animation's frames are not decoded, so
 * a frame draws nothing.
 */
class VideoRenderer(private val videoItem: VideoItem, private val dynamicItem: DynamicItem) {
    fun drawFrame(canvas: Canvas, frameIndex: Int, scaleType: ImageView.ScaleType) {
    }
}
