package com.hpplay.sdk.source.api;

import android.content.Context;

/**
 * Captures the screen into a local live stream that a DLNA receiver plays from a URL.
 */
public interface IDlnaMirrorCapture {
    void startCapture(Context context, Callback callback);

    void stopCapture(Context context);

    void pauseCapture();

    void resumeCapture();

    String buildStreamUrl(String localIp);

    interface Callback {
        void onCaptureStarted();

        void onCaptureStopped();

        void onCaptureError(String msg);
    }
}
