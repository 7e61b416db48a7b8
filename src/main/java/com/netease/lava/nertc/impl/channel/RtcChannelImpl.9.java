package com.netease.lava.nertc.impl.channel;
import android.os.Handler;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCIceServerParam;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.CallbackEvent;
import com.netease.lava.nertc.reporter.channel.AudioVideoBannedEvent;
import com.netease.lava.nertc.reporter.channel.MediaRelayStatus;
import com.netease.lava.nertc.reporter.network.FirstPacketSentEvent;
import com.netease.lava.nertc.reporter.network.LastmileProbeTestResultEvent;
import com.netease.lava.nertc.reporter.network.LastmileQualityEvent;
import com.netease.lava.nertc.reporter.network.NetworkChangeEvent;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;

/**
 * Sink for engine, stats and lastmile-probe events of one channel. Most handlers log on the
 * calling thread and then post onto the UI handler before touching user maps or callbacks.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver,
        ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    private String TAG = "RtcChannelImpl";
    /**
     * Read from engine and UI threads; onConnectUpdate treats 3 as joined.
     */
    private volatile int mStatus = 1;

    private volatile int oldRole = -1;

    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();

    /**
     * Tri-state: null means auto-subscribe was never set, which onASLFallback handles differently
     * from an explicit false.
     */
    private Boolean mAutoSubscribeAllAudio = null;

    // 用户信息
    public final RtcUserInfo mUserSelf = new RtcUserInfo();

    // 互动直播其他人的信息
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    // 音视频是否被禁用
    private boolean mIsAudioBanned = false;
    private boolean mIsVideoBanned = false;
    // 引擎
    private ILavaRtcEngine mRtcEngine;

    private volatile boolean mASLEnable;

    // 主回调
    private NERtcCallback mMainCallback;

    // 频道回调
    private NERtcChannelCallback mChannelCallback;

    // ui线程handler
    private final Handler mUIHandler;
    // 插件管理器
    private final PluginManager mPluginManager;

    @Override
    public void onRecvSEIMsg(long channelId, String data, long cid) {
        // The extended main callback takes precedence; the channel callback only receives the
        // event when no extended main callback is available.
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onRecvSEIMsg(channelId, data);
                return;
            }
            if (mChannelCallback != null) {
                mChannelCallback.onRecvSEIMsg(channelId, data);
            }
        });
    }

    @Override
    public void onFirstAudioDataSent(long timestamp, long channelId, String sourceId) {
        Trace.i(TAG, "onFirstAudioDataSent timeMs: " + timestamp + " cid: " + channelId + " , sourceId : " + sourceId);
        // The first-packet event is committed with 0 for audio and 1 for video.
        FirstPacketSentEvent.commit(0, sourceId, mPluginManager);
    }

    @Override
    public void onFirstVideoDataSent(long timestamp, String sourceId, long channelId) {
        Trace.i(TAG, "onFirstVideoDataSent timeMs: " + timestamp + " sourceId: " + sourceId + " cid: " + channelId);
        FirstPacketSentEvent.commit(1, sourceId, mPluginManager);
    }

    @Override
    public void onConnectUpdate(int reason, long channelId) {
        Trace.i(TAG, "onConnectUpdate status: " + reason + " cid: " + channelId);
        // The probe check runs before the engine check so that a running lastmile probe is failed
        // and never triggers a media restart or reconnect.
        postOnUI(() -> {
            if (isLastmileProbeTesting()) {
                Trace.w(TAG, "onConnectUpdate when lastmile probe testing in kRtcICEConnectionMediaFailOver so return");
                onLastmileProbeFailed();
                return;
            }
            if (mRtcEngine == null) {
                Trace.w(TAG, "onConnectUpdate but engine is null");
                return;
            }
            // Reason 1 stops and restarts all media, then rebuilds the subscriptions of a single
            // remote user.
            if (reason == 1) { // kRtcICEConnectionMediaFailOver
                Trace.w(TAG, "onConnectUpdate in kRtcICEConnectionMediaFailOver so stop all and start all");
                restartMedia("onConnectUpdate");
                final RtcUserInfo.VideoInfo mainVideoInfo = getVideoInfo(mUserSelf, "video-default");
                final RtcUserInfo.VideoInfo subVideoInfo = getVideoInfo(mUserSelf, "screen-share-default");

                // LongSparseArray keeps keys in ascending order, so valueAt(0) is the remote user
                // with the smallest id; only that one user is resubscribed here, and nobody is
                // when the array is empty.
                RtcUserInfo info = mUserSparseArray.size() > 0 ? mUserSparseArray.valueAt(0) : null;
                if (info != null) {
                    String mainSourceId = mainVideoInfo.sourceId;
                    String subSourceId = subVideoInfo.sourceId;
                    // The order matters: drop audio and both video streams first, then subscribe
                    // audio and video again, so each stream gets a new subscription after the
                    // media restart.
                    subscribeSingleUserAllAudio(info, false, false, false);
                    // unsub
                    unsubscribeVideoInner(info, mainSourceId, false, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    unsubscribeVideoInner(info, subSourceId, false, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                    // sub
                    subscribeSingleUserAllAudio(info, true, false, false);
                    // video
                    subscribeVideoInner(info, mainSourceId, mainVideoInfo.subProfile, false, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    subscribeVideoInner(info, subSourceId, subVideoInfo.subProfile, false, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                }
            } else if (reason == 0) { // kRtcICEConnectionForceFailOver
                Trace.w(TAG, "onConnectUpdate in kRtcICEConnectionForceFailOver so leaveRoom for fail over");
                // Reason 0 leaves the room so that a failover can follow.
                mRtcEngine.leaveRoom(1, getChannelId(), mRtcLoginParam.isMainChannel());
            } else if (reason == -210) { // kRtcICEConnectionTimeout
                NetworkMonitorAutoDetect.ConnectionType networkType = NetworkMonitor.getInstance().getCurrentConnectionType();
                if (networkType != NetworkMonitorAutoDetect.ConnectionType.CONNECTION_NONE) {
                    // joined
                    if (mStatus == 3) {
                        // Once server retries are used up, the disconnect is reported instead of
                        // posting another reconnect.
                        if (isServerRetryUseUp()) {
                            Trace.w(TAG, "onConnectUpdate in kRtcICEConnectionTimeout , but server up");
                            callOnDisconnect(engineCodeToRtcCode(reason));
                        } else {
                            Trace.w(TAG, "onConnectUpdate in kRtcICEConnectionTimeout so so clear relay and reconnect");
                            // Every local audio that is started is stopped before the relay is
                            // cleared; the tag carries the reason, e.g. "onConnectUpdate#-210".
                            for (int i = 0; i < mUserSelf.audioMap.size(); i++) {
                                RtcUserInfo.AudioInfo info = mUserSelf.audioMap.valueAt(i);
                                if (info != null && info.isAudioStarted) {
                                    stopLocalAudioInternal(info.audioType, "onConnectUpdate#" + reason);
                                }
                            }
                            stopVideoForReconnect();
                            // A newly built RTCIceServerParam replaces the relay settings before
                            // the reconnect is posted.
                            mRtcEngine.updateRelayServerURL(new RTCIceServerParam(), getChannelId());
                            postReconnectRunnable(engineCodeToRtcCode(reason));
                            postConnectStateChange(4, 9);
                        }
                    } else {
                        Trace.w(TAG, "onConnectUpdate in kRtcICEConnectionTimeout but stats not joined so ignore ， stats : " + mStatus);
                    }
                } else {
                    // With no network connection, the disconnect is reported right away and no
                    // retry is attempted.
                    callOnDisconnect(engineCodeToRtcCode(reason));
                    Trace.w(TAG, "onConnectUpdate in kRtcICEConnectionTimeout but networkType is: " + NetworkChangeEvent.getNetwork(networkType) + " so ignore");
                }
            }
        });
    }

    @Override
    public void onLiveStreamState(String taskId, String url, int liveState, long cid) {
        Trace.i(TAG, "onLiveStreamState taskId: " + taskId + " liveState: " + liveState + " cid: " + cid);
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onLiveStreamState(taskId, url, liveState);
                return;
            }
            if (mChannelCallback != null) {
                mChannelCallback.onLiveStreamState(taskId, url, liveState);
            }
        });
    }

    @Override
    public void onAsyncCallFinish(int type, int res, long obj1, Object obj2, long channelId) {
        // Only logged; no state changes and no callback.
        Trace.i(TAG, "onAsyncCallFinish type: " + type + " result: " + res + " remoteUid: " + obj1 + " cid: " + channelId);
    }

    @Override
    public void onMediaConnectionStatusUpdate(int status, long userId, int mediaType, long channelId) {
        Trace.i(TAG, "onMediaConnectionStatusUpdate mediaStatus: " + status + " userId: " + userId + " mediaType: " + mediaType + " cid: " + channelId);
        // Status 0 restarts media. Status 1 resubscribes: mediaType 0 covers audio, 1 or 2 covers
        // video, and 100 covers both.
        postOnUI(() -> {
            if (status == 0) {
                restartMedia("onMediaConnectionStatusUpdate");
            } else if (status == 1) {
                // A positive userId targets one known remote user, and an unknown id is dropped
                // silently; any other userId applies to every remote user.
                if (userId > 0) {
                    RtcUserInfo info = mUserSparseArray.get(userId);
                    if (info == null) {
                        return;
                    }
                    // audio
                    if (mediaType == 0 || mediaType == 100) {
                        subscribeSingleUserAllAudio(info, true, false, false);
                    }
                    // video
                    if (mediaType == 1 || mediaType == 2
                            || mediaType == 100) {
                        tryReSubscribeVideo(userId);
                    }
                } else {
                    // all users
                    if (mediaType == 0 || mediaType == 100) {
                        for (int i = 0; i < mUserSparseArray.size(); i++) {
                            RtcUserInfo info = mUserSparseArray.valueAt(i);
                            if (info != null) {
                                // audio
                                subscribeSingleUserAllAudio(info, true, false, false);
                            }
                        }
                    }
                    // video
                    if (mediaType == 1 || mediaType == 2
                            || mediaType == 100) {
                        int count = mUserSparseArray.size();
                        for (int i = 0; i < count; i++) {
                            long id = mUserSparseArray.keyAt(i);
                            tryReSubscribeVideo(id);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSignalRestart(long channelId) {
        Trace.i(TAG, "onSignalRestart cid: " + channelId);
        // Unlike onConnectUpdate, this probe check runs on the engine thread before posting, so an
        // active probe fails at once and no rejoin is queued.
        if (isLastmileProbeTesting()) {
            onLastmileProbeFailed();
            return;
        }
        postOnUI(() -> {
            // rejoin
            Trace.i(TAG, "onSignalRestart , so call reJoinInternal");
            reJoinInternal(11);
        });
    }

    @Override
    public void onUserRoleChanged(int role, long channelId) {
        Trace.i(TAG, "onUserRoleChanged , server role : " + role + " , current : " + mRtcLoginParam.getUserRole() + " , old : " + oldRole + " cid: " + channelId);
        postOnUI(() -> {
            // A repeated role only logs a warning: role 0 still republishes, but the role-change
            // callback is skipped.
            if (role == oldRole) {
                Trace.w(TAG, "onUserRoleChanged warning , role is same  ,  role : " + role + " , oldRole : " + oldRole);
            }
            if (role == 0) {
                publishMediaAuto("onUserRoleChanged");
            }

            if (role != oldRole) {
                // The main channel reports role changes to the main callback, and other channels
                // report them to their channel callback if one is set.
                if (isMainChannel()) {
                    mMainCallback.onClientRoleChange(oldRole, role);
                } else {
                    if (mChannelCallback != null) {
                        mChannelCallback.onClientRoleChange(oldRole, role);
                    }
                }
            }
            // oldRole is updated after the callback, so listeners receive the previous role and
            // the new one; it starts at -1 before the first server role arrives.
            oldRole = role;
        });
    }

    // ----------------------- ENGINE CALLBACK ---------------------------------
    @Override
    public void onMediaRelayStart(long cid, long roomId, String roomName, int code, String errorMsg, long srcRoomId) {
        Trace.i(TAG, "onMediaRelayStart，roomName:" + roomName + " roomID:" + roomId + " code:"
                + code + " errorMsg:" + errorMsg + " srcRoomID: " + srcRoomId);
        // Example: code 404 with errorMsg "x" gives "404_x". A null errorMsg gives "404_null",
        // because Java string concatenation turns null into "null".
        String msg = code + "_" + errorMsg;
        //跨房间转播报告
        MediaRelayStatus.Commit(mUserSelf.userId, GlobalRef.channelId, System.currentTimeMillis(), cid, roomId, 2, roomName, msg, mPluginManager);

        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onMediaRelayStatesChange(2, roomName);
                mainCallbackEx.onMediaRelayReceiveEvent(2,
                        engineCodeToRtcCode(code), roomName);
                return;
            }
            if (mChannelCallback != null) {
                mChannelCallback.onMediaRelayStatesChange(2, roomName);
                mChannelCallback.onMediaRelayReceiveEvent(2,
                        engineCodeToRtcCode(code), roomName);
            }
        });
    }

    @Override
    public void onMediaRelayStop(long cid, long roomId, String roomName, int code, String errorMsg, long srcRoomId) {
        Trace.i(TAG, "onMediaRelayStop，roomName:" + roomName + " roomID:" + roomId + " code:"
                + code + " errorMsg:" + errorMsg + " srcRoomID: " + srcRoomId);
        String msg = code + "_" + errorMsg;
        //跨房间转播报告
        MediaRelayStatus.Commit(mUserSelf.userId, GlobalRef.channelId, System.currentTimeMillis(), cid, roomId, 0, roomName, msg, mPluginManager);

        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onMediaRelayStatesChange(0, roomName);
                mainCallbackEx.onMediaRelayReceiveEvent(0,
                        engineCodeToRtcCode(code), roomName);
                return;
            }
            if (mChannelCallback != null) {
                mChannelCallback.onMediaRelayStatesChange(0, roomName);
                mChannelCallback.onMediaRelayReceiveEvent(0,
                        engineCodeToRtcCode(code), roomName);
            }
        });
    }

    @Override
    public void onMediaRelayPubSucc(long cid, long destinationRoomId, String destinationRoomName, int relayState, long srcRoomId) {
        Trace.i(TAG, "onMediaRelayPubSucc，roomName:" + destinationRoomName + " roomID:" + destinationRoomId + " type:"
                + relayState + " srcRoomID: " + srcRoomId);

        postOnUI(() -> {
            // Relay state mapping: 0 becomes 4, 1 becomes 3, and 2, 3 and 100 become 5. Any other
            // value stays 0. It is sent with result 0, and states-change always gets 2.
            int state = 0;
            switch (relayState) {
                case 0:
                    state = 4;
                    break;
                case 1:
                    state = 3;
                    break;
                case 2:
                case 3:
                case 100:
                    state = 5;
                    break;
                default:
                    break;
            }

            //跨房间转播报告
            MediaRelayStatus.Commit(mUserSelf.userId, GlobalRef.channelId, System.currentTimeMillis(), cid, destinationRoomId,
                    state , destinationRoomName, "", mPluginManager);

            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onMediaRelayStatesChange(2, destinationRoomName);
                mainCallbackEx.onMediaRelayReceiveEvent(state, 0, destinationRoomName);
                return;
            }
            if (mChannelCallback != null) {
                mChannelCallback.onMediaRelayStatesChange(2, destinationRoomName);
                mChannelCallback.onMediaRelayReceiveEvent(state, 0, destinationRoomName);
            }
        });
    }

    @Override
    public void onPermissionKeyWillExpire(long cid) {
        Trace.i(TAG, "onPermissionKeyWillExpire");
        // The event is reported to plugins on the engine thread, before the UI post, even when no
        // extended callback is registered.
        CallbackEvent event = new CallbackEvent("onPermissionKeyWillExpire", System.currentTimeMillis(), 0, null, null, 0L);
        mPluginManager.reportEvent(event);
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onPermissionKeyWillExpire();
            }
        });
    }

    @Override
    public void onUpdatePermissionKey(String key, int error, int timeoutInSeconds, long cid) {
        // Only the first third of the key is logged. A 30-character key logs 10 characters, and
        // keys shorter than 3 characters log nothing.
        Trace.i(TAG, "onUpdatePermissionKey key: " + (key == null ? "null" : key.substring(0, key.length() / 3)) + " code: " + error + " timeout: " + timeoutInSeconds + " roomID: " + cid);
        CallbackEvent event = new CallbackEvent("onUpdatePermissionKey", System.currentTimeMillis(), error, null, null, 0L);
        mPluginManager.reportEvent(event);
        // The stored permission key is replaced only on error 0, but the callback is forwarded
        // whatever the error.
        if (error == 0) {
            mRtcLoginParam.setPermissionKey(key);
        }
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onUpdatePermissionKey(key, error, timeoutInSeconds);
            }
        });
    }

    @Override
    public void onMediaPublishError(int type, int res, long cid) {
        Trace.e(TAG, "onMediaPublishError type: " + type + " code: " + res);
        // Publish and subscribe errors are converted to RTC codes and raised through onError with
        // false.
        onError(engineCodeToRtcCode(res), false);
    }

    @Override
    public void onMediaSubscribeError(int type, int res, long cid) {
        Trace.e(TAG, "onMediaSubscribeError type: " + type + " code: " + res);
        onError(engineCodeToRtcCode(res), false);
    }

    @Override
    public void onAbilityNotMatchNotify(int type, String detail, long cid) {
        Trace.w(TAG, "onAbilityNotMatchNotify code: " + type + " msg: " + detail + " srcRoomID: " + cid);
        notifyWarning(type);
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, int streamType, long cid) {

        Trace.i(TAG, "onLocalPublishFallbackToAudioOnly: fallback " + isFallback + ", type :" + streamType);
        // streamType is used as an ordinal of NERtcVideoStreamType. Values outside [0,
        // values().length) are only logged, and no callback is sent.
        if (NERtcVideoStreamType.values().length > streamType && streamType >= 0) {
            mUIHandler.post(() -> {
                NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
                if (mainCallbackEx != null) {
                    mainCallbackEx.onLocalPublishFallbackToAudioOnly(isFallback, NERtcVideoStreamType.values()[streamType]);
                }
            });
        } else {
            Trace.w(TAG, "onLocalPublishFallbackToAudioOnly out  of index: fall " + isFallback + ", type :" + streamType);
        }
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, int streamType, long cid) {
        Trace.i(TAG, "onRemoteSubscribeFallbackToAudioOnly: fallback " + isFallback + ", type :" + streamType);
        if (NERtcVideoStreamType.values().length > streamType && streamType >= 0) {
            mUIHandler.post(() -> {
                NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
                if (mainCallbackEx != null) {
                    mainCallbackEx.onRemoteSubscribeFallbackToAudioOnly(uid, isFallback, NERtcVideoStreamType.values()[streamType]);
                }
            });
        } else {
            Trace.w(TAG, "onRemoteSubscribeFallbackToAudioOnly out  of index: fall " + isFallback + ", type :" + streamType);
        }
    }

    @Override
    public void onLastmileProbeQuality(int quality, long cid) {
        Trace.i(TAG, "onLastmileProbeQuality: statusType " + quality + ", roomID :" + cid);
        postOnUI(() -> {
            onLastmileQualitySuccess(quality);
            mPluginManager.reportEvent(new LastmileQualityEvent(quality));

        });

    }

    @Override
    public void onLastmileProbeTestResult(int rttAvg, int resultState, boolean upAvailable, int upJitter, int upLossRate,
                                          int upBandwidth, int upRtt, boolean downAvailable, int downJitter, int downLossRate, int downBandwidth,
                                          int downRtt, long cid) {
        Trace.i(TAG, "onLastmileProbeTestResult: averageRtt: " + rttAvg + ", resultState:" + resultState +
                " isUpAvailable: " + upAvailable + " upJitter: " + upJitter + " upLossRate: " + upLossRate +
                " upBandWidth: " + upBandwidth + " upRtt: " + upRtt +
                " isDownAvailable: " + downAvailable + " downJitter: " + downJitter + " downLossRate: " + downLossRate +
                " downBandWidth: " + downBandwidth + " downRtt: " + downRtt + " roomID: " + cid
        );
        postOnUI(() -> {
            LastmileProbeResult lastmileProbeResult = new LastmileProbeResult();
            // The result state is narrowed to short, and values outside the short range wrap.
            lastmileProbeResult.state = (short) resultState;
            lastmileProbeResult.rtt = rttAvg;

            // Availability flags are only logged; both link reports are filled and delivered even
            // when a link is marked unavailable.
            if (!upAvailable) {
                Trace.w(TAG, "uplink report is not available");
            }
            if (!downAvailable) {
                Trace.w(TAG, "downlink report is not available");
            }

            lastmileProbeResult.uplinkReport.jitter = upJitter;
            lastmileProbeResult.uplinkReport.packetLossRate = upLossRate;
            lastmileProbeResult.uplinkReport.availableBandwidth = upBandwidth;
            lastmileProbeResult.downlinkReport.jitter = downJitter;
            lastmileProbeResult.downlinkReport.packetLossRate = downLossRate;
            lastmileProbeResult.downlinkReport.availableBandwidth = downBandwidth;
            onLastmileProbeResultSuccess(lastmileProbeResult);

            mPluginManager.reportEvent(new LastmileProbeTestResultEvent(rttAvg, upLossRate, upJitter, upBandwidth, downLossRate, downJitter, downBandwidth));
        });
    }

    @Override
    public void onChangeMediaRight(long registerId, boolean restrictAudio, boolean restrictVideo) {
        postOnUI(() -> {
            // 先判断与当前状态是否相同
            boolean reasonValueChanged = mIsAudioBanned != restrictAudio || mIsVideoBanned != restrictVideo;
            processAudioRight(registerId, restrictAudio);
            processVideoRight(registerId, restrictVideo);
            if (reasonValueChanged) {
                AudioVideoBannedEvent.commit(restrictAudio, restrictVideo, mPluginManager);
                postOnMediaRightChange(restrictAudio, restrictVideo);
            }
        });
    }

    @Override
    public void onASLFallback(long cid, int error) {
        // The channel-wide flag is cleared on the engine thread at once, while the per-audio
        // aslEnable flags are cleared later on the UI thread.
        mASLEnable = false;
        Trace.w(TAG, "onASLFallback cid: " + cid + " , error：" + error);
        postOnUI(() -> {
            int size = mUserSparseArray.size();
            for (int i = 0; i < size; i++) {
                RtcUserInfo info = mUserSparseArray.valueAt(i);
                if (info == null) {
                    continue;
                }
                // audio
                for (int j = 0; j < info.audioMap.size(); j++) {
                    RtcUserInfo.AudioInfo audioInfo = info.audioMap.valueAt(j);
                    if (audioInfo != null) {
                        audioInfo.aslEnable = false;
                        // Only an explicit false for auto-subscribe unsubscribes. When it is null
                        // (unset) or true, audio that has already started is subscribed again with
                        // ASL off.
                        if (mAutoSubscribeAllAudio != null && !mAutoSubscribeAllAudio) { // 全局
                            unsubscribeAudioInner(info.userId, audioInfo, true);
                        } else {
                            if (audioInfo.isAudioStarted) { // 已经开始
                                subscribeAudioInner(info.userId, audioInfo, false);
                            }
                        }
                    }
                }

            }
        });
        // 提醒
        notifyWarning(error);
    }

}
