/*
 * A Drawable that paints one frame of a VideoItem through VideoRenderer, using the current frame
 * index and scale type. It also pauses, resumes and stops the item's sounds through its soundPool.
 * Changes to the frame or hidden flag request a redraw only when the value actually changes.
 * release stops the sounds and clears their ids before clearing the item.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.videoanim

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.videorender.VideoRenderer

class VideoDrawable internal constructor(
    videoItem: VideoItem,
    dynamicItem: DynamicItem
) : Drawable() {

    constructor(videoItem: VideoItem) : this(videoItem, DynamicItem())

    internal val videoItem: VideoItem = videoItem
    internal val dynamicItem: DynamicItem = dynamicItem
    private val renderer = VideoRenderer(videoItem, dynamicItem)

    var currentFrame: Int = 0
        set(value) {
            // Assigning the same value returns early, so repeated frame updates do not cause extra
            // invalidateSelf redraws.
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }
    /**
     * Starts as true, so draw paints nothing until a caller sets it to false.
     */
    var isHidden: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }
    internal var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX

    override fun draw(canvas: Canvas) {
        if (isHidden) {
            return
        }
        renderer.drawFrame(canvas, currentFrame, scaleType)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    fun pauseSounds() {
        // Entries with a null soundID are skipped, and nothing happens when the item has no
        // soundPool. Stream ids are passed after toInt.
        this.videoItem.audioList.forEach {
            it.soundID?.let { soundID ->
                videoItem.soundPool?.pause(soundID.toInt())
            }
        }
    }

    fun resumeSounds() {
        this.videoItem.audioList.forEach {
            it.soundID?.let { soundID ->
                videoItem.soundPool?.resume(soundID.toInt())
            }
        }
    }

    fun stopSounds() {
        this.videoItem.audioList.forEach {
            it.soundID?.let { soundID ->
                videoItem.soundPool?.stop(soundID.toInt())
            }
        }
    }

    fun release(){
        this.videoItem.audioList.forEach {
            it.soundID?.let { soundID ->
                videoItem.soundPool?.stop(soundID.toInt())
            }
            // Clearing the id after stopping makes later pause, resume or stop calls skip this
            // entry.
            it.soundID = null
        }
        videoItem.clear()
    }
}
