package com.hpplay.sdk.source.protocol;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.screencupture.IScreenCapture;
import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.screencupture.IScreenCapturePermissionListener;
import com.hpplay.component.common.screencupture.IScreenRecordListener;
import com.hpplay.component.common.screencupture.IWebPresentationInfoListener;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.api.IWebViewAction;
import com.hpplay.sdk.source.api.MirrorDataCallbackListener;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.bean.ScreenRecordBean;
import com.hpplay.sdk.source.log.SourceLog;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins the screen capture engine to the cast sessions: one capture runs at a time, its encoded video
 * and audio and its state go to every registered bridge (and to an app's data listener), and the
 * sessions' rate, pause and key-frame requests go to the engine.
 */
public class CaptureBridge implements IScreenCaptureCallbackListener {
    private static final String TAG = "CaptureBridge";
    /**
     * The ModuleLinker id of the screen capture engine.
     */
    private static final String SCREEN_CAPTURE_ID = "611AA009C976C187CCF7D33B09C321D4";
    /**
     * onInfo code for a refused capture permission.
     */
    public static final int INFO_PERMISSION_REJECT = 211026;
    private static volatile CaptureBridge sInstance;

    private final Map<Integer, AbsBridge> mBridges = new ConcurrentHashMap<>();
    private IScreenCapture mCapture;
    private MirrorDataCallbackListener mDataListener;
    private OutParameter mPlayInfo;
    private String mMirrorMode = "push";
    private boolean mDropAudioEmptyData = true;
    private int mCaptureMode = -1;
    private boolean mCapturing;
    private Activity mExpandActivity;
    private View mExpandView;
    private String mWebUrl;
    private ParamsMap mWebParams;
    private IWebPresentationInfoListener mWebInfoListener;

    private CaptureBridge() {
    }

    public static CaptureBridge getInstance() {
        if (sInstance == null) {
            synchronized (CaptureBridge.class) {
                if (sInstance == null) {
                    sInstance = new CaptureBridge();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the capture engine once and hands it this bridge as its frame listener. Returns false when
     * no engine is linked.
     */
    public synchronized boolean init() {
        if (mCapture == null) {
            try {
                mCapture = (IScreenCapture) ModuleLinker.getInstance().loadModule(SCREEN_CAPTURE_ID);
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            if (mCapture == null) {
                SourceLog.w(TAG, "init, no screen capture engine");
                return false;
            }
        }
        mCapture.setFrameCallbackListener(this);
        mCapture.setWebPresentationInfoListener(mWebInfoListener);
        return true;
    }

    /**
     * The web page that the next captures present instead of the screen (web cast), with the
     * presentation's own settings ("web_user_agent", ...); a null url captures the screen again.
     */
    public void setWebPresentation(String url, ParamsMap params) {
        mWebUrl = url;
        mWebParams = params;
    }

    /** Reports of the presented page (address, history, load errors) go to this listener. */
    public void setWebPresentationInfoListener(IWebPresentationInfoListener listener) {
        mWebInfoListener = listener;
        if (mCapture != null) {
            mCapture.setWebPresentationInfoListener(listener);
        }
    }

    /** Runs a step on the presented page's WebView (a new address, back, reload, a script). */
    public void runOnWebView(IWebViewAction action) {
        if (mCapture != null) {
            mCapture.runOnWebPresentationWebView(action);
        }
    }

    public void setPlayInfo(OutParameter playInfo) {
        mPlayInfo = playInfo;
    }

    public void setMirrorMode(String mode) {
        mMirrorMode = mode;
        if (mCapture != null) {
            mCapture.setMirrorMode(mode);
        }
    }

    public void setDropAudioEmptyData(boolean drop) {
        mDropAudioEmptyData = drop;
    }

    public void setAbsBridges(int key, AbsBridge bridge) {
        if (bridge != null) {
            mBridges.put(key, bridge);
        }
    }

    public void removeAbsBridge(int key) {
        mBridges.remove(key);
    }

    /**
     * The session keyed by key is done: it no longer receives data. The capture stops when no session
     * and no data listener is left.
     */
    public void release(int key) {
        mBridges.remove(key);
        if (mBridges.isEmpty() && mDataListener == null && mCapturing) {
            stopCapture(mCaptureMode);
        }
    }

    /**
     * A sink is ready for the stream: the capture starts for it at the given size, frame rate, bit rate
     * and codec, after the user grants the projection. A rotation of -1 leaves the engine's own.
     */
    public void onSinkPrepared(int mode, AbsBridge bridge, int width, int height, int fps, int bitrate,
                               String mime, int rotation) {
        SourceLog.i(TAG, "onSinkPrepared mode " + mode + " " + width + "x" + height + "@" + fps + " " + bitrate + " " + mime);
        if (bridge != null) {
            setAbsBridges(bridge.hashCode(), bridge);
        }
        ParamsMap params = ParamsMap.create()
                .putParam("width", width)
                .putParam("height", height)
                .putParam("fps", fps)
                .putParam("bitrate", bitrate)
                .putParam("codecName", mime)
                .putParam("isDropEmptyAudioData", mDropAudioEmptyData)
                .putParam("dlnaMirrorMode", mode == 3);
        if (rotation >= 0) {
            params.putParam("rotation", rotation);
        }
        startCapture(mode, params, width, height, fps, bitrate, mime);
    }

    /**
     * Starts a capture whose data goes to the app's listener (screen sharing, meetings).
     */
    public void startCaptureForListener(MirrorDataCallbackListener listener, int width, int height, int fps,
                                        int bitrate, boolean reusePermission) {
        mDataListener = listener;
        ParamsMap params = ParamsMap.create().putParam("isDisplayReuseDelay", reusePermission);
        startCapture(2, params, width, height, fps, bitrate, "video/avc");
    }

    private void startCapture(final int mode, final ParamsMap params, int width, int height, int fps, int bitrate, String mime) {
        if (!init()) {
            notifyInfo(INFO_PERMISSION_REJECT, "no screen capture");
            return;
        }
        mCaptureMode = mode;
        mCapture.init(ModuleLinker.getInstance().getContext(), params);
        mCapture.setMirrorMode(mMirrorMode);
        if (width > 0 && height > 0) {
            mCapture.setScreenSize(width, height);
        }
        if (fps > 0) {
            mCapture.setFrameRate(fps);
        }
        if (bitrate > 0) {
            mCapture.setBitRate(bitrate);
        }
        if (mime != null) {
            mCapture.setVideoEncodeType(mime);
        }
        if (mExpandActivity != null || mExpandView != null) {
            mCapture.setExpansionScreenInfo(mExpandActivity, mExpandView);
        }
        if (mPlayInfo != null && mPlayInfo.isExpandMirror) {
            mCapture.switchExpansionScreen(true);
        }
        final IScreenCapture capture = mCapture;
        Context context = ModuleLinker.getInstance().getContext();
        if (mWebUrl != null) {
            // The page renders off screen at the sink's size: no projection to ask for.
            ParamsMap web = (mWebParams == null ? ParamsMap.create() : mWebParams)
                    .putParam("web_width", width).putParam("web_height", height)
                    .putParam("web_frame_rate", fps).putParam("web_bitrate", bitrate);
            capture.startWebPresentation(context, mWebUrl, web);
            mCapturing = capture.isWebPresentationRunning();
            if (!mCapturing) {
                notifyInfo(INFO_PERMISSION_REJECT, "web presentation start failed");
            }
            return;
        }
        boolean audio = mPlayInfo == null || mPlayInfo.mirrorAudioEnable;
        capture.requestPermission(context, audio, false, false, new IScreenCapturePermissionListener() {
            @Override
            public void onPermissionResult(int result) {
                SourceLog.i(TAG, "onPermissionResult " + result);
                if (result == 0) {
                    mCapturing = capture.startCapture();
                    if (!mCapturing) {
                        notifyInfo(INFO_PERMISSION_REJECT, "capture start failed");
                    }
                } else {
                    MirrorDataCallbackListener listener = mDataListener;
                    if (listener != null) {
                        listener.onPermissionReject();
                    }
                    notifyInfo(INFO_PERMISSION_REJECT, "permission reject");
                }
            }
        });
    }

    public void stopCapture(int mode) {
        SourceLog.i(TAG, "stopCapture " + mode);
        mCapturing = false;
        if (mCapture != null) {
            if (mCapture.isWebPresentationRunning()) {
                mCapture.stopWebPresentation();
            }
            mCapture.stopCapture();
        }
    }

    /**
     * Ends the app's listener capture.
     */
    public void stopCaptureForListener() {
        mDataListener = null;
        stopCapture(2);
    }

    public boolean isCapturing() {
        return mCapturing;
    }

    public void setFrameRate(int mode, int fps) {
        if (mCapture != null) {
            mCapture.setFrameRate(fps);
        }
    }

    public void setBitRate(int mode, int bitrate) {
        if (mCapture != null) {
            mCapture.setBitRate(bitrate);
        }
    }

    public int getBitrate() {
        return mCapture == null ? 0 : mCapture.getBitrate();
    }

    public void resetEncoder() {
        if (mCapture != null) {
            mCapture.resetEncoder();
        }
    }

    public void pauseEncode(boolean clearBuffer) {
        if (mCapture != null) {
            mCapture.pauseEncoder(clearBuffer);
        }
    }

    /**
     * A pause the user asked for, kept until resumeEncode.
     */
    public void userPause() {
        if (mCapture != null) {
            mCapture.userPause();
        }
    }

    public void resumeEncode() {
        if (mCapture != null) {
            mCapture.resumeEncoder();
        }
    }

    public void requestKeyFrame() {
        if (mCapture != null) {
            mCapture.requestKeyFrame();
        }
    }

    public boolean isWebPresentationRunning() {
        return mCapture != null && mCapture.isWebPresentationRunning();
    }

    public void setExpansionScreenInfo(Activity activity, View view) {
        mExpandActivity = activity;
        mExpandView = view;
        if (mCapture != null) {
            mCapture.setExpansionScreenInfo(activity, view);
        }
    }

    public void switchExpansionScreen(boolean isExpand) {
        if (mCapture != null) {
            mCapture.switchExpansionScreen(isExpand);
        }
    }

    public void setSecondMirrorView(View view) {
        if (init()) {
            mCapture.setSecondMirrorView(view);
        }
    }

    public void setMirrorScreenSecret(boolean isSecret) {
        if (mCapture == null) {
            return;
        }
        if (isSecret) {
            mCapture.hideMirrorScreen(null, null);
        } else {
            mCapture.showMirrorScreen();
        }
    }

    public void setWatermarkVisible(boolean visible) {
        if (mCapture == null) {
            return;
        }
        if (visible) {
            mCapture.watermarkVisible();
        } else {
            mCapture.watermarkInvisible();
        }
    }

    /**
     * Sets the capture's resolution (option 2097272 of the SDK).
     */
    public void setResolution(int width, int height) {
        if (mCapture != null) {
            mCapture.setScreenSize(width, height);
            mCapture.resize();
        }
    }

    /**
     * The SDK's screen-record option on the running capture's recorder: 1 starts (ScreenRecordBean,
     * listener), following the mirror's encoder at the bean's bit and frame rate; 2 pauses, 3 resumes,
     * 0 stops. A start without a running capture answers 211033.
     */
    public void screenRecord(Object... obj) {
        int action = (Integer) obj[0];
        if (action == 1) {
            ScreenRecordBean bean = (ScreenRecordBean) obj[1];
            IScreenRecordListener listener = obj.length > 2 ? (IScreenRecordListener) obj[2] : null;
            if (mCapture == null || !mCapturing) {
                if (listener != null) {
                    listener.onError(211033, "no screen capture running");
                }
                return;
            }
            mCapture.startScreenRecord(bean.path, bean.recordAudio ? 1 : 2, 0, 0, bean.bitrate, bean.frameRate, true, listener);
        } else if (mCapture != null) {
            if (action == 2) {
                mCapture.pauseScreenRecord();
            } else if (action == 3) {
                mCapture.resumeScreenRecord();
            } else {
                mCapture.stopScreenRecord();
            }
        }
    }

    private void notifyInfo(int what, String msg) {
        for (AbsBridge bridge : mBridges.values()) {
            bridge.onInfo(what, msg);
        }
        MirrorDataCallbackListener listener = mDataListener;
        if (listener != null) {
            listener.onInfo(what, msg);
        }
    }

    @Override
    public void onInfo(int what, String msg) {
        notifyInfo(what, msg);
    }

    @Override
    public void onStart(int code) {
        SourceLog.i(TAG, "capture onStart " + code);
        mCapturing = true;
        for (AbsBridge bridge : mBridges.values()) {
            bridge.onCaptureStart(mCaptureMode);
        }
        MirrorDataCallbackListener listener = mDataListener;
        if (listener != null) {
            listener.onStart(code);
        }
    }

    @Override
    public void onStop(int code) {
        SourceLog.i(TAG, "capture onStop " + code);
        // 1 with the capture still running: only the expanded screen ended (switchExpansionScreen(false)), the mirror goes on
        if (code == 1 && mCapture != null && mCapture.isRunning()) {
            return;
        }
        mCapturing = false;
        for (AbsBridge bridge : mBridges.values()) {
            bridge.onCaptureStop(mCaptureMode);
        }
        MirrorDataCallbackListener listener = mDataListener;
        if (listener != null) {
            listener.onStop(code);
        }
    }

    @Override
    public void onScreenshot(int code) {
        MirrorDataCallbackListener listener = mDataListener;
        if (listener != null) {
            listener.onScreenshot(code);
        }
    }

    /**
     * Each bridge reads the frame from the buffer's current position, so each gets its own view.
     */
    @Override
    public void onVideoDataCallback(ByteBuffer buffer, int width, int height, int ppsSpsLength, long pts) {
        if (buffer == null) {
            return;
        }
        for (AbsBridge bridge : mBridges.values()) {
            ByteBuffer view = buffer.duplicate();
            bridge.sendVideoData(view, ppsSpsLength, (int) pts, 0, pts);
        }
        MirrorDataCallbackListener listener = mDataListener;
        if (listener != null) {
            listener.onVideoDataCallback(buffer.duplicate(), width, height, ppsSpsLength, pts);
        }
    }

    @Override
    public void onAudioDataCallback(byte[] audioBuffer, int length, int bits, int channels) {
        if (audioBuffer == null || (mDropAudioEmptyData && isSilent(audioBuffer, length))) {
            return;
        }
        for (AbsBridge bridge : mBridges.values()) {
            bridge.sendAudioData(audioBuffer, 0, length);
        }
        MirrorDataCallbackListener listener = mDataListener;
        if (listener != null) {
            listener.onAudioDataCallback(audioBuffer, 0, length, channels);
        }
    }

    private static boolean isSilent(byte[] data, int length) {
        for (int i = 0; i < length && i < data.length; i++) {
            if (data[i] != 0) {
                return false;
            }
        }
        return true;
    }
}
