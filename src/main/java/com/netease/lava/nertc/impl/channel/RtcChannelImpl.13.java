package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCCompatParam;
import com.netease.lava.api.model.RTCIceServerParam;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCRecordParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.base.device.DeviceUtils;
import com.netease.lava.nertc.base.encrypt.MD5;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.Config;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.interact.RtcConfig;
import com.netease.lava.nertc.interact.RtcServerConfigParser;
import com.netease.lava.nertc.interact.proxy.CloudProxyParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.channel.LoginEvent;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtcNetworkProxy;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    /**
     * Not final, because it is renamed with the channel name once channel info arrives.
     */
    private String TAG = "RtcChannelImpl";

    /** engine的状态 */
    private volatile int mStatus = 1;
    private int tryServerIndex = 0;
    private int tryCount = 0;

    private RtcConfig rtcConfig;
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    private RTCRecordParam mRecordParam;

    private int serverType = 0;

    /**
     * 是否使用quic ,判断依据是Compat里面 qos.conf的turn_on_quic
     */
    private boolean useQuickConfig = true;
    /**
     * Always null, so the proxy block in processGetChannelInfoSuccess is skipped.
     */
    private final NERtcNetworkProxy mNetworkProxy = null;
    private int mCameraType = 1;
    private RTCAudioProcessingParam mCompatAPMParams = null;
    private CloudProxyParser mCloudProxyParser;

    private String mSwitchChannelName;
    private String mMediaServer; // 媒体服务器地址
    private long mSignalTimeElapsed; // 获取roomToken的耗时
    ArrayList<RTCUrlParam> allSignalServerList = new ArrayList<>();
    ArrayList<String> mJoinFailedList = new ArrayList<>();// 加入失败的信令地址列表
    /**
     * Both maps are cleared at the start of every ping round.
     */
    HashMap<String, RTCUrlParam> mSucceedPingMap = new HashMap<>(); // 记录指定一次ipPing结果
    HashMap<String, RTCUrlParam> mFailPingMap = new HashMap<>(); // 记录指定一次ipPing结果

    private volatile boolean mASLEnable; // 当前channel是否自动订阅

    private final NERtcServerAddresses mServerAddress;
    private RtcConfigParam mConfigParam;
    private LastmileProbeConfig mLastmileProbeConfig;
    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    private String permissionSecretKey;
    private MainChannelObserver mMainChannelObserver;

    private volatile int mPingAddressId = 0;
    private int serverIpMarkCode; // serverIp转换的hashCode, 用作刷新媒体服务器
    private boolean qosConfigTurnOnASL;

    private final RtcChannelManager mRtcChannelManager;
    private final PluginManager mPluginManager;

    private ILavaRtcEngine mRtcEngine;

    private volatile NERtcVideoEncoderQosObserver videoEncoderQosObserver;
    private volatile NERtcPreDecodeObserver preDecodeObserver;

    /**
     * add all servers
     *
     * @param config 服务器地址
     */
    private void processPingAddressList(RtcConfig config) {
        mJoinFailedList.clear();
        mSucceedPingMap.clear();
        mFailPingMap.clear();
        setupAllAddressList(config);
        boolean isForceCloudProxy = (mConfigParam.proxyType == 1)
                && mCloudProxyParser != null
                && CommonUtils.isStringListNotEmpty(mCloudProxyParser.relayList);

        // The lists are always cleared and allSignalServerList is always rebuilt. Pinging runs
        // only with an engine, no private server addresses and no forced cloud proxy that has
        // relays.
        if (mRtcEngine == null || mServerAddress != null || isForceCloudProxy) {
            return;
        }

        // Each ping round gets a new id, which is passed to keepPingAddress together with that
        // round's list.
        mPingAddressId++;
        List<RTCUrlParam> urlParamList = new ArrayList<>();
        if (config.signalQuickList != null) {
            for (String ipAddress: config.signalQuickList) {
                RTCUrlParam rtcUrlParam = new RTCUrlParam();
                rtcUrlParam.setType(1); // signaled ip
                rtcUrlParam.setRtt(-1); // default rtt -1
                rtcUrlParam.setUrl(ipAddress);
                urlParamList.add(rtcUrlParam);
            }
        }

        if (config.turn != null && config.turn.size() > 0) {
            // Only the first turn group is pinged. Rtt starts at -1, meaning not measured yet.
            for (String turnAddress: config.turn.get(0)) {
                RTCUrlParam rtcUrlParam = new RTCUrlParam();
                rtcUrlParam.setType(0); // turn ip
                rtcUrlParam.setRtt(-1); // default rtt -1
                rtcUrlParam.setUrl(turnAddress);
                urlParamList.add(rtcUrlParam);
            }
        }

        if (mRtcEngine != null) {
            mRtcEngine.keepPingAddress(urlParamList, mPingAddressId, config.channel);
            Trace.i(TAG, "processPingAddressList with index: "+mPingAddressId + " , total size: " + urlParamList.size());
        }
    }

    // 把所有ip地址处理一次，每个addr都是 url格式 = ip:port
    private void setupAllAddressList(RtcConfig config) {
        // The order is IPv6 signal, IPv4 signal, IPv6 turn, then IPv4 turn. No rtt is set here,
        // unlike the ping list.
        allSignalServerList.clear();

        if (config.signalQuickIPV6List != null) {
            for (String ipAddress: config.signalQuickIPV6List) {
                RTCUrlParam rtcUrlParam = new RTCUrlParam();
                rtcUrlParam.setType(1); // signaled to ipv6
                rtcUrlParam.setUrl(ipAddress);
                rtcUrlParam.setIpv6(true);
                allSignalServerList.add(rtcUrlParam);
            }
        }
        if (config.signalQuickList != null) {
            for (String ipAddress: config.signalQuickList) {
                RTCUrlParam rtcUrlParam = new RTCUrlParam();
                rtcUrlParam.setType(1); // signaled ip
                rtcUrlParam.setIpv6(false);
                rtcUrlParam.setUrl(ipAddress);
                allSignalServerList.add(rtcUrlParam);
            }
        }

        if (config.turnIpv6 != null) {
            for (String turnAddress: config.turnIpv6) {
                RTCUrlParam rtcUrlParam = new RTCUrlParam();
                rtcUrlParam.setType(0); // turn to ipv6
                rtcUrlParam.setIpv6(true);
                rtcUrlParam.setUrl(turnAddress);
                allSignalServerList.add(rtcUrlParam);
            }
        }
        if (config.turn != null && config.turn.size() > 0) {
            for (String turnAddress: config.turn.get(0)) {
                RTCUrlParam rtcUrlParam = new RTCUrlParam();
                rtcUrlParam.setType(0); // turn ip
                rtcUrlParam.setIpv6(false);
                rtcUrlParam.setUrl(turnAddress);
                allSignalServerList.add(rtcUrlParam);
            }
        }
    }

    /**
     * JoinChannel, SwitchChannel的入口
     */
    private void processGetChannelInfoSuccess(String channelName,
                                              long userId,
                                              RtcServerConfigParser parser,
                                              boolean isSwitch,
                                              CancelableTask task) {
        if (mStatus == 4 || mStatus == 1 || mRtcEngine == null) {
            Trace.w(TAG, "get channel info success , but stats is :" + mStatus);
            onLastmileProbeFailed();
            return;
        }

        if (task != null && task.isCanceled()) {
            Trace.w(TAG, "get channel info success , but task cancel");
            onLastmileProbeFailed();
            return;
        }
        rtcConfig = parser.getConfig();
        // A plain join always does a full server update. Only a switch reads the server's
        // switchChannelOn flag.
        boolean switchChannelOn = true;
        if (isSwitch) {
            switchChannelOn = parser.getConfig().switchChannelOn;
        }
        tryServerIndex = 0;
        tryCount = 0;

        long t4 = System.currentTimeMillis();
        // NTP-style clock sync. The server's hold time (t3 - t2) is taken out of the round trip,
        // and half the remaining rtt is added to t3 to estimate the server time at t4. For
        // example, t1=1000, t2=5000, t3=5010 and t4=1070 give rtt=60, start=5040 and
        // t4-start=-3970.
        long rtt = t4 - rtcConfig.t1 - (rtcConfig.t3 - rtcConfig.t2);
        long start = rtcConfig.t3 + rtt / 2;
        mConfigParam.getChannelInfoCustomData = rtcConfig.customUserData;
        // The two offsets have opposite signs. The NTP offset is local minus server (-3970 in the
        // example), while the login param gets server minus local (+3970).
        mRtcChannelManager.initNtpTimeOffset(t4 - start);
        mPluginManager.setServerStartTime(start);
        mRtcLoginParam.setServerTimeOffset(start - t4);
        // A userId of 0 means use the uid from the channel info response.
        if (userId == 0) {
            userId = rtcConfig.userId;
        }
        // Encryption type is reset to 0 for every join or switch. srtp is applied separately
        // further down.
        rtcConfig.encrypt_type = 0;
        if (mNetworkProxy != null) { // 如果设置了NetworkProxy，则设置网络代理
            RtcConfig.NetworkProxy networkProxy = new RtcConfig.NetworkProxy();
            networkProxy.scheme = mNetworkProxy.scheme;
            networkProxy.userName = mNetworkProxy.userName;
            networkProxy.userPassword = mNetworkProxy.userPassword;
            networkProxy.host = mNetworkProxy.host;
            networkProxy.port = mNetworkProxy.port;
            rtcConfig.networkProxy = networkProxy;
        }
        if (mRtcEngine != null) {
            mRtcEngine.updateAudioApiEngineConfig(mRtcChannelManager.getAudioSDKAPIEngineConfig());
            mRtcEngine.updateAudioProfile(mRtcChannelManager.getAudioProfileParam(), null);
        }
        updateAudioRecordFlag();

        RTCCompatParam rtcClientCompat = null;
        if (StringUtils.isNotEmpty(rtcConfig.compat)) {
            try {
                JSONObject jsoncompat = new JSONObject(rtcConfig.compat);
                JSONObject qosConf = jsoncompat.getJSONObject("qos.conf");
                // With audio auto-subscribe off, turn_on_asl is forced to false and compat is
                // re-serialized, so the engine's compat and qosConfigTurnOnASL both see it.
                if (!mConfigParam.isAutoSubscribeAudio) {
                    qosConf.put("turn_on_asl", false);
                    rtcConfig.compat = jsoncompat.toString();
                }
                // A missing key means ASL on. If parsing throws, qosConfigTurnOnASL keeps its
                // previous value.
                qosConfigTurnOnASL = qosConf.optBoolean("turn_on_asl", true);
            } catch (Exception e) {
                Trace.e(TAG, "parse rtcConfig.compat failed");
            }
            rtcClientCompat = mRtcEngine.convertCompatParam(rtcConfig.compat, isMainChannel()); // 内置compat值
            // Quic stays on unless the compat explicitly turns it off. With empty compat,
            // useQuickConfig keeps its prior value.
            if (rtcClientCompat == null || rtcClientCompat.getQosCompat() == null
                    || rtcClientCompat.getQosCompat().isTurnOnQuic()) {
                useQuickConfig = true; // default to true
            } else {
                useQuickConfig = false;
            }
        }

        Trace.i(TAG, "turnOnQuic : " + useQuickConfig);

        if (rtcClientCompat != null) {
            mCompatAPMParams = rtcClientCompat.getAudioCompat();
        }
        // An explicit forceMediaServer wins over the Compat turn key.
        if (mConfigParam.forceMediaServer == null && Compat.contains(CompatibleKey.KEY_NET_SERVER_TURN)) {
            mConfigParam.forceMediaServer = Compat.adaptString(CompatibleKey.KEY_NET_SERVER_TURN, null);
        }
        if (mConfigParam.forceMediaServer != null) {
            // This replaces the first turn group, so rtcConfig.turn must already hold at least one
            // group. All signal and IPv6 turn lists are emptied, so only the forced server is
            // used.
            rtcConfig.turn.get(0).clear();
            rtcConfig.turn.get(0).add(mConfigParam.forceMediaServer);
            if (rtcConfig.signalQuickList != null) {
                rtcConfig.signalQuickList.clear(); // 清空信令列表
            }
            if (rtcConfig.signalQuickIPV6List != null) {
                rtcConfig.signalQuickIPV6List.clear(); // 清空IPV6信令列表
            }
            if (rtcConfig.turnIpv6 != null) {
                rtcConfig.turnIpv6.clear(); // 清空
            }
            Trace.w(TAG, "force set media server for test , server " + mConfigParam.forceMediaServer);
        }

        // The forced quic server becomes the only signal address, IPv4 or IPv6, and quic is forced
        // on whatever compat said.
        if (mConfigParam.forceQuicServer != null) {
            if (rtcConfig.signalQuickList == null) {
                rtcConfig.signalQuickList = new ArrayList<>();
            }
            rtcConfig.signalQuickList.clear();
            if (rtcConfig.signalQuickIPV6List != null) {
                rtcConfig.signalQuickIPV6List.clear(); // 清空IPV6信令列表
            }
            rtcConfig.signalQuickList.add(mConfigParam.forceQuicServer);
            Trace.w(TAG, "force set quick server for test , server " + mConfigParam.forceQuicServer);
            useQuickConfig = true;// force server always use quic
        }


        if (mRtcEngine == null) {
            onLastmileProbeFailed();
            mStatus = 1;
            return;
        }
        // This must follow the force overrides, so the hash and the ping list reflect the forced
        // addresses.
        serverIpMarkCode = markServerIP(rtcConfig);
        createNativeChannel(rtcConfig.channel);

        processPingAddressList(rtcConfig);

        if (switchChannelOn) {
            updateServerParam(true);

            if (rtcConfig.relayAddrs != null && rtcConfig.relayToken != null) {
                RTCIceServerParam iceServerParam = new RTCIceServerParam();
                iceServerParam.setUsername(rtcConfig.relayToken);
                // The relay password is "userId/channel". The cloud proxy below uses
                // "userId/relayTokenTimeStamp" instead.
                iceServerParam.setPassword(userId + "/" + rtcConfig.channel);

                List<String> urls = new ArrayList<>();
                for (String url : rtcConfig.relayAddrs) {
                    // Adds the scheme only when it is missing, e.g. "host:3478" becomes
                    // "turn:host:3478".
                    if (!url.startsWith("turn:")) {
                        url = "turn:" + url;
                    }

                    urls.add(url);
                }

                Trace.w(TAG, "relay server " + urls);
                iceServerParam.setUrls(urls);

                mRtcEngine.updateRelayServerURL(iceServerParam, getChannelId());
            }

            if (mConfigParam.proxyType == 1 && mCloudProxyParser != null) {
                if (mCloudProxyParser.relayList != null) {
                    RTCIceServerParam iceServerParam = new RTCIceServerParam();
                    iceServerParam.setUsername(mCloudProxyParser.relayToken);
                    iceServerParam.setPassword(userId + "/" + mCloudProxyParser.relayTokenTimeStamp);

                    List<String> urls = new ArrayList<>();
                    for (String url : mCloudProxyParser.relayList) {
                        if (!url.startsWith("turn:")) {
                            url = "turn:" + url;
                        }

                        urls.add(url);
                    }

                    Trace.w(TAG, "relay proxy server " + urls);
                    iceServerParam.setUrls(urls);

                    mRtcEngine.updateRelayServerURL(iceServerParam, getChannelId());
                }
            }

            // 支持使用私有服务器地址进行部署
            if (mServerAddress != null && !TextUtils.isEmpty(mServerAddress.mediaProxyServer)) {
                RTCIceServerParam iceServerParam = new RTCIceServerParam();
                iceServerParam.setUsername("netease");
                iceServerParam.setPassword("netease");
                List<String> urls = new ArrayList<>();
                urls.add("turn:" + mServerAddress.mediaProxyServer);
                Trace.w(TAG, "relay private server " + urls);
                iceServerParam.setUrls(urls);

                mRtcEngine.updateRelayServerURL(iceServerParam, getChannelId());

            }
        } else {
            // When switching without changing servers, only the token is refreshed. Relay and
            // server params are left as they are.
            mRtcEngine.updateServerToken(rtcConfig.token, getChannelId());//刷新一次token，更新token
        }

        mRecordParam = new RTCRecordParam();
        mRecordParam.setHost(mConfigParam.isServerRecordSpeaker);
        mRecordParam.setRecordType(mConfigParam.serverRecordMode);
        mRecordParam.setSupportAudioRecord(mConfigParam.isServerRecordAudio);
        mRecordParam.setSupportVideoRecord(mConfigParam.isServerRecordVideo);
        mRecordParam.setCaller(false);
        mRecordParam.setLayout(null);

        mRtcEngine.setRecordParam(mRecordParam, getChannelId());
        // Stats are reported every 2000 ms for this channel.
        mRtcEngine.setStatsInterval(2000, getChannelId());//每两秒统回调一次统计信息
        if (rtcConfig.srtp != null) {
            mRtcEngine.setEncrypt(rtcConfig.srtp, getChannelId());
        }
        mRtcEngine.setChannelProfile(mRtcChannelManager.channelShareConfig().channelProfile);
        mRtcEngine.setLiveStreamEnable(mRtcChannelManager.channelShareConfig().isLiveMode, getChannelId());
        mRtcEngine.setVideoPubMode(mConfigParam.videoPubMode, getChannelId());


        Trace.i(TAG, "processGetChannelInfoSuccess , cname " + channelName + ", status: " + mStatus);
        // mStatus is volatile and may have changed during the setup above, so it is checked again
        // before joining.
        if (mStatus == 4 || mStatus == 1 || mRtcEngine == null) {
            Trace.w(TAG, "get channel info success to join or switch, but stats is :" + mStatus);
            onLastmileProbeFailed();
            return;
        }
        // Log lines from here on carry the channel name.
        TAG = "RtcChannelImpl_" + channelName;

        // Unlike the earlier cancel check, this return does not call onLastmileProbeFailed.
        if (task != null && task.isCanceled()) {
            Trace.w(TAG, "get channel info success to join or switch , but task cancel");
            return;
        }

        int joinError = 0;

        mASLEnable = mConfigParam.isAutoSubscribeAudio && qosConfigTurnOnASL;

        if (isMainChannel()) { // 主频道时更新全局localUid和channelId
            GlobalRef.localUid = userId;
            GlobalRef.channelId = parser.getConfig().channel;
        }

        mRtcLoginParam.setUserID(userId);
        mRtcLoginParam.setUserName(String.valueOf(userId));
        mRtcLoginParam.setRoomID(parser.getConfig().channel);
        mRtcLoginParam.setRoomName(parser.getConfig().channelName);
        mRtcLoginParam.setDeviceID(DeviceUtils.getDeviceId(GlobalRef.applicationContext));
        mRtcLoginParam.setPermissionKey(permissionSecretKey);

        // 这里更新一下本次登录的SessionId，用于标识单次登录操作, 每次加入频道的sessionId不同
        // 此处将roomID/userId/时间拼接在一起进行MD5，MD5值将用于标识此次会话
        mRtcLoginParam.setSessionId(
                MD5.md5(String.valueOf(mRtcLoginParam.getRoomID()) + mRtcLoginParam.getUserID()
                        + System.currentTimeMillis()));
        // Exactly one path runs: switch, lastmile probe, or a normal join.
        if(isSwitch){
            mSwitchChannelName = channelName;
            joinError = mRtcEngine.switchChannelWithParam(rtcConfig.channel, channelName, mRtcLoginParam.getSessionId(),
                    switchChannelOn, getChannelId(), permissionSecretKey, mRtcLoginParam.getCustomInfo());
        } else if (isLastmileProbeTesting()) {
            if (mLastmileProbeConfig == null) {
                Trace.w(TAG, "get probe channel info success, but config is null");
                // A probe with no stored config falls back to a default LastmileProbeConfig.
                mLastmileProbeConfig = new LastmileProbeConfig();
            }
            joinError = mRtcEngine.startProbe(mRtcLoginParam);
        } else {
            joinError = joinRoomInternal();
        }

        // The local user info is recorded whether or not the join call succeeded.
        mUserSelf.userId = userId;
        mUserSelf.channelId = mRtcLoginParam.getRoomID();
        mUserSelf.channelName = mRtcLoginParam.getRoomName();

        if (preDecodeObserver != null) {
            mRtcEngine.enablePreDecodeObserver(getChannelId(), true);
        }

        if (videoEncoderQosObserver != null) {
            mRtcEngine.enableVideoEncoderQosObserver(getChannelId(), true);
        }

        if (joinError == 0) {
            // Removing before adding keeps a single entry for this channel in the joined map.
            mRtcChannelManager.removeJoinedMap(this);
            mRtcChannelManager.addJoinedMap(this);
            if (mMainChannelObserver != null) {
                mMainChannelObserver.resetEngineConfig();
            }
        } else { // joinRoom failed
            onLastmileProbeFailed();

            mSwitchChannelName = null;
            Trace.e(TAG, "joinRoom failed : " + joinError);
            // Status resets to 1 only for a non-switch join whose task exists and is not
            // cancelled. A failed switch keeps its status and gets no join-failed callback.
            if (task != null && !task.isCanceled()) {
                if(!isSwitch){
                    mStatus = 1;
                }
            }
            // The code is converted off the UI thread and captured as final for the lambda.
            final int errorCode = engineCodeToRtcCode(joinError);
            postOnUI(()-> {
                if(!isSwitch){
                    callbackJoinFailed(errorCode, 5, 11, "processGetChannelInfoSuccess");
                }
            });
        }
    }

    /**
     * 取第一个媒体服务器地址（忽略端口）的hashCode
     */
    private int markServerIP(RtcConfig config) {
        if (config == null) {
            return -1;
        }

        List<String> turn = new ArrayList<>();
        if (config.turn != null && !config.turn.isEmpty()) {
            turn.addAll(config.turn.get(0));
        }

        if (turn.isEmpty()) {
            return -1;
        }

        // Only the first address of the first turn group counts. Text after the first ':' is
        // dropped, so "host:5000" hashes as "host".
        String configPrefix = turn.get(0);
        Trace.i(TAG, "markServerIP firstIp: " + configPrefix);
        int ipPortSeparator = configPrefix.indexOf(":");
        // 忽略端口
        if (ipPortSeparator != -1) {
            configPrefix = configPrefix.substring(0, ipPortSeparator);
        }
        return configPrefix.hashCode();
    }

    private void processGetChannelInfoFailedWhenJoin(String cname, int errorCode, int engineCode, String sessionId) {
        NetworkMonitorAutoDetect.ConnectionType networkType = NetworkMonitor.getInstance().getCurrentConnectionType();
        // Resets status to 1 and always reports join failure through the UI thread. This path uses
        // reason 10, while a failed join call uses 11.
        mStatus = 1;

        // The signal time is passed for both elapsed-time fields.
        LoginEvent.commit(this.mMediaServer,
                !mRtcLoginParam.isP2pMode(),
                mConfigParam.isServerRecordAudio,
                mConfigParam.isServerRecordVideo,
                mConfigParam.isServerRecordSpeaker,
                mConfigParam.serverRecordMode,
                errorCode,
                mSignalTimeElapsed,
                mSignalTimeElapsed,
                networkType,
                mRtcChannelManager.channelShareConfig().channelProfile,
                mCameraType,
                serverType,
                0L,
                false,
                mRtcLoginParam.isEnable1V1Mode(),
                sessionId,
                engineCode,
                permissionSecretKey,
                mConfigParam.userCustomExtraInfo,
                mRtcChannelManager.getMainChannelId(),
                mRtcChannelManager.getJoinedChannelId(),
                mPluginManager);
        postOnUI(() -> {
            callbackJoinFailed(errorCode, 5, 10, "processGetChannelInfoFailedWhenJoin");
        });
    }

    private String getRoomServerUrl() {
        // A custom roomServer from the server addresses replaces the default Config room server.
        if (mServerAddress != null && mServerAddress.roomServer != null) {
            return mServerAddress.roomServer;
        }

        return Config.getRoomServer();
    }

    private String getRoomServerToken(){
        if (rtcConfig != null) {
            // Null until channel info has been received at least once.
            return rtcConfig.roomServerToken;
        }

        return null;
    }

    public boolean isValidStatus() {
        // Needs an engine and a status of 3 or 5. Every other status counts as invalid.
        return mRtcEngine != null && (mStatus == 3 ||
                mStatus == 5);
    }
}
