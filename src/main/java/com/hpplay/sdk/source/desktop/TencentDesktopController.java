/*
 * Connects to a cloud desktop stream through the TCR SDK and relays its events, media and
 * statistics to the host through callbacks. init starts the SDK asynchronously and then creates a
 * session whose observer drives the handshake: on STATE_INITED the client session string is posted
 * to the SaaS createSession endpoint, and the returned serverSession starts the session. Decoded
 * video frames are converted to I420 and fed to I420ToH264Encoder, which delivers output to
 * mFrameCallback, while audio bytes are forwarded as they arrive. joinDesk only works after the
 * session exists; unInit releases the session and render view, and release drops the encoder and
 * callbacks.
 */
package com.hpplay.sdk.source.desktop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.common.config.CloudAPI;
import com.hpplay.sdk.source.common.mpi.desktop.DeskTopAccountInfo;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopController;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopEventCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.AudioSink;
import com.tencent.tcr.sdk.api.TcrSdk;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.TcrSessionConfig;
import com.tencent.tcr.sdk.api.VideoFrame;
import com.tencent.tcr.sdk.api.VideoSink;
import com.tencent.tcr.sdk.api.data.StatsInfo;
import com.tencent.tcr.sdk.api.view.MobileTouchListener;
import com.tencent.tcr.sdk.api.view.TcrRenderView;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Process-wide singleton, so SDK, HTTP and view callbacks all read and write these same fields.
 */
public class TencentDesktopController implements IDeskTopController {
    private static final String TAG = "TencentDesktopController";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TencentDesktopController sInstance;
    private IDeskTopEventCallback mDeskTopEventCallback;
    private TcrSession mTcrSession;
    private IFrameCallback mFrameCallback;
    private TcrRenderView mRenderView;
    /**
     * Set by init and cleared by unInit; the HTTP result callback checks it so that a response
     * arriving after unInit does not try to start the released session.
     */
    private AtomicBoolean mInit = new AtomicBoolean(false);
    private String mUserID;
    private String mMeetingID;
    /**
     * Created lazily on the first video frame and reused for later frames until release frees it.
     */
    private I420ToH264Encoder mFrameEncoder;
    /**
     * Time in milliseconds of the last stats report, used to throttle CLIENT_STATS handling to at
     * most one report per 2000 ms.
     */
    private long mPrintTime;

    private TencentDesktopController() {

    }

    /**
     * The unsynchronized first check avoids locking once the instance exists; the second check
     * inside the lock stops two racing threads from both constructing one.
     */
    public static TencentDesktopController getInstance() {
        if (sInstance == null) {
            synchronized (TencentDesktopController.class) {
                if (sInstance == null) {
                    sInstance = new TencentDesktopController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reports a session setup failure; it is silently skipped when no event callback is
     * registered.
     */
    private void callbackError() {
        if (mDeskTopEventCallback != null) {
            mDeskTopEventCallback.onError(5, 5, "request tcr session fail");
        }
    }

    /**
     * Installed through the session config in init; its events drive the server handshake and the
     * stop and stats reports.
     */
    private final TcrSession.Observer mSessionEventObserver = new TcrSession.Observer() {
        @Override
        public void onEvent(TcrSession.Event event, Object info) {
            switch (event) {
                case STATE_INITED:
                    SourceLog.online(TAG, "STATE_INITED");
                    // On STATE_INITED the info is the client session string, which must be
                    // exchanged with the server before the session can start.
                    String sessionInfo = (String) info;
                    requestServerSession(sessionInfo);
                    break;
                case STATE_CONNECTED:
                    SourceLog.online(TAG, "STATE_CONNECTED");
                    break;
                case STATE_RECONNECTING:
                    SourceLog.online(TAG, "STATE_RECONNECTING");
                    break;
                case STATE_CLOSED:
                    SourceLog.online(TAG, "STATE_CLOSED");
                    // Only integer close codes are examined, and only these two are forwarded as
                    // onStop; any other close is just logged.
                    if (info instanceof Integer) {
                        int errCode = (Integer) info;
                        if ((104006 == errCode || 104007 == errCode)
                                && mDeskTopEventCallback != null) {
                            mDeskTopEventCallback.onStop(errCode, "STATE_CLOSED");
                        }
                    }
                    break;
                case CLIENT_STATS:
                    // Example: after a report at 10000 ms, stats at 11500 ms are skipped
                    // (difference 1500) and stats at 12001 ms are reported.
                    if (info instanceof StatsInfo
                            && System.currentTimeMillis() - mPrintTime > 2000) {
                        StatsInfo stats = (StatsInfo) info;
                        mPrintTime = System.currentTimeMillis();
                        // Bitrate is divided by 1024 twice for the log, so 2097152 prints as
                        // 2.0Mb/s.
                        SourceLog.online(TAG, "fps: " + stats.fps
                                + "   bitrate: " + stats.bitrate / 1024.0 / 1024.0 + "Mb/s"
                                + "   rtt: " + stats.rtt + "ms");
                        if (mDeskTopEventCallback != null) {
                            JSONObject jsonObject = new JSONObject();
                            // A failing put is only logged; the partly filled JSON is still sent
                            // to onStreamParams.
                            try {
                                jsonObject.put("rtt", stats.rtt);
                                jsonObject.put("loss_rate", stats.packetLost);
                                jsonObject.put("recv_fps", stats.fps);
                            } catch (Exception e) {
                                SourceLog.w(TAG, e);
                            }
                            mDeskTopEventCallback.onStreamParams(jsonObject.toString());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Posts the client session with the user id and the meeting id, sent as both hostUserId and
     * appParams, and handles the reply in a main-thread callback.
     */
    private void requestServerSession(String clientSession) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", mUserID);
            params.put("hostUserId", mMeetingID);
            params.put("appParams", mMeetingID);
            params.put("clientSession", clientSession);
        } catch (Exception e) {
            SourceLog.w(TAG, "requestServerSession error: " + e);
        }
        String content = params.toString();
        String url = CloudAPI.getSaasUrl() + "/lebo-rabbit/sdk/app/createSession";
        SourceLog.i(TAG, "requestServerSession, " + CloudAPI.getSaasUrl() + " / " + content);
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, content);
        parameter.in.requestMethod = 1;
        AsyncManager.getInstance().exeHttpTaskMainCallback("terss", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                // unInit may run while the request is in flight, in which case the reply is
                // dropped without any error callback.
                if (!mInit.get()) {
                    SourceLog.w(TAG, "requestServerSession,unInit");
                    return;
                }
                if (parameter != null && parameter.out != null) {
                    SourceLog.online(TAG, "requestServerSession,onRequestResult," + parameter.out.result);
                }
                // Only a reply with resultType 0 is parsed; anything else falls through to the
                // shared failure report at the end.
                if (parameter != null && parameter.out != null
                        && parameter.out.resultType == 0) {
                    try {
                        // The body must be a JSON object whose "data" object holds a non-empty
                        // "serverSession"; if either is missing, an error is reported and the
                        // method returns early.
                        JSONObject sessionInfo = new JSONObject(parameter.out.result);
                        JSONObject sessionDescribe = sessionInfo.optJSONObject("data");
                        if (sessionDescribe == null) {
                            SourceLog.w(TAG, "requestServerSession, sessionDescribe == null");
                            callbackError();
                            return;
                        }
                        String tencentServerSession = sessionDescribe.optString("serverSession");
                        if (TextUtils.isEmpty(tencentServerSession)) {
                            SourceLog.w(TAG, "requestServerSession, tencentServerSession == null");
                            callbackError();
                            return;
                        }
                        // Returns only when start succeeds; a false result or any exception falls
                        // through to the failure report below.
                        boolean result = mTcrSession.start(tencentServerSession);
                        if (result) {
                            return;
                        }
                    } catch (Exception e) {
                        SourceLog.w(TAG, "requestServerSession:" + e);
                    }
                }
                // Reached for a null parameter or output, a non-zero resultType, a parse
                // exception, or start returning false.
                SourceLog.e(TAG, "requestServerSession, start session failed");
                callbackError();
            }
        });
    }

    /**
     * Frames are dropped untouched when no frame callback is set; otherwise they go through I420
     * conversion and the encoder, which hands its output to mFrameCallback.
     */
    private final VideoSink mVideoSink = new VideoSink() {
        @Override
        public void onFrame(VideoFrame frame) {
            if (mFrameCallback == null) {
                return;
            }
            try {
                // Retaining here and releasing in the outer finally keeps the frame's reference
                // count balanced even if conversion or encoding throws.
                frame.retain();
                int width = frame.getWidth();
                int height = frame.getHeight();
                long timeNs = frame.getTimestampNs();
                // Nanoseconds to microseconds for the encoder, e.g. 33000000 ns becomes 33000 us.
                long timeUs = timeNs / 1000;
                // The converted buffer is separate from the frame and is released by the inner
                // finally after encoding.
                VideoFrame.I420Buffer nv12Buffer = frame.getBuffer().toI420();
                if (nv12Buffer != null) {
                    try {
                        // The encoder is created on the first frame that arrives while a callback
                        // is set; the current width and height are passed with every frame.
                        if (mFrameEncoder == null) {
                            mFrameEncoder = new I420ToH264Encoder();
                        }
                        mFrameEncoder.encodeI420Frame(nv12Buffer, width, height, timeUs, mFrameCallback);
                    } finally {
                        nv12Buffer.release();
                    }
                }
            } catch (Exception e) {
                SourceLog.w(TAG, "VideoSink onFrame error: " + e);
            } finally {
                frame.release();
            }
        }
    };

    private final AudioSink mAudioSink = new AudioSink() {
        @Override
        public void onAudioData(byte[] audioData, int start, int len) {
            if (mFrameCallback != null) {
                // ByteBuffer.wrap shares the SDK's array, so the callback sees len bytes starting
                // at start (position start, limit start + len) without a copy.
                ByteBuffer byteBuffer = ByteBuffer.wrap(audioData, start, len);
                mFrameCallback.onAudioFrameCallback(byteBuffer, len);
            }
        }

        @Override
        public void onAudioFormat(int channels, int sampleBit, int sampleRate) {
            SourceLog.online(TAG, "onAudioFormat, sampleRate: " + sampleRate
                    + " channels: " + channels + " bitsPerSample: " + sampleBit);
            if (mFrameCallback != null) {
                // The callback takes the values in a different order from this method: sampleRate,
                // channels, then sample bits.
                mFrameCallback.onAudioFormatChanged(sampleRate, channels, sampleBit);
            }
        }
    };

    @Override
    public void setAudioMute(boolean isMute) {
        SourceLog.online(TAG, "setAudioMute: " + isMute);
        if (mTcrSession != null) {
            // Mutes by setting remote playback volume to 0.0 and unmutes by restoring 1.0; a no-op
            // before the session exists.
            mTcrSession.setRemoteAudioPlayProfile(isMute ? 0.0F : 1.0F);
        }
    }

    @Override
    public void startCustomRender() {
        if (mTcrSession != null) {
            // Resumes the paused stream; stopCustomRender below pauses it, and both do nothing
            // without a session.
            mTcrSession.resumeStreaming();
        }
    }

    @Override
    public void stopCustomRender() {
        if (mTcrSession != null) {
            mTcrSession.pauseStreaming();
        }
    }

    @Override
    public void useCustomRender(boolean use) {

    }

    @Override
    public void controlCloudDesktopScale(boolean isAdd) {

    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void init(Context context, String uid, String appId, String liveUrl, DeskTopAccountInfo info) {
        // The flag and ids are stored before SDK init completes, so they are in place when
        // STATE_INITED triggers the server request.
        mInit.set(true);
        mUserID = uid;
        mMeetingID = liveUrl;
        TcrSdk.getInstance().init(context, null, new AsyncCallback<Void>() {
            @Override
            public void onFailure(int i, String s) {
                String error = "init SDK failed:" + i + " msg:" + s;
                SourceLog.e(TAG, error);
                if (mDeskTopEventCallback != null) {
                    mDeskTopEventCallback.onError(5, 5, error);
                }
            }

            @Override
            public void onSuccess(Void unused) {
                SourceLog.online(TAG, "init SDK success");
                // The session is created only in this asynchronous success callback, so joinDesk
                // called before it finishes returns early on a null session.
                TcrSessionConfig config = TcrSessionConfig.builder()
                        .observer(mSessionEventObserver)
                        .idleThreshold(30L)
                        .enableLowLegacyRendering(true)
                        .build();
                mTcrSession = TcrSdk.getInstance().createTcrSession(config);
                if (mTcrSession == null) {
                    SourceLog.w(TAG, "init, mTcrSession = null");
                    if (mDeskTopEventCallback != null) {
                        mDeskTopEventCallback.onError(5, 5, "create tcr session fail");
                    }
                } else {
                    // Sinks are attached before the session starts so the first decoded frames and
                    // audio reach the frame callback; audio is also played locally, at the volume
                    // set by setAudioMute.
                    mTcrSession.setVideoSink(mVideoSink);
                    mTcrSession.setAudioSink(mAudioSink);
                    mTcrSession.setEnableAudioPlaying(true);
                }
            }
        });
    }

    @Override
    public void joinDesk(View view, Activity activity, String cloudaccessKey, String uid) {
        SourceLog.online(TAG, "joinDesk,playView: " + view);
        // Each failed precondition (not a FrameLayout, no session, no render view) only logs and
        // returns, without notifying the event callback.
        if (!(view instanceof FrameLayout)) {
            SourceLog.w(TAG, "joinDesk,value is invalid: " + view);
            return;
        }
        if (mTcrSession == null) {
            SourceLog.w(TAG, "joinDesk,trcSession is null");
            return;
        }
        mRenderView = TcrSdk.getInstance().createTcrRenderView(activity, mTcrSession, TcrRenderView.TcrRenderViewType.SURFACE);
        if (mRenderView == null) {
            SourceLog.w(TAG, "joinDesk,renderView is null");
            return;
        }
        SourceLog.online(TAG, "joinDesk,renderView:" + mRenderView);
        // The render view is bound to the session, added to fill the container, and given a touch
        // listener that forwards touches to the session.
        mTcrSession.setRenderView(mRenderView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout) view).addView(mRenderView, layoutParams);
        mRenderView.setOnTouchListener(new MobileTouchListener(mTcrSession));
        mRenderView.setObserver(new TcrRenderView.Observer() {
            @Override
            public void onFrame(Bitmap bitmap) {

            }

            @Override
            public void onFirstFrameRendered() {
                SourceLog.online(TAG, "onFirstFrameRendered");
                if (mDeskTopEventCallback != null) {
                    // The first rendered frame is what reports onStart, with an empty message.
                    mDeskTopEventCallback.onStart("");
                }
            }
        });
    }

    @Override
    public void refreshPlayView() {

    }

    @Override
    public void release() {
        // Frees the encoder and drops both callbacks, which stops the sinks from delivering media;
        // the session and render view stay alive until unInit.
        if (mFrameEncoder != null) {
            mFrameEncoder.releaseEncoder();
            mFrameEncoder = null;
        }
        mDeskTopEventCallback = null;
        mFrameCallback = null;

    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void setDeskTopEventCallback(IDeskTopEventCallback callback) {
        SourceLog.online(TAG, "setDeskTopEventCallback");
        mDeskTopEventCallback = callback;
    }

    @Override
    public void setFrameCallback(IFrameCallback frameCallback) {
        SourceLog.online(TAG, "setFrameCallback, callback: " + frameCallback);
        mFrameCallback = frameCallback;
    }

    @Override
    public void unInit() {
        SourceLog.online(TAG, "unInit");
        // Clearing the flag first makes a pending createSession reply be ignored; after the
        // session and view are released and nulled, mute, render and joinDesk calls do nothing
        // until init is called again.
        mInit.set(false);
        if (mTcrSession != null) {
            mTcrSession.release();
            mTcrSession = null;
        }
        if (mRenderView != null) {
            mRenderView.release();
            mRenderView = null;
        }
    }
}
