/*
 * Shows a live camera preview on this surface, with the surface lifecycle driving the camera. When
 * the surface is created, startCamera opens the camera, sets focus and formats, attaches the
 * preview callback and this holder, rotates the display by 90 degrees and starts the preview. When
 * the surface is destroyed, stopCamera detaches and releases it. The shared camera field is null
 * whenever no camera is held, and both methods check it, so a second start or stop in a row does
 * nothing.
 */
package com.hpplay.waterrabbit.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VaccaeSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Passed unchanged to Camera.open as the camera id.
     */
    private int mCameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;// 0:手机后置摄像头; 1:手机前置摄像头
    private SurfaceHolder holder;
    private Camera camera;

    public VaccaeSurfaceView(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        startCamera(mCameraIndex);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        stopCamera();
    }

    /**
     * Runs once per preview frame and only logs; the lock is on this anonymous callback object,
     * not on the view.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, final Camera cam) {
            synchronized (this) {
                Log.i("frame", "good");
            }
        }
    };

    private void startCamera(final int index) {
        if (camera == null) {
            try {
                // If opening fails, camera stays null and the method returns unconfigured, so the
                // next surfaceCreated tries again.
                camera = Camera.open(index);
            } catch (Exception e) {
                return;
            }
            Camera.Parameters args = camera.getParameters();
            // Continuous focus is only requested when the device lists it, because setParameters
            // rejects values the camera does not support.
            if (args.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // 设置连续图片回弹，实现连续对焦
                args.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            args.setPreviewFormat(ImageFormat.NV21);
            args.setPictureFormat(PixelFormat.JPEG);
            camera.setParameters(args);
            // On any failure here the camera is released and set to null, so stopCamera skips it
            // and a later start can reopen it.
            try {
                camera.setPreviewCallback(previewCallback);
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(90);
                camera.startPreview();
            } catch (final Exception e) {
                e.printStackTrace();
                camera.release();
                camera = null;
            }
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame reaches it for a
            // camera that is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
