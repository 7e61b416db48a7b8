package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioLevelInfo;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCRenderFpsInfo;
import com.netease.lava.api.model.RTCStatsReportCommonInfo;
import com.netease.lava.api.model.stats.RTCEngineAudioDeviceStats;
import com.netease.lava.api.model.stats.RTCEngineAudioRecvStats;
import com.netease.lava.api.model.stats.RTCEngineAudioSendStats;
import com.netease.lava.api.model.stats.RTCEngineChannelStats;
import com.netease.lava.api.model.stats.RTCEngineSendBweStats;
import com.netease.lava.api.model.stats.RTCEngineSystemStats;
import com.netease.lava.api.model.stats.RTCEngineVideoRecvStats;
import com.netease.lava.api.model.stats.RTCEngineVideoSendStats;
import com.netease.lava.api.model.stats.RTCNetworkStatus;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.nertc.base.device.DeviceUtils;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.Config;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcConnectionType;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.impl.SharedThread;
import com.netease.lava.nertc.interact.RtcConfig;
import com.netease.lava.nertc.interact.RtcServerConfigParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.network.MediaInfoEvent;
import com.netease.lava.nertc.reporter.statistic.StatisticBean;
import com.netease.lava.nertc.reporter.stats.StatsChangeEvent;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import java.util.ArrayList;
import java.util.List;

/**
 * Channel implementation that receives engine callbacks and stats reports. It forwards UI-facing
 * events to the main callback, or to the channel callback when there is no main callback.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {
    private final RtcChannelManager mRtcChannelManager;
    private NERtcChannelCallback mChannelCallback;
    private StatisticBean mStatisticCur;
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    private final NERtcServerAddresses mServerAddress;

    private int serverIpMarkCode;

    private final ArrayList<CancelableTask> switchLoginIPTasks = new ArrayList<>();
    private String mCurrentSessionId;

    /**
     * 重建原因
     */
    private volatile int rejoinReason;

    private RtcConfig rtcConfig;
    private String TAG = "RtcChannelImpl";
    private volatile int mStatus = 1;
    private int tryServerIndex = 0;
    private int tryCount = 0;
    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    private ILavaRtcEngine mRtcEngine;
    private final PluginManager mPluginManager;

    @Override
    public void onRedirectNotify(long lbsTimeout) {
        postOnUI(this::redirectSwitchIpWithTask);

    }

    @Override
    public void onVirtualBackgroundSourceEnabled(boolean b, int i2) {
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onVirtualBackgroundSourceEnabled(b, i2);
            }
        });
    }

    @Override
    public int onRecordingAudioLevelStats(int iLevel, boolean silence) {
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                // Both overloads fire on each report. The main callback takes priority, and the
                // channel callback is used only when there is no main callback.
                mainCallbackEx.onLocalAudioVolumeIndication(getLocalAudioVolume(iLevel));
                mainCallbackEx.onLocalAudioVolumeIndication(getLocalAudioVolume(iLevel), silence);
            } else if (mChannelCallback != null) {
                mChannelCallback.onLocalAudioVolumeIndication(getLocalAudioVolume(iLevel));
                mChannelCallback.onLocalAudioVolumeIndication(getLocalAudioVolume(iLevel), silence);
            }
        });
        return 0;
    }

    /**
     * Order matters here. Muted audio reports 0 unless reportVolumeWhenMute is set, and this holds
     * even while mixing. Mixing reports the level even if local audio is not started. Otherwise
     * the level is reported only when audio has started.
     */
    private int getLocalAudioVolume(int level) {
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, 0);
        if (audioInfo.isAudioMuted && !mConfigParam.reportVolumeWhenMute) {
            return 0;
        }
        if (mRtcChannelManager.getAudioMixingStatus()) {
            return level;
        }
        if (!audioInfo.isAudioStarted) {
            return 0;
        }
        return level;
    }

    @Override
    public int onPlayoutAudioLevelStats(RTCAudioLevelInfo[] playoutAudioLevelInfo, int iSpeakingCount, int iTotalVolume) {
        // The output array is sized by iSpeakingCount and filled with one entry per element of
        // playoutAudioLevelInfo, in order. With zero speakers, listeners still get an empty array,
        // not null.
        final NERtcAudioVolumeInfo[] info = new NERtcAudioVolumeInfo[iSpeakingCount];
        if (iSpeakingCount > 0) {
            int index = 0;
            for (RTCAudioLevelInfo audioLevelInfo : playoutAudioLevelInfo) {
                NERtcAudioVolumeInfo audioVolumeInfo = new NERtcAudioVolumeInfo();
                audioVolumeInfo.uid = audioLevelInfo.getUserId();
                audioVolumeInfo.volume = audioLevelInfo.getLevel();
                audioVolumeInfo.subStreamVolume = audioLevelInfo.getSubStreamLevel();
                info[index++] = audioVolumeInfo;
            }
        }
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onRemoteAudioVolumeIndication(info, iTotalVolume);
            } else if (mChannelCallback != null) {
                mChannelCallback.onRemoteAudioVolumeIndication(info, iTotalVolume);
            }
        });
        return 0;
    }

    @Override
    public int onVideoSendStats(RTCEngineVideoSendStats rtcEngineVideoSendStats) {
        if (mStatisticCur != null) {
            mStatisticCur.setVideoSendStats(rtcEngineVideoSendStats);
        }
        // The stats object is recycled right after the hand-off, even when no bean is collecting,
        // so it must not be kept past this call.
        rtcEngineVideoSendStats.recycle();
        return 0;
    }

    @Override
    public int onVideoRecvStats(RTCEngineVideoRecvStats rtcEngineVideoRecvStats) {
        if (mStatisticCur != null) {
            RtcUserInfo.VideoInfo videoInfo = findVideoInfo(rtcEngineVideoRecvStats.getUserID(), rtcEngineVideoRecvStats.getVideoType());
            // videoInfo maybe null
            if (videoInfo != null) {
                mStatisticCur.setVideoRecvExtraStats(rtcEngineVideoRecvStats.getUserID(), videoInfo.renderFps, videoInfo.toRenderFps, rtcEngineVideoRecvStats.getVideoType());
            }
            mStatisticCur.setVideoRecvStats(rtcEngineVideoRecvStats);
        }
        rtcEngineVideoRecvStats.recycle();
        return 0;
    }

    @Override
    public int onAudioSendStats(RTCEngineAudioSendStats rtcEngineAudioSendStats) {
        if (mStatisticCur != null) {
            mStatisticCur.setAudioSendStats(rtcEngineAudioSendStats);
        }
        rtcEngineAudioSendStats.recycle();
        return 0;
    }

    @Override
    public int onAudioRecvStats(RTCEngineAudioRecvStats rtcEngineAudioRecvStats) {
        if (mStatisticCur != null) {
            mStatisticCur.setAudioRecvStats(rtcEngineAudioRecvStats);
        }
        rtcEngineAudioRecvStats.recycle();
        return 0;
    }

    @Override
    public int onSendBweStats(RTCEngineSendBweStats sendBweStats) {
        if (mStatisticCur != null) {
            mStatisticCur.setSendBweStats(sendBweStats);
        }
        sendBweStats.recycle();
        return 0;
    }

    @Override
    public int onAudioDeviceStats(RTCEngineAudioDeviceStats audioDeviceStats) {
        if (mStatisticCur != null) {
            mStatisticCur.setAudioDeviceStats(audioDeviceStats);
        }
        audioDeviceStats.recycle();
        return 0;
    }

    @Override
    public int onChannelStats(RTCEngineChannelStats channelStats) {
        if (mStatisticCur != null) {
            mStatisticCur.setChannelStats(channelStats);
        }
        channelStats.recycle();
        return 0;
    }

    @Override
    public int onSystemStats(RTCEngineSystemStats systemStats) {
        // System stats close a round. After 150 ms on the UI thread, the current bean is sent to
        // observers and replaced with an empty one, so stats that arrive later belong to the next
        // round.
        postOnUI(() -> {
            if (mStatisticCur != null) {
                mStatisticCur.setSystemStats(systemStats);
            }
            statsToObserver();
            // reset
            mStatisticCur = new StatisticBean();
        }, 150);
        return 0;
    }

    @Override
    public int onUserNetworkStats(RTCNetworkStatus[] rtcNetworkStatus, int length) {
        if (rtcNetworkStatus != null) {
            // Each status is copied into a new object before posting, so the UI-thread pass does
            // not read the array passed in.
            final RTCNetworkStatus[] statusList = new RTCNetworkStatus[rtcNetworkStatus.length];
            for (int i = 0; i < rtcNetworkStatus.length; i++) {
                RTCNetworkStatus status = new RTCNetworkStatus();
                status.setUserId(rtcNetworkStatus[i].getUserId());
                status.setUpStatus(rtcNetworkStatus[i].getUpStatus());
                status.setDownStatus(rtcNetworkStatus[i].getDownStatus());
                statusList[i] = status;
            }
            postOnUI(() -> {
                for (RTCNetworkStatus status : statusList) {
                    // The local user is matched by userId. Remote users not in the sparse array
                    // are skipped.
                    if (status.getUserId() == mUserSelf.userId) {
                        mUserSelf.upStatus = status.getUpStatus();
                        mUserSelf.downStatus = status.getDownStatus();
                    } else {
                        RtcUserInfo userInfo = mUserSparseArray.get(status.getUserId());
                        if (userInfo != null) {
                            userInfo.upStatus = status.getUpStatus();
                            userInfo.downStatus = status.getDownStatus();
                        }
                    }
                }
            });
        }
        return 0;
    }

    private RtcConfigParam mConfigParam;

    @Override
    public int onStatsChanged(long userId, String statsName, String value, int valueType) {

        // valueType 0 becomes Integer, 1 becomes Boolean (true only for "1", case-insensitive), 3
        // becomes Long and 4 becomes Float. Any other type stays a String. A parse failure is
        // logged and the event is not reported.
        Object v = value;
        try {
            if (valueType == 0) {
                v = Integer.valueOf(value);
            } else if (valueType == 1) {
                v = "1".equalsIgnoreCase(value);
            } else if (valueType == 3) {
                v = Long.valueOf(value);
            } else if (valueType == 4) {
                v = Float.valueOf(value);
            }
            long uid = userId;
            // The local user is reported with uid -1 rather than its real id.
            if (uid == GlobalRef.localUid) {
                uid = -1;
            }
            mPluginManager.reportEvent(new StatsChangeEvent(statsName, v, uid));
        } catch (Exception e) {
            Trace.e(TAG, "report stats change event error , e: " + Log.getStackTraceString(e));
        }
        return 0;
    }

    @Override
    public RTCStatsReportCommonInfo getCommonInfo() {
        RTCStatsReportCommonInfo commonInfo = new RTCStatsReportCommonInfo();
        if (mServerAddress != null) {
            // The statistics server falls back to the configured default. Backup and dispatch URLs
            // stay null when not set.
            commonInfo.serverUrl = mServerAddress.statisticsServer != null ? mServerAddress.statisticsServer : Config.getStatisticServer();
            commonInfo.backupServerUrl = mServerAddress.statisticsBackupServer != null ? mServerAddress.statisticsBackupServer : null;
            commonInfo.dispatchServerUrl = mServerAddress.statisticsDispatchServer != null ? mServerAddress.statisticsDispatchServer : null;
        } else {
            commonInfo.serverUrl = Config.getStatisticServer();
        }
        commonInfo.deviceId = DeviceUtils.getDeviceId(GlobalRef.applicationContext);
        commonInfo.sessionId = mCurrentSessionId;
        commonInfo.appKey = GlobalRef.appKey;
        commonInfo.sdkVersion = "4.6.254";
        commonInfo.platform = "Android";
        return commonInfo;
    }

    @Override
    public RTCRenderFpsInfo[] getRenderFpsInfo() {
        // Returns null, not an empty array, when there are no users, no subscribed video, or any
        // failure.
        int length = mUserSparseArray.size();
        if (length == 0) {
            return null;
        }
        List<RTCRenderFpsInfo> infoList = new ArrayList<>(length*2);
        for (int i = 0; i < length; i++) {
            try {
                RtcUserInfo userInfo = mUserSparseArray.valueAt(i);
                for (RtcUserInfo.VideoInfo videoInfo : userInfo.videoMap.values()) {
                    if (!videoInfo.isVideoSubscribed) {
                        continue;
                    }
                    RTCRenderFpsInfo fpsInfo = new RTCRenderFpsInfo();
                    fpsInfo.uid = userInfo.userId;
                    fpsInfo.videoType = videoInfo.videoType;
                    fpsInfo.toRenderFps = videoInfo.toRenderFps;
                    fpsInfo.renderFps = videoInfo.renderFps;
                    infoList.add(fpsInfo);
                }
            } catch (Throwable th) {
                Trace.w(TAG, "getRenderFpsInfo failed: " + th.getMessage());
                return null;
            }
        }
        if (infoList.isEmpty()) {
            return null;
        }
        RTCRenderFpsInfo[] array = new RTCRenderFpsInfo[infoList.size()];
        infoList.toArray(array);
        return array;
    }

    @Override
    public void onICEMessage(long uid, String iceMessage, int error,long toid) {
        Trace.i(TAG, "onICEMessage userID: " + uid + " iceMessage: " + iceMessage + " errCode: " + error + " cid: " + toid);

        MediaInfoEvent.commit(iceMessage, uid, engineCodeToRtcCode(error), mPluginManager);
    }

    public void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType) {
        Trace.i(TAG, "onConnectionTypeChanged ....");
        // While a last-mile probe runs, neither an engine reconnect nor a switch-IP task is
        // started.
        if (isLastmileProbeTesting()) {
            Trace.i(TAG, "onConnectionTypeChanged: not needed to reconnect when last-mile probe testing");
            return;
        }
        int type = connectionType.ordinal();
        String connectionName = RtcConnectionType.toString(type);
        // The engine reconnect is tried only in status 3 and only when some connection exists. A
        // change to no connection only cancels pending switch-IP tasks.
        if (connectionType != NetworkMonitorAutoDetect.ConnectionType.CONNECTION_NONE) {
            if (mStatus == 3) {
                if (mRtcEngine != null) {
                    Trace.w(TAG, "onConnectionTypeChanged to: " + RtcConnectionType.toString(type) + " so call engine reconnect");
                    int ret = mRtcEngine.reconnect(getChannelId());
                    if (ret == 0) {
                        Trace.i(TAG, "reconnect success");
                    } else {
                        Trace.e(TAG, "reconnect failed: " + ret);
                    }
                }
            } else {
                Trace.w(TAG, "onConnectionTypeChanged to: " + RtcConnectionType.toString(type) + " but stats not joined , stats : " + mStatus);
            }
        }
        // 切换IP
        setupSwitchIPConnectTask(connectionType == NetworkMonitorAutoDetect.ConnectionType.CONNECTION_NONE,
            connectionName);
    }

    /**
     * Integer.MIN_VALUE marks a value not yet reported by onNetworkCapabilitiesChanged.
     */
    private int netSignalStrength = Integer.MIN_VALUE;
    private int netLinkDownBandwidthKbps = Integer.MIN_VALUE;
    private int netUpBandwidthKbps = Integer.MIN_VALUE;

    public void onNetworkCapabilitiesChanged(int signalStrength, int linkDownBandwidthKbps,
                                             int linkUpBandwidthKbps) {
        netSignalStrength = signalStrength;
        netLinkDownBandwidthKbps = linkDownBandwidthKbps;
        netUpBandwidthKbps = linkUpBandwidthKbps;
    }

    /**
     * A delay of zero or less posts the runnable without delay.
     */
    private void postOnRoomThreadDelay(Runnable runnable, long delay) {
        if (delay > 0) {
            SharedThread.getRoom().getHandler().postDelayed(runnable, delay);
        } else {
            SharedThread.getRoom().getHandler().post(runnable);
        }
    }

    private void removeTaskOnRoomThread(Runnable runnable) {
        SharedThread.getRoom().getHandler().removeCallbacks(runnable);
    }

    /**
     * Switch-IP tasks run on the room thread. When the feature is off, earlier tasks are left
     * alone. Otherwise every earlier task is flagged cancelled and removed from the handler queue
     * before anything else. With no connection, or a status other than 3, no new task is posted.
     */
    private void setupSwitchIPConnectTask(final boolean connectionNone, final String connectionName) {
        final boolean switchIPEnable = Compat.adaptBoolean(CompatibleKey.KEY_SWITCH_IP_ENABLE, true);
        Trace.i(TAG, "setupSwitchIPConnectTask , switchIPEnable: " + switchIPEnable);
        if (!switchIPEnable) {
            //开关以后不发起IP切换任务
            return;
        }
        for (CancelableTask task : switchLoginIPTasks) {
            task.cancel();
            removeTaskOnRoomThread(task);
        }
        switchLoginIPTasks.clear();
        if (connectionNone) {
            return;
        }
        if (mStatus != 3) {
            Trace.w(TAG, "trySwitchIPConnect , status "
                    + mStatus);
            return;
        }
        // 网络切换时就发起请求, 准备切换登录IP
        CancelableTask task = new CancelableTask(connectionName) {
            @Override
            public void action() {
                // The task runs after a delay, so status 3 is checked again before the
                // channel-info request.
                if (mStatus != 3) {
                    Trace.w(TAG, "setupSwitchIPConnectTask action start , status " + mStatus);
                    return;
                }
                String token = rtcConfig != null ? rtcConfig.token : null;
                String channelName = mRtcLoginParam.getRoomName();
                if (TextUtils.isEmpty(channelName)) {
                    Trace.w(TAG, "setupSwitchIPConnectTask channelName is invalid");
                    return;
                }
                HttpStackResponse response = getChannelInfo(token, channelName,
                        mRtcLoginParam.getUserID(), true, 1);
                Trace.i(TAG, "setupSwitchIPConnectTask getChannelInfo respone: "
                        + (response != null ? response.result : null));
                if (response != null && response.code == 200) {
                    RtcServerConfigParser parser = parserChannelInfo(response);
                    int code = parseConfigCode(parser);
                    if (code != 0) {
                        Trace.w(TAG, "setupSwitchIPConnectTask parser failed: " + response
                                + " , task id:" + getTaskId());
                        return;
                    }
                    RtcConfig config = parser.getConfig();
                    int markCode = markServerIP(config);
                    // Equal mark codes mean the server addresses did not change, so no rejoin
                    // happens. The stored mark code is updated before the cancel check, so a
                    // cancelled task still records the new addresses, and a later task that sees
                    // the same addresses will not rejoin.
                    if (serverIpMarkCode == markCode) {
                        Trace.i(TAG, "setupSwitchIPConnectTask , ip no change, task id:" + getTaskId()
                                + " , canceled : " + isCanceled());
                        return;
                    }
                    serverIpMarkCode = markCode;
                    // Cancellation is checked only after the channel-info request returns, because
                    // the task can be cancelled while the request is still in flight.
                    if (isCanceled()) {
                        Trace.i(TAG, "setupSwitchIPConnectTask , ip changed , but canceled , task id: " + getTaskId());
                        return;
                    }
                    Trace.i(TAG, "setupSwitchIPConnectTask , ip changed: " + markCode);
                    if (mRtcEngine == null) {
                        Trace.w(TAG, "setupSwitchIPConnectTask action , engine is null , task id: " + getTaskId());
                        return;
                    }
                    // Status can change between the check at the start of action() and this point.
                    // If another rejoin (status 5) is already running, it gets the fresh config
                    // and its retry index and count restart from zero. The status check below then
                    // returns without starting a second rejoin.
                    if (mStatus == 5) {
                        rtcConfig = parser.getConfig();
                        tryServerIndex = 0;
                        tryCount = 0;
                    }
                    if (mStatus != 3) {
                        Trace.w(TAG, "setupSwitchIPConnectTask action , status " + mStatus + " , task id: " + getTaskId());
                        return;
                    }
                    // 发起重建
                    clearReconnectRunnable();
                    stopVideoForReconnect();
                    postOnUI(() -> {
                        postConnectStateChange(4, 12);
                        NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
                        if (mainCallbackEx != null) {
                            mainCallbackEx.onReconnectingStart();
                        } else if (mChannelCallback != null) {
                            mChannelCallback.onReconnectingStart(getChannelId(), mUserSelf.userId);
                        }
                    });
                    // The rejoin reason and status 5 are set before processGetChannelInfoSuccess
                    // runs, so code reached from that call sees a rejoin for reason 12 in
                    // progress.
                    rejoinReason = 12;
                    mStatus = 5;
                    // Force join is set only for this call and cleared right after it, so later
                    // joins are unaffected.
                    mRtcLoginParam.setForceJoin(true);
                    processGetChannelInfoSuccess(mRtcLoginParam.getRoomName(), mRtcLoginParam.getUserID(), parser, false, this);
                    mRtcLoginParam.setForceJoin(false);

                } else {
                    Trace.w(TAG, "setupSwitchIPConnectTask response failed: " + response);
                }
            }
        };
        // Defaults to 2000 ms unless overridden through the compat key.
        int delay = Compat.adaptInt(CompatibleKey.KEY_SWITCH_IP_JOIN_DELAY, 2000);
        Trace.i(TAG, "setupSwitchIPConnectTask , switch ip delay: " + delay + " , task id:" + task.getTaskId());
        postOnRoomThreadDelay(task, delay);
    }
}
