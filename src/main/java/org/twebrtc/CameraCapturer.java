// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a camera capturer keeps its device and format. The camera is not opened here (no renderer or device
// pipeline), so a start reports failure to the source and to the events handler.
package org.twebrtc;

import android.content.Context;

class CameraCapturer implements VideoCapturer {
    private final String deviceName;
    private final CameraEnumerator.CameraEventsHandler eventsHandler;
    private CapturerObserver observer;
    private int width;
    private int height;
    private int framerate;

    CameraCapturer(String deviceName, CameraEnumerator.CameraEventsHandler eventsHandler) {
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        changeCaptureFormat(width, height, framerate);
        if (eventsHandler != null) {
            eventsHandler.onCameraError("Camera " + deviceName + " is not available to the stand-in engine");
        }
        if (observer != null) {
            observer.onCapturerStarted(false);
        }
    }

    @Override
    public void stopCapture() {
        if (observer != null) {
            observer.onCapturerStopped();
        }
    }

    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
