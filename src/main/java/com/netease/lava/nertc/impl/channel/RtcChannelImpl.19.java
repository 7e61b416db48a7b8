package com.netease.lava.nertc.impl.channel;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.nertc.base.encrypt.MD5;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.RendererCommon;
import java.util.HashMap;

@SuppressWarnings("FieldCanBeLocal")
public class RtcChannelImpl extends NERtcChannel implements
        ILavaRTCEngineSink, ILavaRTCStatsReportCallback, ILavaRTCStatsObserver,
        LastmileProbeStateObserver, VideoViewActionListener {

    private String TAG = "RtcChannelImpl";

    private final RtcChannelManager mRtcChannelManager;

    private MainChannelObserver mMainChannelObserver;

    private NERtcChannelCallback mChannelCallback;

    private RtcConfigParam mConfigParam;

    // 1: idle, 3: joined, 4: released, 5: reconnecting
    private volatile int mStatus = 1;

    private int tryServerIndex = 0;

    private int tryCount = 0;

    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();

    private volatile boolean mASLEnable;

    private long mReconnectStartTime;

    HashMap<String, RTCUrlParam> mSucceedPingMap = new HashMap<>();

    public final RtcUserInfo mUserSelf = new RtcUserInfo();

    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();

    private ILavaRtcEngine mRtcEngine;

    private boolean mIsAudioBanned = false;

    private volatile int rejoinReason;

    private final PluginManager mPluginManager;

    private class NERtcRendererEvents implements RendererCommon.RendererEvents {
        private final long uid;
        private final int videoType;
        private RtcUserInfo.VideoInfo videoInfo;

        public NERtcRendererEvents(long uid, int videoType) {
            this.uid = uid;
            this.videoType = videoType;
        }

        @Override
        public void onFirstFrameRendered() {
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotationDegree) {
        }

        @Override
        public void onRendererFps(int fps) {
            // Looked up lazily and kept once found. Until the user's video info exists, fps values
            // are dropped and the lookup is retried on the next callback.
            if(videoInfo == null) {
                videoInfo = findVideoInfo(this.uid,this.videoType);
            }
            if(videoInfo != null) {
                videoInfo.renderFps = fps;
            }
        }

        @Override
        public void onReceivedFps(int fps) {
            if(videoInfo == null) {
                videoInfo = findVideoInfo(this.uid,this.videoType);
            }
            if(videoInfo != null) {
                videoInfo.toRenderFps = fps;
            }
        }

    }

    private int enableLocalAudioInternal(boolean enable, int type, String from) {

        // A ban wins over everything: 30403 is returned before ownership or config is touched.
        if(mIsAudioBanned) {
            Trace.w(TAG,"enableLocalAudioInternal : " + from + " audio is banned");
            return 30403;
        }
        // Each audio type is owned by at most one channel. If another channel holds it, 30005 is
        // returned and nothing changes.
        RtcChannelImpl channel = mRtcChannelManager.getAudioChannel(type);
        if(channel != null && channel!= this){
            Trace.i(TAG,"enableLocalAudioInternal: "+ from + " , enable:"+enable +" , type:"+ type+" , role : " + mRtcLoginParam.getUserRole() + " , channelName: "+mUserSelf.channelName+ " , failed, because "+ channel.getChannelName() + " has enable audio");
            return 30005;
        }

        // Saved even when not joined, so the setting applies later. The engine is only called
        // while joined (3).
        mConfigParam.setAutoStartAudio(type, enable);


        int result = 0;
        if (mStatus == 3 && mRtcEngine != null) {
            if (enable) {
                result = startLocalAudio(type);
            } else {
                result = stopLocalAudio(type);
            }
        }
        // Ownership follows the request whatever the engine returned: enable claims the type,
        // disable clears it.
        mRtcChannelManager.setAudioChannel(type, enable ? this : null);
        return result;
    }



    private int publishAudioMediaInternal(boolean enable, int type) {
        //if publish == enable 需要调用发布音频流保证流正确
        mConfigParam.isAutoPublishAudio = enable;
        if (mStatus != 3) {
            Trace.i(TAG, "publishAudioMediaInternal room not joined so cache");
            return 0;
        }

        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, 0);
        if (!audioInfo.isAudioStarted) {
            Trace.i(TAG, "publishAudioMediaInternal audio not started so cache");
            return 0;
        }
        int result = -1;
        if (mRtcEngine != null) {
            result = mRtcEngine.enablePublishAudio(getChannelId(), enable, type);
            // Engine errors other than -101 are logged and treated as success, so the published
            // flag still follows enable. -101 is returned and leaves the flag as it was. Without
            // an engine the result stays -1.
            if (result != 0 && result != -101) {
                Trace.w(TAG, "publishAudioMediaInternal lava cancel because: " + result + " , type: " + type + ", enable:"+enable);
                result = 0;
            }
            if (result == 0) {
                audioInfo.isLocalAudioPublished = enable;
            }
        }
        tryMuteAudioInternal(0);
        return result;
    }

    int subscribeSingleUserAllAudio(RtcUserInfo info, boolean isSub, boolean asl,boolean remoteControl ) {
        int result = -1;
        // Returns the result of the last non-null entry, or -1 when the map is empty or holds only
        // nulls.
        for (int i = 0; i < info.audioMap.size(); i++) {
            RtcUserInfo.AudioInfo audioInfo = info.audioMap.valueAt(i);
            if (audioInfo != null) {
                if (isSub) {
                    result = subscribeAudioInner(info.userId, audioInfo,asl);
                } else {
                    result = unsubscribeAudioInner(info.userId, audioInfo,remoteControl);
                }
            }
        }
        return result;
    }


    private int muteLocalAudioStreamInternal(boolean mute, int type) {
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, type);

        // A repeat of the current state returns 0 without calling the engine.
        if (audioInfo.isAudioMuted == mute) {
            Trace.w(TAG, "muteLocalAudioStreamInternal cancel because has already mute , type: " + type + ", mute:"+ mute);
            return 0;
        }

        // Set before the status check, so the state is kept for later when the engine cannot be
        // called now.
        audioInfo.isAudioMuted = mute;
        int result = 0;
        if (isValidStatus()) {
            result = mute ? mRtcEngine.muteAudio(getChannelId(), type) : mRtcEngine.unMuteAudio(getChannelId(), type);
            if (result != 0 && result != -101) {
                Trace.w(TAG, "muteLocalAudioStreamInternal lava cancel because: " + result + " , type: " + type + ", mute:"+ mute);
                result = 0;
            }
        } else {
            Trace.w(TAG, "cache muteLocalAudioStreamInternal , status : " + isValidStatus() + " , audio start :" + audioInfo.isAudioStarted + ", mute:"+ mute+ " , type: " + type);
        }
        return engineCodeToRtcCode(result);
    }

    private int subscribeRemoteAudioStreamInternal(long userId, int type, boolean subscribe) {
        //必须是加入成功回调之后 此时还处于不同阶段的rtc打开 不允许操作
        if (!isValidStatus()) {
            Trace.e(TAG, "subscribeRemoteAudioStreamInternal invalid status :" + mStatus);
            return 30005;
        }
        // The uid is passed through checkUid before lookup, so the key matches the stored users.
        userId = NERtcImpl.checkUid(userId);
        RtcUserInfo userInfo = mUserSparseArray.get(userId);
        if (userInfo == null) {
            Trace.e(TAG, "subscribeRemoteAudioStreamInternal, but user not found, uid: "+userId + " subscribe: " + subscribe + ", type: " + type);
            return 30105;
        }
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(userInfo,type);

        // With ASL, subscribing only edits the blacklist entry. The engine code is returned as is
        // and isAudioSubscribed is left alone.
        if (mASLEnable) {
            audioInfo.inAslBlackList = !subscribe;
            //发送更新黑名单给引擎
            return mRtcEngine.updateAslBlackLst(getChannelId(),userId, type, subscribe);
        } else if (mConfigParam.isAutoSubscribeAudio) {
            // 如果是非ASL 且设置了自动订阅音流, 错误返回
            Trace.e(TAG, "subscribeRemoteAudioStreamInternal but auto sub ");
            return 30004;
        }

        int result = 0;
        // Acts only on a change. The engine is called only if the remote audio has started;
        // otherwise the wish is just stored. The flag is set whatever the engine returned.
        if(audioInfo.isAudioSubscribed != subscribe) {
            if(audioInfo.isAudioStarted) {
                FunctionEvent.commit(FunctionEvent.FUNCTION_AUDIO_SUB,subscribe,"ret :" + result,userId,mPluginManager);
                if (subscribe) {
                    result = subscribeAudioInner(userId, audioInfo,true);
                } else {
                    result = unsubscribeAudioInner(userId, audioInfo,true);
                }
            }
            audioInfo.isAudioSubscribed = subscribe;
        }
        return engineCodeToRtcCode(result);
    }

    private void updateAudioRecordFlag() {
        if (mRtcEngine == null) {
            return;
        }
        // Only the channel owning main audio (type 0), or any channel while no one owns it, sets
        // the record flag.
        RtcChannelImpl channel = mRtcChannelManager.getAudioChannel(0);
        if(channel != null && channel!= this){
            return;
        }
        boolean isNeedRecordFlag = false;
        if (mRtcLoginParam.getUserRole() == 0 && mConfigParam.isAutoStartMainAudio) {
            isNeedRecordFlag = true;
        }
        mRtcEngine.updateNeedAudioRecordFlag(isNeedRecordFlag);
    }

    @Override
    public String toString() {
        return super.toString() + " , cname: " + mUserSelf.channelName + " , uid: " + mUserSelf.userId + " , main: " + isMainChannel();
    }

    @Override
    public void onStatsReport(String statsReportJson) {

    }

    @Override
    public void onTimestampUpdate(long audioTimestamp, long videoTimestamp) {

    }

    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onLocalVideoWatermarkState(int videoStreamType, int state) {

    }

    @Override
    public void onAudioProcessingParamUpdate(RTCAudioProcessingParam param) {

    }

    @Override
    public void onVideoDeviceStageChange(String device, int primaryMode, int secondaryMode) {

    }

    @Override
    public void onAuthBeautyStats(Integer[] array) {

    }

    @Override
    public void onAudioDeviceStateChange(String devicePath, int deviceType, int somethingType) {

    }

    @Override
    public void onAudioDeviceErr(String devicePath, int errorCode, int errorType, int openType,
                                 String description) {

    }

    @Override
    public void onAudioMixTaskStateChanged(long taskId, int state) {

    }

    /**
     * One rejoin attempt. It rotates the server parameters, rejoins, and decides whether to give
     * up.
     */
    private class ReconnectRunnable extends CancelableTask {

        private int reconnectReason;

        public ReconnectRunnable(String tag, int reconnectReason) {
            super(tag);
            this.reconnectReason = reconnectReason;
        }

        @Override
        public void action() {
            if (mRtcEngine == null) {
                Trace.w(TAG, "ReconnectRunnable but mRtcEngine is null ");
                return;
            }
            // Only the first attempt of a reconnect cycle tells the app; later attempts find
            // mStatus already 5. The main callback takes precedence over the channel callback.
            if (mStatus != 5) {
                NERtcCallbackEx callback = getMainCallbackEx();
                if (callback != null) {
                    Trace.i(TAG, "start reconnect call onReconnectingStart to app");
                    callback.onReconnectingStart();
                } else if (mChannelCallback != null) {
                    Trace.i(TAG, "start reconnect call onReconnectingStart to app cid: " + getChannelId() + " uid: " + mUserSelf.userId);
                    mChannelCallback.onReconnectingStart(getChannelId(), mUserSelf.userId);
                }
            }

            // Read before updateServerParam(false) so the log below can show the index used for
            // this attempt next to tryServerIndex after that call.
            int useIndex = tryServerIndex;
            updateServerParam(false);

            // Checked again after updateServerParam: the channel may have gone idle (1) or been
            // released (4) meanwhile, or lost its engine, and then must not rejoin.
            if (mStatus == 1 || mStatus == 4 || mRtcEngine == null) {
                Trace.w(TAG, "almost to join or switch , but stats is :" + mStatus);
                return;
            }

            // A new session id for each attempt: MD5 of room id, user id and the current millis,
            // so rejoins of the same room and user still differ.
            mRtcLoginParam.setSessionId(MD5.md5(String.valueOf(mRtcLoginParam.getRoomID()) + mRtcLoginParam.getUserID() + System.currentTimeMillis()));
            // Cancellation is checked before mStatus becomes 5, so a canceled task never leaves
            // the channel marked as reconnecting.
            if (isCanceled()) {
                Trace.w(TAG, "almost to join or switch , but task canceled ");
                return;
            }
            mStatus = 5;
            rejoinReason = reconnectReason;
            int ret = joinRoomInternal();

            mRtcEngine.setSpeakerphoneOn(GlobalRef.isSpeakerphoneOn);

            if (ret == 0 && mMainChannelObserver != null) {
                mMainChannelObserver.resetEngineConfig();
            }
            Trace.i(TAG, "ReconnectRunnable " + " , use ping first: " + !mSucceedPingMap.isEmpty() + "  , use index : " + useIndex + " , next index: " + tryServerIndex + ", count: " + tryCount + " , ret : " + ret + " , reason : " + rejoinReason);
            // Disconnect (30015) is raised only when this join failed and no server retries
            // remain. While retries remain, the reconnect start time restarts. tryCount grows
            // after every attempt that gets this far.
            if (ret != 0 && isServerRetryUseUp()) {
                callOnDisconnect(30015);
            } else if (!isServerRetryUseUp()) {
                mReconnectStartTime = System.currentTimeMillis();
            }
            tryCount++;
        }
    }

}
