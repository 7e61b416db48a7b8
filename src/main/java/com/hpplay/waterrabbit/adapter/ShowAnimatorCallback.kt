/*
 * Receives the result of SVGA parsing and puts the parsed animation on the given view as an
 * SVGADrawable; if the view is null or parsing fails, nothing happens.
 */
package com.hpplay.waterrabbit.adapter

import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParser
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

/**
 * 类说明：动画解析完成后设置到控件并开始播放
 */
class ShowAnimatorCallback(private val imageView: SVGAImageView?) : SvgaParser.ParseCompletion {
    override fun onComplete(videoItem: VideoItem) {
        if (imageView != null) {
            imageView.setImageDrawable(SVGADrawable(videoItem))
            imageView.y()
        }
    }

    override fun onError() {}
}
