package com.hpplay.happycast.activitys;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;

/**
 * The mirror page's camera entry: the phone's camera shown on the whole page, so that a running
 * mirror casts what it sees. The back camera first; the switch button turns to the other one, the
 * back button closes the page.
 */
public class TrackingActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "TrackingActivity";
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceHolder holder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tracking;
    }

    @Override
    protected void initView() {
        SurfaceView preview = $(R.id.preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void setListener() {
        $(R.id.tracking_back_ib).setOnClickListener(this);
        $(R.id.tracking_switch_ib).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.tracking_back_ib:
                finish();
                break;
            case R.id.tracking_switch_ib:
                switchCamera();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
        this.holder = null;
    }

    /** A phone with one camera keeps it. */
    private void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        if (holder != null) {
            openCamera();
        }
    }

    /** Opens the camera facing the chosen way (the first one when none does) and previews on the page. */
    private void openCamera() {
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
