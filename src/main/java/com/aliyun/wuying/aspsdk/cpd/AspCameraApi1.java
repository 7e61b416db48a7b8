/*
 * Drives one camera through the legacy android.hardware.Camera API behind IAspCamera. The
 * constructor reads the camera's facing to choose a display name, pid, vid and mirroring default
 * from resources. startPreview records the size and format, opens or reconnects the camera, and
 * setPreviewParams binds an offscreen SurfaceTexture, tunes frame rate and focus, and registers
 * one reusable callback buffer. Each delivered frame is optionally mirrored in place, passed to
 * the IAspCameraPreviewCallback and then handed back to the camera. getParameters needs an opened
 * camera, and close stops the preview and releases the camera under a lock.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;
import com.aliyun.wuying.aspsdk.aspengine.PixelFormatDji;
import com.aliyun.wuying.aspsdk.utils.AspEngineUtils;
import com.aliyun.wuying.aspsdk.utils.ImageUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;
import com.hpplay.sdk.source.build.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机具体实现
 */
public class AspCameraApi1 implements IAspCamera {
    private static final String TAG = "AspCamera";
    private Camera mCamera = null;
    private IAspCameraPreviewCallback mAspPreviewCallback = null;
    private SurfaceTexture mSurfaceTexture = null;
    private Context mContext = null;
    /**
     * The only callback buffer; the camera delivers a frame only after it is re-queued in the
     * preview callback, so a slow consumer holds up delivery rather than causing new allocations.
     */
    private byte[] gBuffer;
    /**
     * Left-right mirroring defaults to true only for cameras that are neither front nor back
     * facing.
     */
    private boolean mIsNeedLRMirro = false;
    private boolean mIsNeedTBMirro = false;
    private boolean mIsFacing = false;
    private String mName;
    private int mPid;
    private int mVid;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mPreviewFormat;
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // mLastTime is reset to 0 by close, so the first frame after a reopen skips the
            // interval log.
            if (mLastTime != 0) {
                LogUtil.i(TAG, "onPreviewFrame  distance pre frame  " + (SystemClock.uptimeMillis() - mLastTime));
            }
            mLastTime = SystemClock.uptimeMillis();
            if (mIsNeedTBMirro || mIsNeedLRMirro) {
                // Mirroring happens in place before the consumer sees the frame, using the size
                // stored by startPreview.
                ImageUtils.mirrorYuvImage(data, mPreviewWidth, mPreviewHeight, mIsNeedLRMirro, mIsNeedTBMirro);
            }
            if (mAspPreviewCallback != null) {
                mAspPreviewCallback.onPreviewFrame(data, AspCameraApi1.this);
            }
            if (mCamera != null) {
                // The same array goes back to the camera and is overwritten by the next frame, so
                // a consumer that needs the data later must copy it.
                mCamera.addCallbackBuffer(data);
            }

            LogUtil.i(TAG, "onPreviewFrame dur  " + (SystemClock.uptimeMillis() - mLastTime));
        }
    };
    private String mCameraId;
    private long mLastTime;

    public AspCameraApi1(Context context, String cameraId) {
        this.mCameraId = cameraId;
        this.mContext = context;
        initCameraInfo();
    }

    /**
     * Maps an Android ImageFormat to the engine's pixel-format code: JPEG becomes MJPEG, YV12
     * becomes YUV420P, and any other format, e.g. NV21, becomes CAM_PIX_FMT_UNKNOW.
     */
    private int getPixedFormat(int pixelFormat) {
        PixelFormatDji format;
        switch (pixelFormat) {
            case ImageFormat.JPEG:
                format = PixelFormatDji.CAM_PIX_FMT_MJPEG;
                break;

            case ImageFormat.YV12:
                format = PixelFormatDji.CAM_PIX_FMT_YUV420P;
                break;

            default:
                format = PixelFormatDji.CAM_PIX_FMT_UNKNOW;
                break;
        }
        return format.getValue();
    }

    /**
     * Inverse of getPixedFormat for the two known codes; any other code gives 0.
     */
    private int getSysPixedFormat(int pixelFormat) {
        int format;
        if (pixelFormat == PixelFormatDji.CAM_PIX_FMT_MJPEG.getValue()) {
            format = ImageFormat.JPEG;
        } else if (pixelFormat == PixelFormatDji.CAM_PIX_FMT_YUV420P.getValue()) {
            format = ImageFormat.YV12;
        } else {
            format = 0;
        }
        return format;
    }

    private void initCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // A non-numeric id throws here and returns early, leaving name null and pid and vid 0,
            // while open() falls back to the default camera for the same id.
            Camera.getCameraInfo(Integer.parseInt(this.mCameraId), info);
        } catch (Exception e) {
            LogUtil.e(TAG, "open camera fail: " + e.getMessage());
            return;
        }
        if (mContext == null) {
            return;
        }
        switch (info.facing) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                this.mIsNeedLRMirro = false;
                this.mName = mContext.getResources().getString(R.string.camera_back);
                this.mPid = mContext.getResources().getInteger(R.integer.camera_back_pid);
                this.mVid = mContext.getResources().getInteger(R.integer.camera_back_vid);
                break;

            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                this.mIsNeedLRMirro = false;
                this.mName = mContext.getResources().getString(R.string.camera_front);
                this.mPid = mContext.getResources().getInteger(R.integer.camera_front_pid);
                this.mVid = mContext.getResources().getInteger(R.integer.camera_front_vid);
                this.mIsFacing = true;
                break;

            default:
                this.mIsNeedLRMirro = true;
                this.mName = mContext.getResources().getString(R.string.camera_extend) + this.mCameraId;
                // Math.random() * 10 truncates to 0..9, so the pid varies per instance, e.g. a
                // resource value of 100 yields 91 to 100.
                this.mPid = mContext.getResources().getInteger(R.integer.camera_extend_pid) - (int) (Math.random() * 10);
                this.mVid = mContext.getResources().getInteger(R.integer.camera_extend_vid);
                break;
        }
    }

    private void setPreviewParams() {
        if (mSurfaceTexture == null) {
            // Created once and reused across restarts, so the camera has a preview target without
            // any on-screen view.
            mSurfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        }
        try {
            Camera.Parameters parms;
            mCamera.setPreviewTexture(mSurfaceTexture);
            parms = mCamera.getParameters();
            // A format is applied only when the caller passed a positive code; otherwise the
            // camera's current format stays, and the buffer below is sized from the format read
            // back from the parameters.
            if (mPreviewFormat > 0) {
                parms.setPreviewFormat(getSysPixedFormat(mPreviewFormat));
            }
            parms.setPreviewSize(mPreviewWidth, mPreviewHeight);
            parms.setPictureSize(mPreviewWidth, mPreviewHeight);
            // 最大帧率
            List<int[]> range;
            range = parms.getSupportedPreviewFpsRange();
            if (range != null && range.size() > 0) {
                int[] maxRange = range.get(0);
                for (int[] item : range) {
                    // Picks the range with the largest product of minimum and maximum, e.g.
                    // {30000, 30000} (900000000) beats {15000, 30000} (450000000).
                    if (maxRange[0] * maxRange[1] < item[0] * item[1]) {
                        maxRange = item;
                    }
                }
                parms.setPreviewFpsRange(maxRange[0], maxRange[1]);
            }
            parms.setPreviewFrameRate(30);
            parms.setRecordingHint(true); // 开启短视频拍摄模式
            parms.setAntibanding("60hz");
            if (parms.isSmoothZoomSupported()) {
                mCamera.startSmoothZoom(0);
            }
            List<String> foucesModes = parms.getSupportedFocusModes();
            for (String mode : foucesModes) {
                LogUtil.i(TAG, "getSupportedFocusModes mode" + mode);
            }
            if (foucesModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            parms.setJpegQuality(99);
            // If this throws, the catch below skips the buffer and callback registration, and
            // startPreview still starts the preview with no frames delivered to the callback.
            mCamera.setParameters(parms);
            gBuffer = new byte[getPreviewBufferSize(parms.getPreviewFormat())];
            mCamera.addCallbackBuffer(gBuffer);
            mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);
            LogUtil.i(TAG, "setPreviewParams success");
        } catch (Exception e) {
            LogUtil.e(TAG, "setPreviewParams fail " + e.toString());
        }


    }

    private int getPreviewBufferSize(int format) {
        if (format == ImageFormat.YV12) {
            // YV12 rows are aligned to 16 bytes, e.g. 640x480 gives yStride 640 and uvStride 320,
            // so 640*480 + 320*240*2 = 460800 bytes; width 100 gives strides 112 and 64.
            int yStride = (mPreviewWidth + 15) & ~15;
            int uvStride = ((yStride / 2) + 15) & ~15;
            return yStride * mPreviewHeight + uvStride * (mPreviewHeight / 2) * 2;
        }
        // Other formats use bits per pixel, e.g. NV21 at 12 bits for 640x480 gives 640*480*12/8 =
        // 460800 bytes.
        return mPreviewWidth * mPreviewHeight * ImageFormat.getBitsPerPixel(format) / 8;
    }

    @Override
    public IAspCamera close() {
        LogUtil.i(TAG, "Close camera " + mCameraId);
        // Only close takes this lock; the other methods do not synchronize on it.
        synchronized (this) {
            mLastTime = 0;
            if (mCamera != null) {
                try {
                    // Errors from stopping are swallowed so that the release below still runs.
                    stopPreview();
                } catch (Throwable e) {
                }
                // Clear mCamera before releasing the local copy
                Camera cam = mCamera;
                mCamera = null;
                // The preview callback re-queues its buffer only while mCamera is non-null, so
                // with mCamera already cleared a late frame is not handed to the released camera.
                cam.setPreviewCallback(null);
                cam.setPreviewCallbackWithBuffer(null);
                try {
                    cam.setPreviewTexture(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                cam.release();
            }
        }
        return this;
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public ArrayList<CameraParamDji> getParameters() {
        List<Integer> formats;
        List<Camera.Size> sizes;
        ArrayList<CameraParamDji> firstParams = new ArrayList<>();
        // Without an opened camera the list is empty; call after open or startPreview.
        if (mCamera != null) {
            Camera.Parameters parms = mCamera.getParameters();
            formats = parms.getSupportedPreviewFormats();
            sizes = parms.getSupportedPreviewSizes();
            if (sizes != null && sizes.size() > 0) {
                // Sorted by ascending height only; sizes of equal height keep their original order
                // because the sort is stable.
                Collections.sort(sizes, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size size, Camera.Size t1) {
                        return size.height - t1.height;
                    }
                });
                for (Camera.Size size : sizes) {
                    if (AspEngineUtils.isHarmony()) {
                        if ((size.width == 720 && size.height == 720) || (size.width == 960 && size.height == 720) || (size.width == 1600 && size.height == 720)) {
                            continue;
                        }
                    }
                    // One entry per size and format pair, e.g. 3 sizes and 2 formats give 6
                    // entries; formats other than JPEG and YV12 appear with the unknown code.
                    for (Integer format : formats) {
                        CameraParamDji tmp = new CameraParamDji();
                        tmp.width = size.width;
                        tmp.height = size.height;
                        tmp.pixelFormat = getPixedFormat(format);
                        tmp.reserved = 0;
                        firstParams.add(tmp);
                    }
                }
            }
        }
        LogUtil.d(TAG, "getCameraParam List size " + firstParams.size());
        return firstParams;
    }

    @Override
    public int getPid() {
        return this.mPid;
    }

    @Override
    public int getVid() {
        return this.mVid;
    }

    @Override
    public boolean isFacing() {
        return this.mIsFacing;
    }

    @Override
    public IAspCamera open() {
        try {
            try {
                // If opening fails the outer catch only logs, leaving mCamera null; callers check
                // mCamera before using it.
                this.mCamera = Camera.open(Integer.parseInt(this.mCameraId));
            } catch (NumberFormatException e) {
                // cameraId 不是数字则 open 默认摄像头
                this.mCamera = Camera.open();
            }
            LogUtil.i(TAG, "open camera success cameraId: " + this.mCameraId);
            LogUtil.d(TAG, "open camera isUIThread " + (Looper.myLooper() == Looper
                .getMainLooper()));
        } catch (Exception e) {
            // 例如打开相机权限没有，抛出异常
            LogUtil.e(TAG, "open camera fail , may be camera permission denied");
        }
        return this;
    }

    @Override
    public void setNeedLRMirro(boolean needMirro) {
        this.mIsNeedLRMirro = needMirro;
    }

    @Override
    public void setNeedTBMirro(boolean needMirro) {
        this.mIsNeedTBMirro = needMirro;
    }

    @Override
    public void setPreviewCallback(IAspCameraPreviewCallback cameraPreviewCallback) {
        this.mAspPreviewCallback = cameraPreviewCallback;
    }

    @Override
    public IAspCamera startPreview(int width, int height, int format) {
        mPreviewWidth = width;
        mPreviewHeight = height;
        mPreviewFormat = format;
        if (mCamera == null) {
            open();
        } else {
            try {
                // An already-open camera is reconnected rather than reopened; a failure there is
                // only printed and the existing object is still configured below.
                mCamera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If open failed, nothing is configured or started and the call returns silently.
        if (mCamera != null) {
            setPreviewParams();
            mCamera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    LogUtil.e(TAG, "onCameraError " + error);
                }
            });
            // Parameters are reapplied on every start because the requested size and format can
            // change between calls.
            mCamera.startPreview();
        }
        return this;
    }

    @Override
    public IAspCamera stopPreview() {
        // Stops frames but keeps the camera open; only close releases it.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        return this;
    }
}
