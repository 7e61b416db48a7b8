package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.SharedPreferencesUtil;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.SharedThread;
import com.netease.lava.nertc.interact.RtcConfig;
import com.netease.lava.nertc.interact.RtcServerConfigParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.channel.SwitchChannelEvent;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.video.VideoViewActionListener;
import java.net.HttpURLConnection;
import org.json.JSONObject;

public class RtcChannelImpl extends NERtcChannel
        implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver,
        VideoViewActionListener {


    private String TAG = "RtcChannelImpl";
    private volatile int mStatus = 1;
    private volatile int oldRole = -1;

    private RtcConfigParam mConfigParam;
    private String mCurrentSessionId;
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    private RtcConfig rtcConfig;
    private boolean useQuickConfig = true;

    private final RtcChannelManager mRtcChannelManager;

    private final PluginManager mPluginManager;
    private long mCallJoinTimeMs;
    private long mSignalTimeElapsed;


    private String mMediaServer;
    private boolean mUserLeaveOnP2P = false;

    private String mSwitchChannelName;

    private String permissionSecretKey;

    private int tryServerIndex = 0;
    private int tryCount = 0;

    private volatile int rejoinReason;


    private LastmileProbeConfig mLastmileProbeConfig;
    private NERtcCallback mMainCallback;

    private CancelableTask probeChannelTask;
    private CancelableTask joinChannelTask;
    private CancelableTask switchChannelTask;

    private ILavaRtcEngine mRtcEngine;

    private int serverIpMarkCode;


    /**
     * 延迟后重新获取频道信息，服务器IP有变化且仍处于连接状态时，用新的配置重连
     */
    private void redirectSwitchIpWithTask() {

        // Checked here when scheduling and again when the task runs, because status can change
        // during the delay.
        if (mStatus != 3) {
            Trace.w(TAG, "trySwitchIPConnect , status " + mStatus);
            return;
        }

        CancelableTask cancelableTask = new CancelableTask("redirect") {
            @Override
            public void action() {
                if (mStatus != 3) {
                    Trace.w(TAG, "redirectSwitchIpWithTask action start , status " + mStatus);
                    return;
                }
                String token = null;
                if (rtcConfig != null) {
                    token = rtcConfig.token;
                }

                String channelName = mRtcLoginParam.getRoomName();
                if (TextUtils.isEmpty(channelName)) {
                    Trace.w(TAG, "setupSwitchIPConnectTask channelName is invalid");
                    return;
                }
                HttpStackResponse response = getChannelInfo(token, channelName, mRtcLoginParam.getUserID(), true, 1);
                Trace.i(TAG, "redirectSwitchIpWithTask getChannelInfo respone: " + (response != null ? response.result : null));

                if (response != null && response.code == HttpURLConnection.HTTP_OK) {
                    RtcServerConfigParser parser = parserChannelInfo(response);

                    int parseCode = parseConfigCode(parser);
                    if (parseCode != 0) {
                        Trace.w(TAG, "redirectSwitchIpWithTask parser failed: " + response + " , task id:" + getTaskId());
                        return;
                    }

                    RtcConfig newRtcConfig = parser.getConfig();
                    // Reconnecting happens only when this mark differs from the last one seen. A
                    // response with the same servers ends the task here.
                    int newServerIpMarkCode = markServerIP(newRtcConfig);
                    if (serverIpMarkCode == newServerIpMarkCode) {
                        Trace.i(TAG, "redirectSwitchIpWithTask , ip no change, task id:" + getTaskId() + " , canceled : " + isCanceled());
                        return;
                    }
                    // Stored before the cancel check. A cancelled run still records the new mark,
                    // so a later run that sees the same servers returns early.
                    serverIpMarkCode = newServerIpMarkCode;

                    if (this.isCanceled()) {
                        Trace.i(TAG, "redirectSwitchIpWithTask , ip changed , but canceled , task id: " + getTaskId());
                        return;
                    }
                    Trace.i(TAG, "redirectSwitchIpWithTask , ip changed: " + serverIpMarkCode);

                    if (mRtcEngine == null) {
                        Trace.w(TAG, "redirectSwitchIpWithTask action , engine is null , task id: " + getTaskId());
                        return;
                    }
                    // While status is 5, the newer config and reset retry counters replace the
                    // ones the ongoing attempt uses. The status check below then returns, because
                    // 5 is not 3.
                    if (mStatus == 5) {
                        rtcConfig = parser.getConfig();
                        tryServerIndex = 0;
                        tryCount = 0;
                    }
                    if (mStatus != 3) {
                        Trace.w(TAG, "redirectSwitchIpWithTask action , status " + mStatus + " , task id: " + getTaskId());
                        return;
                    }

                    clearReconnectRunnable();
                    postOnUI(() -> {
                        postConnectStateChange(4, 12);
                        NERtcCallbackEx callbackEx = getMainCallbackEx();
                        if (callbackEx != null) {
                            callbackEx.onReconnectingStart();
                        }
                    });
                    // Reason and status are set before the join is processed, so code reading them
                    // during the rejoin sees 13 and 5.
                    rejoinReason = 13;
                    mStatus = 5;
                    // The login parameters are forced only for this one rejoin and are reset right
                    // after the call.
                    mRtcLoginParam.setForceJoin(true);
                    processGetChannelInfoSuccess(mRtcLoginParam.getRoomName(), mRtcLoginParam.getUserID(), parser, false, this);
                    mRtcLoginParam.setForceJoin(false);
                } else {
                    Trace.w(TAG, "redirectSwitchIpWithTask response failed: " + response);
                }
            }
        };
        // The delay comes from the compat table, with 2000 ms as the default.
        int delay = Compat.adaptInt(CompatibleKey.KEY_SWITCH_IP_JOIN_DELAY, 2000);
        Trace.i(TAG, "redirectSwitchIpWithTask , switch ip delay: " + delay + " , task id:" + cancelableTask.getTaskId());
        postOnRoomThreadDelay(cancelableTask, delay);

    }

    /**
     * Records when the join was requested. The fetch tasks subtract it from the end of their
     * request to get mSignalTimeElapsed.
     */
    private void joinChannelImpl(String token, String channelName, long uid, NERtcJoinChannelOptions options) {
        mCallJoinTimeMs = System.currentTimeMillis();
        clearReconnectRunnable();
        // Captured before mStatus is overwritten. A join that arrives while status is 4 must
        // finish that leave first.
        final boolean hasLeave = mStatus == 4;
        mStatus = 2;
        if (hasLeave) {
            Trace.w(TAG, "joinChannelImpl  but leaving , so first deal leave room ");
            // Blocks the calling thread until the leave has run on the UI thread, so the leave
            // cannot interleave with the join state set up below.
            ThreadUtils.runOnUiThreadBlocking(() -> {
                Trace.w(TAG, "joinChannelImpl deal leave room start");
                dealLeaveRoom(0, false, false);
            });
            Trace.w(TAG, "joinChannelImpl  deal leave room done");
        }

        // Set again after the blocking leave, so any status that leave left behind is replaced
        // before the channel is registered.
        mStatus = 2;
        mRtcChannelManager.addChannel(this);
        oldRole = -1;
        mUserLeaveOnP2P = false;
        this.mSwitchChannelName = null;
        mPluginManager.configReportInfo(null, 0L, uid);
        postConnectStateChange(2, 5);
        if (isMainChannel()) {
            //当前只有主channel时 才会设置应用Context的uid
            GlobalRef.localUid = uid;
        }
        mRtcLoginParam.setMainChannel(isMainChannel());
        mRtcLoginParam.setRoomName(channelName);
        mRtcLoginParam.setUserID(uid);
        mRtcLoginParam.setUserName(String.valueOf(uid));
        if (options != null) {
            mRtcLoginParam.setCustomInfo(options.customInfo);
            mRtcLoginParam.setPermissionKey(options.permissionKey);
            permissionSecretKey = options.permissionKey;
        }

        tryServerIndex = 0;
        tryCount = 0;
        useQuickConfig = true;
        mCurrentSessionId = null;
        mMediaServer = null;

        // mStatus was just set to 2, so status 4 or 1 here only comes from another thread changing
        // it in the meantime. The other trigger is a missing engine.
        if (mStatus == 4 || mStatus == 1 || mRtcEngine == null) {
            Trace.w(TAG, "joinChannelImpl , but stats is :" + mStatus);
            return;
        }
        // Read once and captured by the task. The same count is used for the request and for the
        // final racing event. Example: a limit of 3 gives three racing responses for this join.
        final int responseCount = getChannelRacingLimit();
        Trace.i(TAG, "joinChannel responseCount: " + responseCount);
        this.joinChannelTask = new CancelableTask("joinChannel") {
            @Override
            public void action() {
                int errorCode = 0;
                int httpStackCode = 0;
                String errorMsg = null;
                try {
                    HttpStackResponse response;
                    // This path uses a stored response string instead of a network request. A
                    // missing "code" field counts as HTTP 200. A malformed string throws and ends
                    // in the catch with error 30103.
                    if (mConfigParam.disableGetChannelInfo) {
                        response = new HttpStackResponse();
                        response.result = mConfigParam.getChannelInfoResponse;
                        response.code = new JSONObject(response.result).optInt("code", HttpURLConnection.HTTP_OK);
                        Trace.i(TAG, "joinChannel fast call response: " + response);
                    } else {
                        response = getChannelInfo(token, channelName, uid, false, responseCount);
                        Trace.i(TAG, "joinChannel response: " + response);
                    }
                    mSignalTimeElapsed = System.currentTimeMillis() - mCallJoinTimeMs;
                    RtcServerConfigParser parser = null;
                    if (response == null) {
                        Trace.e(TAG, "joinChannel request error response is null ");
                        errorCode = 408; //http server timeout
                        errorMsg = "joinChannel request error response is null";
                    } else if (response.code == HttpURLConnection.HTTP_OK) {
                        parser = parserChannelInfo(response);
                        errorCode = parseConfigCode(parser);
                        if (parser != null) {
                            errorMsg = parser.getError();
                        }
                    } else {
                        errorCode = 500;
                        httpStackCode = response.code;
                        errorMsg = "joinChannel request error http failed ";
                        Trace.e(TAG, "joinChannel request error http failed -> " + response.code);
                    }

                    // Checked after the request returns and before any state changes, so a
                    // cancelled join leaves status and config untouched.
                    if (isCanceled()) {
                        Trace.w(TAG, "joinChannel , task cancel ");
                        return;
                    }

                    if (parser == null || errorCode != 0) {
                        mStatus = 1;
                        String header = response == null ? "response null" : response.headers;
                        String tempErrorMsg = "[ERR_MSG]:" + errorMsg + " [CNAME]:" + channelName + " [UID]:" + uid + " [HTTP_HEADER]:" + header;
                        processGetChannelInfoFailedWhenJoin(channelName, errorCode, httpStackCode, tempErrorMsg);
                    } else {
                        if (mConfigParam.disableGetChannelInfo) {
                            rtcConfig = parser.getConfig();
                            String fakeCName = rtcConfig.channelName;
                            long fakeUId = rtcConfig.userId;
                            //快速join在返回参数中，没有通过服务请求处理，需要手动校验房间号和uid是否匹配
                            if (fakeUId != uid || fakeCName == null || !fakeCName.equals(channelName)) {
                                mStatus = 1;
                                processGetChannelInfoFailedWhenJoin(channelName, 414, httpStackCode,
                                        "getChannelInfo cname or uid is not equal to join param");
                                return;
                            }
                        }
                        mPluginManager.configReportInfo(null, parser.getConfig().channel, parser.getConfig().userId);
                        processGetChannelInfoSuccess(channelName, uid, parser, false, this);
                    }
                    // Reached on both success and ordinary failure. It is not reached on cancel,
                    // on the 414 mismatch or on an exception.
                    commitFinalRacingEvnet(responseCount);
                } catch (Exception e) {
                    Trace.e(TAG, "joinChannel failed: " + e.getMessage());
                    mStatus = 1;
                    processGetChannelInfoFailedWhenJoin(channelName, 30103, httpStackCode, errorMsg);
                }
            }
        };

        postOnRoomThread(joinChannelTask);
    }

    /**
     * Returns how many channel-info responses a join races for. The LBS config wins when present.
     * Otherwise the persisted value is used, defaulting to 1.
     */
    private int getChannelRacingLimit() {
        int racingLimit;
        if (GlobalRef.lbsConfig == null) {
            racingLimit = SharedPreferencesUtil.getInstance().getInt(GlobalRef.applicationContext, "KEY_CHANNEL_RACING_LIMIT", 1);
        } else {
            racingLimit = GlobalRef.lbsConfig.lbsRacingLimit;
        }
        // Clamped so at least one response is always requested. Example: a stored 0 or -3 becomes
        // 1.
        if (racingLimit < 1) {
            racingLimit = 1;
        }
        return racingLimit;
    }

    private void probeChannelImpl(String token, String channelName, long uid) {
        this.mSwitchChannelName = null;
        mPluginManager.configReportInfo(null, 0L, uid);
        postConnectStateChange(2, 5);
        if (isMainChannel()) {
            //当前只有主channel时 才会设置应用Context的uid
            GlobalRef.localUid = uid;
        }
        mRtcLoginParam.setRoomName(channelName);
        mRtcLoginParam.setUserID(uid);
        mRtcLoginParam.setUserName(String.valueOf(uid));

        mRtcLoginParam.setEnableNetworkProbe(true);
        mRtcLoginParam.setEnableProbeUplink(mLastmileProbeConfig.probeUplink);
        mRtcLoginParam.setEnableProbeDownlink(mLastmileProbeConfig.probeDownlink);
        // Converts to kbps with integer division. Example: 2_000_000 becomes 2000, and 1500
        // becomes 1. mLastmileProbeConfig must be set before this runs.
        mRtcLoginParam.setExpectedUplinkBitratekbps(mLastmileProbeConfig.expectedUplinkBitrate / 1000);
        mRtcLoginParam.setExpectedDownlinkBitratekbps(mLastmileProbeConfig.expectedDownlinkBitrate / 1000);

        tryServerIndex = 0;
        tryCount = 0;
        useQuickConfig = true;
        mCurrentSessionId = null;

        this.probeChannelTask = new CancelableTask("probeChannel") {
            @Override
            public void action() {
                int errorCode = 0;
                HttpStackResponse response;
                RtcServerConfigParser parser = null;
                try {
                    response = getChannelInfo(token, channelName, uid, false, 1);
                    // mCallJoinTimeMs is not reset for a probe, so this time runs from the last
                    // join or switch call.
                    mSignalTimeElapsed = System.currentTimeMillis() - mCallJoinTimeMs;
                    Trace.i(TAG, "probeChannel response: " + response);
                    if (response == null) {
                        Trace.e(TAG, "probeChannel request error response is null ");
                        errorCode = 408; //http server timeout
                    } else if (response.code == HttpURLConnection.HTTP_OK) {
                        parser = parserChannelInfo(response);
                        errorCode = parseConfigCode(parser);
                        if (parser != null) {
                            parser.getError();
                        }
                    } else {
                        errorCode = 500;
                        Trace.e(TAG, "probeChannel request error http failed -> " + response.code);
                    }

                    if (isCanceled()) {
                        Trace.w(TAG, "probeChannel , task cancel ");
                        return;
                    }
                    if (parser == null || errorCode != 0) {
                        onLastmileProbeFailed();
                    } else {
                        // The uid passed on comes from the server config, not from the uid
                        // argument.
                        processGetChannelInfoSuccess(mRtcLoginParam.getRoomName(), parser.getConfig().userId, parser, false, this);
                    }
                } catch (Exception e) {
                    Trace.e(TAG, "probeChannel failed: " + e.getMessage());
                    onLastmileProbeFailed();
                }
            }
        };
        this.postOnRoomThread(this.probeChannelTask);
    }

    private void switchChannelImpl(String token, String channelName, long localUid, NERtcJoinChannelOptions options) {
        mCallJoinTimeMs = System.currentTimeMillis();
        // Kept so a failed switch can restore the status it started from.
        int preStatus = mStatus;
        mStatus = 6;
        // Priority, preemption and crypto are reset for every switch, whatever the previous join
        // used.
        mRtcLoginParam.setMediaPriority(100);
        mRtcLoginParam.setPreemptiveMode(false);
        mRtcLoginParam.setEnableCrypto(false);
        if (options != null) {
            mRtcLoginParam.setCustomInfo(options.customInfo);
            mRtcLoginParam.setPermissionKey(options.permissionKey);
            permissionSecretKey = options.permissionKey;
        } else {
            // Without options, custom info is cleared so data from the previous channel is not
            // sent. The permission key is kept.
            mRtcLoginParam.setCustomInfo(null);
        }
        this.switchChannelTask = new CancelableTask("switchChannel") {
            @Override
            public void action() {
                int errorCode = 0;
                String errorMsg = null;
                HttpStackResponse response;
                RtcServerConfigParser parser = null;
                response = getChannelInfo(token, channelName, localUid, false, 1);
                mSignalTimeElapsed = System.currentTimeMillis() - mCallJoinTimeMs;
                Trace.i(TAG, "switchChannelImpl response: " + response);
                if (response == null) {
                    Trace.e(TAG, "switchChannelImpl request error response is null ");
                    errorCode = 408; //http server timeout
                } else if (response.code == HttpURLConnection.HTTP_OK) {
                    parser = parserChannelInfo(response);
                    errorCode = parseConfigCode(parser);
                    if (parser != null) {
                        errorMsg = parser.getError();
                    }
                } else {
                    errorCode = 500;
                    Trace.e(TAG, "switchChannelImpl request error http failed -> " + response.code);
                }

                if (isCanceled()) {
                    Trace.w(TAG, "try switch channel , task cancel ");
                    return;
                }

                // Stays 0 when channel info could not be fetched, and the switch event is then
                // reported with sid 0.
                long sid = 0;
                // Without usable channel info, the switch still goes to the engine using the
                // current session id and the stored permission key.
                if (parser == null || errorCode != 0) {
                    if (mRtcEngine == null) {
                        mStatus = preStatus;
                        Trace.e(TAG, "switchChannelImpl engine is null");
                        return;
                    }

                    if (mStatus == 4 || mStatus == 1) {
                        Trace.w(TAG, "try switch channel , but stats is :" + mStatus);
                        return;
                    }

                    int ret = mRtcEngine.switchChannelWithParam(0, channelName, mRtcLoginParam.getSessionId(), false, getChannelId(), permissionSecretKey, mRtcLoginParam.getCustomInfo());
                    if (ret != 0) {
                        // Restored only if no other transition has happened since this switch
                        // started.
                        if (mStatus == 6) {
                            mStatus = preStatus;
                        }
                        Trace.e(TAG, "switchChannelImpl err -> " + ret);
                        onError(ret, true);
                    }
                } else {
                    processGetChannelInfoSuccess(channelName, localUid, parser, true, this);
                    sid = parser.getConfig().channel;
                }
                mPluginManager.reportEvent(new SwitchChannelEvent(sid, errorCode, channelName, errorMsg));
            }
        };
        this.postOnRoomThread(this.switchChannelTask);
    }

    /**
     * Only the channel holding the main callback counts as the main channel.
     */
    private boolean isMainChannel() {
        return mMainCallback != null;
    }

    /**
     * Runs inline when already on the room thread, so callers on that thread get synchronous
     * execution. From any other thread it is queued.
     */
    private void postOnRoomThread(Runnable runnable) {
        if (SharedThread.getRoom().getHandler().getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            SharedThread.getRoom().getHandler().post(runnable);
        }
    }

    private void postOnMsicThread(Runnable runnable) {
        if (SharedThread.getMisc().getHandler().getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            SharedThread.getMisc().getHandler().post(runnable);
        }
    }
}
