/*
 * Extends WebChromeClient to show a page's fullscreen video in the owner's container, pass page
 * titles to the owner and drive an optional progress bar. Entering fullscreen adds the custom view
 * to getVideoContainer and keeps the callback. Leaving removes the view and calls
 * onCustomViewHidden on the WebView callback. Each change is reported through
 * onFullscreenEventChanged. Back presses should pass through onBackPressed so that fullscreen is
 * left first.
 */
package com.hpplay.happycast.search.video

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.search.content.VideoWebViewOwner

class VideoChromeClient(private val webViewOwner: VideoWebViewOwner) : WebChromeClient() {
    private var isFullscreen = false
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var currentUrl: String? = ""
    private val TAG: String = "VideoChromeClient"

    var progressBar: ProgressBar? = null

    override fun onShowCustomView(
        view: View?,
        callback: CustomViewCallback?
    ) {
        // A show request that arrives while a view is already shown only exits fullscreen; the new
        // view and callback are not used.
        if (customView != null) {
            onHideCustomView()
        } else {
            customViewCallback = callback
            enterFullscreen(view)
        }
    }


    override fun onHideCustomView() {
        exitFullscreen()
    }

    override fun onReceivedTitle(
        view: WebView?,
        title: String?
    ) {
        super.onReceivedTitle(view, title)
        if (title != null) {
            webViewOwner.showTitle(title)
        }

    }

    override fun onProgressChanged(
        view: WebView?,
        newProgress: Int
    ) {
        progressBar?.progress = newProgress
        if (newProgress == 100) {
            progressBar?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.VISIBLE
        }
        // currentUrl only decides whether to log a repeated URL. Progress 100 resets it to empty,
        // so a later load of the same URL is not logged as a repeat.
        if (currentUrl == view?.url) {
            LePlayLog.i(TAG, "the same url:${view?.url}")
            return
        }
        currentUrl = view?.url
        if (newProgress == 100) {
            currentUrl = ""
        }
    }

    /**
     * @return 返回true表示当前不是全屏，false表示已退出全屏
     */
    fun onBackPressed(): Boolean {
        return if (isFullscreen) {
            onHideCustomView()
            false
        } else {
            true
        }
    }

    private fun enterFullscreen(view: View?) {
        isFullscreen = true
        customView = view
        webViewOwner.getVideoContainer().addView(customView)
        webViewOwner.onFullscreenEventChanged(isFullscreen)
    }

    private fun exitFullscreen() {
        isFullscreen = false
        webViewOwner.getVideoContainer().removeView(customView)
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        webViewOwner.onFullscreenEventChanged(isFullscreen)

    }
}
