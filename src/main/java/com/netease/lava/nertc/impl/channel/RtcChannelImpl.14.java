package com.netease.lava.nertc.impl.channel;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCRecordParam;
import com.netease.lava.api.model.RTCServerParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.api.model.RTCVideoCorrectionConfiguration;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.interact.RtcConfig;
import com.netease.lava.nertc.interact.proxy.CloudProxyParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.reporter.api.ParametersApiTracker;
import com.netease.lava.nertc.reporter.channel.LogoutEvent;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {
    private String TAG = "RtcChannelImpl";

    private final NERtcServerAddresses mServerAddress;
    private NERtcChannelCallback mChannelCallback;

    private final Handler mUIHandler;
    /**
     * Set to 1 after a full leave and to 5 during rejoin. 2 is treated as joining.
     */
    private volatile int mStatus = 1;
    private MainChannelObserver mMainChannelObserver;

    private ILavaRtcEngine mRtcEngine;
    private final PluginManager mPluginManager;
    private final ApiCounter mApiCounter;
    private final RtcChannelManager mRtcChannelManager;

    private NERtcCallback mMainCallback;

    public final RtcUserInfo mUserSelf = new RtcUserInfo();

    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();

    private RTCRecordParam mRecordParam;

    private RtcConfigParam mConfigParam;

    /**
     * Index into allSignalServerList. It grows past the list size, and reads wrap modulo the size.
     */
    private int tryServerIndex = 0; //获取的ip列表的数组下标，不断增加到全量长度
    private int tryCount = 0;

    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();

    private CloudProxyParser mCloudProxyParser;

    private RtcConfig rtcConfig;

    private int serverType = 0;

    private boolean useQuickConfig = true;

    ArrayList<RTCUrlParam> allSignalServerList = new ArrayList<>();
    ArrayList<String> mJoinFailedList = new ArrayList<>();
    HashMap<String, RTCUrlParam> mSucceedPingMap = new HashMap<>();

    private volatile int rejoinReason;

    private String mMediaServer;


    private boolean updateServerParam(boolean onlyUnused) {
        if (rtcConfig == null) {
            Trace.e(TAG, "update server param err , rtcConfig is null ");
            return false;
        }
        boolean v6Flag = mServerAddress != null && mServerAddress.useIPv6; // 判断是否使用 v6-ip
        boolean v6TURNIsNull = this.rtcConfig.turn == null || this.rtcConfig.turn.isEmpty() || this.rtcConfig.turn.get(0).isEmpty();
        // On IPv6 the relay check uses turnIpv6; otherwise it uses the first turn entry.
        boolean MediaRelayIsNull = v6Flag ? !CommonUtils.isStringListNotEmpty(this.rtcConfig.turnIpv6) : v6TURNIsNull;
        boolean v6MediaIsNull = !CommonUtils.isStringListNotEmpty(this.rtcConfig.signalQuickList);
        boolean ServerQuickIsNull = v6Flag ? !CommonUtils.isStringListNotEmpty(this.rtcConfig.signalQuickIPV6List) : v6MediaIsNull;

        // With quick config on, give up only when both the quick list and the relay list for the
        // current IP family are empty.
        if (useQuickConfig && ServerQuickIsNull && MediaRelayIsNull) {
            Trace.e(TAG, "update server param err , server list is empty , use quick: " + useQuickConfig);
            return false;
        }
        final RTCServerParam temp = new RTCServerParam();

        ArrayList<RTCUrlParam> mRTPList = new ArrayList<>(mSucceedPingMap.values());  // 如果该列表为空则使用服务列表
        // Sorts by ascending rtt, so the fastest ping result is used first; 25 ms beats 40 ms. On
        // equal rtt, an entry of type 1 on the left is ordered first.
        Collections.sort(mRTPList, (lhs, rhs) -> lhs.getRtt() == rhs.getRtt() && lhs.getType() == 1?-1:lhs.getRtt() - rhs.getRtt());

        RTCUrlParam urlParam = null; // 根据tryServerIndex使用的配置数据结构

        if (mRTPList.isEmpty()) {

            final int size = allSignalServerList.size();
            int randomStart = tryServerIndex;

            // Visits at most size entries, starting at tryServerIndex. Reads wrap modulo size, so
            // index 5 with size 3 reads entry 2. With an empty list the loop never runs, urlParam
            // stays null and the method returns false.
            for (int i = randomStart; i < randomStart + size; i++) {

                // Once tryServerIndex reaches size the list has been walked once. From then on
                // failed urls are no longer skipped, and with onlyUnused the search stops.
                boolean inWholeList = tryServerIndex >= size;
                if (onlyUnused && inWholeList) {
                    Trace.w(TAG, "update server param failed , only try un used ip , index: " + tryServerIndex + " , size: " + size);
                    return false;
                }

                urlParam = allSignalServerList.get(tryServerIndex % size);

                // 未使用quick配置时，跳过类型为1的地址
                if (1 == urlParam.getType() && !useQuickConfig) {
                    tryServerIndex++;
                    urlParam = null;
                    continue;
                }

                // 遍历过程，如果不是未使用列表，跳过加入失败的服务列表
                if (!inWholeList && mJoinFailedList.contains(urlParam.getUrl())) {
                    tryServerIndex++;
                    urlParam = null;
                    continue;
                }
                // 只使用与当前IPv6设置一致的地址
                if ((urlParam.isIpv6() && v6Flag) || (!urlParam.isIpv6() && !v6Flag)) {
                    break;
                }

                urlParam = null;
                tryServerIndex++;
            }

            // Also advances past the entry just chosen, so the next call starts after it. It
            // advances on failure too.
            tryServerIndex++;  // tryServerIndex 自增，在使用完之后自增+1，即均为使用完之后自增
            if(urlParam == null) {
                Trace.e(TAG, "update server param from all ip list failed , index: " + tryServerIndex + " , ipv6: " + v6Flag);
                return false;
            }
        } else {  // 优选测试结果列表，取排序后的第一个
            urlParam = mRTPList.get(0);
            // Each ping result is consumed once it is chosen. When the map is empty, later calls
            // fall back to the full server list.
            mSucceedPingMap.remove(urlParam.getUrl());
        }
        mMediaServer = urlParam.getUrl();
        serverType = urlParam.getType();
        if (serverType == 0) { // 使用wss服务
            if (mConfigParam.proxyType == 1) {
                if (mCloudProxyParser != null && CommonUtils.isStringListNotEmpty(mCloudProxyParser.wsList)) {
                    temp.setWsProxyURI(mCloudProxyParser.wsList.get(0));
                }
            }

            if (mServerAddress != null && !TextUtils.isEmpty(mServerAddress.webSocketProxyServer)) {
                if (CommonUtils.isStringListNotEmpty(rtcConfig.wsList)) { //返回的wslist不为空
                    // An explicit wss proxy wins over the cloud proxy set above. Proxy P and first
                    // ws entry W give "P/?ip=W".
                    mMediaServer = mServerAddress.webSocketProxyServer + "/?ip=" + rtcConfig.wsList.get(0);
                    temp.setWsProxyURI(null);
                }

            }
        } else if (serverType == 1) {
            if (mConfigParam.proxyType == 1) {
                if (mCloudProxyParser != null && CommonUtils.isStringListNotEmpty(mCloudProxyParser.quickList)) {
                    mMediaServer = mCloudProxyParser.quickList.get(0);
                    if (CommonUtils.isStringListNotEmpty(rtcConfig.wsList)) {
                        temp.setBackendURI(rtcConfig.wsList.get(0));
                    }
                }
            }
            // Set after the cloud proxy branch, so a configured quic proxy overrides the cloud
            // proxy quick address.
            if (mServerAddress != null && !TextUtils.isEmpty(mServerAddress.quicProxyServer)) {
                mMediaServer = mServerAddress.quicProxyServer;  // 使用设置的quic代理地址
                if (CommonUtils.isStringListNotEmpty(rtcConfig.wsList)) {
                    temp.setBackendURI(rtcConfig.wsList.get(0));
                }
            }
        } else {
            // mMediaServer has already been replaced here, so a later
            // updatePingJoinedFailedAddressList records this url.
            Trace.w(TAG, "update server type error : " + serverType);
            return false;
        }
        temp.setServerURI(mMediaServer);
        temp.setToken(rtcConfig.token);
        // STUN is handed over only in P2P mode and only when no server-side video, audio or
        // speaker recording is configured.
        if (rtcConfig.stun != null && !rtcConfig.stun.isEmpty() && mRtcLoginParam.isP2pMode()
                && !mConfigParam.isServerRecordVideo && !mConfigParam.isServerRecordAudio && !mConfigParam.isServerRecordSpeaker) {
            temp.setStunServerURI(rtcConfig.stun.get(0));
        }
        temp.setStunServerUsername(null);
        temp.setStunServerPassword(null);

        temp.setServerType(serverType);
        temp.setForceUpdateServerURI(true);
        Trace.i(TAG, "update server addr: " + mMediaServer + " , type: " + serverType
                + " , rtt: " + urlParam.getRtt() + " , next index: " + tryServerIndex + " , use ping : " + !mRTPList.isEmpty());
        // Success means the engine returned 0.
        return mRtcEngine.updateServerURL(temp, getChannelId()) == 0;
    }

    private void reJoinInternal(int reason) {
        // Rejoin is ignored in status 1, 4 and 5, and also when there is no engine.
        if (mRtcEngine == null || mStatus == 4 || mStatus == 1 || mStatus == 5) {
            Trace.w(TAG, "reJoinInternal , but stats is :" + mStatus + ", reason: " + reason);
            return;
        }

        // 重新加入通道前停止视频推流
        stopVideoForReconnect();


        Trace.i(TAG, "reconnect joinRoom");
        NERtcCallbackEx nertcCallbackEx = getMainCallbackEx();

        if (nertcCallbackEx != null){
            Trace.i(TAG, "start reconnect call onReconnectingStart to app");
            nertcCallbackEx.onReconnectingStart();
        }else {
            if (mChannelCallback != null){
                mChannelCallback.onReconnectingStart(getChannelId(), mUserSelf.userId);
            }
        }

        postConnectStateChange(4, 9);

        mRtcEngine.setRecordParam(mRecordParam, getChannelId());

        // 500 * 4 gives a 2000 ms stats interval during reconnect.
        mRtcEngine.setStatsInterval(500 * 4, getChannelId());
        // Checked again because the app callbacks above can leave or change status before the join
        // starts.
        if (mStatus == 4 || mStatus == 1 || mRtcEngine == null) {
            Trace.w(TAG, "try re join inner , but stats is :" + mStatus);
            return;
        }
        // Setting status 5 before joining makes a second reJoinInternal call return at the first
        // check.
        mStatus = 5;
        this.rejoinReason = reason;
        int result = joinRoomInternal();
        mRtcEngine.setSpeakerphoneOn(GlobalRef.isSpeakerphoneOn);
        if (result == 0) {
            if (mMainChannelObserver != null) {
                mMainChannelObserver.resetEngineConfig();
            }
        }
        Trace.i(TAG, "reconnect joinRoom return: " + result);
        // A failed rejoin ends as a disconnect with 30015.
        if (result != 0) {
            callOnDisconnect(30015);
        }
    }

    private void postOnUI(Runnable runnable) {
        // Runs inline on the main thread, otherwise posts. Without a handler the runnable is
        // dropped.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            if (mUIHandler != null) {
                mUIHandler.post(runnable);
            }
        }
    }

    private void removeCallbacksOnUI(Runnable runnable) {
        if (mUIHandler != null) {
            mUIHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Always posts, even on the main thread. Without a handler the runnable is dropped.
     */
    private void postOnUI(Runnable runnable, int delayMillis) {
        if (mUIHandler != null) {
            mUIHandler.postDelayed(runnable, delayMillis);
        }
    }

    private boolean isServerRetryUseUp() {

        // Missing turn config counts as retries used up.
        if (rtcConfig == null || rtcConfig.turn.isEmpty() || rtcConfig.turn.get(0).isEmpty()) {
            Trace.e(TAG, "check server retry use up err , rtcConfig : " + rtcConfig);
            return true;
        }
        // Allows 3 tries.
        return tryCount >= 3;
    }

    private void callOnDisconnect(int reason) {
        // The whole teardown runs on the UI thread. dealLeaveRoom is told not to raise
        // onLeaveChannel, because onDisconnect is sent instead, to the main callback if set, else
        // to the channel callback.
        ThreadUtils.runOnUiThread(() -> {
            if (mRtcEngine != null) mRtcEngine.stopAudioRecording();
            dealLeaveRoom(reason, false, true);
            if (mMainCallback != null) {
                Trace.i(TAG, "call onDisconnect reason: " + reason);
                mMainCallback.onDisconnect(reason);
            } else if (mChannelCallback != null) {
                Trace.i(TAG, "call onDisconnect reason: " + reason);
                mChannelCallback.onDisconnect(reason);
            }
            // 30207 maps to state reason 2, 30206 to 3, and anything else to 4.
            if (reason == 30207) {
                postConnectStateChange(1, 2);
            } else if (reason == 30206) {
                postConnectStateChange(1, 3);
            } else {
                postConnectStateChange(1, 4);
            }
        });
    }

    private void dealLeaveRoom(int reason, boolean isMainCallbackOnChannelThread, boolean isReleaseVideoViews) {
        Trace.i(TAG, "dealLeaveRoomAction , ret: " + reason + ", callback: " + isMainCallbackOnChannelThread + ", stop:" + isReleaseVideoViews);
        // 取消所有可取消的待执行操作
        cancelAllCancelableTask();
        //上报 LogoutEvent
        LogoutEvent.commit(reason, mPluginManager);
        resetParameters();
        mApiCounter.flush();
        ParametersApiTracker.clear();
        mPluginManager.refreshEvent();
        // Local media is stopped only for a normal leave (reason 0) that also releases views.
        if (reason == 0 && isReleaseVideoViews) {
            stopAllMedia();
        }
        if (mRtcEngine != null) {
            RTCVideoCorrectionConfiguration correctionConfiguration =
                    new RTCVideoCorrectionConfiguration();
            correctionConfiguration.setAvailable(false);
            mRtcEngine.setVideoCorrectionConfig(correctionConfiguration);
        }
        // reason 为 30208 时只清理用户，保留频道状态
        clearAllUsers(reason != 30208);
        // 30208 clears users only. Status, native channel, login identity and handler messages are
        // kept.
        if (reason != 30208) {
            // A channel still in status 2 keeps that status.
            if (mStatus != 2) {
                mStatus = 1;
            } else {
                Trace.w(TAG, "deal leave room , status is joining");
            }
            if (mRtcEngine != null) {
                mRtcEngine.dealLeaveRoom(mRtcLoginParam.isMainChannel(), getChannelId());
                if (getChannelId() > 0) {
                    mRtcEngine.clearStats(getChannelId());
                }
            }
            destroyNativeChannel();
            if (mMainChannelObserver != null) {
                mMainChannelObserver.clearEngineConfig();
            }
            mRtcChannelManager.removeChannel(this);
            // Drops every pending message on the handler, including those queued through postOnUI.
            mUIHandler.removeCallbacksAndMessages(null); // 释放通道，则释放所有未执行的消息
            mRtcLoginParam.setUserID(0L);
            mRtcLoginParam.setUserName(null);
            mRtcLoginParam.setRoomID(0L);
            mRtcLoginParam.setRoomName(null);
            mRtcLoginParam.setSessionId(null);
            mConfigParam.isAutoPublishAudio = true;
            mPluginManager.configReportInfo(null, 0L, 0L);
        }
        // The audio subscribe and fallback options are reset on both paths, including 30208.
        mRtcLoginParam.setAudioSubscribeOnlyBy(null);
        mRtcLoginParam.setPublishFallbackOption(0);
        mRtcLoginParam.setSubscribeFallbackOption(1);
        // 需要回调且不在加入中状态时，才抛出离开结果
        boolean callenable = isMainCallbackOnChannelThread && mStatus != 2;
        Trace.i(TAG, "deal leave room , status : " + mStatus + " , setting call back: " + isMainCallbackOnChannelThread +
                " , final call back : " + callenable);
        if (callenable) {
            if (reason == 30207) {
                postConnectStateChange(1, 2);
            } else if (reason == 30206) {
                postConnectStateChange(1, 3);
            } else {
                postConnectStateChange(1, 1);
            }
            if (isMainChannel()){
                Trace.i(TAG, "call onLeaveChannel: " + reason);
                mMainCallback.onLeaveChannel(reason);
            } else {
                if (mChannelCallback != null){
                    Trace.i(TAG, "call onLeaveChannel: " + reason);
                    mChannelCallback.onLeaveChannel(reason);
                }
            }
        }
    }

    private void resetParameters() {
        mConfigParam.disableGetChannelInfo = false;
        mConfigParam.getChannelInfoCustomData = null;
        mConfigParam.getChannelInfoResponse = null;
    }

    private void userLeave(long userID, int reason, String customInfo) {
        RtcUserInfo info = mUserSparseArray.get(userID);
        if (info == null) {
            return;
        }
        // For every audio track flagged inAslBlackList, the engine is called with true before the
        // user is cleared.
        for (int i = 0; i < info.audioMap.size(); i++) {
            RtcUserInfo.AudioInfo audio = info.audioMap.valueAt(i);
            if (audio != null && audio.inAslBlackList) {
                if (mRtcEngine != null) {
                    mRtcEngine.updateAslBlackLst(getChannelId(), userID, audio.audioType, true);
                }
            }
        }
        clearUser(mUserSparseArray.get(userID), false);
        mUserSparseArray.remove(userID);
        int err = 0;
        // 3 maps to 30206 and 4 maps to 30205; any other reason reports 0.
        if (reason == 3) {
            err = 30206; //用户超时状态码
        } else if (reason == 4) {
            err = 30205;
        }

        final int finalErr = err;
        final NERtcUserLeaveExtraInfo extraInfo = new NERtcUserLeaveExtraInfo();
        extraInfo.customInfo = customInfo;

        // 离开房间
        if (isMainChannel()){
            mMainCallback.onUserLeave(userID, finalErr);
        } else if (mChannelCallback != null){
            mChannelCallback.onUserLeave(userID, finalErr);
        }
        // 携带自定义字段的离开回调
        if (isMainChannel()){
            mMainCallback.onUserLeave(userID, finalErr, extraInfo);
        } else if (mChannelCallback != null){
            mChannelCallback.onUserLeave(userID, finalErr, extraInfo);
        }
    }

    private void updatePingJoinedFailedAddressList() {
        // Moves the current media server from the ping results to the failed list, so the first
        // pass of updateServerParam skips it. Repeats may add duplicates, which contains()
        // tolerates.
        final String failedIp = mMediaServer;
        mSucceedPingMap.remove(failedIp);
        mJoinFailedList.add(failedIp);

    }

    private void restartMedia(String reason) {
        // An audience has no local media to restart.
        if (isAudience()) {
            Trace.w(TAG, reason + " restartMedia error audience");
            return;
        }
        int i;
        // Each audio track is stopped, restarted with its previous publish flag, then has its mute
        // state reapplied.
        for (i = 0; i < mUserSelf.audioMap.size(); i++) {
            RtcUserInfo.AudioInfo info = mUserSelf.audioMap.valueAt(i);
            if (info != null) {
                stopLocalAudioInternal(info.audioType, "restartMedia#" + reason);
                startLocalAudioInternal(info.audioType, info.isLocalAudioPublished, "restartMedia#" + reason);
                tryMuteAudioInternal(info.audioType);
            }
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "video-default");
        if (videoInfo.isVideoStarted) {
            stopLocalVideoInternal("restartMedia#" + reason, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            saveCameraChannelState(startLocalVideoInternal("restartMedia#" + reason, NERtcVideoStreamType.kNERtcVideoStreamTypeMain),
                NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        }
        videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
        if (videoInfo.isVideoStarted) {
            // The screen-share slot restarts as screen capture when isScreenStarted is set, and as
            // a sub-stream camera otherwise.
            if (videoInfo.isScreenStarted) {
                stopLocalScreenInternal("restartMedia#" + reason);
                startLocalScreenInternal(videoInfo.screenConfig, videoInfo.screenIntent, videoInfo.screenCallback, "restartMedia#" + reason);
            } else {
                stopLocalVideoInternal("restartMedia#" + reason, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                saveCameraChannelState(startLocalVideoInternal("restartMedia#" + reason, NERtcVideoStreamType.kNERtcVideoStreamTypeSub),
                    NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
            }
        }

        // Mute state is reapplied to both streams whether or not they were restarted.
        tryMuteVideoInternal(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        tryMuteVideoInternal(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
    }

    private void stopAllMedia() {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "video-default");
         if (videoInfo.isVideoStarted) {
            stopLocalVideoInternal("stopAllMedia", NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        }
        videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
        // The sub stream is stopped both as screen capture and as video, because either may be
        // running on it.
        if (videoInfo.isVideoStarted) {
            stopLocalScreenInternal("stopAllMedia");
            stopLocalVideoInternal("stopAllMedia", NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        }

        for (int i = 0; i < mUserSelf.audioMap.size(); i++) {
            RtcUserInfo.AudioInfo info = mUserSelf.audioMap.valueAt(i);
            if (info != null && info.isAudioStarted) {
                stopLocalAudioInternal(info.audioType, "stopAllMedia");
            }
        }

    }
}
