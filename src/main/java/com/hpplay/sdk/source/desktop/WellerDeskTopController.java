/*
 * Drives a cloud desktop session through one ILightPlay instance held by a lazily created
 * singleton. init sets up the SDK with the credentials chosen by isDebug and a fixed frame rate,
 * stream protocol and quality. joinDesk then picks a render path from the view type, registers the
 * SDK listeners in configDesk and prepares the session by project id. In the built-in path the SDK
 * draws into a LightPlayView with a gamepad overlay; in the custom path decoding is off, raw
 * frames go to an IFrameCallback and touches are sent as absolute touch events. unInit discards
 * the SDK until the next init.
 */
package com.hpplay.sdk.source.desktop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.controller.gamepad.GamePadServiceImpl;
import com.controller.gamepad.IGamePadService;
import com.controller.listener.OnGamePadFinishListener;
import com.hpplay.sdk.source.common.mpi.desktop.DeskTopAccountInfo;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopController;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopEventCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;
import com.draletro.core.api.APIFactory;
import com.draletro.core.api.ILightPlay;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.api.OnPlayStreamParamsListener;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayMode;
import com.draletro.play.api.PlayQualityLevel;
import com.draletro.play.api.VideoCodecDecodeStatus;
import com.draletro.play.api.VideoCodecType;
import com.draletro.play.gamepadcontroller.GamePadInput;

import java.nio.ByteBuffer;

public class WellerDeskTopController implements IDeskTopController {
    private final static String TAG = "WellerDeskTopController";

    /**
     * Project ids passed to prepare in joinDesk; isDebug picks which one is used.
     */
    private final static String gid_debug;
    private final static String gid_release;

    static {
        gid_debug = "899";
        gid_release = "1278";
    }


    /**
     * Upper end of the 0..65535 range that toLsX and toLsY scale view coordinates into.
     */
    private static final int MOUSE_COEFFICIENT = 0xFFFF;
    /**
     * Action codes sent with each absolute touch event by the custom-render touch listener.
     */
    public final static byte TOUCH_DOWN = 8;
    public final static byte TOUCH_UP = 9;
    public final static byte TOUCH_MOVE = 10;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static WellerDeskTopController sInstance;
    private IDeskTopEventCallback mDeskTopEventCallback;
    private IGamePadService mGamePadService;
    private boolean isDebug = false;
    private IFrameCallback mFrameCallback;
    private ILightPlay mLightPlay;
    /**
     * True when joinDesk received a view that is not a LightPlayView. It decides whether
     * onPrepared calls startPlay with or without a view, and whether touches go through the touch
     * listener or the gamepad service.
     */
    private boolean mUseCustomRender = false;
    private GamePadInput mGamePadInput;
    /**
     * Set by startCustomRender and cleared by the next decodeFrame call, which then reports IDR
     * instead of forwarding that frame.
     */
    private boolean requestIframe = false;


    private WellerDeskTopController() {
        mLightPlay = APIFactory.createILightPlay();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a controller.
     */
    public static WellerDeskTopController getInstance() {
        if (sInstance == null) {
            synchronized (WellerDeskTopController.class) {
                if (sInstance == null) {
                    sInstance = new WellerDeskTopController();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setDeskTopEventCallback(IDeskTopEventCallback deskTopEventCallback) {
        SourceLog.i(TAG, "setDeskTopEventCallback");
        mDeskTopEventCallback = deskTopEventCallback;
    }

    @Override
    public void init(Context context, String username, String password, String wildCardDomain, DeskTopAccountInfo deskTopAccountInfo) {
        // unInit nulls the SDK, so calling init again after it creates a fresh instance.
        if (mLightPlay == null) {
            mLightPlay = APIFactory.createILightPlay();
        }
        SourceLog.online(TAG, "init " + username + " isDebug:" + isDebug);
        mLightPlay.debug_set("YOUR_DEBUG_KEY", true, null, null, null);
        // Chooses between the two credential sets; the same flag picks the project id later in
        // joinDesk, so setDebug has to run before both.
        if (isDebug) {
            mLightPlay.init(context.getApplicationContext(), "YOUR_BETA_TENANT", "YOUR_BETA_TENANT_KEY", "YOUR_BETA_TENANT_USER", "YOUR_BETA_TENANT_PASSWORD", username, password, true);// 测试环境
        } else {
//    初始化sdk
            mLightPlay.init(context.getApplicationContext()
                    , "YOUR_TENANT"
                    , "YOUR_TENANT_KEY"
                    , "YOUR_TENANT_USER"
                    , "YOUR_TENANT_PASSWORD"
                    , username
                    , password, true);
        }
//    设置帧率
        mLightPlay.setFrameRate(PlayFrameRate.F60);
//    设置流协议
        mLightPlay.setStreamProtocol(1);
        mLightPlay.setQuality(PlayQualityLevel.P720);
    }

    @Override
    public void controlCloudDesktopScale(boolean enable) {
    }

    /**
     * Registers the prepared, status, error and stream-params listeners on the SDK. In
     * custom-render mode it also puts a touch listener on playView that forwards gestures as
     * absolute touch events. joinDesk calls it before prepare, so the callbacks prepare triggers
     * find their handlers.
     */
    private void configDesk(View playView, Activity activity) {
        mLightPlay.setOnPreparedListener(new OnPlayPreparedListener() {
            @Override
            public void onPrepared() {
                // Skips starting play when unInit has already nulled the SDK.
                if (mLightPlay == null) {
                    SourceLog.w(TAG, "configDesk,onPrepared,value is invalid");
                    return;
                }
                SourceLog.online(TAG, "configDesk,onPrepared");
                if (mUseCustomRender) {
                    mLightPlay.startPlay();
                } else {
                    // The cast holds because joinDesk clears mUseCustomRender only when playView
                    // is a LightPlayView.
                    mLightPlay.startPlay((LightPlayView) playView, activity);
                }
            }
        });
        mLightPlay.setOnStatusListener(new OnPlayStatusListener() {

            @Override
            public void onStatus(int i, int i1, int i2, int i3, String s) {
                SourceLog.online(TAG, "onStatus " + i + " / " + i3 + " / " + s + " / " + i1 + " / " + i2);
                // Only the listed status codes get extra handling; every status, these included,
                // is then forwarded to the event callback.
                switch (i) {
                    // In built-in mode the gamepad overlay is hidden and reloaded, switching to
                    // mouse mode 4 once loading finishes. In both modes the session uuid is
                    // reported through onStart.
                    case 2001:
                        if (!mUseCustomRender) {
                            mGamePadService.hideGamePad();
                            mGamePadService.loadControllerInfoAndDisplay(new OnGamePadFinishListener() {
                                @Override
                                public void onFinish() {
                                    SourceLog.i(TAG, "loadControllerInfoAndDisplay finish ");
                                    mGamePadService.setMouseMode(4);
                                }
                            });
                        }
                        if (mDeskTopEventCallback != null && mLightPlay != null) {
                            String uuid = mLightPlay.getUuId();
                            SourceLog.online(TAG, "onStart uuid:" + uuid);
                            mDeskTopEventCallback.onStart(uuid);
                        }
                        break;
                    case 2006:
                        if (mLightPlay != null) {
                            mLightPlay.setActiveState();
                        }
                        break;
                }
                if (mDeskTopEventCallback != null) {
                    // The arguments reach the callback in a different order than onStatus received
                    // them: the string moves to second place.
                    mDeskTopEventCallback.onStatus(i, s, i1, i2, i3);
                }
            }
        });
        mLightPlay.setOnErrorListener(new OnPlayErrorListener() {

            @Override
            public void onError(int i, int i1, String s) {
                SourceLog.online(TAG, "onError " + i + " / " + i1 + " / " + s);
                if (mDeskTopEventCallback != null) {
                    mDeskTopEventCallback.onError(i, i1, s);
                }
            }
        });
        mLightPlay.setOnStreamParamsListener(new OnPlayStreamParamsListener() {
            @Override
            public void onParamsUpdate(String s) {
                // Null or empty parameter strings are dropped rather than forwarded.
                if (TextUtils.isEmpty(s)) {
                    SourceLog.i(TAG, "setOnStreamParamsListener,onParamsUpdate,value is invalid");
                    return;
                }
                if (mDeskTopEventCallback != null) {
                    mDeskTopEventCallback.onStreamParams(s);
                }
            }
        });
        // The touch listener is installed only for custom rendering; the built-in path relies on
        // the gamepad service created in joinDesk.
        if (mUseCustomRender) {
            playView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Each case turns the pointer involved into a prefixed id and into coordinates
                    // scaled to 0..65535. ACTION_DOWN and ACTION_UP read pointer index 0, the
                    // pointer-down and pointer-up cases use the action index, and MOVE reports
                    // every pointer.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // First pressed, sending ACTION_DOWN event
                            mGamePadInput.sendTouchEventAbsolute(toLsPointerId(event.getPointerId(0)),
                                    TOUCH_DOWN, toLsX(playView, event.getX()),
                                    toLsY(playView, event.getY()));
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // Second pressed, sending next DOWN event

                            int otherDownIndex = event.getActionIndex();
                            int otherDownId = event.getPointerId(otherDownIndex);
                            mGamePadInput.sendTouchEventAbsolute(toLsPointerId(otherDownId),
                                    TOUCH_DOWN, toLsX(playView,
                                            event.getX(otherDownIndex)),
                                    toLsY(playView, event.getY(otherDownIndex)));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Some pointers are moving, sending appropriate MOVE events
                            for (int i = 0; i < event.getPointerCount(); i++) {
                                int id = event.getPointerId(i);
                                mGamePadInput.sendTouchEventAbsolute(toLsPointerId(id),
                                        TOUCH_MOVE, toLsX(playView, event.getX(i)),
                                        toLsY(playView, event.getY(i)));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Last pointer up, sending UP event
                            mGamePadInput.sendTouchEventAbsolute(
                                    toLsPointerId(event.getPointerId(0)),
                                    TOUCH_UP, toLsX(playView, event.getX()),
                                    toLsY(playView, event.getY()));
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            // Non-last pointer up, send up event for that pointer too
                            int upIndex = event.getActionIndex();
                            int upId = event.getPointerId(upIndex);
                            mGamePadInput.sendTouchEventAbsolute(toLsPointerId(upId),
                                    TOUCH_UP,
                                    toLsX(playView, event.getX(upIndex)),
                                    toLsY(playView, event.getY(upIndex)));
                            break;
                    }
                    // Consumes every event so the view keeps receiving the rest of each gesture.
                    return true;
                }
            });
        }

    }

    @Override
    public void joinDesk(View playView, Activity activity, String cloudRoomName, String initParams) {
        // Requires init first: without an SDK instance or a view, the join is skipped with only a
        // log line.
        if (mLightPlay == null || playView == null) {
            SourceLog.w(TAG, "joinDesk ignore");
            return;
        }
        SourceLog.online(TAG, "joinDesk :" + cloudRoomName + "/" + initParams);
        // The view type decides the render path and overwrites any value set through
        // useCustomRender.
        if (playView instanceof LightPlayView) {
            mUseCustomRender = false;
            mGamePadService = new GamePadServiceImpl();
        } else {
            mUseCustomRender = true;
            mGamePadInput = new GamePadInput();
            // On the custom path the SDK's own decoding is disabled, and frames arrive in
            // decodeFrame below instead.
            mLightPlay.disableDecodeFlow();
            mLightPlay.setOnStreamDataListener(new OnPlayStreamDataListener() {
                @Override
                public void decodeInit(int width, int height, VideoCodecType videoCodecType) {
                    SourceLog.online(TAG, "decodeInit" + width + " / " + height + " / " + videoCodecType);
                }

                @Override
                public VideoCodecDecodeStatus decodeFrame(ByteBuffer video, int videoLen, int ts, int scale) {
                    // The buffer's remaining byte count, not videoLen, is passed as the frame
                    // length, and -1 takes the place of the timestamp.
                    int remaining = video.remaining();
                    // A pending I-frame request makes this call return IDR without delivering the
                    // frame; later frames are forwarded as usual.
                    if (requestIframe) {
                        requestIframe = false;
                        return VideoCodecDecodeStatus.IDR;
                    }
                    if (mFrameCallback != null)
                        mFrameCallback.onVideoFrameCallback(video, remaining, -1L);
                    return VideoCodecDecodeStatus.OK;
                }
            });
        }
        SourceLog.i(TAG, "joinDesk,mUseCustomRender:" + mUseCustomRender);
        configDesk(playView, activity);
        // Joins as a meeting identified by the cloud room name.
        mLightPlay.setJoinMethod(PlayMode.Meeting);
        mLightPlay.setMeetingId(cloudRoomName);
//        初始化游戏(根据项目id初始化游戏)
        if (TextUtils.isEmpty(initParams)) {
            // Without init params a plain prepare is used; otherwise the params travel in a Bundle
            // under the key init_params.
            mLightPlay.prepare(isDebug ? gid_debug : gid_release);
        } else {
            Bundle params = new Bundle();
            params.putString("init_params", initParams);
            mLightPlay.prepareForParams(isDebug ? gid_debug : gid_release, params);
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        SourceLog.online(TAG, "setDebug :" + isDebug);
        // Only init and joinDesk read this flag, so changing it after those calls leaves the
        // running session as it is.
        this.isDebug = isDebug;
    }

    @Override
    public void refreshPlayView() {

    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void startCustomRender() {
        // The request flag is raised even off the custom path, but only decodeFrame, which runs
        // only on that path, clears it.
        requestIframe = true;
        if (mUseCustomRender && mLightPlay != null) {
            SourceLog.online(TAG, "startCustomRender");
            // SDK exceptions are logged and not rethrown.
            try {
                mLightPlay.resumeStream();
            } catch (Exception e) {
                SourceLog.w(TAG, "startCustomRender " + e);
            }
        }
    }

    @Override
    public void stopCustomRender() {
        // Pauses the stream only on the custom path; resumeStream in startCustomRender undoes the
        // pause.
        if (mUseCustomRender && mLightPlay != null) {
            SourceLog.online(TAG, "stopCustomRender");
            try {
                mLightPlay.pauseStream();
            } catch (Exception e) {
                SourceLog.w(TAG, "stopCustomRender " + e);
            }
        }
    }

    @Override
    public void setFrameCallback(IFrameCallback callback) {
        SourceLog.i(TAG, "setFrameCallback,callback:" + callback);
        mFrameCallback = callback;
    }

    @Override
    public void useCustomRender(boolean enable) {
        // joinDesk overwrites this from the view type; a change made after joining alters how
        // onPrepared, onStatus and the touch listener behave.
        mUseCustomRender = enable;
    }

    @Override
    public void setAudioMute(boolean mute) {
        SourceLog.online(TAG, "setAudioMute " + mute);
        if (mLightPlay != null) {
            mLightPlay.setAudioMute(mute);
        }
    }

    @Override
    public void unInit() {
        // release runs before uninit, and nulling the field makes the null checks elsewhere skip
        // SDK calls until init runs again. The gamepad service is destroyed, but its reference is
        // kept.
        SourceLog.online(TAG, "unInit");
        if (mLightPlay != null) {
            mLightPlay.release();
            mLightPlay.uninit();
            mLightPlay = null;
        }
        if (mGamePadService != null) {
            mGamePadService.onDestroy();
        }
    }

    @Override
    public void release() {
        // Only the callbacks are dropped; the SDK instance and the session stay alive until
        // unInit.
        mFrameCallback = null;
        mDeskTopEventCallback = null;
    }

    /**
     * Clamps x into 0..width and scales it to 0..65535 before narrowing to short. For a 1080-wide
     * view, x=540 gives 65535*540/1080 = 32767.5, which becomes 32767. Results above 32767 keep
     * their 16-bit pattern but read as negative in Java.
     */
    private short toLsX(View playView, float x) {
        x = Math.min(x, playView.getWidth());
        x = Math.max(x, 0.0f);
        return (short) (MOUSE_COEFFICIENT * x / playView.getWidth());
    }

    /**
     * Same clamping and scaling as toLsX, using the view height.
     */
    private short toLsY(View playView, float y) {
        y = Math.min(y, playView.getHeight());
        y = Math.max(y, 0.0f);
        return (short) (MOUSE_COEFFICIENT * y / playView.getHeight());
    }

    // Sets the high bit of the pointer ID before sending it to the host
    public static byte toLsPointerId(int androidPointerId) {
        // The id is first cut to a byte and then OR-ed with 0x80, so pointer id 1 becomes 0x81,
        // which is -127 as a signed byte.
        return (byte) ((byte) androidPointerId | 0x80);
    }
}
