// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// lists cameras and makes capturers for them.
package org.twebrtc;

public interface CameraEnumerator {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
    }

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);

    VideoCapturer createCapturer(String deviceName, CameraEventsHandler eventsHandler);
}
