/*
 * Receives an SVGA parse result. On success it wraps the VideoItem in an SVGADrawable and sets it
 * on the image view; on error the view is left unchanged.
 */
package com.hpplay.common.manager

import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParser
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

/**
 * 资源加载 回调
 */
internal class ReCastRefreshAnimatorCallback(private val imageView: SVGAImageView) :
    SvgaParser.ParseCompletion {
    override fun onComplete(svgaVideoEntity: VideoItem) {
        val drawable = SVGADrawable(svgaVideoEntity)
        imageView.setImageDrawable(drawable)
        imageView.y()
    }

    override fun onError() {
        //加载失败不做任何处理
    }
}
