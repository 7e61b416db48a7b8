/*
 * Defines the shared base for the cloud mirroring backends. The wrapper subclasses load a backend
 * implementation by class name through reflection into mCloudMirror and forward their calls to it,
 * while this class keeps the state and callbacks they share. Video size is worked out statically
 * in calculationRotationSize, which caches the real screen size and rounds results down to
 * multiples of 16. Backend events arrive on onCloudMirrorSDKListener, which retunes the encoder
 * through CaptureBridge, passes touch input on and relays connection events to
 * mCloudMirrorListenerList. A main-thread handler runs delayed key frame requests and turns
 * timeout messages into a disconnect event for mCloudMirrorListener.
 */
package com.hpplay.sdk.source.mirror.cloudmirror;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.api.MirrorFrameCallback;
import com.hpplay.sdk.source.browse.api.OptionCentral;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.pass.sinktouch.SinkTouchEventIMChannel;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.hpplay.sdk.source.protocol.CaptureBridge;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudMirrorController {
    public static final String TAG = "CloudMirrorController";

    public static final String MIRROR_TYPE_TRTC = "1";
    public static final String MIRROR_TYPE_YIM = "4";
    public static final String MIRROR_TYPE_ZEGO = "5";
    public static final String MIRROR_TYPE_NE = "6";

    public static final String TRTC_CLAZZ_PATH = "com.hpplay.sdk.source.cloud.mirror.trtc.TRTCMirrorImpl";
    public static final String ZEGO_CLAZZ_PATH = "com.hpplay.sdk.source.cloud.mirror.zego.ZegoMirrorImpl";
    public static final String YIM_CLAZZ_PATH = "com.hpplay.sdk.source.cloud.mirror.alvivan.CloudMirrorImpl";
    public static final String NE_CLAZZ_PATH = "com.hpplay.sdk.source.cloud.mirror.ne.NeMirrorImpl";

    private static final int STANDARD_WIDTH = 1920;
    private static final int STANDARD_HEIGHT = 1080;
    private static final int EXPERIENCE_WIDTH = 496;
    public static final int WHAT_SINK_JOIN_ROOM_TIME_OUT = 1000;
    public static final long TIME_SINK_JOIN_ROOM_TIME_OUT = 60 * 1000;

    /**
     * Last real screen size from ScreenUtil, shared by all instances; it is refreshed at most
     * every 3 s and cleared by release.
     */
    private static int[] screenRelsize;
    /**
     * Source size from the previous calculationRotationSize call, kept so a size change can be
     * noticed before the configured size option is pushed.
     */
    private static int mSourceWidth;
    private static int mSourceHeight;
    /**
     * Time of the last screen size refresh; the fixed portrait path also sets it, which delays the
     * next refresh.
     */
    private static long mGetScrSizeInterval = 0;

    /**
     * Backend instance that the wrapper subclasses forward to; it is null when reflective loading
     * failed, which cloudMirrorIsNull guards against.
     */
    public CloudMirrorController mCloudMirror;
    /**
     * Time of the last key frame request, used to throttle the requests that video parameter
     * reports ask for.
     */
    public long mRequestFirMark;
    public CaptureBridge mScreenCapture = CaptureBridge.getInstance();
    public CloudMirrorEventListener mCloudMirrorListener;
    /**
     * Timestamp of the newest accepted touch event; any event stamped earlier is dropped.
     */
    public long mRCEventTimestamp = 0;
    /**
     * While true, video parameter reports are ignored; EVENT_CONNECTED clears it.
     */
    public boolean isFrozen = false;
    /**
     * Listeners that receive relayed connection events; a concurrent queue lets them be added or
     * removed while an event is being dispatched.
     */
    public ConcurrentLinkedQueue<CloudMirrorEventListener> mCloudMirrorListenerList = new ConcurrentLinkedQueue<>();

    public static final int WHAT_REQUEST_FIR = 1;
    public static final int WHAT_DISCONNECT = 1001;
    private static final int WHAT_SHOW_VIDEO_QUALITY = 10000;
    /**
     * Room request flag shared by every controller; YimCloudMirrorController.resetMultiCast clears
     * it together with mRoomId.
     */
    public static AtomicBoolean mRequestRoomId = new AtomicBoolean(false);
    public static final int LOW_BITRATE_EXP_FRAME = 17;

    public static volatile String mRoomId;
    /**
     * Bound to the main looper, so delayed key frame requests and timeouts run on the main thread.
     * Both timeout codes report EVENT_DISCONNECTED with extra 1 to the single
     * mCloudMirrorListener, not to the listener list.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SourceLog.online(TAG, "mHandler,msg.what:" + msg.what);
            switch (msg.what) {
                case WHAT_DISCONNECT:
                    SourceLog.online(TAG, "release with timeout...");
                    sendEventCallback(CloudMirrorEventListener.EVENT_DISCONNECTED, 1);
                    break;
                case WHAT_SHOW_VIDEO_QUALITY:
                    break;
                case WHAT_REQUEST_FIR:
                    if (mScreenCapture != null) {
                        mScreenCapture.requestKeyFrame();
                    }
                    break;
                case WHAT_SINK_JOIN_ROOM_TIME_OUT:
                    sendEventCallback(CloudMirrorEventListener.EVENT_DISCONNECTED, 1);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Returns {width, height} for the encoded video. Configured sizes win when both are positive.
     * Otherwise portrait sources get a width scaled from the real screen size, and landscape
     * sources are capped at 1920 wide with the aspect ratio kept. Example: a 2560x1440 source
     * gives (int)(0.5625*1920)=1080, and 1080/16*16=1072, so {1920, 1072}.
     */
    public static int[] calculationRotationSize(int sourceWidth, int sourceHeight) {

        SourceLog.delay(TAG, "calculationRotationSize ==> " + sourceWidth
                + " sourceHeight " + sourceHeight
                + "cloudMirrorVHeight" + OptionCentral.cloudMirrorVHeight
                + " cloudMirrorVWidth " + OptionCentral.cloudMirrorVWidth, 3 * 1000);
        // Pushes the configured size as an SDK option only when the source size changed since the
        // last call and no web presentation is running, so it fires once per size change.
        if (OptionCentral.cloudMirrorSetWidth > 0 && OptionCentral.cloudMirrorSetHeight > 0 &&
                (mSourceWidth != sourceWidth || mSourceHeight != sourceHeight) && !CaptureBridge.
                getInstance().isWebPresentationRunning()) {
            LelinkSdkManager.getInstance().setOption(2097272,
                    OptionCentral.cloudMirrorSetWidth, OptionCentral.cloudMirrorSetHeight);
        }
        // Recorded before branching so that the next call's change check and the portrait height
        // below both use this size.
        mSourceWidth = sourceWidth;
        mSourceHeight = sourceHeight;
        boolean shortEdge = sourceWidth < sourceHeight;
        int width = sourceWidth;
        int height = sourceHeight;
        if (shortEdge) {
            //only for cloud mirror
            if (OptionCentral.cloudMirrorVHeight > 0 && OptionCentral.cloudMirrorVWidth > 0) {
                // The configured portrait size is returned without rounding to 16, and stamping
                // the time here also postpones the next screen size query.
                mGetScrSizeInterval = System.currentTimeMillis();
                return new int[]{
                        OptionCentral.cloudMirrorVWidth, OptionCentral.cloudMirrorVHeight};
            } else {
                // Re-query the screen size when none is cached or the cached value is older than 3
                // s.
                if (screenRelsize == null || (System.currentTimeMillis() - mGetScrSizeInterval) > 3 * 1000) {
                    screenRelsize = ScreenUtil.getRelScreenSize(ModuleLinker.getInstance().getContext());
                    mGetScrSizeInterval = System.currentTimeMillis();
                }
                // Example: with a real size of {1080, 1920} and a 1080 wide source, multiple is 9,
                // the divisor is 16 and cropW is (int)(67.5*9)=607. The trailing /16*16 works on
                // floats, so fixExperienceWidth does the rounding and gives 592. The height comes
                // from the source width, 1080, which rounds to 1072.
                float multiple = screenRelsize[0] / (float) STANDARD_HEIGHT * 9;
                int cropW = (int) ((sourceWidth / (screenRelsize[1] / (float) STANDARD_WIDTH * 16)) * multiple / 16 * 16);
                int[] size = fixExperienceWidth(cropW, mSourceWidth);
                width = size[0];
                height = size[1];
            }

        } else {
            //only for cloud mirror
            if (OptionCentral.cloudMirrorHHeight > 0 && OptionCentral.cloudMirrorHWidth > 0) {
                // The configured landscape size is returned as is, without rounding to 16.
                return new int[]{OptionCentral.cloudMirrorHWidth, OptionCentral.cloudMirrorHHeight};
            }

            // Sources within 1920x1080 keep their size apart from the rounding below.
            if (sourceWidth > STANDARD_WIDTH || sourceHeight > STANDARD_HEIGHT) {
                height = (int) ((sourceHeight / (float) sourceWidth) * STANDARD_WIDTH) / 16 * 16;
                width = STANDARD_WIDTH;
            }
        }
        int[] size = fixExperienceWidth(width, height);
        int w = size[0];
        int h = size[1];
        SourceLog.delay(TAG, " cloudMirror:  in run  w " + w + " h  " + h, 3 * 1000);
        return new int[]{w, h};
    }

    /**
     * Rounds both values down to a multiple of 16 by integer division; for example 607 becomes
     * 592, and any value under 16 becomes 0.
     */
    public static int[] fixExperienceWidth(int w, int h) {
        int ew = w / 16 * 16;
        int eh = h / 16 * 16;
        return new int[]{ew, eh};
    }

    /**
     * Delivers only to the single listener set by setCloudMirrorListener and does nothing when
     * none is set.
     */
    public void sendEventCallback(int what, Object... extras) {
        if (mCloudMirrorListener != null) {
            mCloudMirrorListener.onEventCallback(what, extras);
        }
    }

    public void setCloudMirrorListener(CloudMirrorEventListener listener) {
        SourceLog.online(TAG, "setCloudMirrorListener: " + listener);
        mCloudMirrorListener = listener;
    }

    /**
     * Does nothing here; the wrapper subclasses override it to store listeners in
     * mCloudMirrorListenerList.
     */
    public void addCloudMirrorListener(CloudMirrorEventListener listener) {
    }

    public void removeCloudMirrorListener(CloudMirrorEventListener listener) {
    }

    /**
     * Clears the shared screen size cache so the next size calculation queries it again. It also
     * drops every pending handler message, including a delayed key frame request.
     */
    public void release() {
        screenRelsize = null;
        SourceLog.i(TAG, "release");
        mHandler.removeCallbacksAndMessages(null);
    }

    public void resetMultiCast() {
    }

    public abstract void initSource(Context context);

    public abstract boolean login(CloudMirrorLoginParams params);

    public abstract boolean isInitOK();

    public abstract void maskVideoByUserId(String userId, boolean isMask);

    public abstract void sendVideoData(ByteBuffer buffer, int size, int vt, long nt);

    public abstract void sendAudio(byte[] data, int offset, long pts, int payloadSize);

    public abstract void stop();

    public abstract void setVideoFrameCallback(MirrorFrameCallback frameCallback);

    public abstract void sendRGBData(byte[] data, int width, int height, int vt,
                                     long timestamp, int size);

    public abstract void uploadRtcLog();



    /**
     * The wrappers register this on the backend in login; event codes not handled below are
     * ignored.
     */
    public CloudMirrorEventListener onCloudMirrorSDKListener = new CloudMirrorEventListener() {
        @Override
        public void onEventCallback(int what, Object... extra) {
            SourceLog.i(TAG, " onEventCallback " + what + ", mCloudMirrorListenerList :" + mCloudMirrorListenerList.size());
            switch (what) {
                case EVENT_VIDEO_PARAM_REPORT:
                    // extra[0] is a JSON string with optional keys fir, bitrate, fps and
                    // pause_encode. A missing key reads as false or 0 and skips its step, and a
                    // malformed payload or missing extra is caught and logged below.
                    String para = extra[0].toString();
                    try {
                        JSONObject jsonObject = new JSONObject(para);
                        boolean needForceFrame = jsonObject.optBoolean("fir");
                        int bitrate = jsonObject.optInt("bitrate");
                        int frameRate = jsonObject.optInt("fps");
                        // 采集不可用或画面冻结时不调整编码参数
                        if (mScreenCapture == null || isFrozen) {
                            return;
                        }
                        // A request 1 s or more after the previous mark fires at once. Otherwise it
                        // is deferred 1 s, replacing any queued request, so at most one is pending.
                        // The mark is renewed on both paths.
                        if (needForceFrame) {
                            long now = System.currentTimeMillis();
                            if ((now - mRequestFirMark) >= 1 * 1000) {
                                mScreenCapture.requestKeyFrame();
                                mRequestFirMark = System.currentTimeMillis();
                            } else {
                                SourceLog.i(TAG, "++++++++++++++++++++++++++++===delay request key f");
                                mRequestFirMark = System.currentTimeMillis();
                                mHandler.removeMessages(WHAT_REQUEST_FIR);
                                mHandler.sendEmptyMessageDelayed(WHAT_REQUEST_FIR, 1 * 1000);
                            }
                        }
                        if (bitrate > 0) {
                            // The reported value is multiplied by 1024, so 800 becomes 819200.
                            mScreenCapture.setBitRate(4, bitrate * 1024);
                        }
                        if (frameRate > 0) {
                            // The check uses the capture's current bitrate divided by 1024, so a
                            // bitrate of 819200 gives 800 and selects the fixed 17 fps.
                            if (mScreenCapture.getBitrate() / 1024 <= 1000) {
                                mScreenCapture.setFrameRate(4, LOW_BITRATE_EXP_FRAME);//1M以下使用固定低帧率
                            } else {
                                mScreenCapture.setFrameRate(4, frameRate);
                            }
                        }
                        // getBoolean throws when pause_encode is absent, and the empty catch then
                        // leaves the encoder as it is.
                        try {
                            boolean pause = jsonObject.getBoolean("pause_encode");
                            if (pause) {
                                SourceLog.i(TAG, "=============pause encoder======");
                                mScreenCapture.pauseEncode(false);
                            } else {
                                SourceLog.i(TAG, "=============resume encoder======");
                                mScreenCapture.resumeEncode();
                            }
                        } catch (JSONException e) {
                        }
                    } catch (Exception e1) {
                        SourceLog.w(TAG, "EVENT_VIDEO_ENCODE_PARAM_REPORT :" + e1);
                    }
                    break;
                case EVENT_TOUCH_RECEIVED:
                    try {
                        // extra[1] must be a Long timestamp and extra[0] the event bytes; a wrong
                        // type throws and is logged. Equal timestamps pass, so only strictly older
                        // events are dropped.
                        long currentEventTimestamp = (long) extra[1];
                        if (currentEventTimestamp < mRCEventTimestamp) {
                            return;
                        }
                        mRCEventTimestamp = currentEventTimestamp;
                        byte[] bytes = (byte[]) extra[0];
                        SinkTouchEventIMChannel.getInstance().onReceiveAlviVanTouchEvent(bytes);
                    } catch (Exception e1) {
                        SourceLog.w(TAG, e1);
                    }
                    break;
                case EVENT_CONNECTED:
                    // A new connection lifts the frozen state so that parameter reports apply
                    // again.
                    isFrozen = false;
                    for (CloudMirrorEventListener listener : mCloudMirrorListenerList) {
                        listener.onEventCallback(what, extra);
                    }
                    break;
                case EVENT_FAILED:
                case EVENT_DISCONNECTED:
                case EVENT_STARTED:
                    for (CloudMirrorEventListener listener : mCloudMirrorListenerList) {
                        listener.onEventCallback(what, extra);
                    }
                    break;
            }
        }
    };

    /**
     * Loads a class by name and calls its public constructor matching argsClass; null arguments
     * select the no-argument constructor. Any failure, such as a class not on the classpath, is
     * logged and yields null.
     */
    public Object getNewInstance(String clazzPath, Class<?>[] argsClass, Object[] args) {
        try {
            Class<?> clazz = Class.forName(clazzPath);
            Constructor<?> constructor = clazz.getConstructor(argsClass);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * Each wrapper method checks this first, so its calls become logged no-ops when the backend
     * failed to load.
     */
    boolean cloudMirrorIsNull() {
        if (mCloudMirror == null) {
            SourceLog.w(TAG, " the cloud mirror is null");
            return true;
        }
        return false;
    }
}
