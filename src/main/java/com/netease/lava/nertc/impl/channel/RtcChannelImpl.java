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
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCMediaRelayParam;
import com.netease.lava.api.model.RTCRecordParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.RtcCameraParam;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.interact.RtcConfig;
import com.netease.lava.nertc.interact.RtcLogTrace;
import com.netease.lava.nertc.interact.proxy.CloudProxyParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.reporter.statistic.StatisticBean;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcNetworkProxy;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.HardwareVideoEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds one channel's join state and per-user media state. It is either the main
 * channel or a secondary one, and it also receives engine, stats and probe events.
 */
public class RtcChannelImpl extends NERtcChannel
        implements ILavaRTCEngineSink, ILavaRTCStatsObserver,
        ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {


    private static final int STATUS_NONE = 1;
    private static final int STATUS_JOINING = 2;
    private static final int STATUS_JOINED = 3;
    private static final int STATUS_LEAVEING = 4;
    private static final int STATUS_REJOING = 5;
    private static final int STATUS_SWITCHING = 6;

    private static final long FPS_REPORT_INTERVAL = 6 * 1000;

    private static final int STATS_INTERVAL = 2000;

    private static final int LASTMILE_REPORT_STATUS_NONE = 1;
    private static final int LASTMILE_REPORT_STATUS_QUALITY = 2;
    private static final int LASTMILE_REPORT_STATUS_RESULT = 3;

    private static final int MIN_RETRY_JOIN_COUNT = 3;

    private static final int kMinExpectedBitrate = 100_000;
    private static final int kMaxExpectedBitrate = 5_000_000;

    /**
     * This map is keyed by video stream type, so it keeps at most one cover entry per stream.
     */
    private final Map<NERtcVideoStreamType, RtcUserInfo.CoverInfo> reCoverInfo = new HashMap<>();

    private String TAG = "RtcChannelImpl";
    private final NERtcServerAddresses mServerAddress;
    private final Handler mUIHandler;
    private final RtcChannelManager mRtcChannelManager;
    private RtcConfigParam mConfigParam;
    private final PluginManager mPluginManager;
    private volatile int mStatus = STATUS_NONE;
    private volatile int mLastmileProbeReportStatus = LASTMILE_REPORT_STATUS_NONE;
    private long mCallJoinTimeMs;
    private volatile long mNativeRtcChannel = 0;
    private final ApiCounter mApiCounter;
    private NERtcChannelCallback mChannelCallback;
    private NERtcStatsObserver mStatsObserver;
    private LastmileProbeStateObserver mLastmileProbeChannelObserver;
    private volatile NERtcVideoEncoderQosObserver videoEncoderQosObserver;
    private volatile NERtcPreDecodeObserver preDecodeObserver;
    private NERtcCallback mMainCallback;
    private MainChannelObserver mMainChannelObserver;
    private ILavaRtcEngine mRtcEngine;

    private CancelableTask joinChannelTask;
    private CancelableTask probeChannelTask;
    private CancelableTask switchChannelTask;
    private CancelableTask startMediaRelayTask;
    private CancelableTask updateMediaRelayTask;
    private CancelableTask mReconnectRunnable;
    private final ArrayList<CancelableTask> switchLoginIPTasks = new ArrayList<>();

    private volatile boolean mASLEnable;
    private volatile int mCallbackStatus;
    private volatile int mPingAddressId;
    private volatile int rejoinReason;
    /**
     * A value of -1 means no previous role, and every new join resets it to that.
     */
    private volatile int oldRole = -1;
    private RtcCameraParam mCameraParam;
    private CloudProxyParser mCloudProxyParser;
    private String mCurrentSessionId;
    private LastmileProbeConfig mLastmileProbeConfig;
    private String mMediaServer;
    private long mReconnectStartTime;
    private RTCRecordParam mRecordParam;
    private long mSignalTimeElapsed;
    private String mSwitchChannelName;
    private String permissionSecretKey;
    private RtcConfig rtcConfig;
    private int serverIpMarkCode;
    private boolean mUserLeaveOnP2P = false;
    private int tryServerIndex = 0;
    private int tryCount = 0;
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    private int serverType = 0;
    private boolean useQuickConfig = true;
    private final NERtcNetworkProxy mNetworkProxy = null;
    private Boolean mAutoSubscribeAllAudio = null;
    private int mCameraType = 1;
    private boolean mFrontCamera = true;
    private RTCAudioProcessingParam mCompatAPMParams = null;
    ArrayList<RTCMediaRelayParam> mMediaRelayInfo = new ArrayList<>();
    ArrayList<RTCUrlParam> allSignalServerList = new ArrayList<>();
    ArrayList<String> mJoinFailedList = new ArrayList<>();
    HashMap<String, RTCUrlParam> mSucceedPingMap = new HashMap<>();
    HashMap<String, RTCUrlParam> mFailPingMap = new HashMap<>();
    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    private boolean mIsAudioBanned = false;
    private boolean mIsVideoBanned = false;
    private volatile boolean mEnableLoopbackAudio = false;
    private int netSignalStrength = Integer.MIN_VALUE;
    private int netLinkDownBandwidthKbps = Integer.MIN_VALUE;
    private int netUpBandwidthKbps = Integer.MIN_VALUE;

    public RTCAudioProcessingParam getCompatAPMParams() {
        return mCompatAPMParams;
    }

    RtcChannelImpl(RtcChannelManager rtcChannelManager,
                   RtcConfigParam config,
                   NERtcServerAddresses serverAddresses, ILavaRtcEngine rtcEngine,
                   NERtcCallback mainChannelCallback, PluginManager pluginManager
            , ApiCounter apiCounter) {
        Trace.i(TAG, "new RtcChannelImpl");
        mServerAddress = serverAddresses;
        mRtcEngine = rtcEngine;
        mMainCallback = mainChannelCallback;
        // This handler posts work to the main thread, where leave results are delivered.
        mUIHandler = new Handler(Looper.getMainLooper());
        mRtcChannelManager = rtcChannelManager;
        mConfigParam = new RtcConfigParam(config);
        mPluginManager = pluginManager;
        mApiCounter = apiCounter;


        // A secondary channel never auto-starts main audio or video. Because of that, it never
        // registers itself as the audio or video channel in the two checks below.
        if (!isMainChannel()) {
            // 自己的辅流无权限操作主流
            mConfigParam.isAutoStartMainAudio = false;
            mConfigParam.isAutoStartVideo = false;
            mConfigParam.isAutoPublishAudio = true;
        }
        if (mConfigParam.isAutoStartMainAudio) {
            rtcChannelManager.setAudioChannel(0, this);
        }
        if (mConfigParam.isAutoStartVideo) {
            rtcChannelManager.setVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, this);
        }
        mStatisticCur = new StatisticBean();
    }


    /**
     * Re-init is refused only while joined or rejoining. The log tag is renamed to include the
     * channel name, and the uid is passed through NERtcImpl.checkUid.
     */
    public void init(String cname, long originUid) {
        if (isJoined() || isReJoining()) {
            Trace.w(TAG, "init channelName: " + cname + " uid: " + originUid + " failed because channel is joined or reJoining");
            return;
        }
        TAG = "RtcChannelImpl_" + cname;
        Trace.i(TAG, "init channelName: " + cname + " uid: " + originUid);
        mUserSelf.channelName = cname;
        mUserSelf.userId = NERtcImpl.checkUid(originUid);
    }

    public void setLoginReportInfo(int type) {
        mCameraType = type;
    }

    public void setMainChannelObserver(MainChannelObserver observer) {
        mMainChannelObserver = observer;
    }

    public void setLastmileProbeChannelObserver(LastmileProbeStateObserver observer) {
        mLastmileProbeChannelObserver = observer;
    }


    public void updateConfigParam(RtcConfigParam config) {
        // The mirror comparison must run before mConfigParam is replaced below. The mirror is
        // re-applied only when the front-preview mirror flag changed and this channel owns the
        // main video stream.
        boolean needReVideoMirror = false;
        RtcChannelImpl currentVideoChannel = mRtcChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        if (config.isLocalFrontPreviewMirror != mConfigParam.isLocalFrontPreviewMirror
                && currentVideoChannel == this) {
            needReVideoMirror = true;
        }
        // These three flags are decided by the SDK when the channel is built. They survive a
        // config update, so a secondary channel never gains main audio or video through it.
        boolean isAutoStartMainAudio = mConfigParam.isAutoStartMainAudio;
        boolean isAutoPublishAudio = mConfigParam.isAutoPublishAudio;
        boolean isAutoStartVideo = mConfigParam.isAutoStartVideo;
        mConfigParam = new RtcConfigParam(config);
        // 一些由sdk决定的配置
        mConfigParam.isAutoStartMainAudio = isAutoStartMainAudio;
        mConfigParam.isAutoPublishAudio = isAutoPublishAudio;
        mConfigParam.isAutoStartVideo = isAutoStartVideo;

        // Crypto settings are copied into the login parameters, so they take effect on the next
        // login.
        mRtcLoginParam.setEnableCrypto(mConfigParam.enableCrypto);
        mRtcLoginParam.setCryptoType(mConfigParam.cryptoType);
        mRtcLoginParam.setCryptoKey(mConfigParam.cryptoKey);

        if (needReVideoMirror) {
            revertLocalVideoMirror(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        }
    }

    public RtcLogTrace getRtcLogTrace() {
        if (rtcConfig != null) {
            return rtcConfig.logTrace;
        }
        return null;
    }

    private boolean qosConfigTurnOnASL;

    /**
     * A positive channelId on mUserSelf wins. Otherwise the id from rtcConfig is used, and without
     * rtcConfig the raw value is returned even if it is zero.
     */
    public long getChannelId() {
        if (rtcConfig == null) {
            return mUserSelf.channelId;
        }
        return mUserSelf.channelId > 0 ? mUserSelf.channelId : rtcConfig.channel;
    }

    public boolean isIdle() {
        return mStatus == STATUS_NONE;
    }

    public boolean isJoined() {
        return mStatus == STATUS_JOINED;
    }

    public boolean isReJoining() {
        return mStatus == STATUS_REJOING;
    }

    /**
     * LEAVEING and NONE are not in the channel, and without an engine no status counts.
     */
    public boolean isInChannel() {
        return mRtcEngine != null && (mStatus == STATUS_JOINING || mStatus == STATUS_JOINED
                || mStatus == STATUS_REJOING || mStatus == STATUS_SWITCHING);
    }

    /**
     * This checks the manager's probe channel, not this one. Any status other than STATUS_NONE on
     * that channel counts as testing.
     */
    public boolean isLastmileProbeTesting() {
        RtcChannelImpl probeChannel = mRtcChannelManager.getLastmileProbeChannel();
        return probeChannel != null && probeChannel.mStatus != STATUS_NONE;
    }

    public RtcUserInfo.VideoInfo getCurrentVideoInfo(NERtcVideoStreamType type) {
        return getVideoInfo(mUserSelf,
                type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
    }

    /**
     * The main stream maps to the "video-default" entry, and any other type maps to
     * "screen-share-default".
     */
    public void revertLocalVideoMirror(NERtcVideoStreamType type) {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf,
                type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        if (videoInfo.videoRender != null) {
            // The mirror is on only when front-preview mirroring is configured and the front
            // camera is active.
            videoInfo.videoRender.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
        }
    }

    public boolean isAudioStarted(int audioType) {
        return getAudioInfo(mUserSelf, audioType).isAudioStarted;
    }

    public boolean isAudioMute(int audioType) {
        return getAudioInfo(mUserSelf, audioType).isAudioMuted;
    }

    public boolean isAudioPublished(int audioType) {
        return getAudioInfo(mUserSelf, audioType).isLocalAudioPublished;
    }

    @Override
    public String getChannelName() {
        return mUserSelf.channelName;
    }

    @Override
    public void setChannelCallback(NERtcChannelCallback callback) {
        Trace.i(TAG, "setChannelCallback: " + callback);
        mChannelCallback = callback;
    }

    @Override
    public void setStatsObserver(NERtcStatsObserver observer) {
        Trace.i(TAG, "setStatsObserver: " + observer);
        mStatsObserver = observer;
    }

    @Override
    public int joinChannel(String token) {
        return joinChannelInternal(token, null);
    }

    @Override
    public int joinChannel(String token, NERtcJoinChannelOptions options) {
        return joinChannelInternal(token, options);
    }

    private int joinChannelInternal(String token, NERtcJoinChannelOptions options) {
        int result = 0;
        // only the first and last three characters of the token are logged
        String maskedToken = token != null && token.length() > 3
                ? token.substring(0, 3) + "***" + token.substring(token.length() - 3) : token;
        Trace.i(TAG, "joinChannel token: " + maskedToken
                + " channelName: " + mUserSelf.channelName
                + " uid: " + mUserSelf.userId
                + " status: " + mStatus
                + " negative: " + GlobalRef.enableNegativeUid
                + " customInfo: " + (options == null ? "null" : options.customInfo)
                + " permissionKey: " + (options != null && options.permissionKey != null
                ? options.permissionKey.substring(0, options.permissionKey.length() / 3) : "null"));
        // The checks run in this order, and the first failing one decides the code. A secondary
        // channel can join only while the main channel is joined, and no channel can join during a
        // last-mile probe.
        if (!isMainChannel()
                && (mRtcChannelManager.getMainChannel() == null || !mRtcChannelManager.getMainChannel().isJoined())) {
            Trace.e(TAG, "joinChannel error: statue illegal, main Channel not joined !");
            result = 30005;
        } else if (isLastmileProbeTesting()) {
            Trace.w(TAG, "joinChannel: joinChannel when last-mile probe testing!");
            result = 30005;
        } else if (TextUtils.isEmpty(mUserSelf.channelName)) {
            result = 30003;
            Trace.e(TAG, "joinChannel error: invalid param!");
        } else if (mStatus != STATUS_NONE && mStatus != STATUS_LEAVEING) {
            Trace.e(TAG, "joinChannel error: statue illegal, aleady joined !");
            result = 30005;
        } else if (mRtcEngine != null) {
            // Any pending reconnect is cancelled before the status becomes JOINING, and the
            // per-join state is reset, so a new join starts clean.
            clearReconnectRunnable();
            mStatus = STATUS_JOINING;
            oldRole = -1;
            mUserLeaveOnP2P = false;
            mCallJoinTimeMs = System.currentTimeMillis();
            joinChannelImpl(token, mUserSelf.channelName, mUserSelf.userId, options);
        } else {
            Trace.e(TAG, "joinChannel error: engine is null");
            result = 30005;
        }
        // The API event is reported for every outcome, including rejected calls, with the code
        // that is returned.
        HashMap<String, Object> params = new HashMap<>();
        params.put("came", mUserSelf.channelName);
        params.put("local_uid", mUserSelf.userId);
        params.put("join_info", getInsParam());
        // A customInfo longer than 127 characters is not reported as is. It is replaced by an
        // error text carrying its length, so a 200-character value is reported as "ERROR:
        // customInfo too long: 200".
        if (options != null) {
            params.put("custom_info",
                    StringUtils.length(options.customInfo) > 127
                            ? "ERROR: customInfo too long: " + options.customInfo.length() : options.customInfo);
        }
        mPluginManager.reportApiEvent("joinChannel", result, params);
        return result;
    }

    /**
     * This turns off engine volume indication and drops the stats observer. It is used on leave.
     */
    private void clearStatsInternal() {
        ILavaRtcEngine rtcEngine = mRtcEngine;
        if (rtcEngine != null) {
            rtcEngine.enableAudioVolumeIndication(false, 0, false);
        }
        mStatsObserver = null;
    }

    @Override
    public int updatePermissionKey(String key) {
        Trace.i(TAG, "updatePermissionKey: "
                + (key == null ? "null" : key.substring(0, key.length() / 3)));
        ILavaRtcEngine rtcEngine = mRtcEngine;
        int result;
        if (rtcEngine == null) {
            result = 30005;
        } else {
            // The key is stored only when an engine is present. With no engine the call returns
            // 30005 and nothing is kept.
            permissionSecretKey = key;
            result = rtcEngine.updatePermissionKey(key, getChannelId());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("permission_key", key);
        mPluginManager.reportApiEvent("updatePermissionKey", result, params);
        return result;
    }

    @Override
    public int leaveChannel() {
        // The result starts at 30005. That value stands when there is no engine or a last-mile
        // probe is running, and in both cases no leave is attempted.
        Trace.i(TAG, "leaveChannel");
        ILavaRtcEngine rtcEngine = mRtcEngine;
        int result = 30005;
        int reported = 0;
        boolean joining;
        if (rtcEngine == null) {
            Trace.e(TAG, "leaveChannel failed rtcEngine is null");
            joining = false;
        } else if (!isLastmileProbeTesting()) {
            cancelAllCancelableTask();
            mCameraParam = null;
            // The joining flag has to be captured here, before the status is overwritten with
            // STATUS_LEAVEING just below.
            joining = mStatus == STATUS_JOINING || mStatus == STATUS_SWITCHING;
            HardwareVideoEncoder.setScreenCast(false);
            // When the status is already STATUS_NONE, the engine is not asked to leave. Pending
            // tasks are still cancelled and screen-cast mode is still cleared.
            if (mStatus != STATUS_NONE) {
                mStatus = STATUS_LEAVEING;
                Trace.i(TAG, "leaveChannel call mRtcEngine.leaveRoom");
                mRtcEngine.stopAudioDump();
                releaseExternalCapturer();
                result = mRtcEngine.leaveRoom(0, getChannelId(), mRtcLoginParam.isMainChannel());
                // Volume indication is switched off and the stats observer is dropped whatever
                // leaveRoom returned.
                clearStatsInternal();
                if (result != 0) {
                    // the engine refused to leave, so finish the leave locally
                    Trace.w(TAG, "leaveChannel modify status: " + mStatus);
                    mStatus = STATUS_NONE;
                    // The leave callback still reaches the app on the main thread, with the code
                    // mapped from 0, even though the engine refused.
                    postOnUI(() -> dealLeaveRoom(engineCodeToRtcCode(0), true, false));
                    result = 0;
                }
                Trace.i(TAG, "leaveChannel call mRtcEngine.leaveRoom return: " + result);
            }
            result = engineCodeToRtcCode(result);
        } else {
            Trace.w(TAG, "leaveChannel when last-mile probe testing!");
            joining = false;
        }
        // A leave that comes while the channel is still joining or switching and maps to 30101 is
        // reported and returned as 0. Any other code is passed through unchanged.
        if (!joining || result != 30101) {
            reported = result;
        }
        mPluginManager.reportApiEvent("leaveChannel", reported);
        return reported;
    }

    /**
     * An external capturer is released only for a stream type whose external video is enabled and
     * whose owning channel is this one.
     */
    private void releaseExternalCapturer() {
        RtcChannelImpl mainVideoChannel = mRtcChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        if (mRtcChannelManager.isExternalVideoEnabled(NERtcVideoStreamType.kNERtcVideoStreamTypeMain)
                && mainVideoChannel == this) {
            mRtcChannelManager.releaseExternalCapturerIfNeeded(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        }
        RtcChannelImpl subVideoChannel = mRtcChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        if (mRtcChannelManager.isExternalVideoEnabled(NERtcVideoStreamType.kNERtcVideoStreamTypeSub)
                && subVideoChannel == this) {
            mRtcChannelManager.releaseExternalCapturerIfNeeded(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        }
    }

    /**
     * Switching requires a joined audience member, a target channel the manager has not created
     * yet, and 1v1 mode off. The uid used is GlobalRef.localUid.
     */
    public int switchChannel(String token, String channelName, NERtcJoinChannelOptions options) {
        Trace.i(TAG, "switchChannel , name : " + channelName);
        int result;
        if (TextUtils.isEmpty(channelName)) {
            result = 30003;
        } else if (isLastmileProbeTesting()) {
            Trace.w(TAG, "switchChannel: switchChannel when last-mile probe testing!");
            result = 30005;
        } else if (mStatus != STATUS_JOINED) {
            result = 30109;
        } else if (!isAudience()) {
            result = 403;
        } else if (mRtcChannelManager.isChannelCreated(channelName)) {
            result = 30100;
        } else if (mConfigParam.isUserEnable1V1Mode) {
            result = 30004;
        } else {
            result = 0;
        }
        if (result == 0) {
            switchChannelImpl(token, channelName, GlobalRef.localUid, options);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cname", channelName);
        mPluginManager.reportApiEvent("switchChannel", result, params);
        return result;
    }

    @Override
    public int enableMediaPub(int mediaType, boolean enable) {
        Trace.i(TAG, "enableMediaPub: " + enable + " , mediaType : " + mediaType);
        int result;
        // Only media type 0 is handled here. Every other media type returns 414 without calling
        // the engine.
        if (mediaType == 0) {
            int audioTypes = 2;
            if (mRtcChannelManager.getAudioMixingStatus()) {
                audioTypes = 10;
            }
            // The audio type is a bit set. It is 2 alone, 10 while audio mixing is on, and bit
            // 0x10 is added for loopback audio. For example, mixing plus loopback gives 0x1A,
            // which is 26.
            result = publishAudioMediaInternal(enable, mEnableLoopbackAudio ? audioTypes | 0x10 : audioTypes);
        } else {
            result = 414;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("mediaType", mediaType);
        params.put("enable", enable);
        mPluginManager.reportApiEvent("enableMediaPub", result, params);
        return result;
    }

    private StatisticBean mStatisticCur;

}
