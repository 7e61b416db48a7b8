/*
 * A WebChromeClient that mirrors load progress onto an optional progress bar and forwards page
 * titles to its host. It also shows a page's full-screen custom view inside the host's container.
 * showCustomView and hideCustomView keep customView, customViewShowing and the host's fullscreen
 * state in step. handleBackPressed uses the same flag so that back leaves full screen first.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.player

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.bytedance.sdk.commonsdk.biz.proguard.web.WebViewHost
import com.hpplay.common.logcollector.LePlayLog

class VideoChromeClient(
    private val webViewOwner: WebViewHost
) : WebChromeClient() {
    private val TAG: String = "VideoChromeClient"

    /**
     * Held so the same view can be removed from the container later.
     */
    private var customView: View? = null
    private var customViewShowing = false

    private var progressBar: ProgressBar? = null

    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    /**
     * The bar is hidden at 100 and shown below it; the later steps run only when the url differs
     * from lastUrl, and reaching 100 resets it.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressBar?.progress = newProgress
        if (newProgress == 100) {
            progressBar?.visibility = View.GONE
        } else progressBar?.visibility = View.VISIBLE
        if (lastUrl == view?.url) {
            LePlayLog.i(TAG, "the same url:${view?.url}")
            return
        } else {
            lastUrl = view?.url
        }
        if (newProgress == 100) {
            lastUrl = ""
        }
    }

    private var lastUrl: String? = ""

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        title?.run {
            webViewOwner.onTitleReceived(this)
        }
    }

    /**
     * While a view is already shown, a new request hides the current one instead of showing the
     * new one.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        if (customView != null) {
            onHideCustomView()
        } else {
            showCustomView(view)
        }
    }

    override fun onHideCustomView() {
        hideCustomView()
    }

    private fun showCustomView(view: View?) {
        customViewShowing = true
        customView = view
        webViewOwner.customViewContainer().addView(customView)
        webViewOwner.onFullscreenChanged(customViewShowing)
    }

    private fun hideCustomView() {
        customViewShowing = false
        // Removes the view before clearing the field, since the field is the only reference to it.
        webViewOwner.customViewContainer().removeView(customView)
        customView = null
        webViewOwner.onFullscreenChanged(customViewShowing)
    }

    // returns false when back closed a shown custom view
    fun handleBackPressed(): Boolean {
        if (customViewShowing) {
            onHideCustomView()
            return false
        }
        return true
    }
}
