/*
 * Exposes one Android camera, chosen by mId, to the remote-desktop SDK: connectIml registers
 * mCameraFunsDji with CpdDji, and the SDK then drives the camera through those callbacks. streamOn
 * sets isWriteStream and opens and configures the legacy Camera on a dedicated handler thread,
 * choosing format, preview size and frame-rate range. Each preview frame is copied into a blocking
 * queue, and a worker thread drains that queue into CameraStreamListener.onFrame. streamOff and
 * close both run closeCamera, which releases the camera, stops the worker, empties the queue and
 * reports onStreamStop. setParam must come before streamOn for its format and size to apply, since
 * they are read only while preview is configured.
 */
package com.aliyun.wuying.aspsdk.aspengine.cpd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.CameraFunsDji;
import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;
import com.aliyun.wuying.aspsdk.aspengine.CpdDji;
import com.aliyun.wuying.aspsdk.aspengine.PixelFormatDji;
import com.aliyun.wuying.aspsdk.aspengine.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.LinkedBlockingQueue;

public final class CameraItem extends ConnectableItem {
    private static final int PROCESS_WITH_QUEUE = 2;
    private static final String TAG = "CameraItem";
    /**
     * Return codes handed back to the SDK; connectIml and disConnectIml also compare the SDK's own
     * results against RESULT_CODE_SUCCESS.
     */
    private static final int RESULT_CODE_ERROR = -1;
    private static final int RESULT_CODE_SUCCESS = 0;
    /**
     * Camera index passed to Camera.open and Camera.getCameraInfo; it also appears in log lines
     * and in the handler thread's name.
     */
    private int mId;
    private Camera mCamera;
    private Camera.CameraInfo mCameraInfo;
    private String mDesktopId;
    private CpdDji mCpdDji;
    private CameraStreamListener mOnCameraStream;
    /**
     * Screen rotation in degrees fed to calcDisplayOrientation each time preview starts; nothing
     * in this class changes it.
     */
    private int mDisplayOrientation = 90;
    /**
     * 获取到的相机支持的分辨率
     */
    private final SizeSet mPreviewSizes = new SizeSet();
    private final SizeSet mPictureSizes = new SizeSet();
    /**
     * Format and size last set by the SDK through setParam; while null, startPreview keeps the
     * camera's default format and picks a size with chooseOptimalSize.
     */
    private CameraParamDji mCameraParam;
    /**
     * Byte size of one preview frame, computed in startPreview; gBuffer is allocated at this size
     * and queued as the camera's callback buffer.
     */
    private int bufferSize;
    private long mLastTime;
    private long mLastWriteTime;
    private ICameraListener mCameraListener;
    private byte[] gBuffer;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Supplied by setParamsList and returned to the SDK by getParamList, which hands out an empty
     * list while this is unset.
     */
    private ArrayList<CameraParamDji> mCameraParamList;

    /**
     * Carries copies of preview frames from the camera callback thread to the worker; startPreview
     * replaces it on each start and closeCamera nulls it.
     */
    private LinkedBlockingQueue<byte[]> mFrameQueue;
    private ProcessStreamQueue mFrameQueueProcessor;
    private CameraHandlerThread mCameraThread;
    /**
     * The SDK calls these after connectIml registers them; open only logs and succeeds, so the
     * hardware is opened only when streamOn runs startPreview.
     */
    private final CameraFunsDji mCameraFunsDji = new CameraFunsDji() {
        @Override
        public int close(String s) {
            Log.d(TAG, "close cameraId: " + s + " mId: " + mId);
            return closeCamera();
        }

        @Override
        public ArrayList<CameraParamDji> getParamList() {
            Log.d(TAG, "getParamList cameraId " + mId);
            if (mCameraParamList != null) {
                return mCameraParamList;
            }
            return new ArrayList<>();
        }

        @Override
        public int open(String s) {
            Log.d(TAG, "open cameraId: " + s + " mId: " + mId);
            return RESULT_CODE_SUCCESS;
        }

        @Override
        public int setParam(CameraParamDji param) {
            Log.d(TAG, "setParam pixelFormat:" + param.pixelFormat + " width:" + param.width + " height:" + param.height);
            mCameraParam = param;
            return RESULT_CODE_SUCCESS;
        }

        @Override
        public int streamOff() {
            Log.d(TAG, "StreamOff mId: " + mId);
            // Cleared before closeCamera so that the frame callback and the worker loop stop
            // forwarding frames.
            isWriteStream = false;
            return closeCamera();
        }

        @Override
        public int streamOn() {
            Log.d(TAG, "streamOn mId: " + mId);
            // Set before startPreview because the worker created there leaves its loop at once if
            // the flag is still false.
            isWriteStream = true;
            return startPreview();
        }

    };

    /**
     * Preferred 4:3 ratio; startPreview adopts it while mAspectRatio is unset, and
     * chooseAspectRatio picks another supported ratio only when the preview sizes have no entry
     * for it.
     */
    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(4, 3);
    private AspectRatio mAspectRatio;
    private int frmatNum = 0;
    private boolean isSaveImageDebug = false;
    /**
     * Written by the SDK callbacks and read on the camera callback thread and the worker thread,
     * hence volatile.
     */
    private volatile boolean isWriteStream = false;

    /**
     * Walks the sizes in the set's own order and returns the first that is at least 400x300, or
     * the last one if none is; an empty set yields null. For the order 320x240, 640x480, 1280x960
     * it returns 640x480.
     */
    private CameraSize chooseOptimalSize(SortedSet<CameraSize> sizes) {
        int desiredWidth = 400;
        int desiredHeight = 300;
        CameraSize result = null;
        for (CameraSize size : sizes) {
            result = size;
            if (desiredWidth <= size.getWidth() && desiredHeight <= size.getHeight()) {
                break;
            }
        }
        return result;
    }

    /**
     * Returns DEFAULT_ASPECT_RATIO if the preview sizes include it, otherwise the last ratio
     * iterated, or null when there are no preview sizes.
     */
    private AspectRatio chooseAspectRatio() {
        AspectRatio r = null;
        for (AspectRatio ratio : mPreviewSizes.ratios()) {
            r = ratio;
            if (ratio.equals(DEFAULT_ASPECT_RATIO)) {
                return ratio;
            }
        }
        return r;
    }
    /**
     * 根据相机安装角度和给定角度计算帧数据的旋转角度
     */
    private int calcCameraRotation(int rotation) {
        // Reads mCameraInfo, which openCamera fills. Example: a back camera mounted at 90 with
        // rotation 90 gives 90 + 90 + 180 = 360, so 0; a front camera at 270 with rotation 90
        // gives 360, so 0.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (mCameraInfo.orientation + rotation) % 360;
        } else {
            final int landscapeFlip = isLandscape(rotation) ? 180 : 0;
            return (mCameraInfo.orientation + rotation + landscapeFlip) % 360;
        }
    }

    /**
     * 计算预览显示角度，默认传入90度
     */
    private int calcDisplayOrientation(int screenOrientationDegrees) {
        // For a front camera the sum is subtracted from 360: at 270 with 90 that is 360 - 0 = 360,
        // then 0. A back camera at 90 with 90 gives (90 - 90 + 360) % 360 = 0.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (mCameraInfo.orientation + screenOrientationDegrees) % 360) % 360;
        } else {  // back-facing
            return (mCameraInfo.orientation - screenOrientationDegrees + 360) % 360;
        }
    }
    /**
     * 判断角度是否为横屏
     */
    private boolean isLandscape(int orientationDegrees) {
        return (orientationDegrees == 90 ||
                orientationDegrees == 270);
    }
    /**
     * 把SDK里的像素格式映射到系统的像素格式
     */
    private int getSysPixedFormat(int pixelFormat) {
        // Only two SDK formats are mapped; any other value returns 0, and startPreview passes that
        // result to setPreviewFormat as it is.
        if (pixelFormat == PixelFormatDji.CAM_PIX_FMT_MJPEG.getValue()) {
            return ImageFormat.JPEG;
        } else if (pixelFormat == PixelFormatDji.CAM_PIX_FMT_YUV420P.getValue()) {
            return ImageFormat.YV12;
        } else {
            return 0;
        }
    }

    /**
     * Reconnects a camera that is already held; otherwise it loads CameraInfo for mId, which the
     * orientation helpers read, and opens the device on the handler thread through getRealCamera.
     * It reports success only if mCamera is non-null afterwards.
     */
    private int openCamera() {
        if (mCamera != null) {
            try {
                mCamera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mId, cameraInfo);
            mCameraInfo = cameraInfo;
            mCamera = getRealCamera();
        }
        Log.d(TAG, "======= Camera Open isUIThread " + (Looper.getMainLooper() == Looper.myLooper()));
        if (mCamera != null) {
            return RESULT_CODE_SUCCESS;
        }
        return RESULT_CODE_ERROR;
    }

    /**
     * Runs on the camera handler thread, so the camera is tied to that thread's looper. When
     * Camera.open throws, the failure is only logged and mCamera stays unset.
     */
    private void openCameraReal() {
        try {
            mCamera = Camera.open(mId);
        } catch (Exception e) {
            // Camera 不可用
            Log.e(TAG, "open camera fail , may be camera permission denied");
        }
    }
    /**
     * 配置相机参数，开始预览并接收帧数据
     */
    private int startPreview() {
        Log.d(TAG, "startPreview mCamera " + " " + mCamera + " isUIThread " + (Looper.myLooper() == Looper.getMainLooper()));
        if (mCamera == null) {
            openCamera();
        } else {
            try {
                mCamera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // stopPreview() releases mCamera, so it is cleared and the camera is opened again.
            stopPreview();
            mCamera = null;
            openCamera();
        }
        if (mCamera != null) {
            // Each start makes a fresh queue and worker thread. The previous worker is interrupted
            // here, and closeCamera() interrupts and drops the previous ones.
            if (mFrameQueueProcessor != null) {
                mFrameQueueProcessor.interrupt();
            }
            // The queue is unbounded, so put in the frame callback does not wait for the worker to
            // catch up.
            mFrameQueue = new LinkedBlockingQueue<>();
            mFrameQueueProcessor = new ProcessStreamQueue(mFrameQueue);
            // The legacy Camera needs a preview target before it delivers frames; this texture is
            // reused until stopPreview drops it.
            if (mSurfaceTexture == null) {
                mSurfaceTexture = new SurfaceTexture(mId + 100);
            }

            try {
                mCamera.setPreviewTexture(mSurfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Camera.Parameters parameters = mCamera.getParameters();
            Log.d(TAG, "Camera.Parameters  " + parameters);
            // Both size sets are cleared and refilled from the current parameters, so they
            // describe the camera that was just opened.
            mPreviewSizes.clear();
            List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : sizeList) {
                mPreviewSizes.add(new CameraSize(size.width, size.height));
                Log.d(TAG, "支持的尺寸 " + size.width + "  " + size.height);
            }
            mPictureSizes.clear();
            sizeList = parameters.getSupportedPictureSizes();
            for (Camera.Size size : sizeList) {
                mPictureSizes.add(new CameraSize(size.width, size.height));
                Log.d(TAG, "支持的图片尺寸 " + size.width + "  " + size.height);
            }
            if (mAspectRatio == null) {
                //添加默认比例
                mAspectRatio = DEFAULT_ASPECT_RATIO;
            }
            //设置像素格式
            int pixFormat = parameters.getPreviewFormat();
            // A format from setParam overrides the device default, and it has to be set before the
            // bits-per-pixel lookup below, which reads the format back from parameters.
            if (mCameraParam != null) {
                pixFormat = getSysPixedFormat(mCameraParam.pixelFormat);
                parameters.setPreviewFormat(pixFormat);
            }
            SortedSet<CameraSize> sizes = mPreviewSizes.sizes(mAspectRatio);

            if (sizes == null) { // Not supported
                //选择一个可用的比例，优先默认比例
                mAspectRatio = chooseAspectRatio();
                sizes = mPreviewSizes.sizes(mAspectRatio);
            }
            CameraSize size = chooseOptimalSize(sizes);
            // Largest picture size in this ratio
            final SortedSet<CameraSize> pictureSizes = mPictureSizes.sizes(mAspectRatio);
            final CameraSize pictureSize = pictureSizes == null ? null : pictureSizes.last();

            int width;
            int height;
            // 给相机指定分辨率，如果不指定，使用chooseOptimalSize选出的尺寸
            if (mCameraParam != null) {
                width = mCameraParam.getWidth();
                height = mCameraParam.getHeight();
                parameters.setPreviewSize(mCameraParam.getWidth(), mCameraParam.getHeight());
            } else {
                width = size.getWidth();
                height = size.getHeight();
                parameters.setPreviewSize(size.getWidth(), size.getHeight());
            }
            Log.d(TAG, "bufferSize width :" + width + " height：" + height);
            int bitsPerPixel = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat());
            // Example: 640x480 in YV12, at 12 bits per pixel, gives 640 * 480 * 12 / 8 = 460800
            // bytes.
            bufferSize = width * height * bitsPerPixel / 8;
            Log.d(TAG, "bufferSize :" + bufferSize);
            gBuffer = new byte[bufferSize];
            // With setPreviewCallbackWithBuffer the camera fills only buffers queued here, so a
            // frame arrives only after this buffer has been handed back.
            mCamera.addCallbackBuffer(gBuffer);
            // Final copies let the anonymous callback use the chosen size for the debug JPEG.
            final int frameWidth = width;
            final int frameHeight = height;
            mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() { // 获取相机回传的帧数据
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // dur is the gap since the previous frame. Frames arrive on the camera handler
                    // thread's looper because the camera was opened there.
                    long dur = SystemClock.uptimeMillis() - mLastTime;
                    final long t = SystemClock.uptimeMillis();
                    final boolean isUIThread = (Looper.myLooper() == Looper.getMainLooper());
                    Log.d(TAG, "onPreviewFrame isUIThread " + (isUIThread) + " cameraI: " + mId);
                    // Frames are queued only while streaming is on and a CpdDji instance is set.
                    boolean isProcess = isWriteStream && (mCpdDji != null);
                    Log.d(TAG, "onPreviewFrame isWriteStream:" + isWriteStream + "---" + (mCpdDji != null) + "  ---distance from previous frame: " + dur);
                    mLastTime = SystemClock.uptimeMillis();
                    if (isProcess) {
                        try {
                            // The frame array is the one callback buffer, so a copy goes into the
                            // queue and the buffer is re-added below.
                            mFrameQueue.put(data.clone());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Log.d(TAG, "onPreviewFrame InterruptedException  " + e.toString());
                        }
                        if (isSaveImageDebug) { // 只是为了debug用
                            // Saves frames 101 through 109 as JPEGs, treating the data as NV21;
                            // frmatNum counts only while debug saving is on.
                            if (frmatNum > 100 && frmatNum < 110) {
                                try {
                                    YuvImage image = new YuvImage(data, ImageFormat.NV21, frameWidth, frameHeight, null);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    image.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 80, stream);
                                    Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                                    ImageUtils.saveBitmap(mContext, bmp);
                                    stream.close();
                                } catch (Exception ex) {
                                    Log.e(TAG, "Error:" + ex.getMessage());
                                }
                            }
                            frmatNum++;
                        }
                        mCamera.addCallbackBuffer(data);
                    }
                    Log.d(TAG, "onPreviewFrame dur  " + (SystemClock.uptimeMillis() - t));
                }
            });

            // Picks the range with the largest min * max product. Among [15000,15000],
            // [7000,30000] and [30000,30000] the products are 225000000, 210000000 and 900000000,
            // so 30000-30000 wins; on a tie the earlier range stays.
            List<int[]> fpsArry = parameters.getSupportedPreviewFpsRange();
            if (fpsArry != null && fpsArry.size() > 0) {
                int[] maxFpsArry = fpsArry.get(0);

                for (int[] ar : fpsArry) {
                    int last = maxFpsArry[0] * maxFpsArry[1];
                    int cur = ar[0] * ar[1];

                    if (last < cur) {
                        maxFpsArry = ar;
                    }
                }

                parameters.setPreviewFpsRange(maxFpsArry[0], maxFpsArry[1]);
            }

            parameters.setPreviewFrameRate(30);
            parameters.setRecordingHint(true);
            // None of the parameter changes above take effect until this call, which comes before
            // startPreview.
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(calcDisplayOrientation(mDisplayOrientation));
            mCamera.startPreview();
            Log.d(TAG, "startPreview success");
            return RESULT_CODE_SUCCESS;
        }
        return RESULT_CODE_ERROR;
    }

    /**
     * Detaches both kinds of preview callback, stops and releases the camera, and drops the
     * texture. It does not clear mCamera, so callers set it to null themselves.
     */
    private void stopPreview() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            mCamera.release();
            mSurfaceTexture = null;
        }
    }

    /**
     * Every step checks for null, so it can run with nothing open. Errors from stopPreview are
     * swallowed so the worker and queue are still torn down. onStreamStop fires on every call when
     * a listener is set, even if no camera was open, and the result is always success.
     */
    public int closeCamera() {
        if (mCamera != null) {
            try {
                stopPreview();
            } catch (Throwable t) {
            }
            mCamera = null;
        }
        if (mFrameQueueProcessor != null) {
            try {
                mFrameQueueProcessor.interrupt();
                mFrameQueueProcessor = null;
            } catch (Exception e) {
                Log.e(TAG, "frame process thread interrupt fail");
            }
        }
        if (mFrameQueue != null) {
            mFrameQueue.clear();
            mFrameQueue = null;
        }
        if (mOnCameraStream != null) {
            mOnCameraStream.onStreamStop(mName);
        }
        return RESULT_CODE_SUCCESS;
    }
    /**
     * Starts itself in its constructor and forwards queued frames in arrival order. It exits when
     * interrupted or when isWriteStream is false at a loop check; a take that is waiting ends only
     * by interrupt.
     */
    class ProcessStreamQueue extends Thread {
        private final LinkedBlockingQueue<byte[]> frameQueue;

        public ProcessStreamQueue(LinkedBlockingQueue<byte[]> frameQueue) {
            this.frameQueue = frameQueue;
            start();
        }

        @Override
        public void run() {
            while (isWriteStream) {
                byte[] take = null;
                try {
                    // On interrupt, the worker ends.
                    take = frameQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.d(TAG, "ProcessStreamQueue " + e.toString());
                    break;
                }
                processFrame(take);
            }
        }

        private void processFrame(byte[] take) {
            Log.d(TAG, "processFrame distance pre write " + (SystemClock.uptimeMillis() - mLastWriteTime) + " cameraI: " + mId);
            mLastWriteTime = SystemClock.uptimeMillis();
            // Each condition is checked again for every frame, so frames still queued after
            // streamOff, or after the listener is set to null, are dropped.
            if (mCpdDji != null && take != null && take.length > 0 && isWriteStream && mOnCameraStream != null) {
                mOnCameraStream.onFrame(mName, take);
            }
            Log.d(TAG, "processFrame durtion " + (SystemClock.uptimeMillis() - mLastWriteTime));
        }
    }

    @Override
    protected void connectIml() {
        // Needs both a desktop id and a name. The status turns CONNECTED and the listener hears of
        // it only when connectCamera returns 0; with no CpdDji set, nothing happens.
        if (TextUtils.isEmpty(mDesktopId) || TextUtils.isEmpty(mName)) {
            Log.e(TAG, "connectIml param error mDesktopId=" + mDesktopId + " mName=" + mName);
            return;
        }
        if (mCpdDji != null) {
            Log.d(TAG, " connectCamera start " + " " + mCameraFunsDji.toString());
            if (mCpdDji.connectCamera(mDesktopId, mName, mCameraFunsDji) == RESULT_CODE_SUCCESS) {
                mStatus = ConnectStatus.CONNECTED;
                onStatusChange();
            }
        }
    }

    @Override
    protected void disConnectIml() {
        // Same checks as connectIml. An exception from disconnectCamera is logged, and the status
        // stays as it was.
        if (TextUtils.isEmpty(mDesktopId) || TextUtils.isEmpty(mName)) {
            Log.e(TAG, "disConnectIml param error mDesktopId=" + mDesktopId + " mName=" + mName);
            return;
        }
        if (mCpdDji != null) {
            try {
                if (mCpdDji.disconnectCamera(mDesktopId, mName) == RESULT_CODE_SUCCESS) {
                    mStatus = ConnectStatus.DISCONNECTED;
                    onStatusChange();
                }
            } catch (Exception e) {
                Log.e(TAG, " disconnectCamera " + " exception ");
            }
        }
    }

    public void setStreamCallBack(CameraStreamListener listener) {
        mOnCameraStream = listener;
    }

    public void setDesktopId(String desktopId) {
        this.mDesktopId = desktopId;
    }

    public void setCameraListener(ICameraListener cameraListener) {
        this.mCameraListener = cameraListener;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setCpdDji(CpdDji cpdDji) {
        mCpdDji = cpdDji;
    }

    @Override
    protected void onStatusChange() {
        if (mCameraListener != null) {
            mCameraListener.onStatusChange(mStatus);
        }
    }
    public interface ICameraListener {
        void onStatusChange(ConnectStatus status);
    }
    public interface CameraStreamListener {
        void onStreamStop(String cameraId);
        void onFrame(String cameraId, byte[] data);
    }

    public void setParamsList(ArrayList<CameraParamDji> paramList) {
        mCameraParamList = paramList;
    }

    /**
     * Gives the camera its own looper thread. The constructor starts the thread before asking for
     * its looper, since getLooper waits until the looper exists.
     */
    private class CameraHandlerThread extends HandlerThread {
        Handler mHandler;

        public CameraHandlerThread(String name) {
            super(name);
            start();
            mHandler = new Handler(getLooper());
        }

        synchronized void notifyCameraOpened() {
            notify();
        }
        /**
         * The caller must hold this object's monitor, as getRealCamera does. The posted task's
         * notify needs the same monitor, which it can take only once wait releases it, so the
         * notify cannot come before the wait.
         */
        void openCamera() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openCameraReal();
                    notifyCameraOpened();
                }
            });
            try {
                wait();
            } catch (InterruptedException e) {
                Log.w(TAG, "wait was interrupted");
            }
        }
    }

    /**
     * Blocks the calling thread until the handler thread has tried to open the camera, then
     * returns mCamera, which is null if opening failed. The thread is created once, with priority
     * 9, and reused for later opens.
     */
    public Camera getRealCamera() {
        if (mCamera == null) {
            if (mCameraThread == null) {
                mCameraThread = new CameraHandlerThread("camera thread " + mId);
                mCameraThread.setPriority(9);
            }
            CameraHandlerThread cameraThread = mCameraThread;
            synchronized (cameraThread) {
                cameraThread.openCamera();
            }
        }
        return mCamera;
    }
}
