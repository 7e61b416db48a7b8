/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.video.device.cameracapture.core;

public interface CameraVideoCapturer {
    interface AreaFocusCallback {
        void onAreaFocus(boolean success);
    }

    void setZoom(int zoom);
    int setFlash(boolean on);
    void setFocusAndMeteringCallback(AreaFocusCallback callback);
    void setFocusAreas(float x, float y);
    void setMeteringAreas(float x, float y);
}
