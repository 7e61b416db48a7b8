/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): video events of a feed ad. */
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onRenderingStart();

    void onCompletion();

    void onPause();

    void onResume();

    void onError();
}
