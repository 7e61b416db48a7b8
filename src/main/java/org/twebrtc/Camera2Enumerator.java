// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// lists the cameras of android.hardware.camera2 by id and lens facing.
package org.twebrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Lists camera2 device ids and their lens facing. Query failures are logged and become an empty
 * list or false rather than exceptions.
 */
public class Camera2Enumerator implements CameraEnumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        // The manager is looked up once and reused by every later query.
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Supported when the camera2 service lists at least one camera. */
    public static boolean isSupported(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // A missing service or an empty id list both give false. For example, a device with no
            // cameras has length 0.
            return manager != null && manager.getCameraIdList().length > 0;
        } catch (CameraAccessException | RuntimeException e) {
            Logging.e("Camera2Enumerator", "Camera access exception: " + e);
            return false;
        }
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            Logging.e("Camera2Enumerator", "Camera access exception: " + e);
            return new String[0];
        }
    }

    private Integer facing(String deviceName) {
        try {
            // LENS_FACING may be absent from the characteristics, which also yields null.
            return cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
        } catch (CameraAccessException | RuntimeException e) {
            Logging.e("Camera2Enumerator", "Camera access exception: " + e);
            // Null means the facing is unknown, so isFrontFacing and isBackFacing both answer
            // false.
            return null;
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Integer facing = facing(deviceName);
        // Checking for null before unboxing avoids a NullPointerException. An external lens
        // matches neither front nor back.
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        Integer facing = facing(deviceName);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
    }

    @Override
    public VideoCapturer createCapturer(String deviceName, CameraEventsHandler eventsHandler) {
        return new CameraCapturer(deviceName, eventsHandler);
    }
}
