/*
 * Wraps one process-wide NERtcEx engine behind a lazily created singleton. initScreenShare creates
 * the engine and registers the anonymous event handler and stats observer, joinRoom applies audio
 * settings and joins a channel, and release leaves the channel, frees the engine and resets the
 * manager's fields. Selected SDK events are logged and forwarded to the listeners added through
 * addRtcCallbackListener. Remote sub-stream video is drawn into the view stored by
 * setupRemoteSubStreamVideoCanvas once a remote user starts it. Screen pushing is delegated to
 * MirrorController, which receives the engine in startScreenShare, so init and join must come
 * first.
 */
package com.hpplay.happycast.share;

import android.content.Context;
import android.graphics.Rect;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.log.SourceLog;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenShareManager {
    private static final String TAG = "ScreenShareManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile ScreenShareManager instance = null;
    /**
     * Static guard that makes init run at most once until release clears it; it is set only after
     * the engine was fully set up.
     */
    private static volatile boolean isInit = false;
    /**
     * Null before a successful init and after release; every method that uses it checks for null
     * first and quietly does nothing otherwise.
     */
    private NERtcEx rtcEngine;
    private boolean audioEnable = true;
    /**
     * Holds the last mode passed to setSpeakerState (1, 2 or 3); 1 is also the value release
     * restores.
     */
    private int currentSpeakerState = 1;
    /**
     * Starts false because setConfigParam joins the channel with the local audio stream muted.
     */
    private boolean microphoneEnable = false;
    /**
     * Derived in onRemoteVideoSizeChanged as width > height of the remote video.
     */
    private boolean isFullScreen = false;

    // 当前投屏的 uid
    private long currentMirrorUid = 0;

    // 当前正在说话的用户集合及最后更新时间（用于去重）
    private final Map<String, Long> speakingUsers = new ConcurrentHashMap<>();
    /**
     * Time of the last speaking-start notification per user; entries are put and removed together
     * with the matching speakingUsers entry.
     */
    private final Map<String, Long> lastUpdateTime = new ConcurrentHashMap<>();

    // 音量阈值及去抖参数
    private static final int VOLUME_THRESHOLD = 10;
    /**
     * A marked speaker counts as stopped once no report above the threshold has refreshed them for
     * more than 300 ms.
     */
    private static final long SPEAKING_DURATION = 300;
    /**
     * Minimum gap in ms between two speaking-start notifications for the same user, checked
     * against lastUpdateTime.
     */
    private static final long MIN_UPDATE_INTERVAL = 500;

    /**
     * Handler given to the engine at init; overrides with bodies log and forward to the registered
     * listeners, the empty ones ignore the event.
     */
    private final NERtcCallbackEx rtcCallback = new NERtcCallbackEx() {
        @Override
        public void onJoinChannel(int code, long channelId, long elapsed, long clientRole) {
            if (code == 0) {  // 成功
                LePlayLog.online(TAG, "onJoinChannel: " + channelId + " " + elapsed + " " + clientRole);
            } else {
                LePlayLog.w(TAG, "onJoinChannel: " + code);
            }
            // The result is forwarded whatever the code, so listeners must check code themselves;
            // a non-zero code means the join failed.
            for (RtcEventManager.OnRtcCallback callback : callbacks) {
                callback.onJoinChannel(code, elapsed);
            }
        }

        @Override
        public void onReJoinChannel(int code, long channelId) {

        }

        @Override
        public void onLeaveChannel(int code) {
            if (code == 0) {  // 成功
                LePlayLog.online(TAG, "onLeaveChannel: " + code);
            } else {
                LePlayLog.w(TAG, "onLeaveChannel: " + code);
            }
        }

        @Override
        public void onUserJoined(long userId, NERtcUserJoinExtraInfo joinExtraInfo) {
            LePlayLog.online(TAG, "onUserJoined: " + userId + " " + joinExtraInfo.customInfo);
        }

        @Override
        public void onUserJoined(long uid) {
            LePlayLog.online(TAG, "onUserJoined: " + uid);
        }

        @Override
        public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {
            LePlayLog.online(TAG, "onUserLeave: " + uid + " " + reason + " " + leaveExtraInfo.customInfo);
        }

        @Override
        public void onUserLeave(long uid, int reason) {
            LePlayLog.online(TAG, "onUserLeave: " + uid + " " + reason);
        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {
            LePlayLog.online(TAG, "onClientRoleChange: " + oldRole + " " + newRole);
        }

        @Override
        public void onUserAudioStart(long uid) {
            LePlayLog.online(TAG, "onUserAudioStart: " + uid);
        }

        @Override
        public void onUserAudioStop(long uid) {
            LePlayLog.online(TAG, "onUserAudioStop: " + uid);
        }

        @Override
        public void onUserAudioMute(long uid, boolean muted) {

        }

        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            LePlayLog.online(TAG, "onUserVideoStart: " + uid + " " + maxProfile);
        }

        @Override
        public void onUserVideoStop(long uid) {
            LePlayLog.online(TAG, "onUserVideoStop: " + uid);
            // Stops the sub-stream subscription for the same uid whose main video stopped.
            subscribeRemoteSubStreamVideo(uid, false);
        }

        @Override
        public void onUserSubStreamVideoStart(long uid, int maxProfile) {
            LePlayLog.online(TAG, "onUserSubStreamVideoStart: " + uid);
            // Remembered so pauseAudio and resumeAudio know which remote user's playback volume to
            // change.
            currentMirrorUid = uid;
            // The canvas is bound before subscribing; with no view stored yet this step is skipped
            // but the subscription still happens.
            setupRemoteSubStreamVideoCanvas(neRtcVideoView, uid);
            subscribeRemoteSubStreamVideo(uid, true);
        }

        @Override
        public void onUserSubStreamVideoStop(long uid) {
            LePlayLog.online(TAG, "onUserSubStreamVideoStop: " + uid);
            for (RtcEventManager.OnRtcCallback callback : callbacks) {
                callback.onUserSubStreamVideoStop(String.valueOf(uid));
            }
        }

        @Override
        public void onUserSubStreamAudioStart(long uid) {

        }

        @Override
        public void onUserSubStreamAudioStop(long uid) {

        }

        @Override
        public void onUserVideoMute(long uid, boolean muted) {

        }

        @Override
        public void onUserSubStreamAudioMute(long uid, boolean muted) {

        }

        @Override
        public void onUserVideoMute(NERtcVideoStreamType streamType, long uid, boolean muted) {

        }

        @Override
        public void onUserDataStateChanged(long uid) {

        }

        @Override
        public void onUserDataReceiveMessage(long uid, ByteBuffer bufferData, long bufferSize) {

        }

        @Override
        public void onLocalAudioVolumeIndication(int volume) {

        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {

        }

        @Override
        public void onUserVideoProfileUpdate(long uid, int maxProfile) {

        }

        @Override
        public void onUserDataStart(long uid) {

        }

        @Override
        public void onUserDataStop(long uid) {

        }

        @Override
        public void onUserDataBufferedAmountChanged(long uid, long previousAmount) {

        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType type) {

        }

        @Override
        public void onLiveStreamState(String taskId, String pushUrl, int liveState) {

        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {

        }

        @Override
        public void onReconnectingStart() {

        }

        @Override
        public void onMediaRightChange(boolean isAudioBannedByServer, boolean isVideoBannedByServer) {

        }

        @Override
        public void onCameraExposureChanged(Rect rect) {

        }

        @Override
        public void onCameraFocusChanged(Rect rect) {

        }

        @Override
        public void onFirstVideoFrameDecoded(long userID, int width, int height) {

        }

        @Override
        public void onFirstVideoDataReceived(long uid) {

        }

        @Override
        public void onFirstAudioDataReceived(long uid) {

        }

        @Override
        public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType videoType, int width,
                                                  int height) {

        }

        @Override
        public void onLabFeatureCallback(String key, Object value) {

        }

        @Override
        public void onMediaRelayStatesChange(int state, String channelName) {

        }

        @Override
        public void onMediaRelayReceiveEvent(int code, int fromChannelId, String channelName) {

        }

        @Override
        public void onLocalAudioFirstPacketSent(NERtcAudioStreamType audioType) {

        }

        @Override
        public void onPermissionKeyWillExpire() {

        }

        @Override
        public void onUpdatePermissionKey(String key, int error, int timeout) {

        }

        @Override
        public void onApiCallExecuted(String api, int error, String result) {

        }

        @Override
        public void onDisconnect(int reason) {
            LePlayLog.online(TAG, "onDisconnect: " + reason + "callbacks:" + callbacks.size());
            // Only disconnect reason 30103 reaches the listeners; every other reason is just
            // logged.
            if(reason == 30103) {
                for (RtcEventManager.OnRtcCallback callback : callbacks) {
                    callback.onDisconnect(reason);
                }
            }

        }

        @Override
        public void onLocalVideoWatermarkState(NERtcVideoStreamType videoStreamType, int state) {

        }

        @Override
        public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {

        }

        @Override
        public void onRecvSEIMsg(long userId, String seiMsg) {

        }

        @Override
        public void onWarning(int code) {

        }

        @Override
        public void onError(int code) {

        }

        @Override
        public void onFirstVideoDataReceived(NERtcVideoStreamType infoProfile, long uid) {

        }

        @Override
        public void onFirstVideoFrameDecoded(NERtcVideoStreamType videoStreamType, long userId, int width, int height) {
            LePlayLog.i(TAG, "onFirstVideoFrameDecoded:userid:" + userId);
            // Binds again with whatever view is stored now, so a view set after
            // onUserSubStreamVideoStart still receives the stream.
            setupRemoteSubStreamVideoCanvas(neRtcVideoView, userId);
            // Both this callback and onFirstVideoFrameRender notify, so listeners can get
            // onUserSubStreamVideoStart twice for one stream.
            notifyRemoteSubStreamVideoStarted(userId);
        }

        @Override
        public void onFirstVideoFrameRender(long userId, NERtcVideoStreamType videoType, int width,
                                            int height, long elapsedTime) {
            LePlayLog.i(TAG, "onFirstVideoFrameRender:userid:" + userId);
            notifyRemoteSubStreamVideoStarted(userId);
        }

        @Override
        public void onFirstAudioFrameDecoded(long userId) {
            
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {

        }

        @Override
        public void onLastmileQuality(int quality) {

        }

        @Override
        public void onLocalAudioVolumeIndication(int volume, boolean enableVad) {

        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers,
                                                  int totalVolume) {

            // Returning here also skips the expiry loop below, so pending speaking-end
            // notifications wait for the next non-empty report.
            if (speakers == null || speakers.length == 0) {
                return;
            }

            // One timestamp for the whole pass keeps the start marks and the expiry checks
            // consistent with each other.
            final long now = System.currentTimeMillis();

            // 遍历说话者，只负责更新 speakingUsers 并在 start 时通知
            for (NERtcAudioVolumeInfo info : speakers) {
                String userId = String.valueOf(info.uid);
                // Strictly above 10; a report of exactly 10 neither marks nor refreshes the user.
                if (info.volume > VOLUME_THRESHOLD) {
                    Long lastUpdate = lastUpdateTime.get(userId);
                    boolean alreadyMarked = speakingUsers.containsKey(userId);
                    // Example: user 42 reports volume 30 at t=1000 with no entries, so both maps
                    // get 1000 and onUserSpeaking("42") fires once; a report at t=1500 only
                    // refreshes speakingUsers.
                    if (!alreadyMarked && (lastUpdate == null || now - lastUpdate > MIN_UPDATE_INTERVAL)) {
                        // 标记并通知开始说话
                        speakingUsers.put(userId, now);
                        lastUpdateTime.put(userId, now);
                        for (RtcEventManager.OnRtcCallback callback : callbacks) {
                            callback.onUserSpeaking(userId);
                        }
                    } else if (alreadyMarked) {
                        // 已在说话，刷新时间戳
                        speakingUsers.put(userId, now);
                    }
                }
            }

            // 下面遍历 speakingUsers，以便当用户停止说话（超过 SPEAKING_DURATION）时发出 speakingEnd 并从列表中移除
            final Iterator<Map.Entry<String, Long>> iterator = speakingUsers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                String speakingUserId = entry.getKey();
                long lastUpdate = entry.getValue();
                // Example: last refresh at t=1000 and the next report at t=1500 without user 42
                // gives 500 > 300, so onUserSpeakingEnd("42") fires and both entries go.
                if (now - lastUpdate > SPEAKING_DURATION) {
                    iterator.remove();
                    // Clearing this too means a later start for the same user is not held back by
                    // MIN_UPDATE_INTERVAL.
                    lastUpdateTime.remove(speakingUserId);
                    for (RtcEventManager.OnRtcCallback callback : callbacks) {
                        callback.onUserSpeakingEnd(speakingUserId);
                    }
                }
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {

        }

        @Override
        public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height) {
            LePlayLog.i(TAG, "onRemoteVideoSizeChanged: width=" + width + " height=" + height);
            // Example: 1920x1080 gives true, 1080x1920 gives false, and a square frame also gives
            // false.
            isFullScreen = width > height;
            for (RtcEventManager.OnRtcCallback callback : callbacks) {
                callback.onRemoteVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onAudioRecording(int code, String filePath) {

        }

        @Override
        public void onAudioMixingStateChanged(int reason) {

        }

        @Override
        public void onAudioMixingTimestampUpdate(long current) {

        }

        @Override
        public void onAudioEffectTimestampUpdate(long id, long current) {

        }

        @Override
        public void onAudioEffectFinished(int id) {

        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int deviceState) {

        }

        @Override
        public void onAudioDeviceChanged(int selectedDevice) {

        }

        @Override
        public void onVideoDeviceStageChange(int videoDeviceStage) {

        }

        // Shared by the decoded and rendered first-frame callbacks; the uid goes out as its
        // decimal string.
        private void notifyRemoteSubStreamVideoStarted(long userId) {
            for (RtcEventManager.OnRtcCallback callback : callbacks) {
                callback.onUserSubStreamVideoStart(String.valueOf(userId));
            }
        }
    };

    /**
     * The view for remote sub-stream video, set by the one-argument
     * setupRemoteSubStreamVideoCanvas and cleared by release.
     */
    private NERtcVideoView neRtcVideoView;

    /**
     * Registered right after engine init; turns network quality and call stats into listener
     * calls.
     */
    private final NERtcStatsObserver mNERtcStatsObserver = new NERtcStatsObserver() {

        @Override
        public void onNetworkQuality(NERtcNetworkQualityInfo[] neRtcNetworkQualityInfos) {
            // Each entry of the array gives one listener call per registered listener, keyed by
            // the user id as a string.
            for (NERtcNetworkQualityInfo qualityInfo : neRtcNetworkQualityInfos) {
                LePlayLog.online(TAG, "onNetworkQuality: " + qualityInfo.userId + " " + qualityInfo.upStatus);
                for (RtcEventManager.OnRtcCallback callback : callbacks) {
                    callback.onNetworkQuality(String.valueOf(qualityInfo.userId),
                            qualityInfo.upStatus);
                }
            }

        }


        @Override
        public void onRtcStats(NERtcStats neRtcStats) {
            LePlayLog.i(TAG, "onRtcStats:发送码率=" + neRtcStats.txVideoKBitRate +
                    "kbps 接受码率=" + neRtcStats.rxVideoKBitRate + "kbps");
            for (RtcEventManager.OnRtcCallback callback : callbacks) {
                // Only the received video bitrate in kbps is passed on, on every stats report.
                callback.onRemoteVideoReceiveBitrate(neRtcStats.rxVideoKBitRate);
            }
        }

        @Override
        public void onLocalAudioStats(NERtcAudioSendStats neRtcAudioSendStats) {

        }

        @Override
        public void onRemoteAudioStats(NERtcAudioRecvStats[] neRtcAudioRecvStats) {

        }

        @Override
        public void onLocalVideoStats(NERtcVideoSendStats neRtcVideoSendStats) {

        }

        @Override
        public void onRemoteVideoStats(NERtcVideoRecvStats[] neRtcVideoRecvStats) {

        }
    };

    /**
     * Set only after the engine accepted a canvas binding; release resets it.
     */
    public volatile boolean hasSetupRemoteSubStreamVideoCanvas = false;

    /**
     * Copy-on-write so each dispatch loop walks a snapshot, and a listener that adds or removes
     * listeners during a callback cannot break the loop.
     */
    private final CopyOnWriteArrayList<RtcEventManager.OnRtcCallback> callbacks =
            new CopyOnWriteArrayList<>();

    private ScreenShareManager() {

    }

    /**
     * Lazy creation with a lock taken only while no instance exists; the second null check stops
     * two threads from both creating one.
     */
    public static ScreenShareManager getInstance() {
        if (instance == null) {
            synchronized (ScreenShareManager.class) {
                if (instance == null) {
                    instance = new ScreenShareManager();
                }
            }
        }
        return instance;
    }

    public void initScreenShare(Context context) {
        // Uses the default app key from Const.
        initScreenShare(context, Const.getAppKey());

    }


    /**
     * Does nothing after a successful init; an exception is logged and leaves isInit false, so a
     * later call retries.
     */
    private void init(Context context, String appKey) {
        try {
            LePlayLog.i(TAG, "init*********");
            if (isInit) {
                LePlayLog.i(TAG, "has init");
                return;
            }
            final NERtcOption option = new NERtcOption();
            // 日志配置
            option.logLevel = 0x3;
            rtcEngine = NERtcEx.getInstance();
            NERtcParameters parameters = new NERtcParameters();
            // Sets the SDK parameter named for the join timeout to 2 * 60 = 120 before init so the
            // engine is created with it.
            parameters.set(NERtcParameters.Key.createSpecializedKey("sdk.join.max.time.out"), 2 * 60);
            rtcEngine.setParameters(parameters);
            rtcEngine.init(context, appKey, rtcCallback, option);
            rtcEngine.setStatsObserver(mNERtcStatsObserver);
            // Reached only when all calls above succeeded.
            isInit = true;

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void initScreenShare(Context context, String appKey) {
        try {
            init(context, appKey);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Needs a prior init; a non-numeric neteaseUid makes Long.parseLong throw, which is caught and
     * logged, and no join happens.
     */
    public void joinRoom(ShareScreenBean shareScreenBean) {
        try {
            if (rtcEngine != null) {
                String roomID = shareScreenBean.roomID;
                String userId = shareScreenBean.neteaseUid;
                String token = shareScreenBean.token;
                // Audio setup runs before joinChannel so the user enters the channel muted and
                // with volume reporting already on.
                setConfigParam();
                LePlayLog.online(TAG, "joinRoom: " + roomID + " userId: " + userId);
                // Only one video stream is published, not a high and a low quality pair.
                rtcEngine.enableDualStreamMode(false);
                rtcEngine.joinChannel(token, roomID, Long.parseLong(userId));
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Mode 1 unmutes playout and routes to the speakerphone, 2 unmutes playout off the
     * speakerphone, 3 mutes playout and keeps the route; any other value is stored and logged
     * only.
     */
    public void setSpeakerState(int state) {
        this.currentSpeakerState = state;
        LePlayLog.i(TAG, "setSpeakerState:" + state);
        if (state == 1) {
            openSpeaker(true);
            setAudioRouteToSpeaker(true);
        } else if (state == 2) {
            openSpeaker(true);
            setAudioRouteToSpeaker(false);
        } else if (state == 3) {
            openSpeaker(false);
        }
    }

    private void openSpeaker(boolean state) {
        if (rtcEngine == null) {
            SourceLog.w(TAG, "openSpeaker,rtcEngine is null");
            return;
        }
        SourceLog.online(TAG, "setPlayoutDeviceMute," + state);
        // Inverted because the engine takes a mute flag: opening the speaker means unmuting the
        // playout device.
        rtcEngine.setPlayoutDeviceMute(!state);
    }

    private void setAudioRouteToSpeaker(boolean state) {
        if (rtcEngine == null) {
            SourceLog.w(TAG, "setAudioRouteToSpeaker,rtcEngine is null");
            return;
        }
        SourceLog.i(TAG, "setSpeakerphoneOn," + state);
        rtcEngine.setSpeakerphoneOn(state);
    }


    public int getCurrentSpeakerState() {
        return currentSpeakerState;
    }


    /**
     * true restarts local capture and unmutes the outgoing stream; false only mutes the stream and
     * leaves capture running.
     */
    public void openMicrophone(boolean mute) {
        LePlayLog.i(TAG, "openMicrophone:" + mute);
        if (rtcEngine == null) {
            LePlayLog.i(TAG, "openMicrophone rtcEngine is null");
            return;
        }
        // 开启麦克风
        if (mute) {
            // Turning capture off then on restarts it before the stream is unmuted.
            rtcEngine.enableLocalAudio(false);
            rtcEngine.enableLocalAudio(true);
        }
        // Stored even though the engine calls may fail, so isMicrophoneEnable mirrors the last
        // request.
        microphoneEnable = mute;
        rtcEngine.muteLocalAudioStream(!mute);
    }

    public boolean isMicrophoneEnable() {
        return microphoneEnable;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Any exception from the engine calls is logged and skips the field resets after it, so isInit
     * could stay true.
     */
    public void release() {
        LePlayLog.i(TAG, "release********");
        try {
            if (rtcEngine != null) {
                // 退出房间，异步接口
                rtcEngine.leaveChannel();
                // Observer and handler are detached before the engine is freed, so no later SDK
                // event reaches this manager.
                rtcEngine.setStatsObserver(null);
                rtcEngine.setNERtcCallback(null);
                // 释放 SDK，同步接口
                rtcEngine.release();
                rtcEngine = null;
            }
            // Cleared so the next initScreenShare builds a new engine.
            isInit = false;
            currentSpeakerState = 1;
            audioEnable = true;
            microphoneEnable = false;
            isFullScreen = false;
            currentMirrorUid = 0;
            neRtcVideoView = null;
            hasSetupRemoteSubStreamVideoCanvas = false;
            speakingUsers.clear();
            lastUpdateTime.clear();
            // Listeners are dropped too; callers must register again after the next init.
            callbacks.clear();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * *********************** 投屏相关
     */
    public void setupRemoteSubStreamVideoCanvas(NERtcVideoView nertcVideoView) {
        // Only stores the view; binding happens when a remote sub-stream starts or its first frame
        // is decoded.
        this.neRtcVideoView = nertcVideoView;
    }

    public void setupLocalSubStreamVideoCanvas(NERtcVideoView nertcVideoView) {
    }


    /**
     * Records the choice and forwards it to MirrorController, so startScreenShare can apply it
     * again.
     */
    public void toggleAudio(boolean enable) {
        audioEnable = enable;
        MirrorController.getInstance().setSendAudioSwitch(enable);
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void adjustAudioVolume(float volume) {
        MirrorController.getInstance().setVolume(volume);
    }

    /**
     * Must run after init, otherwise MirrorController receives a null engine; the stored audio
     * choice is applied again once pushing starts.
     */
    public void startScreenShare() {
        MirrorController.getInstance().setNeEngine(rtcEngine);
        MirrorController.getInstance().startMirrorPush();
        toggleAudio(audioEnable);
    }

    public void pauseScreenShare() {
        MirrorController.getInstance().mirrorSharePause();
    }

    public void resumeScreenShare() {
        MirrorController.getInstance().mirrorShareResume();
    }

    public void stopScreenShare() {
        try {
            // Exceptions from stopping the push are logged and not passed to the caller.
            MirrorController.getInstance().onStop(1);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Called by joinRoom before joining; without an engine it does nothing.
     */
    private void setConfigParam() {
        if (rtcEngine != null) {
            // 设置音量监听间隔，单位毫秒
            rtcEngine.enableAudioVolumeIndication(true, 500,
                    true);
            // 静音状态进入房间
            rtcEngine.muteLocalAudioStream(true);
            // Audio profile and channel profile are passed as plain SDK integer codes.
            rtcEngine.setAudioProfile(5, 1);
            rtcEngine.setChannelProfile(1);
        }

    }


    /*******************************
     * rtc 通知相关
     */

    public void addRtcCallbackListener(RtcEventManager.OnRtcCallback callback) {
        // The contains check means a listener registered twice still gets each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeRtcCallbackListener(RtcEventManager.OnRtcCallback callback) {
        // Removing an unregistered listener leaves the list unchanged.
        callbacks.remove(callback);
    }

    /**
     * Subscribes or unsubscribes the sub-stream of one given uid; called from the handler on
     * sub-stream start and on main video stop.
     */
    public void subscribeRemoteSubStreamVideo(long uid, boolean enable) {
        if (rtcEngine != null) {
            rtcEngine.subscribeRemoteSubStreamVideo(uid, enable);
        }
    }

    /**
     * A null view is ignored and the flag only turns true once an engine exists to accept the
     * binding.
     */
    public void setupRemoteSubStreamVideoCanvas(NERtcVideoView nertcVideoView, long rtcUid) {

        if (nertcVideoView == null) {
            LePlayLog.i(TAG,
                    "setupRemoteSubStreamVideoCanvas ignored: videoView is null");
            return;
        }

        if (rtcEngine != null) {
            rtcEngine.setupRemoteSubStreamVideoCanvas(nertcVideoView, rtcUid);
            hasSetupRemoteSubStreamVideoCanvas = true;
        }
    }

    /**
     * Unlike the two-argument version, this always passes uid 0 to the engine.
     */
    public void subscribeRemoteSubStreamVideo(boolean enable) {
        if (rtcEngine != null) {
            long remoteUid = 0;
            LePlayLog.online(TAG, "subscribeRemoteSubStreamVideo: " + enable);
            rtcEngine.subscribeRemoteSubStreamVideo(remoteUid, enable);
        }
    }

    public void pauseAudio() {
        LePlayLog.i(TAG, "pauseAudio");
        if (rtcEngine != null) {
            // Sets playback volume 0 for the user who last started a sub-stream; before any start
            // this is uid 0.
            rtcEngine.adjustUserPlaybackSignalVolume(currentMirrorUid, 0);
        }
    }

    public void resumeAudio() {
        LePlayLog.i(TAG, "resumeAudio");
        if (rtcEngine != null) {
            // 100 restores the playback volume that pauseAudio set to 0.
            rtcEngine.adjustUserPlaybackSignalVolume(currentMirrorUid, 100);
        }
    }

}
