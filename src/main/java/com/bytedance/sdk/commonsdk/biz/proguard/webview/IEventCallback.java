package com.bytedance.sdk.commonsdk.biz.proguard.webview;

/**
 * What the web page's toolbar asks of the page: cast it, go back or forward, and the page's play
 * and resume notices.
 */
public interface IEventCallback {
    void onResumed();

    void onCastRequested();

    void onPlayStarted();

    void onForwardRequested();

    void onBackRequested();
}
