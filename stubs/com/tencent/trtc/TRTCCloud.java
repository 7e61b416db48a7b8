/* Stand-in for the Tencent TRTC SDK (not the vendor's code): a local cloud object that enters and exits a room and
 * keeps the audio settings the app gives it. No server is reached: entering succeeds on its own, no other user is in
 * the room, and events reach the app's listener on the main thread. */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;
    private static final int ERR_USER_ID_INVALID = -3319;
    private static final int ERR_ROOM_ID_INVALID = -3318;

    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mRoomParams;
    private int mAppScene;
    private final Map<String, Boolean> mRemoteAudioMuted = new HashMap<>();
    private final Map<Integer, Boolean> mCustomVideoCapture = new HashMap<>();
    private boolean mLocalAudioStarted;
    private int mAudioQuality;
    private int mAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int mAudioPlayoutVolume = 100;
    private int mAudioCaptureVolume = 100;
    private int mVolumeEvaluationInterval;
    private boolean mMixExternalAudioToPublish;
    private boolean mMixExternalAudioToPlayout;
    private boolean mAutoRecvAudio = true;
    private boolean mAutoRecvVideo = true;
    private final Map<Integer, TRTCCloudDef.TRTCVideoFrame> mLastCustomVideoFrame = new HashMap<>();
    private TRTCCloudDef.TRTCAudioFrame mLastExternalAudioFrame;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    /**
     * Gives a fixed text in this stub, where the TRTC SDK returns its version string.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    public void destroySubCloud(TRTCCloud subCloud) {
        if (subCloud != null && subCloud != this) {
            subCloud.exitRoom();
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * No server is reached here. Params that pass these three checks always enter, and onEnterRoom
     * gets the milliseconds until the post runs, at least 1 so that it reads as success, rather
     * than the SDK's real entry time.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long startTime = SystemClock.elapsedRealtime();
        final long error;
        if (params == null) {
            error = ERR_ENTER_ROOM_PARAM_NULL;
        } else if (TextUtils.isEmpty(params.userId)) {
            error = ERR_USER_ID_INVALID;
        } else if (params.roomId == 0 && TextUtils.isEmpty(params.strRoomId)) {
            error = ERR_ROOM_ID_INVALID;
        } else {
            error = 0;
            TRTCCloudDef.TRTCParams copy = new TRTCCloudDef.TRTCParams();
            copy.sdkAppId = params.sdkAppId;
            copy.userId = params.userId;
            copy.userSig = params.userSig;
            copy.roomId = params.roomId;
            copy.strRoomId = params.strRoomId;
            copy.role = params.role;
            mRoomParams = copy;
            mAppScene = scene;
        }
        mMainHandler.post(() -> {
            TRTCCloudListener listener = mListener;
            if (listener != null) {
                listener.onEnterRoom(error != 0 ? error : Math.max(1, SystemClock.elapsedRealtime() - startTime));
            }
        });
    }

    public void exitRoom() {
        if (mRoomParams == null) {
            return;
        }
        mRoomParams = null;
        mMainHandler.post(() -> {
            TRTCCloudListener listener = mListener;
            if (listener != null) {
                listener.onExitRoom(0);
            }
        });
    }

    public String callExperimentalAPI(String jsonStr) {
        return "";
    }

    public void enableCustomVideoCapture(int streamType, boolean enable) {
        mCustomVideoCapture.put(streamType, enable);
    }

    public void enableMixExternalAudioFrame(boolean enablePublish, boolean enablePlayout) {
        mMixExternalAudioToPublish = enablePublish;
        mMixExternalAudioToPlayout = enablePlayout;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        mRemoteAudioMuted.put(userId, mute);
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        mAutoRecvAudio = autoRecvAudio;
        mAutoRecvVideo = autoRecvVideo;
    }

    /**
     * Only the interval is kept here. The SDK would then call onUserVoiceVolume at that interval,
     * which this stub never does.
     */
    public void enableAudioVolumeEvaluation(int interval, boolean enableVadDetection) {
        mVolumeEvaluationInterval = interval;
    }

    /**
     * Starts no microphone capture in this stub, unlike the SDK; only the flag and the quality are
     * kept.
     */
    public void startLocalAudio(int quality) {
        mLocalAudioStarted = true;
        mAudioQuality = quality;
    }

    public void stopLocalAudio() {
        mLocalAudioStarted = false;
    }

    public void setAudioRoute(int route) {
        mAudioRoute = route;
    }

    public void setAudioPlayoutVolume(int volume) {
        mAudioPlayoutVolume = volume;
    }

    public int getAudioCaptureVolume() {
        return mAudioCaptureVolume;
    }

    /** Takes a frame of a stream whose custom capture is on, while in a room; nobody else is there to receive it. */
    public void sendCustomVideoData(int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        if (mRoomParams != null && Boolean.TRUE.equals(mCustomVideoCapture.get(streamType))) {
            mLastCustomVideoFrame.put(streamType, frame);
        }
    }

    /** Takes audio to mix in while in a room with mixing on; it is sent to nobody. */
    public int mixExternalAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
        if (mRoomParams == null || !(mMixExternalAudioToPublish || mMixExternalAudioToPlayout)) {
            return -1;
        }
        mLastExternalAudioFrame = frame;
        return 0;
    }
}
