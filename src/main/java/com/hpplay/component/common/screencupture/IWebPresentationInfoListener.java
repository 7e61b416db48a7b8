package com.hpplay.component.common.screencupture;

/**
 * Reports of a web presentation: encode size, page state, load errors, input focus and messages
 * from the page.
 */
public interface IWebPresentationInfoListener {
    void onEncodeResolutionChanged(int width, int height);

    void onPageInfoUpdated(String url, String title, boolean canGoBack, boolean canGoForward);

    void onMainFrameLoadError(int errorCode, String description, String failingUrl);

    void onWebInputFocusChanged(boolean open, String tag, String type, boolean editable);

    void onWebMessage(String type, String payload);
}
