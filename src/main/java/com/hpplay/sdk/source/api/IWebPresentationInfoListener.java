package com.hpplay.sdk.source.api;

/**
 * What the web page that is presented on the receiver does: its encode size, title and history,
 * load errors, input focus and messages posted by the page.
 */
public interface IWebPresentationInfoListener {
    void onEncodeResolutionChanged(int width, int height);

    void onPageInfoUpdated(String url, String title, boolean canGoBack, boolean canGoForward);

    void onMainFrameLoadError(int errorCode, String description, String failingUrl);

    void onWebInputFocusChanged(boolean open, String tag, String type, boolean editable);

    void onWebMessage(String type, String payload);
}
