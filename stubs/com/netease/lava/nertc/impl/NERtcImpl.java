/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one local engine that joins and leaves a channel and
 * keeps the audio, video and canvas settings the app gives it. No server is reached: a join succeeds on its own, the
 * channel holds no other user, pushed frames go nowhere, and events reach the app's callback on the main thread. */
package com.netease.lava.nertc.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class NERtcImpl extends NERtcEx {
    private static final int OK = 0;
    private static final int ERR_INVALID_PARAM = 30003;
    private static final int ERR_INVALID_OPERATION = 30005;
    private static final int ERR_USER_NOT_FOUND = 30105;
    private static final int ERR_UNINITIALIZED = 30004;

    private static NERtcImpl sInstance;
    private static long sLastChannelId;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private String mAppKey;
    private NERtcOption mOption;
    private NERtcCallback mCallback;
    private NERtcStatsObserver mStatsObserver;
    private NERtcParameters mParameters;

    private String mChannelName;
    private long mChannelId;
    private long mLocalUid;

    private int mAudioProfile;
    private int mAudioScenario;
    private int mChannelProfile;
    private boolean mLocalAudioEnabled = true;
    private boolean mLocalAudioMuted;
    private boolean mLocalSubStreamAudioEnabled;
    private boolean mExternalSubStreamAudio;
    private int mExternalSubStreamAudioSampleRate;
    private int mExternalSubStreamAudioChannels;
    private boolean mPlayoutMuted;
    private boolean mSpeakerphoneOn = true;
    private int mVolumeIndicationInterval;
    private boolean mDualStream = true;
    private boolean mScreenCapturing;
    private final EnumSet<NERtcVideoStreamType> mLocalVideoEnabled = EnumSet.noneOf(NERtcVideoStreamType.class);
    private final EnumSet<NERtcVideoStreamType> mExternalVideoSource = EnumSet.noneOf(NERtcVideoStreamType.class);
    private final Map<NERtcVideoStreamType, NERtcVideoConfig> mVideoConfigs = new EnumMap<>(NERtcVideoStreamType.class);
    private final Map<Long, NERtcVideoView> mRemoteSubStreamCanvases = new HashMap<>();
    private final Map<Long, Integer> mPlaybackVolumes = new HashMap<>();

    protected NERtcImpl() {
    }

    public static synchronized NERtcImpl getInstance() {
        if (sInstance == null) {
            sInstance = new NERtcImpl();
        }
        return sInstance;
    }

    /** Uids are kept as the app gives them. */
    public static long checkUid(long uid) {
        return uid;
    }

    public static String hashCodeStr(Object object) {
        return object == null ? "null" : Integer.toHexString(System.identityHashCode(object));
    }

    @Override
    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        if (context == null || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("context and appKey are required");
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAppKey = appKey;
        mCallback = callback;
        mOption = option == null ? new NERtcOption() : option;
    }

    @Override
    public void release() {
        mChannelName = null;
        mChannelId = 0;
        mLocalUid = 0;
        mCallback = null;
        mStatsObserver = null;
        mContext = null;
        mAppKey = null;
        mScreenCapturing = false;
        mLocalVideoEnabled.clear();
        mExternalVideoSource.clear();
        mRemoteSubStreamCanvases.clear();
        mPlaybackVolumes.clear();
    }

    @Override
    public void setNERtcCallback(NERtcCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setStatsObserver(NERtcStatsObserver observer) {
        mStatsObserver = observer;
    }

    @Override
    public void setParameters(NERtcParameters parameters) {
        mParameters = parameters;
    }

    @Override
    public int joinChannel(String token, String channelName, long uid) {
        if (mAppKey == null) {
            return ERR_UNINITIALIZED;
        }
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_PARAM;
        }
        if (mChannelName != null) {
            return ERR_INVALID_OPERATION;
        }
        final long startTime = SystemClock.elapsedRealtime();
        mChannelName = channelName;
        mChannelId = ++sLastChannelId;
        mLocalUid = uid;
        final long channelId = mChannelId;
        mMainHandler.post(() -> {
            NERtcCallback callback = mCallback;
            if (callback != null) {
                callback.onJoinChannel(OK, channelId, SystemClock.elapsedRealtime() - startTime, uid);
            }
        });
        return OK;
    }

    @Override
    public int leaveChannel() {
        if (mChannelName == null) {
            return ERR_INVALID_OPERATION;
        }
        mChannelName = null;
        mChannelId = 0;
        mLocalUid = 0;
        mScreenCapturing = false;
        mRemoteSubStreamCanvases.clear();
        mPlaybackVolumes.clear();
        mMainHandler.post(() -> {
            NERtcCallback callback = mCallback;
            if (callback != null) {
                callback.onLeaveChannel(OK);
            }
        });
        return OK;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        mAudioProfile = profile;
        mAudioScenario = scenario;
        return OK;
    }

    @Override
    public int setChannelProfile(int channelProfile) {
        if (mChannelName != null) {
            return ERR_INVALID_OPERATION;
        }
        mChannelProfile = channelProfile;
        return OK;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        mLocalAudioEnabled = enable;
        return OK;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        mLocalAudioMuted = mute;
        return OK;
    }

    @Override
    public int enableLocalSubStreamAudio(boolean enable) {
        mLocalSubStreamAudioEnabled = enable;
        return OK;
    }

    @Override
    public int setExternalSubStreamAudioSource(boolean enable, int sampleRate, int channels) {
        mExternalSubStreamAudio = enable;
        mExternalSubStreamAudioSampleRate = sampleRate;
        mExternalSubStreamAudioChannels = channels;
        return OK;
    }

    /** Accepted while the sub-stream audio is on and fed from outside; with no one else here it reaches nobody. */
    @Override
    public int pushExternalSubStreamAudioFrame(NERtcAudioExternalFrame frame) {
        if (frame == null || frame.audioData == null) {
            return ERR_INVALID_PARAM;
        }
        if (!mExternalSubStreamAudio || !mLocalSubStreamAudioEnabled) {
            return ERR_INVALID_OPERATION;
        }
        return OK;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        return enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, enable);
    }

    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        if (enable) {
            mLocalVideoEnabled.add(streamType);
        } else {
            mLocalVideoEnabled.remove(streamType);
        }
        return OK;
    }

    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config) {
        return setLocalVideoConfig(config, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }

    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType) {
        if (config == null) {
            return ERR_INVALID_PARAM;
        }
        mVideoConfigs.put(streamType, config);
        return OK;
    }

    @Override
    public int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enable) {
        if (enable) {
            mExternalVideoSource.add(streamType);
        } else {
            mExternalVideoSource.remove(streamType);
        }
        return OK;
    }

    /** Accepted while that stream is on and fed from outside; with no one else here it reaches nobody. */
    @Override
    public boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame) {
        return frame != null && frame.data != null && mExternalVideoSource.contains(streamType)
                && mLocalVideoEnabled.contains(streamType);
    }

    @Override
    public void stopScreenCapture() {
        mScreenCapturing = false;
    }

    @Override
    public int setPlayoutDeviceMute(boolean mute) {
        mPlayoutMuted = mute;
        return OK;
    }

    @Override
    public int setSpeakerphoneOn(boolean enable) {
        mSpeakerphoneOn = enable;
        return OK;
    }

    @Override
    public boolean isSpeakerphoneOn() {
        return mSpeakerphoneOn;
    }

    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad) {
        mVolumeIndicationInterval = enable ? interval : 0;
        return OK;
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        mDualStream = enable;
        return OK;
    }

    /** No remote user is in the channel, so there is nobody to subscribe to. */
    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        return mChannelName == null ? ERR_INVALID_OPERATION : ERR_USER_NOT_FOUND;
    }

    @Override
    public int subscribeRemoteSubStreamAudio(long uid, boolean subscribe) {
        return mChannelName == null ? ERR_INVALID_OPERATION : ERR_USER_NOT_FOUND;
    }

    @Override
    public int setupRemoteSubStreamVideoCanvas(NERtcVideoView view, long uid) {
        if (view == null) {
            mRemoteSubStreamCanvases.remove(uid);
        } else {
            mRemoteSubStreamCanvases.put(uid, view);
        }
        return OK;
    }

    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_PARAM;
        }
        mPlaybackVolumes.put(uid, volume);
        return OK;
    }

    /** Uploads go to the vendor's servers, which are not here. */
    @Override
    public void uploadSdkInfo() {
    }
}
