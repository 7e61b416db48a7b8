/*
 * Shows the tutorial page in a WebView that is created lazily and loaded only while the fragment
 * is marked visible to the user, whether that is known when the view is set up or arrives later
 * through the visibility hint. initView stores the root view as the container and pads it below
 * the status bar. initWebView builds the WebView, exposes a bridge object to page scripts, links
 * page progress to the progress bar and inserts the WebView into the container. onDestroyView
 * tears it down and clears the shared fields, so the next view builds a new one.
 */
package com.hpplay.happycast.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import com.bytedance.sdk.commonsdk.biz.proguard.jsbridge.H5JavascriptBridge
import com.hpplay.common.AppUrl
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.view.floatingview.SystemUtils

class TutorialFragment : BaseFragment() {
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var jsHandler: H5JavascriptBridge? = null

    private var container: ViewGroup? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_tutorial
    }


    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        container = rootView as? ViewGroup
        if (rootView != null) {
            val statusBarHeight = SystemUtils.getStatusBarHeight(context)
            // Only the top padding changes, to the status bar height, so content starts below it
            // while the other sides keep their layout values.
            rootView.setPadding(
                rootView.paddingLeft,
                statusBarHeight,
                rootView.paddingRight,
                rootView.paddingBottom
            )
        }
        progressBar = rootView?.findViewById(R.id.progress_bar)
        if (userVisibleHint) {
            initWebView()
            webView?.loadUrl(AppUrl.TUTORIAL_URL)
        }
    }

    override fun setListener() {
    }

    override fun widgetClick(v: View?) {
    }

    private fun initWebView() {
        val context = context ?: return
        // Runs at most once per view. It needs the container from initView, so a visible hint
        // that arrives earlier creates nothing; initView then creates and loads it.
        if (this.webView != null || container == null) {
            return
        }
        try {
            WebView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                filterTouchesWhenObscured = true
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    databaseEnabled = true
                    loadsImagesAutomatically = true
                    useWideViewPort = true

                    // File and content URLs are switched off for this WebView, while scripts, DOM
                    // storage and the database stay enabled for the page.
                    allowFileAccess = false
                    allowContentAccess = false
                }
                jsHandler = H5JavascriptBridge(activity)
                addJavascriptInterface(
                    jsHandler!!,
                    "JavaScriptHandler"
                )
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        progressBar?.progress = newProgress
                        // The bar hides at 100; any lower value, such as a reload starting again
                        // from 0, shows it once more.
                        if (newProgress == 100) {
                            this@TutorialFragment.progressBar?.visibility = View.GONE
                        } else {
                            this@TutorialFragment.progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }.also {
                webView = it
                // Index 0 makes the WebView the container's first child, so views already in the
                // layout draw on top of it.
                container?.addView(it, 0)
            }
        } catch (e: Exception) {
            // A failure is only logged and webView stays null, so the next visible hint tries to
            // build it again.
            LePlayLog.w(TAG, e)
        }
    }

    companion object {
        const val TAG = "TutorialFragment"
    }

    override fun onDestroyView() {
        webView?.let {
            container?.removeView(it)
            // The bridge is removed before destroy, and the fields are nulled so initWebView's
            // guard lets a later view create a fresh WebView.
            it.removeJavascriptInterface("JavaScriptHandler")
            it.destroy()
        }
        webView = null
        jsHandler = null
        container = null
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            initWebView()
            // The URL is loaded on every visible hint, so switching back to this page reloads it
            // even when the WebView already exists.
            webView?.loadUrl(AppUrl.TUTORIAL_URL)
        }
    }
}
