package com.bytedance.sdk.commonsdk.biz.proguard.webview;

import android.view.ViewGroup;

/**
 * A web page's host as the web fragment provides it: a title and a video container.
 */
public interface WebViewHost extends com.bytedance.sdk.commonsdk.biz.proguard.web.WebViewHost {
    void onTitleChanged(String title);

    ViewGroup getVideoContainer();

    @Override
    default void onTitleReceived(String title) {
        onTitleChanged(title);
    }

    @Override
    default ViewGroup customViewContainer() {
        return getVideoContainer();
    }
}
