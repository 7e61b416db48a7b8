package com.hpplay.component.screencapture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.opengl.GLES11Ext;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.screencupture.IScreenCapture;
import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.screencupture.IScreenRecordListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.screencapture.encode.AudioEncoder;
import com.hpplay.component.screencapture.encode.AudioPcmEncoder;
import com.hpplay.component.screencapture.encode.AudioRecordEncoder;
import com.hpplay.component.screencapture.encode.CaptureSizeUtils;
import com.hpplay.component.screencapture.encode.CodecUtils;
import com.hpplay.component.screencapture.encode.ExternalVideoDataEncoder;
import com.hpplay.component.screencapture.encode.MediaEncoder;
import com.hpplay.component.screencapture.encode.OnReleaseCompletionListener;
import com.hpplay.component.screencapture.encode.RGBDataListener;
import com.hpplay.component.screencapture.encode.VideoCallbackEncoder;
import com.hpplay.component.screencapture.encode.VideoEncoder;
import com.hpplay.component.screencapture.expansion.ScreenCastDisplayListener;
import com.hpplay.component.screencapture.glutils.MirrorEglController;
import com.hpplay.component.screencapture.recorder.ScreenRecorder;
import com.hpplay.component.screencapture.utils.EncodeUtil;
import com.hpplay.component.screencapture.utils.ScreenUtil;
import com.hpplay.component.screencapture.view.SecondMirrorView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements IScreenCapture. Almost all state is held in public fields so that the static nested
 * handler and the callback classes can read and change it through a weak reference to the
 * controller.
 */
@TargetApi(21)
public class ScreenController extends IScreenCapture {
    private static final String SCREEN_CAPTURE_TAG = "ScreenController";
    /**
     * Message codes handled by MyHandler on the main looper; several of them are removed again by
     * stopCapture and stopEglDrawer so that stale work does not run after a teardown.
     */
    private static final int MSG_RECREATE_ENCODER = 100;
    private static final int MSG_EXIT_ENCODER = 101;
    private static final int MSG_CHANGE_FRAME_RATE = 102;
    private static final int MSG_STATUS_CHANGE = 103;
    private static final int MSG_RESIZE = 104;
    private static final int MSG_SET_SURFACE_TO_DISPLAY_CAPTURE = 105;
    private static final int MSG_ENCODER_PAUSE = 106;
    private static final int MSG_VIRTUAL_DISPLAY_SET_SURFACE = 107;
    private static final int MSG_VERIFY_ENCODER_ALIVE = 108;
    /**
     * When a MSG_RECREATE_ENCODER message carries this value in arg1, it is treated as an encoder
     * failure and a rebuild is tried; any other arg1 only forwards onStop(0) to the listener.
     */
    private static final int ECODER_ERROR = -1;
    /**
     * MAX_RESTART limits failure rebuilds between two successful MSG_VERIFY_ENCODER_ALIVE checks,
     * because mRestartCount is cleared there, while MAX_REBUILD limits them over the whole
     * session, because mRebuildCount is cleared only by startCapture.
     */
    private static final int MAX_RESTART = 2;
    private static final int MAX_REBUILD = 6;
    /**
     * DELAY_RESIZE_TIME is used doubled, 4000 ms, before a capped bitrate is restored;
     * START_ENCODE_TIME delays a user pause after the surface comes up; VERIFY_ENCODER_DELAY_TIME
     * is how long after a failure rebuild the encoder is checked again.
     */
    private static final long DELAY_RESIZE_TIME = 2000;
    private static final long START_ENCODE_TIME = 500;
    private static final long VERIFY_ENCODER_DELAY_TIME = 1200;

    /**
     * Filled from the default display in init; its densityDpi becomes the virtual display dpi when
     * displayDpi is still 0 at createCaptureDisplay.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public MirrorEglController mMirrorEglController;
    public Context mContext;
    /**
     * Encode size used for the codec, the EGL controller and the virtual display. These defaults
     * are replaced by adaptEncodeSize each time refreshEncodeSize runs.
     */
    public int mWidth = 1920;
    public int mHeight = 1080;
    /**
     * 9 * 1024 * 1024 = 9,437,184 bps, which lies inside the 1,572,864 to 15,728,640 range that
     * setBitRate enforces.
     */
    public int mBitrate = 9 * 1024 * 1024;
    /**
     * initCodec overwrites this with the value returned by initScreenCaptureCodec, so it holds the
     * rate the codec actually accepted.
     */
    public int mFrameRate = 60;
    public int mFrameInterval = 5;

    public boolean mLockScreen = false; // lock screen
    public int mScreenStatus;
    public boolean mIsExpansionScreen;
    public MediaProjection mMediaProjection;
    public MediaProjectionCallback mCallback;
    public VirtualDisplay mVirtualDisplay;
    public ScreenCastDisplayListener mDisplayListener;
    public DisplayManager mDisplayManager;
    public IScreenCaptureCallbackListener mICaptureCallBackListener;
    /**
     * When true, the display renders into a MirrorEglController surface; when false, it renders
     * straight into mCodecUtils.inputSurface. It is switched off for the exact type "RGB" and for
     * the lower-rate retry after an encoder failure.
     */
    public boolean useGLSurface = true;
    /**
     * Toggled between PUBLIC and PRESENTATION as the expansion screen mode is entered or left, and
     * read when the virtual display is created.
     */
    public int mSourceFlag = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
    /**
     * Zero means "not set", in which case createCaptureDisplay falls back to the device density.
     */
    public int displayDpi = 0;
    /**
     * Suffix checks on this string pick the path: "yuv_i420" renders to a SurfaceTexture and
     * creates no codec, "RGB" takes the RGB path, and any other value is a normal MediaCodec mime
     * type.
     */
    public String mEncodeType = "video/avc";
    public boolean mIsExternalVideo = false;
    public boolean mIsFullScreen = false;
    public String mirrorMode = "game";
    /**
     * Set true once the surface has been attached in setSurfaceToDisplay; set false when the EGL
     * controller reports onStop or when stopCapture runs.
     */
    public AtomicBoolean mIsRunning = new AtomicBoolean(false);
    public boolean mReuseDisplay = true;
    public int mRotation = 0;
    public int mShowPictureInterval = 0;
    public MediaEncoder mMediaEncoder;
    public CodecUtils mCodecUtils;
    public ExternalVideoDataEncoder mExternalVideoDataEncoder;
    public List<Runnable> pendingTasks; // run once capture creation completes
    public boolean mPictureAdjust;
    public int mSavedRotation;
    public boolean mOptimizeBitrate = false; // Whether to automatically optimize bit rate
    public boolean mProactiveEncode = false;
    /**
     * Value 1 selects automatic sizing through CaptureSizeUtils.calculateSize; any other value
     * uses calculateRotationSize, with value 2 passed as its boolean flag.
     */
    public int mResizeType = 1;
    public int mRenderMode = 0;
    /**
     * Claimed while an encoder rebuild is in progress. resetCaptureFlags clears it once the
     * surface is attached or the rebuild fails, and calls that arrive in between are deferred or
     * ignored.
     */
    public final AtomicBoolean mIsCaptureCreating = new AtomicBoolean(false);
    public boolean mLastCaptureState; // portrait state when paused or hidden
    public volatile Object mProjectionToken; // identifies the current projection session
    public boolean mAudioEnabled;
    public int mAudioSwitchType;
    public String mDisplayName;
    public Handler mHandler;
    /**
     * Failure rebuilds since the last verified-good encoder; together with mRebuildCount it is
     * compared against MAX_RESTART and MAX_REBUILD.
     */
    public int mRestartCount = 0;
    public int mRetryCount = 0; // encoder resets asked for by a failed expansion screen
    public int mRebuildCount = 0;
    public SurfaceTexture mSurfaceTexture;
    /**
     * The fixed-ratio flags as configured in setParams; resize restores mIsVFixedRatio and
     * mIsHFixedRatio from these when the device is not folded.
     */
    public boolean mOldIsVFixedRatio = false;
    public boolean mOldIsHFixedRatio = false;
    public boolean mIsVFixedRatio = false;
    public boolean mIsHFixedRatio = false;
    public boolean mIsSourceAspectRatio = false;
    /**
     * setParams accepts only positive even replacements, so 16 stays the value when 0 or an odd
     * number is passed.
     */
    public int mAspectRatioAlign = 16;
    public boolean mIsDisplayReuseDelay = true;
    /**
     * setParams accepts replacements only from 1 to 299 ms; for example 300 is ignored and 10
     * remains.
     */
    public int mDisplayReuseDelayMillis = 10;
    /**
     * Time of the last key frame request, used by requestKeyFrame to debounce requests to one per
     * second.
     */
    public long lastKeyFrameTime = System.currentTimeMillis();

    public long startTime = System.currentTimeMillis();
    public final Object mExpansionLock = new Object(); // protect capture create flag / expansion flag / running flag
    public final Object mSurfaceLock = new Object(); // protect mVirtualDisplay surface usage
    public boolean mWasExpansion = false; // last expansion state for duplicate suppression
    public final AtomicBoolean mResetting = new AtomicBoolean();
    public int mLastResizeWidth = 0; // width last used to resize the expansion display
    public int mSampleRate = 44100;
    public AudioEncoder mAudioEncoder;
    /**
     * Throttles isSameSize so that the encode size is recomputed at most every 200 ms unless the
     * caller forces a check.
     */
    public long mLastCheckScreenSizeTime = System.currentTimeMillis();
    public Bitmap mWatermarkBitmap;
    public Rect mWatermarkRect;
    public float mWatermarkX;
    public float mWatermarkY;
    public int mWatermarkMode = 0;
    public boolean mWatermarkVisible = false;
    public boolean mPauseEncoder = false; // pause by api
    public boolean mIsDropEmptyAudioData = true;
    public boolean mIsUseSoft = false;
    public SecondMirrorView mSecondScreenView;
    public Bitmap mHiddenBitmap;
    public Bitmap mHiddenBitmapA;
    public int mAudioType;
    public int mSRAudioType = -1; // screen record audio type
    public AudioRecordEncoder mAudioRecordEncoder;
    public boolean mRecordFollowMirror = false;
    public boolean mSubmixAuth;
    public String mCodecName = "";
    public boolean mDLNAMirrorMode = false;
    public boolean mH265Enable = false;
    /**
     * Set first in stopCapture and cleared by startCapture; handler branches, rebuild callbacks
     * and audio start all check it so that nothing is restarted after a stop.
     */
    public boolean mIsStopped = false;
    /**
     * Counts consecutive failures in startAudioEncoder and is reset to 0 after a successful start.
     */
    public int mAudioRetryCount;

    /**
     * The EGL controller calls onSurfaceReady with the surface it renders from. The surface is
     * posted to the main-looper handler so that setSurfaceToDisplay runs there. A pending user
     * pause is posted 500 ms later, so it is handled after the surface message and pauses an
     * encoder that has already started.
     */
    public final MirrorEglController.IEglPrepareListener mEglPrepareListener = new MirrorEglController.IEglPrepareListener() {
        @Override
        public void onSurfaceReady(Surface surface) {
            CLog.i(SCREEN_CAPTURE_TAG, "FrameDrawTask onStart");
            Message message = mHandler.obtainMessage(MSG_SET_SURFACE_TO_DISPLAY_CAPTURE, surface);
            mHandler.sendMessage(message);
            if (mPauseEncoder) {
                mHandler.sendEmptyMessageDelayed(MSG_ENCODER_PAUSE, START_ENCODE_TIME);
            }
        }

        @Override
        public void onStop() {
            CLog.i(SCREEN_CAPTURE_TAG, "=== encoder exit === isRunning = false");
            // Clearing the running flag here lets switchExpansionScreen and resize stop treating
            // capture as live once the renderer has stopped.
            mIsRunning.set(false);
        }
    };
    /**
     * Called when codec setup asks for a retry. It lowers the settings to ones that are more
     * likely to initialise, then posts a rebuild through resetEncoder. For example, 3840x2160 with
     * h265Enable set becomes setResolution(1920, 1080, 0), mEncodeType "video/avc" and mH265Enable
     * false. The listener then receives the new settings as JSON under info code 211040.
     */
    public final CodecUtils.CodecCallback mCodecCallback = new CodecUtils.CodecCallback() {
        @Override
        public void onRetryRequested(int width, int height, boolean h265Enable) {
            CLog.w(SCREEN_CAPTURE_TAG, "onCodecInitError width: " + width + " height: " + height + " h265Enable: " + h265Enable);
            // Any size reaching 4K in either dimension is lowered; setResolution only stores the
            // size in CaptureSizeUtils, and mWidth and mHeight change when the rebuild calls
            // refreshEncodeSize.
            if (width >= 3840 || height >= 2160) {
                CLog.i(SCREEN_CAPTURE_TAG, "onCodecInitError reset resolution: 1920*1080");
                setResolution(1920, 1080, 0);
            }
            // The mime type is changed only when it is exactly HEVC; other types such as YUV or
            // RGB are left alone while the H.265 flag is cleared.
            if (h265Enable) {
                CLog.i(SCREEN_CAPTURE_TAG, "onCodecInitError reset h265Enable false");
                if ("video/hevc".equals(mEncodeType)) {
                    mEncodeType = "video/avc";
                }
                mH265Enable = false;
            }
            resetEncoder();
            if (mICaptureCallBackListener != null) {
                JSONObject params = new JSONObject();
                try {
                    params.put("width", 1920);
                    params.put("height", 1080);
                    params.put("h265Enable", mH265Enable);
                    params.put("encodeType", mEncodeType);
                } catch (Exception e) {
                    CLog.w(SCREEN_CAPTURE_TAG, e);
                }
                mICaptureCallBackListener.onInfo(211040, params.toString());
            }
        }
    };

    /**
     * Forwards projection events to the controller. The weak reference keeps a registered
     * projection from holding the controller alive, and the token captured at registration lets
     * the controller drop events from an older session.
     */
    public static class MediaProjectionCallback extends MediaProjection.Callback {
        public final WeakReference<ScreenController> controllerRef;
        public final Object projectionToken;

        public MediaProjectionCallback(ScreenController controller, Object projectionToken) {
            this.controllerRef = new WeakReference<>(controller);
            this.projectionToken = projectionToken;
        }

        @Override
        public void onCapturedContentResize(int w, int h) {
            ScreenController controller = controllerRef.get();
            if (controller != null) {
                controller.onCapturedContentResize2(projectionToken, w, h);
            }
        }

        @Override
        public void onStop() {
            ScreenController controller = controllerRef.get();
            if (controller != null) {
                controller.onProjectionStop(projectionToken);
            }
        }
    }

    /**
     * Dispatches all controller messages on the main looper. It returns early once the controller
     * has been collected, and any exception from a branch is logged rather than passed on to the
     * looper.
     */
    public static class MyHandler extends Handler {
        public WeakReference<ScreenController> controllerRef;

        public MyHandler(ScreenController controller) {
            super(Looper.getMainLooper());
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (controllerRef.get() == null) {
                return;
            }
            try {
                int what = msg.what;
                // Encoder failure handling. It retries with soft encoding fallbacks, without the
                // GL surface and at 30 fps, until the restart or rebuild limit is reached, and
                // then reports the failure.
                if (what == MSG_RECREATE_ENCODER) {
                    if (msg.arg1 == ECODER_ERROR) {
                        final ScreenController controller = controllerRef.get();
                        // no retry once capture has been stopped
                        if (controller.mIsStopped) {
                            return;
                        }
                        // limit the number of exceptions to prevent endless restarts
                        if (controller.mRestartCount < MAX_RESTART && controller.mRebuildCount < MAX_REBUILD) {
                            // compareAndSet claims the rebuild atomically, so a failure that
                            // arrives while another rebuild or reset is running is dropped instead
                            // of starting a second one.
                            if (!controller.mIsCaptureCreating.compareAndSet(false, true)) {
                                CLog.i(SCREEN_CAPTURE_TAG, "MSG_ON_STOP_CALLBACK ECODER_ERROR ignore, capture is creating");
                                return;
                            }
                            controller.mRestartCount++;
                            controller.mRebuildCount++;
                            // retry without the GL surface at a lower frame rate
                            controller.useGLSurface = false;
                            controller.mFrameRate = 30;
                            controller.stopEglDrawer(new OnReleaseCompletionListener() {
                                @Override
                                public void onReleaseCompleted() {
                                    if (controller.mIsStopped) {
                                        controller.mIsCaptureCreating.set(false);
                                        return;
                                    }
                                    // Passing true reuses the current mCodecUtils and calls its
                                    // retrySoftEncoder, but only when it reports at least one soft
                                    // encoder; otherwise a new CodecUtils is created.
                                    boolean ret = controller.initCodec(controller.mCodecUtils.getSoftEncoderCount() > 0);
                                    CLog.i(SCREEN_CAPTURE_TAG, "encoding error retry init codec status :  " + ret);
                                    if (ret) {
                                        controller.startEncoding();
                                    } else {
                                        controller.resetCaptureFlags();
                                        CLog.i(SCREEN_CAPTURE_TAG, "MSG_RESET_ENCODER error ");
                                    }
                                    // The flag is cleared after the start attempt. On success,
                                    // setSurfaceToDisplay has already cleared it through
                                    // resetCaptureFlags, so this also covers the failure and
                                    // early-exit paths.
                                    controller.mIsCaptureCreating.set(false);
                                    // Schedules a check 1200 ms later: if the codec is gone,
                                    // another rebuild is requested; if it is alive, mRestartCount
                                    // is reset.
                                    if (ret && controller.mHandler != null) {
                                        controller.mHandler.removeMessages(MSG_VERIFY_ENCODER_ALIVE);
                                        controller.mHandler.sendEmptyMessageDelayed(MSG_VERIFY_ENCODER_ALIVE, VERIFY_ENCODER_DELAY_TIME);
                                    }
                                }
                            });
                        } else {
                            // Reached when either limit is exhausted. msg.obj is turned into the
                            // error text, so senders of ECODER_ERROR must supply a non-null obj,
                            // as the verify branch does.
                            controllerRef.get().reportError(120105112, msg.obj.toString());
                        }
                    } else {
                        // A recreate message without the error marker only tells the listener that
                        // mirroring stopped with code 0.
                        if (controllerRef.get().mICaptureCallBackListener != null) {
                            controllerRef.get().mICaptureCallBackListener.onStop(0);
                        }
                    }
                } else if (what == MSG_EXIT_ENCODER) {
                    // Full encoder rebuild requested by resetEncoder. It is skipped after
                    // stopCapture and while another rebuild holds mIsCaptureCreating.
                    if (controllerRef.get().mIsStopped) {
                        CLog.i(SCREEN_CAPTURE_TAG, "ignore MSG_RESET_ENCODER after stopCapture");
                        return;
                    }
                    if (controllerRef.get().mIsCaptureCreating.get()) {
                        CLog.i(SCREEN_CAPTURE_TAG, " ----->> capture is creating ");
                        return;
                    }
                    // Both flags are set before any teardown: mIsCaptureCreating blocks
                    // overlapping rebuilds and deferred expansion calls, and mResetting tells
                    // setSurfaceToDisplay to skip the onStart callback and tells stopEncoder to
                    // mark the encoder as being reset.
                    controllerRef.get().mIsCaptureCreating.set(true);
                    controllerRef.get().mResetting.set(true);
                    // An active recording is stopped because the encoder it draws from is about to
                    // be replaced.
                    if (ScreenRecorder.getInstance().isStarted()) {
                        CLog.i(SCREEN_CAPTURE_TAG, "stopScreenRecord by resetEncoder");
                        controllerRef.get().stopScreenRecord();
                    }
                    // Recomputes mWidth and mHeight from the current orientation and settings
                    // before anything is rebuilt with them.
                    controllerRef.get().refreshEncodeSize();
                    // YUV output has no codec, so only the EGL controller is rebuilt; its release
                    // callback in startEncoding clears mIsCaptureCreating.
                    if (controllerRef.get().isYuvI420Encode()) {
                        controllerRef.get().startEncoding();
                        return;
                    } else if (controllerRef.get().isRgbEncode()) {
                        controllerRef.get().mCodecUtils.stopTask();
                        boolean ret = controllerRef.get().initCodec(false);
                        CLog.i(SCREEN_CAPTURE_TAG, "Rgb Record initCodec complete " + ret);
                        if (ret) {
                            controllerRef.get().startEncoding();
                        } else {
                            controllerRef.get().resetCaptureFlags();
                            CLog.i(SCREEN_CAPTURE_TAG, "Rgb Record MSG_RESET_ENCODER error ");
                        }
                        return;
                    }
                    // The encoder release is asynchronous; the codec is initialised and encoding
                    // restarted only after the release completes, so the old and new encoders
                    // never run at the same time.
                    controllerRef.get().stopEncoder(new OnReleaseCompletionListener() {
                        @Override
                        public void onReleaseCompleted() {
                            boolean ret = controllerRef.get().initCodec(false);
                            CLog.i(SCREEN_CAPTURE_TAG, "encoder release onCompletion " + ret);
                            if (ret) {
                                controllerRef.get().startEncoding();
                            } else {
                                controllerRef.get().resetCaptureFlags();
                                CLog.i(SCREEN_CAPTURE_TAG, "MSG_RESET_ENCODER error ");
                            }
                        }
                    });
                } else if (what == MSG_CHANGE_FRAME_RATE) {
                    // Despite its name, this message carries a bitrate in arg1, namely the value
                    // saved by limitBitrateOnLowResolution, and restores it through setBitRate.
                    controllerRef.get().setBitRate(msg.arg1);
                } else if (what == MSG_STATUS_CHANGE) {
                    controllerRef.get().notifyResolutionInfo();
                } else if (what == MSG_RESIZE) {
                    // Posted work that runs the automatic resize decision with the unfolded ratio
                    // settings.
                    controllerRef.get().resize(1, false);
                } else if (what == MSG_SET_SURFACE_TO_DISPLAY_CAPTURE) {
                    // The surface may have been released between posting and handling, because a
                    // teardown can run in between, so both its type and isValid are checked before
                    // it is attached.
                    Object obj = msg.obj;
                    if (obj instanceof Surface) {
                        Surface glSurface = (Surface) obj;
                        if (glSurface.isValid()) {
                            controllerRef.get().setSurfaceToDisplay(glSurface);
                            controllerRef.get().updateSecondMirrorView();
                        } else {
                            CLog.i(SCREEN_CAPTURE_TAG, "MSG_SET_SURFACE_TO_DISPLAY_CAPTURE ignore, glSurface is released");
                        }
                    } else {
                        CLog.i(SCREEN_CAPTURE_TAG, "MSG_SET_SURFACE_TO_DISPLAY_CAPTURE ignore, object:" + obj);
                    }
                } else if (what == MSG_ENCODER_PAUSE) {
                    if (controllerRef.get().mPauseEncoder) {
                        CLog.i(SCREEN_CAPTURE_TAG, "createEglController isPauseEncoder: " + controllerRef.get().mPauseEncoder);
                        controllerRef.get().pauseEncoder(true);
                    }
                } else if (what == MSG_VIRTUAL_DISPLAY_SET_SURFACE) {
                    // Width, height and dpi are read when the message is handled, not when it was
                    // posted, so a size change made during the delay is still applied.
                    int width = controllerRef.get().mWidth;
                    int height = controllerRef.get().mHeight;
                    int dpi = controllerRef.get().displayDpi;
                    CLog.i(SCREEN_CAPTURE_TAG, " reuse delay display mWidth /mHeight " + width + " / " + height);
                    Object obj = msg.obj;
                    if (obj instanceof Surface) {
                        Surface glSurface = (Surface) obj;
                        if (glSurface.isValid()) {
                            // The surface lock keeps stopCapture from releasing the display
                            // between the null check and the setSurface and resize calls.
                            synchronized (controllerRef.get().mSurfaceLock) {
                                VirtualDisplay virtualDisplay = controllerRef.get().mVirtualDisplay;
                                if (virtualDisplay != null) {
                                    virtualDisplay.setSurface(glSurface);
                                    virtualDisplay.resize(width, height, dpi);
                                } else {
                                    CLog.i(SCREEN_CAPTURE_TAG, "MSG_VIRTUAL_DISPLAY_SET_SURFACE ignore, virtualDisplay is null");
                                }
                            }
                        } else {
                            CLog.i(SCREEN_CAPTURE_TAG, "MSG_VIRTUAL_DISPLAY_SET_SURFACE ignore, surface is released");
                        }
                    }
                } else if (what == MSG_VERIFY_ENCODER_ALIVE) {
                    // Health check after a failure rebuild. It is skipped when capture is stopped,
                    // paused or being rebuilt, since in those states a missing codec is expected.
                    ScreenController controller = controllerRef.get();
                    if (controller.mIsStopped || controller.mPauseEncoder || controller.mIsCaptureCreating.get()) {
                        return;
                    }
                    // A missing codec object counts as a failed rebuild and feeds back into the
                    // limited retry path.
                    if (controller.mCodecUtils == null || controller.mCodecUtils.mediaCodec == null) {
                        CLog.i(SCREEN_CAPTURE_TAG, "MSG_VERIFY_ENCODER_ALIVE: encoder dead after rebuild, retry rebuild");
                        controller.mHandler.sendMessage(Message.obtain(null, MSG_RECREATE_ENCODER, ECODER_ERROR, 0, "verify encoder dead, retry"));
                    } else {
                        // A live codec confirms the rebuild, so the short-term restart counter and
                        // the codec's soft retry counter are reset; mRebuildCount keeps counting.
                        controller.mRestartCount = 0;
                        controller.mCodecUtils.resetSoftEncoderRetryCount();
                    }
                }
            } catch (Exception e) {
                CLog.w(SCREEN_CAPTURE_TAG, e);
            }

        }
    }

    /**
     * Must run before anything else: the handler, display listener and display manager it creates
     * are used by later calls, and stopEglDrawer and setSurfaceToDisplay use mHandler without a
     * null check. CaptureSizeUtils keeps static state, which clearStatus resets for the new
     * session.
     */
    @Override
    public void init(Context context, ParamsMap params) {
        mHandler = new MyHandler(this);
        this.mContext = context;
        mDisplayListener = new ScreenCastDisplayListener(this);
        mDisplayListener.setMonitorScreenRecord(params.getBooleanParam("monitorScreenRecord"));
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        CaptureSizeUtils.clearStatus();
    }

    /**
     * Reads configuration from the map; when the source is external video data, only the common
     * flags are read and all screen-capture settings are skipped.
     */
    public void setParams(ParamsMap params) {
        Boolean defaultValue = Boolean.FALSE;
        this.mIsExternalVideo = Boolean.parseBoolean(params.getParam("is_external_video", defaultValue).toString());
        mRotation = params.getIntParam("rotation");
        mDisplayName = params.getStringParam("displayName");
        mOptimizeBitrate = params.getBooleanParam("optBitrate");
        mProactiveEncode = params.getBooleanParam("mProactiveEncode");
        mPictureAdjust = params.getBooleanParam("picture_adjust");
        mShowPictureInterval = params.getIntParam("ShowPictureInterval");
        mH265Enable = params.getBooleanParam("h265_enable");
        // A requested H.265 is dropped on devices that do not report 4K/H.265 support, so later
        // codec setup never asks for it.
        if (mH265Enable && !EncodeUtil.support4KAndH265()) {
            CLog.i(SCREEN_CAPTURE_TAG, "h265Enable ignore, support4KAndH265 false");
            mH265Enable = false;
        }
        if (!this.mIsExternalVideo) {
            mSubmixAuth = Boolean.parseBoolean(params.getParam("is_submix_auth", defaultValue).toString());
            mIsVFixedRatio = params.getBooleanParam("isVForceRatio");
            mIsHFixedRatio = params.getBooleanParam("isHForceRatio");
            // The configured ratio flags are copied so that resize can restore them after a fold
            // temporarily clears them.
            mOldIsVFixedRatio = mIsVFixedRatio;
            mOldIsHFixedRatio = mIsHFixedRatio;
            mIsSourceAspectRatio = params.getBooleanParam("isSourceAspectRatio");
            CaptureSizeUtils.ratioApplied = params.getBooleanParam("isYuvCrop");
            int aspectRatioAlign = params.getIntParam("aspectRatioAlign");
            if (aspectRatioAlign > 0 && aspectRatioAlign % 2 == 0) {
                mAspectRatioAlign = aspectRatioAlign;
            }
            mIsDisplayReuseDelay = params.getBooleanParam("isDisplayReuseDelay");
            // A device-level soft-encode rule takes precedence; only when it is off does the
            // "isUseSoft" parameter decide.
            mIsUseSoft = EncodeUtil.isUseSoftEncode() ? true : params.getBooleanParam("isUseSoft");
            mIsDropEmptyAudioData = params.getBooleanParam("isDropEmptyAudioData");
            int displayReuseDelayMillis = params.getIntParam("displayReuseDelayMillis");
            mCodecName = params.getStringParam("codecName");
            mDLNAMirrorMode = params.getBooleanParam("dlnaMirrorMode");
            // Only delays from 1 to 299 ms are accepted; 0 or missing keeps the default of 10 ms.
            if (displayReuseDelayMillis > 0 && displayReuseDelayMillis < 300) {
                mDisplayReuseDelayMillis = displayReuseDelayMillis;
            }
            CLog.i(SCREEN_CAPTURE_TAG, "===isVForceRadio=====" + mIsVFixedRatio + "  ==isHForceRadio=== " + mIsHFixedRatio + " isDropEmptyAudioData " + mIsDropEmptyAudioData);
            CLog.i(SCREEN_CAPTURE_TAG, "init isSourceAspectRatio: " + mIsSourceAspectRatio + " , aspectRatioAlign: " + mAspectRatioAlign + ", isDisplayReuseDelay: " + mIsDisplayReuseDelay
                    + ", displayReuseDelayMillis: " + mDisplayReuseDelayMillis + " mCodecName:" + mCodecName);
            CaptureSizeUtils.initRatio(mIsVFixedRatio, mIsHFixedRatio, mIsSourceAspectRatio, mAspectRatioAlign, mContext, true);
        }
    }

    @Override
    public void consumeAbility(int ability, int value, int extra) {
    }

    @Override
    public void disPlayReuse(boolean reuse) {
        mReuseDisplay = reuse;
    }

    /**
     * Tears down the whole session and returns false only if an exception escapes. The order
     * matters: the stop flag and the token are changed first, so queued messages, rebuild
     * callbacks and projection events that arrive during teardown all bail out.
     */
    @Override
    public boolean stopCapture() {
        try {
            mIsStopped = true;
            Object token = mProjectionToken;
            // Once the token is cleared, an onStop from the projection carries a token that no
            // longer matches and onProjectionStop ignores it, so stopping the projection below
            // cannot re-enter stopCapture.
            mProjectionToken = null;
            ScreenUtil.clearSurface(token);
            // Pending rebuilds and health checks are dropped so that none of them recreate an
            // encoder after the stop.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_EXIT_ENCODER);// tip: clear old delayed messages
                mHandler.removeMessages(MSG_RECREATE_ENCODER);// tip: clear old delayed messages
                mHandler.removeMessages(MSG_VERIFY_ENCODER_ALIVE);
            }
            boolean wasExpansionScreen = mIsExpansionScreen;
            mIsExpansionScreen = false;
            CaptureSizeUtils.setExpansionScreen(false);
            stopScreenRecord();
            stopProjection();
            try {
                Intent intent = new Intent(ModuleLinker.getInstance().getContext(), ScreenCaptureService.class);
                ModuleLinker.getInstance().getContext().stopService(intent);
            } catch (Exception e) {
                CLog.w(SCREEN_CAPTURE_TAG, e);
            }
            mIsCaptureCreating.set(false);
            CLog.w(SCREEN_CAPTURE_TAG, "stopCapture");
            if (mAudioEncoder != null) {
                mAudioEncoder.stopEncoding();
                mAudioEncoder = null;
            }
            // External video has no display or EGL pipeline, so only its data encoder is released.
            if (mIsExternalVideo) {
                if (mExternalVideoDataEncoder != null) {
                    mExternalVideoDataEncoder.release();
                }
            } else {
                mIsRunning.set(false);
                if (mICaptureCallBackListener != null) {
                    // The listener learns whether the stopped session was an expansion screen (1)
                    // or normal mirroring (0); the state was saved before the flag was cleared
                    // above.
                    mICaptureCallBackListener.onStop(wasExpansionScreen ? 1 : 0);
                }
                // tip:release surface
                synchronized (mSurfaceLock) {
                    // The display is released under the surface lock so that a delayed
                    // MSG_VIRTUAL_DISPLAY_SET_SURFACE cannot use it at the same time.
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.release();
                        mVirtualDisplay = null;
                    }
                }
                // release encoder
                stopEncoder(null);
                // The encoder is released without a completion listener and the reference is
                // dropped, so isEncoderPaused and pauseEncoder no longer see it.
                mMediaEncoder = null;
                stopEglDrawer(null);
                releaseSurfaceTexture();
                if (mDisplayListener != null) {
                    mDisplayListener.release(true);
                    mDisplayListener.clear();
                }
                if (mDisplayManager != null) {
                    mDisplayManager.unregisterDisplayListener(mDisplayListener);
                }
                mSecondScreenView = null;
                if (mHiddenBitmap != null) {
                    mHiddenBitmap.recycle();
                    mHiddenBitmap = null;
                }
                if (mHiddenBitmapA != null) {
                    mHiddenBitmapA.recycle();
                    mHiddenBitmapA = null;
                }
                if (mWatermarkBitmap != null) {
                    mWatermarkBitmap.recycle();
                    mWatermarkBitmap = null;
                }
            }
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
            return false;
        }
        return true;
    }

    /**
     * Resets the per-session counters and flags, then either starts the external data encoder or
     * sizes, initialises and starts the screen encoder. It returns false only when initCodec
     * fails. The virtual display itself comes from createCaptureDisplay, which is called
     * separately.
     */
    @Override
    public boolean startCapture() {
        mScreenStatus = 0;
        mRestartCount = 0;
        mRebuildCount = 0;
        mIsStopped = false;
        mPauseEncoder = false;
        if (mIsExternalVideo) {
            // EXTERNAL VIDEO SOURCE
            if (mExternalVideoDataEncoder != null) {
                mExternalVideoDataEncoder.release();
            }
            mIsFullScreen = true;
            // A new external encoder is created each time, after any previous one has been
            // released, and the current listener is handed over.
            mExternalVideoDataEncoder = new ExternalVideoDataEncoder();
            mExternalVideoDataEncoder.setCallbackListener(mICaptureCallBackListener);
            mExternalVideoDataEncoder.start();
        } else {
            // Computes the encode size before initCodec, because the codec is configured with
            // mWidth and mHeight.
            refreshEncodeSize();
            if (!initCodec(false)) {
                CLog.w(SCREEN_CAPTURE_TAG, "initCodec failed");
                return false;
            }
            startEncoding();
        }
        return true;
    }

    /**
     * Starts recording to a file. It refuses while the encoder is paused and reports 211034. Zero
     * sizes and non-positive bitrate or fps fall back to the current mirror values, and the size
     * is rounded down to multiples of 16; for example 1920x1080 becomes 1920x1072, since 1080 / 16
     * * 16 = 1072.
     */
    @Override
    public void startScreenRecord(String fileName, int audioType, int width, int height, int bitrate, int fps, boolean isRecordFollowMirror, IScreenRecordListener listener) {
        if (isEncoderPaused()) {
            if (listener != null) {
                listener.onError(211034, "");
            }
            return;
        }
        // Without a file name, the app's external files directory is used, under a fixed
        // subfolder, and any earlier file there is deleted so that the recording starts fresh.
        if (TextUtils.isEmpty(fileName)) {
            File recordDir = new File(ModuleLinker.getInstance().getContext().getExternalFilesDir(null).getAbsoluteFile() + "/hpplay/");
            if (!recordDir.exists()) {
                recordDir.mkdirs();
            }
            fileName = recordDir.getAbsolutePath() + File.separator + "screenRecord.mp4";
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
        if (width == 0 || height == 0) {
            width = mWidth;
            height = mHeight;
        }
        if (bitrate <= 0) {
            bitrate = mBitrate;
        }
        if (fps <= 0) {
            fps = mFrameRate;
        }
        ScreenRecorder.getInstance().release();
        ScreenRecorder.getInstance().setRecordListener(listener);
        CLog.i(SCREEN_CAPTURE_TAG, "====>>> screenRecord path" + fileName + " " + audioType + " isRecordFollowMirror " + mRecordFollowMirror);
        mSRAudioType = audioType;
        mRecordFollowMirror = isRecordFollowMirror;
        int alignWidth = (width / 16) * 16;
        int alignHeight = (height / 16) * 16;
        // If the recording does not follow the mirror and the GL path is active, a separate
        // texture controller records from the shared EGL context and the mirror stream is left
        // untouched. If no EGL context exists yet, nothing is started.
        if (!isRecordFollowMirror && useGLSurface) {
            if (mMirrorEglController != null && mMirrorEglController.getEglContext() != null) {
                // The second argument is 2 unless the recording audio type is 2, in which case it
                // is 1.
                ScreenRecorder.getInstance().prepare(fileName, mSRAudioType != 2 ? 2 : 1);
                mMirrorEglController.setRecordTextureController(ScreenRecorder.getInstance().createTextureController(alignWidth, alignHeight, bitrate, fps));
                startAudioEncoder(mAudioSwitchType);
            }
        } else {
            // When the recording follows the mirror, the live stream itself is reconfigured to the
            // recording's size, bitrate and rate, and the encoder is rebuilt so that the recorder
            // can take its output.
            setResolution(alignWidth, alignHeight, 2);
            setBitRate(bitrate);
            setFrameRate(fps);
            mShowPictureInterval = 500;
            mIsFullScreen = true;
            ScreenRecorder.getInstance().prepare(fileName, mSRAudioType != 2 ? 2 : 1);
            resetEncoder();
        }
    }

    @Override
    public void stopScreenRecord() {
        CLog.i(SCREEN_CAPTURE_TAG, "stopRecord");
        ScreenRecorder.getInstance().release();
    }

    @Override
    public void pauseScreenRecord() {
        CLog.i(SCREEN_CAPTURE_TAG, "pauseRecord");
        ScreenRecorder.getInstance().pauseRecord();
    }

    @Override
    public void resumeScreenRecord() {
        if (isEncoderPaused()) {
            CLog.i(SCREEN_CAPTURE_TAG, "resumeScreenRecord can not resume:isEncoderPaused");
            return;
        }
        CLog.i(SCREEN_CAPTURE_TAG, "resumeRecord");
        ScreenRecorder.getInstance().resumeRecord();
    }

    @Override
    public boolean isScreenRecording() {
        return ScreenRecorder.getInstance().isStarted();
    }

    @Override
    public boolean isScreenRecordPaused() {
        return ScreenRecorder.getInstance().isPaused();
    }

    @Override
    public long getScreenRecordDuration() {
        return ScreenRecorder.getInstance().getRecordedDuration();
    }

    @Override
    public void watermarkVisible() {
        this.mWatermarkVisible = true;
        if (mMirrorEglController != null) {
            mMirrorEglController.stopTextureRender();
        }
    }

    @Override
    public void watermarkInvisible() {
        this.mWatermarkVisible = false;
        if (mMirrorEglController != null) {
            mMirrorEglController.resumeTextureRender();
        }
    }

    /**
     * Pauses audio (only when isCallCodec is true), any active recording and video. The
     * orientation is saved so that resumeEncoder can tell whether the screen rotated while paused.
     * The EGL controller is paused in preference to the media encoder.
     */
    @Override
    public void pauseEncoder(boolean isCallCodec) {
        mLastCaptureState = CaptureSizeUtils.isPortrait();
        if (mAudioEncoder != null && isCallCodec) {
            mAudioEncoder.pause();
        }
        if (ScreenRecorder.getInstance().isStarted()) {
            ScreenRecorder.getInstance().pauseRecord();
        }
        CLog.i(SCREEN_CAPTURE_TAG, "---- pauseEncoder----");
        if (mMirrorEglController != null) {
            mMirrorEglController.setPaused(true);
        } else if (mMediaEncoder != null) {
            mMediaEncoder.pause();
        }
    }

    /**
     * Clears the user pause and resumes audio and recording. The size is then recomputed: if the
     * orientation changed since the pause, the encoder is rebuilt at the new size; otherwise only
     * the existing pipeline is resumed.
     */
    @Override
    public void resumeEncoder() {
        CLog.i(SCREEN_CAPTURE_TAG, "---- resumeEncoder----");
        mPauseEncoder = false;
        if (mAudioEncoder != null) {
            mAudioEncoder.resumeEncoding();
        }
        if (ScreenRecorder.getInstance().isStarted()) {
            ScreenRecorder.getInstance().resumeRecord();
        }
        refreshEncodeSize();
        if (CaptureSizeUtils.isPortrait() != mLastCaptureState) {
            resetEncoder();
        } else {
            if (mMirrorEglController != null) {
                mMirrorEglController.setPaused(false);
            } else {
                if (mMediaEncoder != null) {
                    mMediaEncoder.resumeEncoding();
                }
                // On the direct-surface path a key frame is requested so that the receiver can
                // resume decoding; if the request fails, the encoder is rebuilt instead.
                if (!mCodecUtils.requestKeyFrame()) {
                    resetEncoder();
                }
            }
        }
    }

    /**
     * Unlike pauseEncoder, this sets mPauseEncoder, which later stops health checks and makes a
     * freshly created EGL surface pause itself again.
     */
    @Override
    public void userPause() {
        CLog.i(SCREEN_CAPTURE_TAG, "---- userPause----");
        mPauseEncoder = true;
        pauseEncoder(true);
    }

    /**
     * Stores both images and the current orientation. The first image is shown when the encode
     * size is landscape (mWidth > mHeight) and the second otherwise; for example 1920x1080 uses
     * lockScreenImage, and 1080x1920 or a square size uses lockScreenImageA.
     */
    @Override
    public void hideMirrorScreen(Bitmap lockScreenImage, Bitmap lockScreenImageA) {
        this.mHiddenBitmap = lockScreenImage;
        this.mHiddenBitmapA = lockScreenImageA;
        mLastCaptureState = CaptureSizeUtils.isPortrait();
        if (mMirrorEglController != null) {
            mMirrorEglController.setWatermarkBitmap(mWidth > mHeight ? mHiddenBitmap : mHiddenBitmapA);
        }
    }

    /**
     * Acts only on the EGL path. If the orientation changed while the screen was hidden, the
     * encoder is rebuilt; otherwise pauseTextureRender is called on the existing controller.
     */
    @Override
    public void showMirrorScreen() {
        if (mMirrorEglController != null) {
            refreshEncodeSize();
            if (CaptureSizeUtils.isPortrait() != mLastCaptureState) {
                resetEncoder();
            } else {
                mMirrorEglController.pauseTextureRender();
            }
        }
    }

    /**
     * mAudioType is stored before the restart so that the new encoder uses it. mAudioSwitchType is
     * updated only afterwards, so during a restart with a different switch the early-return check
     * in startAudioEncoder sees a mismatch and builds a new encoder.
     */
    @Override
    public void setAudioSwitch(int audioSwitch, int audioType, boolean isEnabled, boolean isReset) {
        CLog.w(SCREEN_CAPTURE_TAG, "setAudioSwitch: " + audioSwitch + " type : " + audioType + " isReset:" + isReset);
        this.mAudioType = audioType;
        if (isReset) {
            startAudioEncoder(audioSwitch);
        }
        this.mAudioSwitchType = audioSwitch;
        this.mAudioEnabled = isEnabled;
    }

    /**
     * Detaching throws when the texture is not attached to a GL context; the exception is caught
     * so that release problems never break a teardown.
     */
    public final void releaseSurfaceTexture() {
        try {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.detachFromGLContext();
                mSurfaceTexture.release();
            }
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
        }
    }

    /**
     * Acts only when both a projection and its registered callback exist. The callback is
     * unregistered before stop, and the projection's own mContext field is then nulled by
     * reflection.
     */
    public final void stopProjection() {
        CLog.i(SCREEN_CAPTURE_TAG, " ----->> stopProjection ");
        if (mMediaProjection != null) {
            if (mCallback != null) {
                mMediaProjection.unregisterCallback(mCallback);
                mMediaProjection.stop();
                clearContextField(mMediaProjection);
                mMediaProjection = null;
            }
        }
    }

    /**
     * The listener is also passed to an existing external encoder, so a listener set after
     * startCapture still receives its data.
     */
    @Override
    public void setFrameCallbackListener(IScreenCaptureCallbackListener callbackListener) {
        this.mICaptureCallBackListener = callbackListener;
        if (mExternalVideoDataEncoder != null) {
            mExternalVideoDataEncoder.setCallbackListener(callbackListener);
        }
    }

    @Override
    public void setCaptureSource(int captureSource) {
        CLog.i(SCREEN_CAPTURE_TAG, "setCaptureSource,sourceFlag: " + captureSource);
        this.mSourceFlag = captureSource;
    }

    @Override
    public void isUseGlSurface(boolean useGlSurface) {
        CLog.i(SCREEN_CAPTURE_TAG, "isUseGlSurface,useGlSurface: " + useGlSurface);
        this.useGLSurface = useGlSurface;
    }

    /**
     * Starts frame flow for the current encoder. On the GL path any old EGL controller is released
     * before a new one is created, since both would render into the same codec surface. On the
     * direct path the codec input surface is attached to the display at once.
     */
    public void startEncoding() {
        CLog.i(SCREEN_CAPTURE_TAG, " ----->> start check capture type... ");
        CaptureSizeUtils.setExpansionScreen(mIsExpansionScreen);
        if (useGLSurface) {
            // use glsurface
            if (mAudioEncoder != null) {
                mAudioEncoder.setCallback(mICaptureCallBackListener);
            }
            if (mMirrorEglController != null) {
                // release the old EGL before creating a new one
                stopEglDrawer(new OnReleaseCompletionListener() {
                    @Override
                    public void onReleaseCompleted() {
                        CLog.i(SCREEN_CAPTURE_TAG, " ----->> egl released ...  ");
                        createEglController();
                        // YUV output has no codec rebuild completion to wait for, so the creating
                        // flag set by MSG_EXIT_ENCODER is released as soon as the new controller
                        // is built.
                        if (isYuvI420Encode()) {
                            mIsCaptureCreating.set(false);
                        }
                    }
                });
            } else {
                createEglController();
            }
        } else {
            setSurfaceToDisplay(mCodecUtils.inputSurface);
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning.get();
    }

    /**
     * The EGL controller's state is reported when it exists, otherwise the media encoder's; the
     * result is false when neither exists.
     */
    public final boolean isEncoderPaused() {
        if (mMirrorEglController != null) {
            return mMirrorEglController.isEncoderPaused();
        } else if (mMediaEncoder != null) {
            return mMediaEncoder.isPaused();
        }
        return false;
    }

    public void releaseAudioEncoder() {
        if (mAudioEncoder != null) {
            mAudioEncoder.stopEncoding();
            mAudioEncoder = null;
        }
    }

    /**
     * Only stops the recording-audio encoder; the reference is kept and its isRunning is still
     * consulted in setSurfaceToDisplay.
     */
    public void releaseAudioRecordEncoder() {
        if (mAudioRecordEncoder != null) {
            mAudioRecordEncoder.stopEncoding();
        }
    }

    /**
     * Pending surface, pause and delayed-reuse messages are removed first, so that none of them
     * applies the old controller's surface to the display after release. Without a controller, the
     * listener is called synchronously; otherwise the controller's release is given the listener.
     */
    public synchronized void stopEglDrawer(OnReleaseCompletionListener listener) {
        mHandler.removeMessages(MSG_SET_SURFACE_TO_DISPLAY_CAPTURE);
        mHandler.removeMessages(MSG_ENCODER_PAUSE);
        mHandler.removeMessages(MSG_VIRTUAL_DISPLAY_SET_SURFACE);
        if (mMirrorEglController != null) {
            mMirrorEglController.release(listener);
            mMirrorEglController = null;
        } else {
            if (listener != null) {
                listener.onReleaseCompleted();
            }
        }
    }

    public final synchronized void createEglController() {
        Surface inputSurface;
        // YUV output renders into a new SurfaceTexture surface sized to the encode size; every
        // other type renders into the codec's input surface, so initCodec must have run first.
        if (isYuvI420Encode()) {
            inputSurface = createSurfaceTexture();
        } else {
            inputSurface = mCodecUtils.inputSurface;
        }
        CLog.i(SCREEN_CAPTURE_TAG, "createEglController");
        mMirrorEglController = new MirrorEglController(mWidth, mHeight, mRotation, mRenderMode, mPictureAdjust, isYuvI420Encode(), inputSurface, mEglPrepareListener);
        mMirrorEglController.setWatermarkText(mEncodeType);//before startEgl
        mMirrorEglController.setFrameRate(mFrameRate);
        mMirrorEglController.setBitrate(mBitrate);
        mMirrorEglController.setMirrorType(mirrorMode);
        // The picture interval is applied for the expansion screen, and for a mirror-following
        // recording that needs no audio.
        if (mIsExpansionScreen || (!ScreenRecorder.getInstance().isAudioRequired() && mRecordFollowMirror)) {
            mMirrorEglController.setShowPictureInterval(mShowPictureInterval);
        }
        if (mIsExpansionScreen) {
            mMirrorEglController.setShowPictureInterval(mShowPictureInterval);
        }
        // A controller created during a rebuild takes over the current watermark flag, so a
        // rebuild does not change the watermark state.
        if (mWatermarkVisible) {
            mMirrorEglController.stopTextureRender();
        } else {
            mMirrorEglController.resumeTextureRender();

        }
        if (isYuvI420Encode()) {//yuv render callback
            mMirrorEglController.setScreenCaptureListener(mICaptureCallBackListener);
        }
        // Rendering starts only after every setter above has run, so the first frames already use
        // the chosen settings.
        mMirrorEglController.startRender();
    }

    /**
     * The following setters forward to an existing encoder and do nothing when none has been
     * created yet.
     */
    @Override
    public void updateVideoData(byte[] date, int timestamp, int type) {
        if (mExternalVideoDataEncoder != null) {
            mExternalVideoDataEncoder.offerData(date, timestamp, type);
        }
    }

    @Override
    public void updatePCMData(int audioType, int captureDataType, int audioDataType, byte[] date, int timestamp, int type) {
        if (mAudioEncoder != null) {
            mAudioEncoder.enqueuePcm(audioType, captureDataType, audioDataType, date, timestamp, type);
        }
    }

    @Override
    public void setChannelMode(int channelNumber) {
        if (mAudioEncoder != null) {
            mAudioEncoder.setChannelMask(channelNumber);
        }
    }

    @Override
    public void setEncodeFormat(int encoding) {
        if (mAudioEncoder != null) {
            mAudioEncoder.setEncoding(encoding);
        }
    }

    @Override
    public void setMirrorMode(String mirrorMode) {
        this.mirrorMode = mirrorMode;// setting mirror mode
        CLog.i(SCREEN_CAPTURE_TAG, "setMirrorMode " + mirrorMode + " mMirrorEglController" + mMirrorEglController);
        if (mMirrorEglController != null) {
            mMirrorEglController.setMirrorType(this.mirrorMode);
        }
    }

    @Override
    public void setMirrorType(int mirrorType) {
        CaptureSizeUtils.setMirrorType(mirrorType);
    }

    /**
     * Clamps to 1,572,864 to 15,728,640 bps; for example 1,000,000 becomes 1,572,864 and
     * 20,000,000 becomes 15,728,640. The clamped value is always stored, so it also applies to the
     * next codec initialisation.
     */
    @Override
    public void setBitRate(int bitRate) {
        CLog.i(SCREEN_CAPTURE_TAG, "setBitRate " + bitRate);
        if (bitRate < 3 * 512 * 1024) {
            bitRate = 3 * 512 * 1024;
        } else if (bitRate > 30 * 512 * 1024) {//max 15mb
            bitRate = 30 * 512 * 1024;
        }
        if (mHandler != null && mCodecUtils != null) {
            mCodecUtils.setBitrate(bitRate);
        }
        // The EGL controller is updated only when the value actually changes.
        if (mMirrorEglController != null && mBitrate != bitRate) {
            mMirrorEglController.setBitrate(bitRate);
        }
        mBitrate = bitRate;
    }

    /**
     * Clamps to 25 to 60 fps (for example 15 becomes 25 and 90 becomes 60) and stores the result;
     * it is pushed to the EGL controller and the codec only when a codec exists.
     */
    @Override
    public void setFrameRate(int frameRate) {
        CLog.i(SCREEN_CAPTURE_TAG, "setFrameRate  frameRate：" + frameRate);
        if (frameRate > 60) {
            frameRate = 60;
        } else if (frameRate < 25) {
            frameRate = 25;
        }
        mFrameRate = frameRate;
        if (mCodecUtils != null) {
            if (mMirrorEglController != null) {
                mMirrorEglController.setFrameRate(mFrameRate);
            }
            if (mHandler != null && mCodecUtils != null) {// tip: set frame rate to codec
                mCodecUtils.setFrameRate(mFrameRate);
            }
        }
    }

    /**
     * Changes the running rate without touching mFrameRate, so the next rebuild returns to the
     * configured rate. Zero or negative means the configured rate, and the range is 5 to 60: 0
     * with mFrameRate 30 gives 30, and 3 gives 5.
     */
    @Override
    public void setDynamicFrameRate(int frameRate) {
        CLog.i(SCREEN_CAPTURE_TAG, "setDynamicFrameRate  frameRate：" + frameRate + " keep mFrameRate=" + mFrameRate);
        if (frameRate <= 0) {
            frameRate = mFrameRate;
        }
        if (frameRate > 60) {
            frameRate = 60;
        } else if (frameRate < 5) {
            frameRate = 5;
        }
        if (mCodecUtils != null) {
            if (mMirrorEglController != null) {
                mMirrorEglController.setFrameRate(frameRate);
            }
            if (mHandler != null) {// tip: set frame rate to codec
                mCodecUtils.setFrameRate(frameRate);
            }
        }
    }

    @Override
    public void setIFrameIntervalMs(int iFrameIntervalMs) {
        if (mCodecUtils != null) {
            mCodecUtils.updateKeyFrameInterval(iFrameIntervalMs);
        }
    }

    @Override
    public void setScreenSize(int screenWidth, int screenHeight) {
        ScreenUtil.setScreenSize(screenWidth, screenHeight);
    }

    @Override
    public void setFrameInterval(int frameInterval) {
        mFrameInterval = frameInterval;
    }

    /**
     * An empty mime type keeps the current type, and the size is stored only when both dimensions
     * are positive, with window mode 0. mWidth and mHeight change later, when the posted rebuild
     * runs refreshEncodeSize.
     */
    @Override
    public void resetEncoder(String mimeType, int width, int height) {
        if (!TextUtils.isEmpty(mimeType)) {
            mEncodeType = mimeType;
        }
        if (width > 0 && height > 0) {
            CaptureSizeUtils.setCaptureSize(width, height, 0);
        }
        resetEncoder();
    }

    /**
     * Asynchronous: the bitrate may be capped first, then a rebuild is posted; a second request
     * that arrives while a rebuild holds mIsCaptureCreating is dropped by the handler.
     */
    @Override
    public void resetEncoder() {
        CLog.i(SCREEN_CAPTURE_TAG, "---- resetEncoder----" + mEncodeType);
        limitBitrateOnLowResolution();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_EXIT_ENCODER);
        }
    }

    /**
     * In window mode 2, a bitrate above 1,500,000 is capped to that value for the rebuild, and the
     * old value is restored 4000 ms later through MSG_CHANGE_FRAME_RATE. For example 9,437,184 is
     * stored as 1,500,000, and the restore message carries 9,437,184. An earlier pending restore
     * is removed so that only the latest one runs.
     */
    public final void limitBitrateOnLowResolution() {
        if (CaptureSizeUtils.getWindowMode() == 2) {
            int oldBitrate = mBitrate;
            if (oldBitrate > 12 * 125 * 1000) {
                mBitrate = 12 * 125 * 1000;
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_CHANGE_FRAME_RATE);
                    Message message = Message.obtain(null, MSG_CHANGE_FRAME_RATE, oldBitrate, 0);
                    mHandler.sendMessageDelayed(message, DELAY_RESIZE_TIME * 2);
                }
            }
        }
    }

    /**
     * Suffix tests, so any type ending in "yuv_i420" or "RGB" counts.
     */
    public final boolean isYuvI420Encode() {
        return mEncodeType.endsWith("yuv_i420");
    }

    public final boolean isRgbEncode() {
        return mEncodeType.endsWith("RGB");
    }

    public boolean isExternalVideo() {
        return mIsExternalVideo;
    }

    @Override
    public void setResolution(int width, int height, int windowMode) {
        // A size under 3840 wide and under 2160 high is always accepted; a larger one only when
        // the device supports 4K/H.265 and soft encoding is off. For example 3840x1080 on a device
        // without that support is ignored.
        if (width < 3840 && height < 2160 || EncodeUtil.support4KAndH265() && !EncodeUtil.isUseSoftEncode()) {
            CaptureSizeUtils.setCaptureSize(width, height, windowMode);
            CLog.i(SCREEN_CAPTURE_TAG, "setResolution width : " + width + "   height ： " + height);
        } else {
            CLog.i(SCREEN_CAPTURE_TAG, "setResolution " + width + "*" + height + " ignore, support4KAndH265 false");
        }
    }

    /**
     * Decides whether a screen resize needs an encoder rebuild. A fold clears the fixed-ratio
     * flags, and unfolding restores the configured ones. A rotated picture outside the expansion
     * screen always rebuilds after rotation adjustment; otherwise the result depends on the mode
     * and the pause state.
     */
    @Override
    public void resize(int resizeType, boolean isCurrentlyFolded) {
        mResizeType = resizeType;
        CLog.i(SCREEN_CAPTURE_TAG, "resize  " + resizeType + " mRotation  " + mRotation + "  " + mIsExpansionScreen + " isFullScreen " + mIsFullScreen + "  mLockScreen :  " + mLockScreen + " resizeType " + resizeType + " isFold " + isCurrentlyFolded);
        if (isCurrentlyFolded) {
            mIsVFixedRatio = false;
            mIsHFixedRatio = false;
            CaptureSizeUtils.isRatioFixed = true;
        } else {
            mIsVFixedRatio = mOldIsVFixedRatio;
            mIsHFixedRatio = mOldIsHFixedRatio;
        }
        // A rotation that is active or saved changes the output orientation, so rotation
        // adjustment runs and the encoder is rebuilt regardless of the other state.
        if ((mRotation > 0 || mSavedRotation > 0) && !mIsExpansionScreen) {
            applyPictureAdjust(false);
            resetEncoder();
            return;
        }
        boolean isLandscape = !mIsFullScreen && !mIsExpansionScreen;
        // True when the EGL controller exists, is not paused, the screen is not locked and its
        // surface is not yet ready, or whenever the GL path is off.
        boolean isNotPause = (mMirrorEglController != null && !mMirrorEglController.isEncoderPaused() && !mLockScreen && !mMirrorEglController.isSurfaceReady()) || !useGLSurface;
        if (isLandscape && isNotPause) {
            CLog.i(SCREEN_CAPTURE_TAG, "resize  w and h " + mWidth + " " + mHeight);
            resetEncoder();
        } else {
            // Non-automatic resize types always rebuild.
            if (resizeType != 1) {
                CLog.i(SCREEN_CAPTURE_TAG, " custom control resize ");
                resetEncoder();
            } else {
                // In automatic mode, a rebuild happens only on a multi-window device whose encode
                // size is portrait, meaning mWidth < mHeight.
                if (!CaptureSizeUtils.isMultiWindowDevice(mContext) || mWidth >= mHeight) {
                    CLog.i(SCREEN_CAPTURE_TAG, " no resize .. ");
                } else {
                    CLog.i(SCREEN_CAPTURE_TAG, " PadMultiWindowMode resize .. ");
                    resetEncoder();
                }
            }
        }
    }

    /**
     * auto-resize
     */
    @Override
    public void resize() {
        // Only automatic mode reacts; a custom resize type is left as it is until resize(int,
        // boolean) is called explicitly.
        CLog.i(SCREEN_CAPTURE_TAG, "auto resize  " + mResizeType);
        if (mResizeType == 1) {
            resize(mResizeType, false);
        }
    }

    /**
     * The view must be a SecondMirrorView or null, because it is cast directly. It is attached at
     * once when a controller exists and again after each surface attach.
     */
    @Override
    public void setSecondMirrorView(View secondMirrorView) {
        this.mSecondScreenView = (SecondMirrorView) secondMirrorView;
        if (mSecondScreenView != null && mMirrorEglController != null) {
            mMirrorEglController.setSecondMirrorView(mSecondScreenView);
        }
    }

    // Reattach the second mirror view to the current EGL controller
    public synchronized void updateSecondMirrorView() {
        // Each rebuild creates a new EGL controller, so the stored view has to be attached again
        // once the new surface is up.
        try {
            if (mSecondScreenView != null && mMirrorEglController != null) {
                mMirrorEglController.setSecondMirrorView(mSecondScreenView);
            }
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
        }
    }

    @Override
    public void setFullScreenMode(boolean isFullScreen) {
        this.mIsFullScreen = isFullScreen;
    }

    @Override
    public void requestKeyFrame() {
        requestKeyFrame(false);
    }

    /**
     * Debounced to one request per second unless bypassDebounce is true. For example, calls at 0
     * ms and 500 ms send only the first request. The timestamp is updated only when a request is
     * actually sent.
     */
    @Override
    public void requestKeyFrame(boolean bypassDebounce) {
        boolean bypass = bypassDebounce;
        if ((bypass || System.currentTimeMillis() - lastKeyFrameTime > 1000) && mCodecUtils != null) {
            if (bypassDebounce) {
                CLog.i(SCREEN_CAPTURE_TAG, "requestKeyFrame force (bypass debounce)");
            }
            mCodecUtils.requestKeyFrame();
            lastKeyFrameTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setExpansionScreenInfo(final Activity activity, final View view) {
        CLog.i(SCREEN_CAPTURE_TAG, "setExpansionScreenInfo " + (activity == null));
        try {
            synchronized (mExpansionLock) { // defer while capture creation is in progress
                // While a rebuild is running, the call is queued; the activity and view are held
                // weakly, so if they are collected before the queued call runs, it falls into the
                // "leave expansion" branch.
                if (mIsCaptureCreating.get()) {
                    CLog.i(SCREEN_CAPTURE_TAG, "setExpansionScreenInfo isCaptureCreating");
                    final WeakReference<Activity> wf = new WeakReference<>(activity);
                    final WeakReference<View> vf = new WeakReference<>(view);
                    addPendingTask(new Runnable() {
                        @Override
                        public void run() {
                            setExpansionScreenInfo(wf.get(), vf.get());
                        }
                    });
                    return;
                }
            }
            // With both an activity and a view, the presentation is bound and expansion mode is
            // turned on; otherwise expansion mode is turned off. Neither branch rebuilds the
            // encoder itself.
            if (activity != null && view != null) {
                if (mDisplayListener != null) {
                    mDisplayListener.bindExpansionScreen(activity, view);
                }
                mSourceFlag = DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
                mIsExpansionScreen = true;
            } else {
                try {
                    mSourceFlag = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
                    mIsExpansionScreen = false;
                } catch (Exception e) {
                    CLog.w(SCREEN_CAPTURE_TAG, e);
                }
            }
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
        }
    }

    /**
     * Switches between normal and expansion screen output and rebuilds when capture is running.
     */
    @Override
    public void switchExpansionScreen(final boolean isExpansion) {
        CLog.i(SCREEN_CAPTURE_TAG, "switchExpansionScreen " + isExpansion + " isExpansionScreen:" + mIsExpansionScreen);
        synchronized (mExpansionLock) {
            // A request that matches the state that was last attached while running is a duplicate
            // and is dropped.
            if (isRunning() && mWasExpansion == isExpansion) {
                CLog.i(SCREEN_CAPTURE_TAG, "switchExpansionScreen ignore " + hashCode());
                return;
            }
            // During a rebuild the switch is queued and replayed by runPendingTasks after the
            // surface has been attached.
            if (mIsCaptureCreating.get()) {
                CLog.i(SCREEN_CAPTURE_TAG, "switchExpansionScreen isCaptureCreating " + hashCode());
                addPendingTask(new Runnable() {
                    @Override
                    public void run() {
                        switchExpansionScreen(isExpansion);
                    }
                });
                return;
            }
        }
        CLog.i(SCREEN_CAPTURE_TAG, "switchExpansionScreen " + isExpansion + " hash code " + hashCode());
        // Rotation is adjusted before the flag changes, so entering expansion saves and zeroes the
        // rotation and leaving restores it.
        applyPictureAdjust(isExpansion);
        if (!isExpansion) {
            // The listener is told that the expansion session ended (code 1) only if an expansion
            // was actually attached; the listener must have been set, because it is not
            // null-checked here.
            if (mWasExpansion) {
                mICaptureCallBackListener.onStop(1);
            }
            mSourceFlag = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
        } else {
            mSourceFlag = DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
        }
        mIsExpansionScreen = isExpansion;
        if (!isExpansion) {
            if (mDisplayListener != null) {
                mDisplayListener.dismiss();
                mDisplayListener.clear();
            }
        }
        // When capture is not running, the new flags simply take effect on the next start.
        if (isRunning()) {
            CLog.i(SCREEN_CAPTURE_TAG, "switchExpansionScreen resetEncoder " + hashCode());
            resetEncoder();
        }
    }

    @Override
    public int getBitrate() {
        return mBitrate;
    }

    /**
     * Creates the virtual display for a new session. A new token marks the session, so callbacks
     * and surface sizes from older sessions can be told apart.
     */
    @Override
    public void createCaptureDisplay(MediaProjection mMediaProjection) {
        Object token = new Object();
        mProjectionToken = token;
        ScreenUtil.setSurface(token);
        this.mMediaProjection = mMediaProjection;
        // An explicitly set dpi wins; otherwise the device density read in init is used.
        if (displayDpi == 0) {
            displayDpi = displayMetrics.densityDpi;
        }
        if (mDisplayManager != null && mDisplayListener != null) {
            mDisplayManager.registerDisplayListener(mDisplayListener, new Handler(Looper.getMainLooper()));
        }
        CLog.i(SCREEN_CAPTURE_TAG, "createCaptureDisplay mWidth: " + mWidth + " mHeight: " + mHeight + " mDpi: " + displayMetrics.densityDpi + " mSourceFlag " + mSourceFlag);
        mDisplayName = TextUtils.isEmpty(mDisplayName) ? "LelinkCast-display" : mDisplayName;
        VirtualDisplayCallback callback = new VirtualDisplayCallback(this);
        // A projection needs its callback registered before the display is created. The display is
        // created without a surface, which setSurfaceToDisplay attaches later, and its callbacks
        // run on mHandler.
        if (this.mMediaProjection != null) {
            CLog.i(SCREEN_CAPTURE_TAG, "normal App request VirtualDisplay ");
            mCallback = new MediaProjectionCallback(this, token);// tip:Add Callback
            mMediaProjection.registerCallback(mCallback, mHandler);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(mDisplayName,
                    mWidth, mHeight, displayDpi,
                    mSourceFlag,
                    null /*Surface*/, callback, mHandler);
        } else {
            // Without a projection, the display is requested from the DisplayManager directly,
            // with the same size, dpi and flags.
            CLog.i(SCREEN_CAPTURE_TAG, " system App request VirtualDisplay ");
            mVirtualDisplay = mDisplayManager.createVirtualDisplay(mDisplayName, mWidth, mHeight, displayDpi, null,
                    mSourceFlag, callback, mHandler);
        }
        // The callback receives the display only after creation, because it was needed as a
        // constructor argument first.
        callback.setVirtualDisplay(mVirtualDisplay);
    }

    @Override
    public VirtualDisplay getVirtualDisplay() {
        return mVirtualDisplay;
    }

    @Override
    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    @Override
    public void setDisplayDpi(int dpi) {
        this.displayDpi = dpi;
    }

    @Override
    public void setQpDelta(int qpDelta) {
        if (mCodecUtils != null) {
            mCodecUtils.setQpDelta2(qpDelta);
        }
    }

    @Override
    public int getFps() {
        if (mMirrorEglController != null) {
            // return the frame rate of the actual feed
            return mMirrorEglController.getFrameRate();
        }
        return mFrameRate;
    }

    @Override
    public String getMirrorMode() {
        return this.mirrorMode;
    }

    @Override
    public String getResolution() {
        return mWidth + "*" + mHeight;
    }

    /**
     * False when the picture is rotated by 90 degrees. Otherwise full screen means the flag,
     * direct capture with a non-RGB type, or the expansion screen; YUV output counts as full
     * screen only when CaptureSizeUtils.ratioApplied is true.
     */
    @Override
    public boolean isFullScreenMode() {
        if (mMirrorEglController != null && mMirrorEglController.isRotated90()) {
            return false;
        }
        boolean isFull = mIsFullScreen || ((CaptureSizeUtils.isDirectCapture() && !isRgbEncode()) || CaptureSizeUtils.isExpansionScreen());
        if (isFull && isYuvI420Encode() && !CaptureSizeUtils.ratioApplied) {
            return false;
        }
        return isFull;
    }

    @Override
    public boolean isSupportEncodeType(String mimeType) {
        return CodecUtils.hasEncoderForType(mimeType);
    }

    /**
     * Only the exact type "RGB" turns the GL path off; YUV with CaptureSizeUtils.ratioApplied set
     * also switches to full screen mode.
     */
    @Override
    public void setVideoEncodeType(String encodeType) {
        this.mEncodeType = encodeType;
        if (TextUtils.equals(encodeType, "RGB")) {
            useGLSurface = false;
        }
        if (isYuvI420Encode() && CaptureSizeUtils.ratioApplied) {
            setFullScreenMode(true);
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.mRenderMode = renderMode;
    }

    @Override
    public void screenShot(String path, int scaleWidth, int scaleHeight) {
        if (mMirrorEglController != null) {
            mMirrorEglController.startScreenshot(path, scaleWidth, scaleHeight, mICaptureCallBackListener);
        }
    }

    public final void refreshEncodeSize() {
        adaptEncodeSize(false);
    }

    /**
     * Two modes. With checkScreen true, nothing changes and the result is true when the freshly
     * calculated size equals mWidth and mHeight. With false, the calculated size is stored and
     * false is always returned. The trailing arguments to initRatio and the size calculations are
     * the inverse of checkScreen.
     */
    public final boolean adaptEncodeSize(boolean checkScreen) {
        // Multi-window devices are always treated as full screen before the size is calculated.
        if (CaptureSizeUtils.isMultiWindowDevice(mContext)) {
            mIsFullScreen = true;
            CLog.i(SCREEN_CAPTURE_TAG, "is isPadMultiWindowMode ");
        }
        CaptureSizeUtils.initRatio(mIsVFixedRatio, mIsHFixedRatio, mIsSourceAspectRatio, mAspectRatioAlign, mContext, !checkScreen);
        int[] size;
        if (mResizeType == 1) {
            size = CaptureSizeUtils.calculateSize(mIsFullScreen, mIsExpansionScreen, mEncodeType, !checkScreen);
        } else {
            size = CaptureSizeUtils.calculateRotationSize(mResizeType == 2, mEncodeType, !checkScreen);
        }
        if (checkScreen) {
            return size[0] == mWidth && size[1] == mHeight;
        } else {
            mWidth = size[0];
            mHeight = size[1];
            CLog.i(SCREEN_CAPTURE_TAG, "adapterEncodeSize:" + checkScreen + "isFullScreen:" + mIsFullScreen + " isVForceRadio:" + mIsVFixedRatio + " isHForceRadio:" + mIsHFixedRatio + " isSourceAspectRatio:" + mIsSourceAspectRatio + " mAspectRatioAlign:" + mAspectRatioAlign);
            CLog.i(SCREEN_CAPTURE_TAG, "/mResizeType/mWidth/mHeight:" + mResizeType + " /" + mWidth + " / " + mHeight);
            return false;
        }
    }

    /**
     * Sends info code 10 with the size text, for example "1920*1080".
     */
    public final void notifyResolutionInfo() {
        if (null != mICaptureCallBackListener) {
            mICaptureCallBackListener.onInfo(10, getResolution());
        }
    }

    /**
     * Prepares the encoder for the current type and size and returns false only after an
     * exception, which is reported as 120105113. YUV output needs no codec and returns true at
     * once.
     */
    public final boolean initCodec(boolean useSoftEncode) {
        CLog.i(SCREEN_CAPTURE_TAG, "initCodec start");
        try {
            if (isYuvI420Encode()) {
                return true;
            }
            // The normal path creates a new CodecUtils; the soft retry path reuses the existing
            // one, so it requires a previous successful construction.
            if (!useSoftEncode) {
                mCodecUtils = new CodecUtils();
                if (mIsUseSoft) {
                    mCodecUtils.useSoftEncoder();
                }
            } else {
                mCodecUtils.retrySoftEncoder();
            }
            mCodecUtils.setVendorConfigEnabled(mOptimizeBitrate);
            mCodecUtils.setRepeatFrameEnabled(mDLNAMirrorMode);
            if (!TextUtils.equals(mEncodeType, "RGB")) {
                // On API 23 and above, without proactive encoding, the codec is driven by
                // callbacks, and the encoder object is passed in as its MediaCodec.Callback.
                // Otherwise the codec is configured first and a VideoEncoder is started on it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mProactiveEncode) {
                    mMediaEncoder = new VideoCallbackEncoder(mICaptureCallBackListener, mCodecUtils, mHandler, mRecordFollowMirror);
                    CLog.i(SCREEN_CAPTURE_TAG, "initCodec,VideoCallbackEncoder  " + ScreenRecorder.getInstance().isAudioRequired() + " isExpansionScreen " + mIsExpansionScreen
                            + " mShowPictureInterval: " + mShowPictureInterval);
                    if (mIsExpansionScreen || (ScreenRecorder.getInstance().isAudioRequired() && mRecordFollowMirror)) {
                        ((VideoCallbackEncoder) mMediaEncoder).setDelayMs(mShowPictureInterval);
                    }
                    if (mIsExpansionScreen) {
                        ((VideoCallbackEncoder) mMediaEncoder).setDelayMs(mShowPictureInterval);
                    }
                    mFrameRate = mCodecUtils.initScreenCaptureCodec(mWidth, mHeight, mBitrate, mFrameRate, mFrameInterval,
                            mEncodeType, useGLSurface, mCodecName, (MediaCodec.Callback) mMediaEncoder, mH265Enable, mCodecCallback);
                } else {
                    mFrameRate = mCodecUtils.initScreenCaptureCodec(mWidth, mHeight, mBitrate, mFrameRate, mFrameInterval,
                            mEncodeType, useGLSurface, mCodecName, null, mH265Enable, mCodecCallback);
                    CLog.i(SCREEN_CAPTURE_TAG, "++++++++++++++++++ " + (mHandler == null));
                    mMediaEncoder = new VideoEncoder(mICaptureCallBackListener, mCodecUtils, mHandler, mContext, mIsFullScreen);
                    CLog.i(SCREEN_CAPTURE_TAG, "initCodec,VideoEncoder");
                    mMediaEncoder.start();
                }
            } else {
                // Only the exact type "RGB" takes this path, where encoded output goes to an
                // RGBDataListener sized to the encode size.
                CLog.i(SCREEN_CAPTURE_TAG, "initCodec,RGB record ");
                RGBDataListener rgbDataListener = new RGBDataListener(mWidth, mHeight, mICaptureCallBackListener);
                mCodecUtils.setRgbListener(rgbDataListener);
                mFrameRate = mCodecUtils.initScreenCaptureCodec(mWidth, mHeight, mBitrate, mFrameRate, mFrameInterval, mEncodeType, useGLSurface, mCodecName, null, mH265Enable, mCodecCallback);
            }
            CLog.i(SCREEN_CAPTURE_TAG, "encode w and h " + mWidth + " " + mHeight);
            CLog.i(SCREEN_CAPTURE_TAG, "initCodec end");
            return true;
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
            reportError(120105113, CLog.getExceptionStr(e));
            return false;
        }
    }

    /**
     * Sends errCode and errMsg as a JSON object through onInfo, using the error code as the info
     * code. Nothing is sent without a listener.
     */
    public void reportError(int errCode, String errMsg) {
        if (mICaptureCallBackListener != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("errCode", errCode);
                extra.put("errMsg", errMsg);
            } catch (Exception e) {
                CLog.w(SCREEN_CAPTURE_TAG, e);
            }
            mICaptureCallBackListener.onInfo(errCode, extra.toString());
        }
    }

    /**
     * Looks only at fields declared directly on the object's runtime class, not on its
     * superclasses, takes the first one named "mContext" and sets it to null. Reflection failures
     * are logged and ignored.
     */
    public void clearContextField(Object target) {
        try {
            Field contextField = null;
            Field[] fields = target.getClass().getDeclaredFields();
            for (Field field : fields) {
                CLog.i(SCREEN_CAPTURE_TAG, "name==" + field.getName());
                if (field.getName().equals("mContext")) {
                    contextField = field;
                    break;
                }
            }
            if (contextField != null) {
                CLog.i(SCREEN_CAPTURE_TAG, "set contextField to null");
                contextField.setAccessible(true);
                contextField.set(target, null);
            }
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
        }
    }

    /**
     * Attaches the encoder surface to the virtual display, then starts audio and reports the start.
     */
    public void setSurfaceToDisplay(final Surface glSurface) {
        // Attaches the encoder or EGL surface to the virtual display, starts audio and marks the
        // session as running. The surface is attached in one of three ways: delayed reuse, attach
        // when the expansion presentation shows, or attach at once.
        try {
            CLog.i(SCREEN_CAPTURE_TAG, "setSurfaceToDisplayCapture");
            if (mIsExpansionScreen) {
                CLog.i(SCREEN_CAPTURE_TAG, "++++++++++setSurface  expansion screen capture +++++++++++ ");
            }
            CLog.i(SCREEN_CAPTURE_TAG, " reuse display mWidth /mHeight " + mWidth + " / " + mHeight + ", isDisplayReuseDelay: " + mIsDisplayReuseDelay + ", isUseGlSurface: " + useGLSurface);
            // On API 26 and above, with the GL path and delayed reuse enabled, the display is
            // first detached from any surface; the new one is attached and the display resized
            // mDisplayReuseDelayMillis later through MSG_VIRTUAL_DISPLAY_SET_SURFACE.
            if (mIsDisplayReuseDelay && useGLSurface && mHandler != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                synchronized (mSurfaceLock) {
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.setSurface(null);
                    }
                }
                Message message = mHandler.obtainMessage(MSG_VIRTUAL_DISPLAY_SET_SURFACE, glSurface);
                mHandler.sendMessageDelayed(message, mDisplayReuseDelayMillis);
            } else {
                // For the expansion screen the surface is attached only once the presentation has
                // shown, and the one-shot listener removes itself.
                if (mIsExpansionScreen && mDisplayListener != null) {
                    mDisplayListener.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            mDisplayListener.setOnShowListener(null);
                            synchronized (mSurfaceLock) {
                                if (mVirtualDisplay != null) { // avoid NPE
                                    mVirtualDisplay.setSurface(glSurface);
                                }
                            }
                        }
                    });
                    // The resize width alternates, so consecutive calls never resize to the same
                    // width. With mWidth 1920 the first call uses 1920 / 8 * 8 - 8 = 1912, the
                    // next 1920, then 1912 again.
                    if (mLastResizeWidth != 0) {
                        if (mLastResizeWidth != mWidth) {
                            mLastResizeWidth = mWidth;
                        } else {
                            mLastResizeWidth = mWidth / 8 * 8 - 8;
                        }
                    } else {
                        mLastResizeWidth = mWidth / 8 * 8 - 8;
                    }
                    synchronized (mSurfaceLock) {
                        if (mVirtualDisplay != null) {
                            mVirtualDisplay.resize(mLastResizeWidth, mHeight, displayDpi);
                        }
                    }
                } else {
                    // Default path: attach now and resize to the encode size.
                    synchronized (mSurfaceLock) {
                        if (mVirtualDisplay != null) {
                            mVirtualDisplay.setSurface(glSurface);
                            mVirtualDisplay.resize(mWidth, mHeight, displayDpi);
                        }
                    }
                }
            }
            // Audio is started only when neither audio encoder is already running, so a rebuild
            // keeps its audio.
            if (mICaptureCallBackListener != null) {
                boolean audioEncoderStarted = mAudioEncoder != null && mAudioEncoder.isRunning();
                boolean audioRecordEncoderStarted = mAudioRecordEncoder != null && mAudioRecordEncoder.isRunning();
                // start audio unless an encoder is already running
                if (!(audioEncoderStarted || audioRecordEncoderStarted)) {
                    startAudioEncoder(mAudioSwitchType);
                }
                // onStart is reported only for a real start, not for the end of a rebuild, because
                // MSG_EXIT_ENCODER sets mResetting.
                if (!mResetting.get()) {
                    CLog.i(SCREEN_CAPTURE_TAG, " call on start ...");
                    mICaptureCallBackListener.onStart(mIsExpansionScreen ? 1 : 0);
                }
            }
            // The flags are cleared before the pending tasks run, and the lock is reentrant, so
            // queued expansion calls proceed at once instead of queuing themselves again.
            synchronized (mExpansionLock) {
                resetCaptureFlags();
                mWasExpansion = mIsExpansionScreen;
                mIsRunning.set(true);
                mHandler.sendEmptyMessageDelayed(MSG_STATUS_CHANGE, 1000);
                runPendingTasks();
            }
            mHandler.sendEmptyMessageDelayed(MSG_STATUS_CHANGE, 1000);
            CLog.i(SCREEN_CAPTURE_TAG, " display create complete ...");
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
            reportError(120105113, CLog.getExceptionStr(e));
        }
    }

    /**
     * True only when a controller exists and reports that the capture size changed; it drives
     * resizing in onCapturedContentResize2.
     */
    public boolean isEglReady() {
        return mMirrorEglController != null && mMirrorEglController.isCaptureSizeChanged();
    }

    /**
     * Within 200 ms of the last check, true is returned without recalculating, unless queryTime
     * forces a check.
     */
    @Override
    public boolean isSameSize(boolean queryTime) {
        if (queryTime || System.currentTimeMillis() - mLastCheckScreenSizeTime >= 200) {
            mLastCheckScreenSizeTime = System.currentTimeMillis();
            return adaptEncodeSize(true);
        }
        return true;
    }

    /**
     * Only stores the watermark settings; nothing is pushed to a running controller here.
     */
    @Override
    public void setWatermarkInfo(Bitmap watermarkImage, Rect watermarkRect, float deltaX, float deltaY, int mode) {
        this.mWatermarkBitmap = watermarkImage;
        this.mWatermarkRect = watermarkRect;
        this.mWatermarkX = deltaX;
        this.mWatermarkY = deltaY;
        this.mWatermarkMode = mode;
    }

    /**
     * A new rotation forces full screen mode and is adjusted for the current orientation; the
     * rebuild happens only while running, otherwise the values wait for the next start.
     */
    @Override
    public void setRotation(int rotation, boolean isPictureAdjust) {
        this.mRotation = rotation;
        this.mPictureAdjust = isPictureAdjust;
        applyPictureAdjust(false);
        this.mIsFullScreen = true;
        if (isRunning()) {
            resetEncoder();
        }
    }

    /**
     * Applied to the current audio encoder and stored for encoders created later by
     * startAudioEncoder.
     */
    @Override
    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
        if (mAudioEncoder != null) {
            mAudioEncoder.setSampleRate(sampleRate);
        }
    }

    /**
     * The list is created lazily and null tasks are ignored; callers add tasks under
     * mExpansionLock.
     */
    public final void addPendingTask(Runnable r) {
        if (r != null) {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>(4);
            }
            pendingTasks.add(r);
        }
    }

    /**
     * Runs tasks in the order they were queued, then empties the list; it is called under
     * mExpansionLock right after the capture flags have been cleared.
     */
    public final void runPendingTasks() {
        if (pendingTasks != null) {
            for (Runnable r : pendingTasks) {
                r.run();
            }
            pendingTasks.clear();
        }
    }

    /**
     * Replaces the audio encoder to match the current settings. Any recording-audio encoder is
     * always stopped first.
     */
    public synchronized void startAudioEncoder(int audioSwitchType) {
        try {
            releaseAudioRecordEncoder();
            // When a recording needs audio and its audio type is 1, a dedicated record encoder is
            // started and the mirror audio encoder is left as it is.
            if (mSRAudioType == 1
                    && ScreenRecorder.getInstance().isAudioRequired()) {
                mAudioRecordEncoder = new AudioRecordEncoder(mContext, false, false, 4);
                mAudioRecordEncoder.init(null, false, mirrorMode.equals("push"));
                mAudioRecordEncoder.start();
                return;
            }
            CLog.w(SCREEN_CAPTURE_TAG, "startAudioEncoder  switchType: " + (audioSwitchType == mAudioSwitchType) + "  mSRAudioType: " + mSRAudioType + " " + (mSRAudioType != 0) + " " + mIsStopped);
            // Returns early when the current encoder already has the requested data type and
            // switch and the recorder's audio track has been added, or whenever capture is
            // stopped.
            if ((mAudioEncoder != null && mAudioEncoder.getAudioDataType() == mAudioType)
                    && audioSwitchType == mAudioSwitchType && ScreenRecorder.getInstance().audioTrackAdded || mIsStopped) {
                CLog.w(SCREEN_CAPTURE_TAG, "startAudioEncoder ignore");
                return;
            }
            releaseAudioEncoder();
            // Switch 1 creates a PCM encoder fed by updatePCMData; 2 and 3 create record encoders,
            // and 3 also passes the projection to init; 4 creates a record encoder with the extra
            // argument 4; any other switch leaves no audio encoder after the old one has been
            // released.
            if (audioSwitchType != 1) {
                if (audioSwitchType == 2 || audioSwitchType == 3) {
                    mAudioEncoder = new AudioRecordEncoder(mContext, mSubmixAuth, mAudioEnabled);
                } else if (audioSwitchType == 4) {
                    mAudioEncoder = new AudioRecordEncoder(mContext, mSubmixAuth, mAudioEnabled, 4);
                } else {
                    return;
                }
            } else {
                mAudioEncoder = new AudioPcmEncoder();
            }
            mAudioEncoder.setCallback(mICaptureCallBackListener);
            mAudioEncoder.setSampleRate(mSampleRate);
            mAudioEncoder.setAudioDataType(mAudioType);
            if (mAudioEncoder instanceof AudioRecordEncoder) {
                ((AudioRecordEncoder) mAudioEncoder).init(audioSwitchType == 3
                        ? mMediaProjection : null, mIsDropEmptyAudioData, mirrorMode.equals("push"));
            }
            // Covers a stop that happens during construction: the new encoder is released instead
            // of started.
            if (!mIsStopped) {
                mAudioEncoder.start();
            } else {
                mAudioEncoder.release();
                CLog.w(SCREEN_CAPTURE_TAG, "startAudioEncoder ignore and release");
            }
            mAudioRetryCount = 0;
        } catch (Exception e) {
            // After a failure, the encoder is dropped and retried once. The first failure sets the
            // counter to 1 and retries; a second consecutive failure sets it to 2 and gives up.
            mAudioRetryCount++;
            mAudioEncoder = null;
            if (mAudioRetryCount < 2) {
                startAudioEncoder(audioSwitchType);
            }
        }
    }

    /**
     * Releases the media encoder and calls the listener when the release is done, or at once if
     * there is no encoder.
     */
    private void stopEncoder(OnReleaseCompletionListener listener) {
        CLog.i(SCREEN_CAPTURE_TAG, "stopEncoder");
        // During a rebuild the encoder is told it is being reset before it is released.
        if (this.mResetting.get()) {
            if (mMediaEncoder != null) {
                mMediaEncoder.markReset();
            }
        }
        if (mMediaEncoder != null) {
            mMediaEncoder.release(listener);
        } else if (listener != null) {
            listener.onReleaseCompleted();
        }
        CLog.i(SCREEN_CAPTURE_TAG, " Surface stopTask ");
    }

    /**
     * The previous texture is released first. The new one uses an external OES texture with its
     * buffer sized to the current encode size, and a new Surface is returned on every call.
     */
    public final Surface createSurfaceTexture() {
        releaseSurfaceTexture();
        mSurfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
        Surface mSurface = new Surface(mSurfaceTexture);
        CLog.i(SCREEN_CAPTURE_TAG, "++++++++++++++++++++++++++++++++" + mSurface.isValid());
        return mSurface;
    }

    /**
     * Ends a rebuild; it is called after a successful surface attach and on every initCodec
     * failure path, so a failed rebuild does not block later resets.
     */
    public final void resetCaptureFlags() {
        mIsCaptureCreating.set(false);
        mResetting.set(false);
    }

    /**
     * Reacts only to the current session's projection ending: it reports 120105118 and stops
     * capture. Events carrying an older token are ignored.
     */
    public final void onProjectionStop(Object token) {
        if (token != mProjectionToken) {
            CLog.i(SCREEN_CAPTURE_TAG, "ignore stale MediaProjectionCallback onStop");
            return;
        }
        try {
            CLog.i(SCREEN_CAPTURE_TAG, "MediaProjectionCallback onStop");
            reportError(120105118, "MediaProjectionCallback onStop");
            stopCapture();
        } catch (Exception e) {
            CLog.w(SCREEN_CAPTURE_TAG, e);
        }
    }

    public final void onCapturedContentResize2(Object token, int width, int height) {
        // ignore callbacks from a previous projection session or after stopCapture
        if (token != mProjectionToken || mIsStopped) {
            CLog.i(SCREEN_CAPTURE_TAG, "ignore stale onCapturedContentResize");
            return;
        }
        // The stored size for this session is updated first; a resize is considered only if it
        // actually changed.
        boolean changed = ScreenUtil.updateSurfaceSize(token, width, height);
        CLog.i(SCREEN_CAPTURE_TAG, "onCapturedContentResize width: " + width + " height: " + height + " changed: " + changed);
        // Only a running capture that is not in full screen mode follows content size changes, and
        // only when the encode size no longer matches or the EGL controller reports a size change.
        if (changed && isRunning() && !isFullScreenMode()) {
            if (!isSameSize(true) || isEglReady()) {
                resize();
            }
        }
    }

    /**
     * Does nothing unless picture adjustment is on. Entering expansion saves the rotation and
     * zeroes it; leaving restores it when the saved value is positive.
     */
    public final void applyPictureAdjust(boolean isExpansion) {
        if (mPictureAdjust) {
            if (isExpansion) {
                mSavedRotation = mRotation;
                mRotation = 0;
            } else if (mSavedRotation > 0) {
                mRotation = mSavedRotation;
            }
            CLog.i(SCREEN_CAPTURE_TAG, "++++++++++++pictureAdjustHandle++++++++++++++++");
            // The rotation is then normalised for the current orientation: in portrait, 180
            // becomes 90; in landscape, 90 or 270 becomes 180. For example, 270 in landscape
            // becomes 180.
            if (CaptureSizeUtils.isPortrait() && mRotation == 180) {
                mRotation = 90;
                CLog.i(SCREEN_CAPTURE_TAG, "++++++++++++ mRotation = 90;++++++++++++++++");
            } else if (!CaptureSizeUtils.isPortrait() && (mRotation == 90 || mRotation == 270)) {
                CLog.i(SCREEN_CAPTURE_TAG, "++++++++++++   mRotation = 180;++++++++++++++++");
                mRotation = 180;
            }
        }
    }
}
