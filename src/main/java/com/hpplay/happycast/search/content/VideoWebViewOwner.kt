/*
 * Host side of a video WebView: it receives fullscreen changes and titles and supplies the
 * fullscreen container.
 */
package com.hpplay.happycast.search.content

import android.view.ViewGroup

/**
 * Description: 视频容器所属的WebViewOwner，用于处理全屏时的事件变化
 */
interface VideoWebViewOwner {

    fun onFullscreenEventChanged(isFullScreen: Boolean)

    fun getVideoContainer(): ViewGroup

    fun checkUrl(url:String)

    fun showTitle(title:String)
}
