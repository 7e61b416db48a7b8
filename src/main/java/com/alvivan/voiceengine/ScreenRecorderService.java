/*
 * Captures the device screen through MediaProjection and hands every frame to the api share
 * methods, running as a foreground service with a low-importance notification. The GLES path
 * renders the virtual display into a SurfaceTexture owned by SurfaceTextureHelper, then sends
 * either the OES texture or a YUV copy made on the helper's thread. The RGB path renders into an
 * RGBA_8888 ImageReader and strips row padding before sending. The static mActivity and mContext
 * must be set before the service is created, and onStartCommand must carry the projection result
 * and the size extras. A configuration-change receiver swaps width and height on rotation and
 * rebuilds the virtual display at the new size.
 */
package com.alvivan.voiceengine;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.alvivan.mixers.GLESVideoMixer;
import com.alvivan.voiceengine.video.SurfaceTextureHelper;

import java.nio.ByteBuffer;

public class ScreenRecorderService extends Service {
    private static final String TAG = "ScreenRecorderService";
    /**
     * Read by onCreate to build the notification's launch intent and icon; if either is null the
     * exception is caught and no notification is built.
     */
    public static Activity mActivity;
    public static Context mContext;
    private final String CHANNEL_ID = "ScreenRecorderService";
    private final String CHANNEL_NAME = "ScreenRecorderService";
    private final boolean useStandaloneGLESContext = false;
    /**
     * onStartCommand starts capture only when the "reqcode" extra equals this value.
     */
    public static int SCREEN_RECODER_REQUEST_CODE = 33;
    /**
     * Shared by startForeground in onStartCommand and the cancel call in onDestroy, so both act on
     * the same notification.
     */
    public final static int NOTICE_ID = 233;
    private MediaProjectionManager projectionManager;
    private MediaProjection mMediaProjection;
    private MediaProjectionCallback mMediaProjectionCallback;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader.OnImageAvailableListener imageListener = null;
    private ImageReader mImageReader = null;
    Notification.Builder builder;
    Notification notification;
    /**
     * Current virtual display size, swapped on rotation; the mCapture pair below keeps the size
     * requested in the start intent so the receiver can derive either orientation from it.
     */
    private int mWidth = 1080;
    private int mHeight = 1920;
    private int mCaptureWidth = 1080;
    private int mCaptureHeight = 1920;
    private long lastCaptureTime = 0;

    private int mFps = 30;
    /**
     * Set only once a virtual display exists; orientationChange rebuilds the display only while
     * this is true.
     */
    private boolean mIsRecorderStarted = false;
    private OrientationReciver mOrientationReciver;

    /**
     * Copied from api.getUseGL() when GLES capture starts; the texture listener uses it to choose
     * between sending the texture id and sending a YUV buffer.
     */
    public boolean mIsHwEncodeEnable = false;
    private SurfaceTextureHelper surfaceTextureHelper;
    /**
     * Wraps the helper's SurfaceTexture as the virtual display's target; it is replaced when the
     * display is rebuilt for a new size.
     */
    private Surface mSurface;

    /**
     * Result of the screen-capture permission request, passed in the start intent as "code" and
     * "data".
     */
    private int mResultCode;
    private Intent mResultData;
    public static String contentText = "";
    public static String contentTitle = "";
    /**
     * Chooses the GLES or RGB path for start, rebuild and stop; set only from the "usegl" extra.
     */
    private Boolean mUseGl;
    /**
     * Shared by both listener types; they are logged and reset together once at least a second has
     * passed since the last check.
     */
    private long captureFrameCount = 0;
    private long inputFrameCount = 0;
    private long lastFpsCheckTime = 0;

    /**
     * Binding is not offered; the service is driven only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        return null;
    }

    /**
     * Builds the foreground notification, registers the rotation receiver and creates the one
     * projection callback later registered and unregistered by the start and stop methods.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        try {
            Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            // Tapping the notification relaunches the activity class stored in the static
            // mActivity.
            notificationIntent.setClass(this, mActivity.getClass());

            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Icon is looked up by resource name at runtime; getIdentifier yields 0 when no such
            // resource exists.
            int iconId = mContext.getResources().getIdentifier("ic_launcher", "mipmap", mContext.getPackageName());

            // From Android O a notification needs a channel; this one uses minimum importance with
            // no lights or sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_MIN;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                notificationChannel.enableLights(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

                builder = new Notification.Builder(this, CHANNEL_ID);

                notification = builder
                        .setSmallIcon(iconId)
                        .setContentText(contentText)
                        // 设置大头条显示的样式
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconId))
                        .setContentTitle(contentTitle)
                        .setContentIntent(pendingIntent)
                        .build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Before Android O there are no channels, so vibration, sound and lights are
                // cleared on the builder itself.
                builder = new Notification.Builder(this);
                builder.setSmallIcon(iconId)
                        .setVibrate(null)
                        .setVibrate(new long[]{0})
                        .setSound(null)
                        .setLights(0, 0, 0)
                        .setDefaults(8);

                builder.setContentTitle(contentTitle);
                builder.setContentText(contentText);
                builder.setContentIntent(pendingIntent);
                notification = builder.build();
            }

        } catch (Throwable exception) {
            // Any failure is only printed; notification then stays null and onStartCommand skips
            // startForeground.
            exception.printStackTrace();
        }

        // Registered even when the notification failed, so rotation tracking does not depend on
        // it.
        addOrientationListener();

        mMediaProjectionCallback = new MediaProjectionCallback();
    }

    /**
     * Removes any earlier receiver before registering a new one so two receivers never handle the
     * same broadcast.
     */
    private void addOrientationListener() {
        removeOrientationListener();
        mOrientationReciver = new OrientationReciver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        this.registerReceiver(mOrientationReciver, filter);
    }

    private void removeOrientationListener() {
        if (mOrientationReciver != null) {
            this.unregisterReceiver(mOrientationReciver);
        }
    }

    /**
     * 监听屏幕方向
     */
    private class OrientationReciver extends BroadcastReceiver {

        /**
         * getRotation returns an index 0 to 3, so degrees is 0, 90, 180 or 270.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            //Determine the current screen rotation
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();
            int degrees = rotation * 90;
            Log.i(TAG, "onReceive Orientation: " + degrees);
            // Landscape swaps the requested size: a 1080x1920 request at 90 degrees becomes
            // orientationChange(90, 1920, 1080) and a 1920x1080 network resolution.
            if(degrees == 90 || degrees == 270) {
                orientationChange(degrees, mCaptureHeight, mCaptureWidth);
                // The network resolution is set on every configuration broadcast, even when the
                // size is unchanged and no display is rebuilt.
                api.setVideoNetResolutionForShare(mCaptureHeight, mCaptureWidth);
            }
            else {
                orientationChange(degrees, mCaptureWidth, mCaptureHeight);
                api.setVideoNetResolutionForShare(mCaptureWidth, mCaptureHeight);
            }
        }
    }

    /**
     * 发现旋转了 重新创建VirtualDisplay
     */
    public void orientationChange(int rotation, int width, int height) {
        // Only a size change acts: turning from 0 to 180 degrees keeps 1080x1920 and nothing is
        // rebuilt.
        if (mWidth != width || mHeight != height) {
            mHeight = height;
            mWidth = width;

            // Before capture starts only the new size is stored; onStartCommand later resets it
            // from the capture size.
            if (mIsRecorderStarted) {
                if(mUseGl) {
                    recreateVirtualDisplayGLES();
                }
                else {
                    recreateVirtualDisplayRGB();
                }
            }
        }
    }

    /**
     * Returns false when RGB capture never started; otherwise releases the old display, makes a
     * reader and display at the new size and attaches a fresh listener.
     */
    private boolean recreateVirtualDisplayRGB() {
        if(null == mVirtualDisplay || null == mImageReader) {
            return false;
        }

        mVirtualDisplay.release();
        if (null != mImageReader) {
            mImageReader.close();
            mImageReader = null;
        }
        // Holds at most two images; RGBA_8888 gives the four bytes per pixel that ImageListener
        // assumes when it copies rows.
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen",
                mWidth, mHeight, mDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(), null, null);
        imageListener = new ImageListener();
        mImageReader.setOnImageAvailableListener(imageListener, null);

        return true;
    }

    /**
     * Returns false when GLES capture never started; resizes the existing SurfaceTexture instead
     * of creating a new helper, and runs on the calling thread rather than being posted to the
     * helper's handler as the first creation was.
     */
    private boolean recreateVirtualDisplayGLES() {
        if(null == mVirtualDisplay || null == surfaceTextureHelper) {
            return false;
        }

        mVirtualDisplay.release();
        surfaceTextureHelper.getSurfaceTexture().setDefaultBufferSize(mWidth, mHeight);
        if (null != mSurface) {
            mSurface.release();
        }
        mSurface = new Surface(surfaceTextureHelper.getSurfaceTexture());
        Surface surface = mSurface;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the fixed density 240, as the first GLES creation does, while the RGB path
            // reads the display's density.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("alvivan_screen",
                    mWidth, mHeight, 240,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                    surface, null, null);
        }

        return true;
    }

    /**
     * Dispatches on the path chosen by the last start intent.
     */
    public boolean stopScreenCapture() {
        if(mUseGl) {
            return stopScreenCaptureGLES();
        }
        return stopScreenCaptureRGB();
    }

    public boolean stopScreenCaptureGLES() {
        Log.i(TAG, "STOP Screen Capture use GLES");
        // Listening stops before dispose so no further frames reach onFrameAvailableListener while
        // the helper is torn down.
        if(null != surfaceTextureHelper) {
            surfaceTextureHelper.stopListening();
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }

        if (null != mMediaProjection) {
            // The callback is unregistered before stop(), so this stop is not reported back
            // through MediaProjectionCallback.onStop.
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        mIsRecorderStarted = false;

        // Tells the api that shared input has ended, matching the stop in the RGB path.
        api.stopInputVideoFrameForShare();
        return true;
    }

    public boolean stopScreenCaptureRGB() {
        Log.i(TAG, "STOP Screen Capture!!");

        // Closing the reader first stops further images from reaching ImageListener before the
        // display is released.
        if (null != mImageReader) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }

        if (null != mMediaProjection) {
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        mIsRecorderStarted = false;

        api.stopInputVideoFrameForShare();
        return true;
    }

    /**
     * Enters the foreground state first, then reads the capture request from the intent extras.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (null != notification) {
                startForeground(NOTICE_ID, notification);
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        }

        // A restart with a null intent carries no capture request, so nothing more is read.
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }
        mResultCode = intent.getIntExtra("code", -1);
        mResultData = intent.getParcelableExtra("data");

        mUseGl = intent.getBooleanExtra("usegl", false);

        // Sizes default to 1080x1920; mWidth and mHeight are reset to them, dropping any swap kept
        // from an earlier rotation.
        mCaptureWidth = intent.getIntExtra("width", 1080);
        mCaptureHeight = intent.getIntExtra("height", 1920);

        mWidth = mCaptureWidth;
        mHeight = mCaptureHeight;

        mFps = intent.getIntExtra("fps", 15);

        int requestCode = intent.getIntExtra("reqcode", 0);
        Log.i(TAG, "screen service code:" + mResultCode
                + ", request code:" + requestCode + ", usegl:" + mUseGl);
        Log.i(TAG, "screen service width:" + mWidth
                + ", height:" + mHeight + ", fps:" + mFps);

        // With a different request code the service keeps running in the foreground but starts no
        // capture.
        if (requestCode == SCREEN_RECODER_REQUEST_CODE) {
            // -1 is Activity.RESULT_OK, the result code of a granted capture permission.
            if (mResultCode == -1) {
                projectionManager = (MediaProjectionManager) getSystemService
                        (MEDIA_PROJECTION_SERVICE);
                // getMediaProjection can return null, which the next check handles by logging
                // only.
                mMediaProjection = projectionManager.getMediaProjection(mResultCode, mResultData);

                if (mMediaProjection != null) {
                    if(mUseGl) {
                        Log.i(TAG, "Ready to texture screen record!!");

                        mIsHwEncodeEnable = api.getUseGL();
                        // Any earlier helper is stopped and disposed so only one capture thread
                        // and SurfaceTexture stay alive.
                        if (null != surfaceTextureHelper) {
                            surfaceTextureHelper.stopListening();
                            surfaceTextureHelper.dispose();
                            surfaceTextureHelper = null;
                        }

                        // The helper shares the mixer's EGL base context, so the OES texture it
                        // produces belongs to a context shared with the mixer.
                        surfaceTextureHelper = SurfaceTextureHelper.create("AlvivanCaptureThread",
                                GLESVideoMixer.getInstance().sharedEGLBaseContext());
                        // Projection callbacks are delivered on the helper's thread.
                        mMediaProjection.registerCallback(mMediaProjectionCallback,
                                surfaceTextureHelper.getHandler());

                        // Surface and display are created on the helper's thread;
                        // mIsRecorderStarted becomes true only when this runs, so a rotation
                        // before then only stores the size.
                        surfaceTextureHelper.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                surfaceTextureHelper.getSurfaceTexture()
                                        .setDefaultBufferSize(mWidth, mHeight);
                                Surface surface = new Surface(surfaceTextureHelper.getSurfaceTexture());
                                mSurface = surface;
                                mVirtualDisplay = mMediaProjection.createVirtualDisplay("alvivan_screen",
                                        mWidth, mHeight, 240,
                                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                                        surface, null, null);

                                surfaceTextureHelper.startListening(onFrameAvailableListener);
                                // returnTextureFrame is called once after listening starts, as the
                                // listener does after each frame.
                                surfaceTextureHelper.returnTextureFrame();
                                mIsRecorderStarted = true;
                                Log.d(TAG, "Start ScreenRecorderInterface success !!");
                            }
                        });
                    }
                    else {
                        Log.i(TAG, "Ready to rgb screen record!!");

                        // A reader left from an earlier start is closed so its buffers are not
                        // leaked.
                        if (null != mImageReader) {
                            mImageReader.close();
                            mImageReader = null;
                        }
                        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);

                        mMediaProjection.registerCallback(mMediaProjectionCallback, null);

                        DisplayMetrics metrics = new DisplayMetrics();
                        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                        int mDensity = metrics.densityDpi;
                        // AUTO_MIRROR makes the virtual display mirror the default display's
                        // content into the reader's surface.
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen",
                                mWidth, mHeight, mDensity,
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                mImageReader.getSurface(), null, null);
                        imageListener = new ImageListener();
                        mImageReader.setOnImageAvailableListener(imageListener, null);

                        // Unlike the GLES path, the RGB path is marked started synchronously here.
                        mIsRecorderStarted = true;
                    }
                    Log.i(TAG, "Start ScreenRecorder service success !!");
                } else {
                    Log.e(TAG, "Start ScreenRecorder service failed 1 !!");
                }
            }
            else {
                Log.e(TAG, "Start ScreenRecorder service failed invalid result code !!");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Direct buffer reused for every YUV frame and reallocated only when a frame needs more
     * capacity.
     */
    private ByteBuffer yuvBuffer = null;
    private SurfaceTextureHelper.OnTextureFrameAvailableListener onFrameAvailableListener = new SurfaceTextureHelper.OnTextureFrameAvailableListener() {
        // Counts the frame, posts the real work to the helper's thread and returns the texture
        // frame right after posting.
        @Override
        public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestamp) {
            ++captureFrameCount;
            long currTime = System.currentTimeMillis();
            // Logs and resets both counters once at least a second has passed since the last
            // check.
            if(currTime - lastFpsCheckTime >= 1000) {
                Log.d(TAG, "texture capture fps:" + captureFrameCount + ", input fps:" + inputFrameCount);
                captureFrameCount = 0;
                inputFrameCount = 0;
                lastFpsCheckTime = currTime;
            }
            ++inputFrameCount;
            // Sends the OES texture id and its transform matrix without a CPU copy.
            if(mIsHwEncodeEnable) {// openGL texture
                surfaceTextureHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        api.inputVideoFrameGLESForshare(oesTextureId, transformMatrix
                                , mWidth, mHeight
                                , 7, 0, 0, currTime);
                    }
                });
            }
            else {// byte buffer
                // Width rounded up to a multiple of 8: 1080 gives (1087/8)*8 = 1080, while 1082
                // gives (1089/8)*8 = 1088.
                final int stride = (mWidth + 7) / 8 * 8;
                // Size of a packed 4:2:0 frame: 1080*1920*3/2 = 3,110,400 bytes, the count sent to
                // the api.
                final int yuvSize = mWidth * mHeight * 3 / 2;
                final int chromaHeight = (mHeight + 1) / 2;
                // Room for the luma rows plus half-height chroma rows at stride: (1920 + 960) *
                // 1080 = 3,110,400 bytes for 1080x1920.
                final int bufferSize = (mHeight + chromaHeight) * stride;
                if(null == yuvBuffer || yuvBuffer.capacity() < bufferSize) {
                    yuvBuffer = ByteBuffer.allocateDirect(bufferSize);
                }

                surfaceTextureHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // The shared yuvBuffer is filled and sent within one posted runnable,
                            // and runnables on the helper's handler run one after another.
                            surfaceTextureHelper.textureToYUV(yuvBuffer, mWidth, mHeight, stride, oesTextureId, transformMatrix);
                            api.inputVideoFrameByteBufferForShare(yuvBuffer, yuvSize
                                    , mWidth, mHeight
                                    , 12, 0, 0, currTime);
                        } catch (Throwable e) {
                            // A failed conversion or send drops that frame and logs the error.
                            Log.e(TAG, e.toString());
                        }
                    }
                });
            }
            lastCaptureTime = currTime;
            surfaceTextureHelper.returnTextureFrame();
        }
    };

    /**
     * Stops capture, unregisters the receiver and removes the notification; super.onDestroy sits
     * in finally so it runs even if a step throws.
     */
    @Override
    public void onDestroy() {
        try {
            stopScreenCapture();
            removeOrientationListener();
            stopForeground(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(NOTICE_ID);
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        } finally {
            super.onDestroy();
        }

    }

    /**
     * Releases the virtual display when the projection ends by a route other than the stop
     * methods, which unregister this callback first.
     */
    private class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Log.d(TAG, "MediaProjectionCallback onStop()");
            super.onStop();
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
        }
    }

    /**
     * Copies each RGBA frame into a tightly packed array and sends it to the api with the capture
     * time.
     */
    private class ImageListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            try {
                ++captureFrameCount;
                long currTime = System.currentTimeMillis();
                if(currTime - lastFpsCheckTime >= 1000) {
                    Log.d(TAG, "argb capture fps:" + captureFrameCount + ", input fps:" + inputFrameCount);
                    captureFrameCount = 0;
                    inputFrameCount = 0;
                    lastFpsCheckTime = currTime;
                }

                ++inputFrameCount;
                // acquireLatestImage drops older queued images and returns null when none is
                // ready, in which case the frame is skipped.
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    Image.Plane[] planes = image.getPlanes();
                    Image.Plane firstPlane = planes[0];
                    int rowStride = firstPlane.getRowStride();
                    ByteBuffer buffer = firstPlane.getBuffer();
                    // The whole plane buffer is copied, row padding included, before the rows are
                    // packed.
                    byte[] all = new byte[buffer.capacity()];
                    buffer.get(all);

                    int startOffset = 0;
                    // Four bytes per RGBA pixel, so a 1080-pixel row carries 4320 bytes of real
                    // data.
                    int size = width * 4;
                    int outSize = width * height * 4;
                    int outOffset = 0;

                    // 计算真实数据
                    byte[] realData = new byte[outSize];
                    // Each pass copies one row's real bytes and then skips to the next row start:
                    // with a row stride of 4352 the 32 padding bytes per row are dropped.
                    for (int i = 0; i < height; i++) {
                        System.arraycopy(all, startOffset, realData, outOffset, size);
                        startOffset += rowStride;
                        outOffset += size;
                    }

                    api.inputVideoFrameForShare(realData, realData.length
                            , width, height
                            , 11, 0, 0, currTime);
                    lastCaptureTime = currTime;
                    // Closing the image frees one of the reader's two slots for the next frame.
                    image.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
