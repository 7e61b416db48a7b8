package com.netease.lava.nertc.impl.channel;
import android.os.Looper;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.video.render.ILavaVideoRender;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RtcChannelImpl extends NERtcChannel implements
        ILavaRTCEngineSink,
        ILavaRTCStatsObserver,
        ILavaRTCStatsReportCallback,
        LastmileProbeStateObserver,
        VideoViewActionListener {


    private final PluginManager mPluginManager;

    private String TAG = "RtcChannelImpl";
    // 登录参数
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();

    // 基本配置参数
    private RtcConfigParam mConfigParam;

    //主线程 回调
    private NERtcCallback mMainCallback;

    private NERtcChannelCallback mChannelCallback;

    //当前是前置摄像头
    private boolean mFrontCamera = true;

    public final RtcUserInfo mUserSelf = new RtcUserInfo();

    private volatile int mCallbackStatus;

    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    private final Map<NERtcVideoStreamType, RtcUserInfo.CoverInfo> reCoverInfo = new HashMap<>();


    //音频是否被禁
    private boolean mIsAudioBanned = false;
    //视频是否被禁
    private boolean mIsVideoBanned = false;

    private ILavaRtcEngine mRtcEngine;
    private final RtcChannelManager mRtcChannelManager;

    /**
     * Restores local media after joining. Previews, the external capturer and camera-channel
     * ownership are always dropped first, even for an audience, which then returns before anything
     * is restarted.
     */
    private void publishMediaAuto(String where) {
        if (mUserSelf.isVideoPreview) {
            mRtcEngine.stopPreview(0);
            mUserSelf.isVideoPreview = false;
        }
        if (mUserSelf.isSubVideoPreview) {
            mRtcEngine.stopPreview(1);
            mUserSelf.isSubVideoPreview = false;
        }
        // stop external capturer
        releaseExternalCapturer();

        RtcChannelImpl cameraChannel = mRtcChannelManager.getCameraChannel();
        if (cameraChannel == this) {
            mRtcChannelManager.setCameraChannel(null);
        }
        if (isAudience()) {
            Trace.w(TAG, where + " publishMediaAuto , but user setting role is audience ");
            return;
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "video-default");
        if (mIsVideoBanned) {
            Trace.w(TAG, where + " publishMediaAuto , but user video is banned ");
        } else if (mConfigParam.isAutoStartVideo || videoInfo.isVideoStarted) {
            Trace.i(TAG, where + " sdk startVideo profile: " + videoInfo.pubProfile + " frontCamera: " + mFrontCamera);
            int ret = startLocalVideoInternal("publishMediaAuto#" + where, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            // The started flag records whether this restart succeeded, so a failed start is not
            // retried later unless auto-start video is on.
            videoInfo.isVideoStarted = ret == 0;
            recoverCameraParam();
            saveCameraChannelState(ret, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            mRtcChannelManager.setVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, ret == 0 ? this : null);
        }
        RtcUserInfo.VideoInfo screenInfo = getVideoInfo(mUserSelf, "screen-share-default");
        if (mIsVideoBanned) {
            Trace.w(TAG, where + " sdk startScreen, but user video is banned ");
        } else if (screenInfo.isVideoStarted) {
            // When a screen channel is registered, screen capture is restarted with the saved
            // config, intent and callback. Otherwise the sub stream is restarted through the local
            // video path and this channel claims it only on success.
            if (mRtcChannelManager.getScreenChannel() != null) {
                Trace.i(TAG, where + " sdk startScreen profile: " + videoInfo.pubProfile);
                int ret = startLocalScreenInternal(screenInfo.screenConfig, screenInfo.screenIntent, screenInfo.screenCallback, "publishMediaAuto#" + where);
                screenInfo.isVideoStarted = ret == 0;
            } else {
                int ret = startLocalVideoInternal("publishMediaAuto#" + where, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                saveCameraChannelState(ret, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                mRtcChannelManager.setVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, ret == 0 ? this : null);
            }
        }
        // main audio
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, 0);
        if (mIsAudioBanned) {
            Trace.w(TAG, where + " sdk startAudio, but user audio is banned");
        } else if (mConfigParam.isAutoStartMainAudio || audioInfo.isAudioStarted) {
            Trace.i(TAG, where + " sdk startAudio");
            // The publish choice is fixed before starting. The stored publish flag changes only
            // when the start succeeds, so a failed start keeps the previous setting.
            boolean published = mConfigParam.isAutoPublishAudio || audioInfo.isLocalAudioPublished;
            int ret = startLocalAudioInternal(0, published, "publishMediaAuto#" + where);
            audioInfo.isAudioStarted = ret == 0;
            if (audioInfo.isAudioStarted) {
                audioInfo.isLocalAudioPublished = published;
            }
        }
        // sub audio
        audioInfo = getAudioInfo(mUserSelf, 1);
        if (mIsAudioBanned) {
            Trace.w(TAG, where + " sdk start sub Audio, but user audio is banned");
        } else if (mConfigParam.isAutoStartSubAudio || audioInfo.isAudioStarted) {
            Trace.i(TAG, where + " sdk startAudio sub type");
            // The sub audio stream is always started as published.
            int ret = startLocalAudioInternal(1, true, "publishMediaAuto#" + where);
            audioInfo.isAudioStarted = ret == 0;
        }
        // Mute states are applied only after every start attempt, so they also reach streams that
        // were just started.
        tryMuteAudioInternal(0);
        tryMuteAudioInternal(1);
        // main video
        tryMuteVideoInternal(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        // sub video
        tryMuteVideoInternal(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
    }

    private void postConnectStateChange(int state, int reason) {
        // The state is stored on the calling thread before posting, so readers of this volatile
        // field see it before the UI callback runs.
        mCallbackStatus = state;
        ThreadUtils.runOnUiThread(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            // With no listener at all, nothing is logged or delivered.
            if (mainCallbackEx == null && mChannelCallback == null) {
                return;
            }
            String stateDesc = "UnKnown";
            switch (state) {
                case 1:
                    stateDesc = "Disconnected";
                    break;
                case 2:
                    stateDesc = "Connecting";
                    break;
                case 3:
                    stateDesc = "Connected";
                    break;
                case 4:
                    stateDesc = "Reconnecting";
                    break;
                case 5:
                    stateDesc = "Failed";
                    break;
            }
            stateDesc += "(" + state + ")";
            String reasonDesc = "UnKnown";
            switch (reason) {
                case 1:
                    reasonDesc = "LeaveChannel";
                    break;
                case 2:
                    reasonDesc = "ChannelClosed";
                    break;
                case 3:
                    reasonDesc = "ServerKicked";
                    break;
                case 4:
                    reasonDesc = "TimeOut";
                    break;
                case 5:
                    reasonDesc = "JoinChannel";
                    break;
                case 6:
                    reasonDesc = "JoinSucceed";
                    break;
                case 7:
                    reasonDesc = "ReJoinSucceed";
                    break;
                case 8:
                    reasonDesc = "MediaConnectionDisconnected";
                    break;
                case 9:
                    reasonDesc = "SignalDisconnected";
                    break;
                case 10:
                    reasonDesc = "RequestChannelFailed";
                    break;
                case 11:
                    reasonDesc = "JoinChannelFailed";
                    break;
                case 12:
                    reasonDesc = "ReDispatch";
                    break;
                case 13:
                    reasonDesc = "cloudProxy";
                    break;
            }
            reasonDesc += "(" + reason + ")";
            Trace.i(TAG, "call onConnectionStateChanged state: " + stateDesc + " reason: " + reasonDesc);
            // The extended main callback takes precedence. The channel callback is used only when
            // the main callback is missing or is not an NERtcCallbackEx.
            if (mainCallbackEx != null) {
                mainCallbackEx.onConnectionStateChanged(state, reason);
            } else {
                // A local copy is read once, so a concurrent reset to null between the check and
                // the call cannot cause a NullPointerException.
                NERtcChannelCallback channelCallback = mChannelCallback;
                if (channelCallback != null) {
                    channelCallback.onConnectionStateChanged(state, reason);
                }
            }
        });
    }

    // 单独处理主线程回调
    private void postOnMediaRightChange(boolean isAudioBanned, boolean isVideoBanned) {
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onMediaRightChange(isAudioBanned, isVideoBanned);
            } else {
                NERtcChannelCallback channelCallback = mChannelCallback;
                if (channelCallback != null) {
                    channelCallback.onMediaRightChange(isAudioBanned, isVideoBanned);
                }
            }
        });
    }

    private void onError(int code, boolean isReport) {
        // Only the statistics event depends on isReport. The error is always posted to the UI.
        if (isReport) {
            FunctionEvent.commit(FunctionEvent.FUNCTION_ON_ERROR, true, String.valueOf(code), mPluginManager);
        }
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onError(code);
            } else {
                NERtcChannelCallback channelCallback = mChannelCallback;
                if (channelCallback != null) {
                    channelCallback.onError(code);
                }
            }
        });
    }

    /**
     * Returns null when the main callback is null or is a plain NERtcCallback.
     */
    private NERtcCallbackEx getMainCallbackEx() {
        NERtcCallback mainCallback = mMainCallback;
        if (mainCallback instanceof NERtcCallbackEx) {
            return (NERtcCallbackEx) mainCallback;
        } else {
            return null;
        }
    }

    /**
     * Remote users are always cleared and the array is emptied. Self keeps only its channel name
     * and uid, with the uid passed through checkUid, and its high-priority remote user is reset to
     * 0.
     */
    private void clearAllUsers(boolean clearSelf) {
        Trace.i(TAG, "clearAllUsers , clear self : " + clearSelf);
        if (clearSelf) {
            // 保留频道名和 uid，清空其余信息
            String channelName = mUserSelf.channelName;
            long userId = mUserSelf.userId;
            clearUser(mUserSelf, true);
            mUserSelf.channelName = channelName;
            mUserSelf.userId = NERtcImpl.checkUid(userId);
            mUserSelf.remoteHighPriorityUserId = 0;
        }
        for (int i = 0; i < mUserSparseArray.size(); i++) {
            RtcUserInfo userInfo = mUserSparseArray.valueAt(i);
            clearUser(userInfo, true);
        }
        mUserSparseArray.clear();
    }

    /**
     * A null user is ignored. Watermarks are cleared only when asked, but every render is released
     * and then all user state is cleared.
     */
    private void clearUser(RtcUserInfo rtcUserInfo, boolean isNeedReleaseRender) {
        if (rtcUserInfo == null) {
            return;
        }
        if (!rtcUserInfo.videoMap.isEmpty()) {
            Collection<RtcUserInfo.VideoInfo> videoInfos = rtcUserInfo.videoMap.values();
            for (RtcUserInfo.VideoInfo videoInfo : videoInfos) {
                if (isNeedReleaseRender) {
                    clearRenderWatermark(videoInfo.videoRender);
                }
                releaseRender(videoInfo.videoRender);
            }
        }
        rtcUserInfo.clear();
    }

    // 切换到 UI 线程初始化渲染器
    private void initRender(long userId, IVideoRender videoRender, int videoType) {
        if (videoRender == null) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> initRenderInternal(userId, videoType, videoRender));
    }

    private void initRenderInternal(long userId, int videoType, IVideoRender videoRender) {
        if (!(videoRender instanceof ILavaVideoRender)) {
            return;
        }
        ILavaVideoRender lavaVideoRender = (ILavaVideoRender) videoRender;
        // An already initialized render is left as is, so it is not rebound to a different uid or
        // video type.
        if (lavaVideoRender.hadInit()) {
            // 已存在渲染器了
            return;
        }
        lavaVideoRender.setUId(userId);
        lavaVideoRender.setLogName(userId + " video_type:" + videoType);
        // Frame rate is reported every 6000 ms.
        lavaVideoRender.setReportFpsInterval(6 * 1000L);
        // 初始化之前先释放
        lavaVideoRender.release();
        lavaVideoRender.init(mRtcEngine.getEglSharedContext(), new NERtcRendererEvents(userId, videoType));
        // 监听视图操作
        lavaVideoRender.setViewActionListener(RtcChannelImpl.this);
    }

    private void clearRenderWatermark(IVideoRender videoRender) {
        if (videoRender instanceof NERtcVideoView) {
            ((NERtcVideoView) videoRender).setWatermarkConfig(null);
        }
    }

    private void releaseRender(IVideoRender videoRender) {
        if (videoRender == null) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> releaseRenderInternal(videoRender));
    }

    private void releaseRenderInternal(IVideoRender videoRender) {
        if (!(videoRender instanceof ILavaVideoRender)) {
            return;
        }
        ILavaVideoRender lavaVideoRender = (ILavaVideoRender) videoRender;
        lavaVideoRender.release();
    }

    /**
     * Never returns null. On a miss, a new entry keyed by the source id is created, typed from
     * that id and stored.
     */
    private RtcUserInfo.VideoInfo getVideoInfo(RtcUserInfo userInfo, String sourceId) {
        RtcUserInfo.VideoInfo videoInfo = userInfo.videoMap.get(sourceId);
        if (videoInfo == null) {
            videoInfo = new RtcUserInfo.VideoInfo();
            videoInfo.sourceId = sourceId;
            videoInfo.videoType = parseVideoTypeFromSourceId(sourceId);
            userInfo.videoMap.put(sourceId, videoInfo);
        }
        return videoInfo;
    }

    /**
     * Lazily creates one cover entry per stream type and keeps it for later calls.
     */
    private RtcUserInfo.CoverInfo getCoverInfo(NERtcVideoStreamType videoStreamType) {
        RtcUserInfo.CoverInfo coverInfo = reCoverInfo.get(videoStreamType);
        if (coverInfo == null) {
            coverInfo = new RtcUserInfo.CoverInfo();
            reCoverInfo.put(videoStreamType, coverInfo);
        }
        return coverInfo;
    }

    /**
     * Never returns null. A new type-1 (sub) entry starts out published and a new type-0 (main)
     * entry starts unpublished.
     */
    private RtcUserInfo.AudioInfo getAudioInfo(RtcUserInfo userInfo, int audioType) {
        RtcUserInfo.AudioInfo audioInfo = userInfo.audioMap.get(audioType);
        if (audioInfo == null) {
            audioInfo = new RtcUserInfo.AudioInfo();
            audioInfo.audioType = audioType;
            // sub audio stream published default.
            if (audioType == 1) {
                audioInfo.isLocalAudioPublished = true;
            }
            userInfo.audioMap.put(audioType, audioInfo);
        }
        return audioInfo;
    }

    /**
     * Screen share maps to 2, camera and external video map to 1, and any other id maps to 0.
     */
    private int parseVideoTypeFromSourceId(String sourceId) {
        if ("screen-share-default".equals(sourceId)) {
            return 2;
        } else if ("video-default".equals(sourceId)
                || "video-external-default".equals(sourceId)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 查找 userId 和 videoType 对应的 videoInfo,没有找到返回 null
     */
    private RtcUserInfo.VideoInfo findVideoInfo(long userId, int videoType) {
        // Self is used only when the uid is not a remote user and is either -1 or the local uid.
        // The first entry in map iteration order with a matching type is returned.
        RtcUserInfo userInfo = mUserSparseArray.get(userId);
        if ((userInfo == null) && (userId == -1 || userId == mUserSelf.userId)) {
            // 某些情况下需要判断为自己的数据
            userInfo = mUserSelf;
        }
        if ((userInfo != null) && !userInfo.videoMap.isEmpty()) {
            Collection<RtcUserInfo.VideoInfo> videoInfos = userInfo.videoMap.values();
            for (RtcUserInfo.VideoInfo videoInfo : videoInfos) {
                if (videoInfo.videoType == videoType) {
                    return videoInfo;
                }
            }
        }
        return null;
    }

    private boolean isAudience() {
        // Role value 1 is treated as audience, and publishMediaAuto then skips all publishing.
        return mRtcLoginParam.getUserRole() == 1;
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 错误码收口，30000 以下的非零引擎错误码映射为 30000 + 其绝对值
     */
    private int engineCodeToRtcCode(int engineCode) {
        if (engineCode == 0) {
            return 0;
        }
        // A nonzero code below 30000 becomes 30000 plus its absolute value, e.g. -5 gives 30005
        // and 5 also gives 30005. Codes of 30000 and above pass through unchanged, and 0 stays 0.
        if (engineCode < 30000) {
            return 30000 + Math.abs(engineCode);
        }
        return engineCode;
    }
}
