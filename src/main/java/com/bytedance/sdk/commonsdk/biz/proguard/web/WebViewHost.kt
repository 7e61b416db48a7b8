package com.bytedance.sdk.commonsdk.biz.proguard.web

import android.view.ViewGroup

/** The page that hosts a web view: its title, and the container a page's full-screen video goes to. */
interface WebViewHost {
    fun onTitleReceived(title: String)

    fun customViewContainer(): ViewGroup

    fun onFullscreenChanged(fullscreen: Boolean)
}
