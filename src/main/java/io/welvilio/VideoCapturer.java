// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// what a capturer does for an endpoint.
package io.welvilio;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
