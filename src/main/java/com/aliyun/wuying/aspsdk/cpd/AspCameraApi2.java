/*
 * Wraps one Camera2 device as an IAspCamera that delivers preview frames as byte arrays.
 * startPreview records size and format, then either opens the camera or, if a device is already
 * open, builds the capture session directly. The device state callback's onOpened then calls
 * createPreview, which feeds an ImageReader. The reader's listener repacks each frame into a
 * single buffer ordered Y, V, U, optionally mirrors it, and passes it to the preview callback.
 * Device callbacks and frames run on a private HandlerThread, and mFrameLock serialises frame
 * handling with startPreview and close. stopPreview clears the preview flag and then tears
 * everything down through close.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;
import com.aliyun.wuying.aspsdk.aspengine.PixelFormatDji;
import com.aliyun.wuying.aspsdk.utils.ImageUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;
import com.hpplay.sdk.source.build.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AspCameraApi2 implements IAspCamera {
    private static final String TAG = "AspCamera2";
    /**
     * Requested preview size and format; the format is a PixelFormatDji value, translated to an
     * ImageFormat by getSysPixedFormat when the ImageReader is built.
     */
    private int mPreviewWidth, mPreviewHeight, mPreviewFormat;
    private String mName;
    private int mPid, mVid;

    private String mCameraId;
    private IAspCameraPreviewCallback mAspPreviewCallback = null;
    private SurfaceTexture mSurfaceTexture = null;
    private HandlerThread mThread = null;

    private android.os.Handler mHandler;
    private CameraManager mCameraManager = null;
    private ImageReader mImageReader = null;

    private CameraDevice mCameraDevice = null;
    private CaptureRequest.Builder mCaptureRequestBuilder = null;
    private CameraCaptureSession mCameraCaptureSession = null;
    private Context mContext = null;
    /**
     * Set by startPreview and cleared by stopPreview; while false, createPreview builds nothing
     * and the frame listener drops frames, so a device that finishes opening after stopPreview
     * gets no session.
     */
    private boolean isStartPreview = false;
    /**
     * Fair lock held for the whole of each frame in the listener and by startPreview and close, so
     * close cannot release the ImageReader or device while a frame is being copied.
     */
    private final ReentrantLock mFrameLock = new ReentrantLock(true);
    /**
     * True from onOpened until onClosed, onError or onDisconnected; frames are only handled and
     * delivered while it is set.
     */
    private AtomicBoolean isOpened = new AtomicBoolean(false);
    /**
     * True from the openCamera call until a device callback or an open exception; startPreview
     * checks it so a second open is not started while one is pending.
     */
    private volatile boolean mIsOpening = false;
    /**
     * Left-right mirroring defaults from the lens facing in initCameraInfo; both mirror flags can
     * be changed by the setters and are read on every frame.
     */
    private boolean mIsNeedLRMirro = false;
    private boolean mIsNeedTBMirro = false;

    private boolean mIsFacing = false;
    /**
     * Uptime in milliseconds when the last frame arrived; 0 means no frame since construction or
     * the last close, so the first frame logs no interval.
     */
    private long mLastFrameGetTime;

    private CameraCharacteristics mCameraCharacteristics = null;

    public AspCameraApi2(Context context, String cameraId) {
        mCameraId = cameraId;
        mContext = context.getApplicationContext();
        if (mCameraManager == null) {
            mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        }
        // A failure here is only logged and leaves the characteristics null; initCameraInfo then
        // leaves name, PID and VID unset, and getParameters retries the lookup.
        if (mCameraCharacteristics == null) {
            try {
                mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            } catch (CameraAccessException e) {
                LogUtil.i(TAG, "getCameraCharacteristics CameraAccessException " + e.toString());
            } catch (Exception e) {
                LogUtil.i(TAG, "getCameraCharacteristics Exception " + e.toString());
            }
        }
        initCameraInfo();
    }

    /**
     * Builds the ImageReader once, a preview request targeting its surface, and a capture session
     * whose onConfigured starts the repeating request. Needs mCameraDevice to be open; called from
     * onOpened or directly by startPreview.
     */
    private void createPreview() {
        if (!isStartPreview) { // 已经停止预览，就不需要再创建预览了
            return;
        }

        if (mImageReader == null) {
            mImageReader = ImageReader.
                    newInstance(mPreviewWidth, mPreviewHeight,
                                getSysPixedFormat(mPreviewFormat),
                            /*maxImages*/2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);
        }
        try {
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mCaptureRequestBuilder.addTarget(mImageReader.getSurface());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Android P and later configure the session through SessionConfiguration; older versions
        // use the surface-list overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            List<OutputConfiguration> outputConfigurations = new ArrayList<>();
            outputConfigurations.add(new OutputConfiguration(mImageReader.getSurface()));
            // On this path the session state callbacks run on the main thread through its
            // executor, while capture results and frames still go to mHandler.
            Executor executor = mContext.getMainExecutor();
            CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    LogUtil.i(TAG, "onConfigured");
                    mCameraCaptureSession = cameraCaptureSession;
                    CaptureRequest captureRequest = mCaptureRequestBuilder.build();
                    try {
                        mCameraCaptureSession.setRepeatingRequest(captureRequest, mCaptureCallback, mHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    LogUtil.e(TAG, "onConfigureFailed");
                }
            };
            SessionConfiguration sessionConfiguration = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputConfigurations, executor, stateCallback);

            try {
                mCameraDevice.createCaptureSession(sessionConfiguration);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "createCaptureSession fail");
            }
        } else {
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(mImageReader.getSurface());
            try {
                mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(@NonNull CameraCaptureSession session) {
                        LogUtil.i(TAG, "onConfigured");
                        mCameraCaptureSession = session;
                        // Only this pre-P path switches autofocus to continuous-picture; the P and
                        // later path keeps the preview template's default.
                        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                                   CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        CaptureRequest captureRequest = mCaptureRequestBuilder.build();
                        try {
                            mCameraCaptureSession.setRepeatingRequest(captureRequest, mCaptureCallback, mHandler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "setRepeatingRequest Exception");
                        }
                    }

                    @Override
                    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                        LogUtil.e(TAG, "onConfigureFailed");
                    }
                }, mHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a format reported by the camera to an SDK pixel format for getParameters: YUV_420_888
     * and YV12 become CAM_PIX_FMT_YUV420P, any other format CAM_PIX_FMT_UNKNOW.
     */
    private int getPixedFormat(int format) {
        // @TODO 目前仅支持 CAM_PIX_FMT_YUV420P 格式
        if (format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12) {
            return PixelFormatDji.CAM_PIX_FMT_YUV420P.getValue();
        } else {
            return PixelFormatDji.CAM_PIX_FMT_UNKNOW.getValue();
        }
    }

    /**
     * Reverse direction, for the ImageReader: MJPEG maps to JPEG, YUV420P to YUV_420_888, and any
     * other SDK value to ImageFormat.UNKNOWN.
     */
    private int getSysPixedFormat(int format) {
        if (format == PixelFormatDji.CAM_PIX_FMT_MJPEG.getValue()) {
            return ImageFormat.JPEG;
        } else if (format == PixelFormatDji.CAM_PIX_FMT_YUV420P.getValue()) {
            return ImageFormat.YUV_420_888;
        } else {
            return ImageFormat.UNKNOWN;
        }
    }

    /**
     * Derives the reported name, PID, VID, facing flag and default left-right mirroring from the
     * lens facing, reading the values from the library's resources.
     */
    private void initCameraInfo() {
        if (mContext == null || mCameraCharacteristics == null) {
            return;
        }
        switch (mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
            case CameraMetadata.LENS_FACING_FRONT:
                mIsNeedLRMirro = false;
                mName = mContext.getResources().getString(R.string.camera_front);
                mPid = mContext.getResources().getInteger(R.integer.camera_front_pid);
                mVid = mContext.getResources().getInteger(R.integer.camera_front_vid);
                mIsFacing = true;
                break;
            case CameraMetadata.LENS_FACING_BACK:
                mIsNeedLRMirro = false;
                mName = mContext.getResources().getString(R.string.camera_back);
                mPid = mContext.getResources().getInteger(R.integer.camera_back_pid);
                mVid = mContext.getResources().getInteger(R.integer.camera_back_vid);
                break;
            case CameraMetadata.LENS_FACING_EXTERNAL:
            default:
                // External cameras and any unrecognised facing share this branch; only they are
                // mirrored left-right by default, and their name gets the camera id appended.
                mIsNeedLRMirro = true;
                mName = mContext.getResources().getString(R.string.camera_extend) + mCameraId;
                // (int)(Math.random() * 10) is 0 to 9, so the PID is the configured external PID
                // minus up to 9; with a configured 100 it lands between 91 and 100.
                mPid = mContext.getResources().getInteger(R.integer.camera_extend_pid) -
                        (int) (Math.random() * 10);
                mVid = mContext.getResources().getInteger(R.integer.camera_extend_vid);
                break;
        }
    }


    @SuppressLint("MissingPermission")
    private void openCamera() {
        // The handler thread must exist before openCamera, since mHandler is where the device
        // callbacks are delivered.
        startThread();
        try {
            mIsOpening = true;
            mCameraManager.openCamera(mCameraId, mStateCallback, mHandler);
            // Logged once the request is accepted; whether the open succeeded is reported later
            // through mStateCallback.
            LogUtil.i(TAG, "openCamera success camera: " + mCameraId);
        } catch (CameraAccessException e) {
            mIsOpening = false;
            e.printStackTrace();
            LogUtil.e(TAG, "openCamera fail e: " + e.toString());
        } catch (Exception e) {
            mIsOpening = false;
            LogUtil.e(TAG, "openCamera fail e: " + e.toString());
        }
    }

    /**
     * Reuses an existing thread and handler; the handler is bound to this thread's looper, so
     * device callbacks and frames all run on it.
     */
    private void startThread() {
        if ( mThread == null) {
            mThread = new HandlerThread("AspCamera " + mCameraId);
            mThread.start();
        }
        if (mHandler == null) {
            mHandler = new android.os.Handler(mThread.getLooper());
        }
    }

    private void stopThread() {
        if (mHandler != null) {
            // Queued callbacks are dropped before quitSafely ends the looper; nulling both fields
            // lets the next startThread create a fresh pair.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    /**
     * Passed to every repeating request; each override only delegates to the base class.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession
            .CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                       @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
        }

        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session,
                                        @NonNull CaptureRequest request,
                                        @NonNull CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }

        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session,
                                     @NonNull CaptureRequest request,
                                     long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    };

    /**
     * Converts each YUV_420_888 image into one packed buffer: the full Y plane, then V, then U,
     * each without row padding.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader
            .OnImageAvailableListener() {
        private byte[] yBuffer;
        private byte[] uBuffer;
        private byte[] vBuffer;
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Frames arriving after stopPreview or before the device is marked open are dropped
            // before the lock is taken.
            if (!isStartPreview || !isOpened.get()) {
                return;
            }
            // Held until the end of the method so close waits for the current frame to finish.
            mFrameLock.lock();
            if (mLastFrameGetTime != 0) {
                LogUtil.i(TAG, "onImageAvailable distance pre frame " + (SystemClock.uptimeMillis() - mLastFrameGetTime));
            }
            mLastFrameGetTime = SystemClock.uptimeMillis();
            Image image = null;
            try {
                // Returns the newest queued image and discards older ones, or null when none is
                // ready; null skips straight to the finally block.
                image = reader.acquireLatestImage();
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    int w = image.getWidth();
                    int h = image.getHeight();

                    // YUV_420_888 is 12 bits per pixel, so size is 1.5 * w * h: for 640x480 that
                    // is 460800 bytes, of which 307200 are Y and 76800 each are V and U.
                    int size = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * w * h / 8;
                    byte[] data = new byte[size];
                    byte[] uData = new byte[w * h / 4];
                    byte[] vData = new byte[w * h / 4];

                    int uIndex = 0, vIndex = 0, srcIndex = 0, pos =0;
                    //遍历每个Plane 获取YUV
                    for (int i = 0; i < planes.length; i++) {
                        int pixelStride = planes[i].getPixelStride();
                        int rowStride = planes[i].getRowStride();
                        ByteBuffer buffer = planes[i].getBuffer();
                        // Copies the plane's whole buffer from its start so the stride arithmetic
                        // below can index it as an array.
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);

                        // y
                        if (i == 0) {
                            srcIndex = 0;
                            for (int row = 0; row < h; row++) {
                                // Copies w bytes per row and jumps to the next row by rowStride,
                                // dropping padding; with w 640 and rowStride 704, rows are read
                                // from 0, 704, 1408 and so on.
                                System.arraycopy(bytes, srcIndex, data, pos, w);
                                srcIndex += rowStride;
                                pos += w;
                            }
                        } else if (i == 1) {
                            // u
                            srcIndex = 0;
                            // Takes w/2 samples per chroma row and h/2 rows, stepping by
                            // pixelStride between samples.
                            for (int row = 0; row < (h/2); row++) {
                                for (int col = 0; col < (w/2); col++) {
                                    byte b = bytes[srcIndex];
                                    uData[uIndex] = b;
                                    srcIndex += pixelStride;
                                    uIndex++;
                                }
                                // After w/2 samples the index has moved pixelStride * w/2 bytes,
                                // which is w for stride 2 and w/2 for stride 1; adding rowStride
                                // minus that lands on the next row's start. With w 640, rowStride
                                // 640 and stride 2, the next row starts at 640.
                                if (pixelStride == 2) {
                                    srcIndex += rowStride - w;
                                } else if (pixelStride == 1) {
                                    srcIndex += rowStride - w / 2;
                                }
                            }
                        } else if (i == 2) {
                            // v
                            srcIndex = 0;
                            // Same walk as the U plane, filling vData.
                            for (int row = 0; row < (h/2); row++) {
                                for (int col = 0; col < (w/2); col++) {
                                    byte b = bytes[srcIndex];
                                    vData[vIndex] = b;
                                    srcIndex += pixelStride;
                                    vIndex++;
                                }
                                if (pixelStride == 2) {
                                    srcIndex += rowStride - w;
                                } else if (pixelStride == 1) {
                                    srcIndex += rowStride - w/2;
                                }
                            }
                        }
                    }

                    // V goes first, directly after the Y bytes at pos, which is now w * h; U
                    // follows it.
                    System.arraycopy(vData, 0, data, pos, vData.length);
                    System.arraycopy(uData, 0, data, pos + vData.length, uData.length);

                    // Mirroring works in place on the packed buffer before it is delivered.
                    if (mIsNeedTBMirro || mIsNeedLRMirro) {
                        ImageUtils.mirrorYuvImage(data, w, h, mIsNeedLRMirro, mIsNeedTBMirro);
                    }
                    // isOpened is checked again because the device may have closed or failed while
                    // the frame was being copied.
                    if (isOpened.get() && mAspPreviewCallback != null && size > 0) {
                        mAspPreviewCallback.onPreviewFrame(data, AspCameraApi2.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onImageAvailable but data error " + e.toString());
            } finally {
                if (image != null) {
                    // Closing returns the image to the reader; with maxImages of two, unclosed
                    // images would stop new frames from being acquired.
                    image.close();
                }
            }
            LogUtil.i(TAG, "onImageAvailable proces durcation " + (SystemClock.uptimeMillis() - mLastFrameGetTime));
            // Reached after the catch too, so a caught exception while copying still releases the
            // lock.
            mFrameLock.unlock();
        }
    };

    /**
     * Device lifecycle callbacks, delivered on mHandler as passed to openCamera.
     */
    private CameraDevice.StateCallback mStateCallback =  new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            LogUtil.i(TAG, "camera onOpened  ");
            mIsOpening = false;
            isOpened.set(true);
            mCameraDevice = cameraDevice;
            // Builds the session only if preview is still requested; open() alone leaves the
            // device open without a session.
            createPreview();
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int i) {
            LogUtil.e(TAG, "camera onError  ");
            mIsOpening = false;
            isOpened.set(false);
            cameraDevice.close();
            // The field is cleared only when it still refers to the failing device, so a different
            // device stored since is left in place.
            if (mCameraDevice == cameraDevice) {
                mCameraDevice = null;
            }
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            // Only clears the opened flag; the device field is handled by whoever closed the
            // device.
            isOpened.set(false);
            LogUtil.i(TAG, "camera onClosed  ");

        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            LogUtil.i(TAG, "camera onDisconnected  ");
            mIsOpening = false;
            isOpened.set(false);
            camera.close();
            if (mCameraDevice == camera) {
                mCameraDevice = null;
            }
        }
    };

    @Override
    public IAspCamera close() {
        LogUtil.i(TAG, "close cameraId: " + mCameraId);
        mFrameLock.lock();
        try {
            mLastFrameGetTime = 0;
            mIsOpening = false;
            if (mImageReader != null) {
                // Detaching the listener first keeps frame callbacks from reaching a reader that
                // is being closed.
                mImageReader.setOnImageAvailableListener(null, null);
                mImageReader.close();
                mImageReader = null;
            }
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession.close();
                mCameraCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }

            // Stopped last; a later open or startPreview creates a new thread through openCamera.
            stopThread();
        } catch (Exception e) {
             LogUtil.e(TAG, "close camera error  " + e.toString());
        } finally {
            mFrameLock.unlock();
        }
        return this;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ArrayList<CameraParamDji> getParameters() {
        ArrayList<CameraParamDji> list = new ArrayList<>();
        if (mCameraManager != null) {
            // Retried here because the constructor may have failed to load characteristics; a
            // successful lookup is kept in the field.
            if (mCameraCharacteristics == null) {
                // try to get info again
                try {
                    mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
                } catch (CameraAccessException e) {
                    LogUtil.i(TAG, "getParameters getCameraCharacteristics CameraAccessException " + e.toString());
                } catch (Exception e) {
                    LogUtil.i(TAG, "getParameters getCameraCharacteristics Exception " + e.toString());
                }
            }
            if (mCameraCharacteristics != null) {
                StreamConfigurationMap streamConfigurationMap = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamConfigurationMap != null) {
                    Size[] sizes = streamConfigurationMap.getOutputSizes(ImageReader.class);
                    int[] formats = streamConfigurationMap.getOutputFormats();
                    if (sizes != null && formats != null && sizes.length > 0) {
                        // Arrays.asList is backed by the sizes array, so the sort reorders that
                        // array in place.
                        List<Size> sortedSizes = Arrays.asList(sizes);
                        Collections.sort(sortedSizes, new Comparator<Size>() {
                            @Override
                            public int compare(Size o1, Size o2) {
                                // Camera heights are small positive ints, so the subtraction
                                // cannot overflow; sizes of equal height keep their order because
                                // Collections.sort is stable.
                                return o1.getHeight() - o2.getHeight();
                            }
                        });

                        for(Size size: sortedSizes) {
                            for (int format : formats) {
                                CameraParamDji param = new CameraParamDji();
                                param.width = size.getWidth();
                                param.height = size.getHeight();
                                param.pixelFormat = getPixedFormat(format);
                                param.reserved = 0;
                                LogUtil.i(TAG, "getParameters size.getWidth() " + size.getWidth() + " size.getHeight() " + size.getHeight()
                                               + "  format " + format);
                                list.add(param);
                            }
                        }
                    }
                }
            }
        }

        LogUtil.i(TAG, "getParameters list length: " + list.size());
        return list;
    }

    @Override
    public int getPid() {
        return mPid;
    }

    @Override
    public int getVid() {
        return mVid;
    }

    @Override
    public boolean isFacing() {
        return mIsFacing;
    }

    @Override
    public IAspCamera open() {
        openCamera();
        LogUtil.i(TAG, "open cameraId: " + mCameraId);

        return this;
    }

    @Override
    public void setNeedLRMirro(boolean needMirro) {
        mIsNeedLRMirro = needMirro;
    }

    @Override
    public void setNeedTBMirro(boolean needMirro) {
        mIsNeedTBMirro = needMirro;
    }

    @Override
    public void setPreviewCallback(IAspCameraPreviewCallback cameraPreviewCallback) {
        mAspPreviewCallback = cameraPreviewCallback;
    }

    @Override
    public IAspCamera startPreview(int width, int height, int format) {
        LogUtil.i(TAG, "startPreview camera: " + mCameraId);

        mFrameLock.lock();
        try {
            isStartPreview = true;
            mPreviewWidth = width;
            mPreviewHeight = height;
            mPreviewFormat = format;
            if (mCameraDevice == null) {
                if (!mIsOpening) {
                    openCamera();
                }
            } else {
                createPreview();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "startPreview error " + e.toString());
        } finally {
            mFrameLock.unlock();
        }
        return this;
    }

    @Override
    public IAspCamera stopPreview() {
        LogUtil.i(TAG, "stopPreview camera: " + mCameraId);

        // Cleared before close so a pending onOpened or an arriving frame sees preview as stopped.
        isStartPreview = false;
        close();
        return this;
    }
}
