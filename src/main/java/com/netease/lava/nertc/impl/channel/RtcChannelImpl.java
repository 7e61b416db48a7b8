package com.netease.lava.nertc.impl.channel;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioLevelInfo;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCChannelConfig;
import com.netease.lava.api.model.RTCCompatParam;
import com.netease.lava.api.model.RTCIceServerParam;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCMediaRelayParam;
import com.netease.lava.api.model.RTCPublishMediaInfo;
import com.netease.lava.api.model.RTCRecordParam;
import com.netease.lava.api.model.RTCRenderFpsInfo;
import com.netease.lava.api.model.RTCServerParam;
import com.netease.lava.api.model.RTCStatsReportCommonInfo;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.api.model.RTCUserInfo;
import com.netease.lava.api.model.RTCVideoCorrectionConfiguration;
import com.netease.lava.api.model.RTCVideoEncoderConfigure;
import com.netease.lava.api.model.RTCVirtualBackgroundSource;
import com.netease.lava.api.model.RtcPreDecodeFrameInfo;
import com.netease.lava.api.model.stats.RTCEngineAudioDeviceStats;
import com.netease.lava.api.model.stats.RTCEngineAudioRecvStats;
import com.netease.lava.api.model.stats.RTCEngineAudioSendStats;
import com.netease.lava.api.model.stats.RTCEngineChannelStats;
import com.netease.lava.api.model.stats.RTCEngineSendBweStats;
import com.netease.lava.api.model.stats.RTCEngineSystemStats;
import com.netease.lava.api.model.stats.RTCEngineVideoRecvStats;
import com.netease.lava.api.model.stats.RTCEngineVideoSendSimulcastStats;
import com.netease.lava.api.model.stats.RTCEngineVideoSendStats;
import com.netease.lava.api.model.stats.RTCNetworkStatus;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.base.util.SharedPreferencesUtil;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.base.device.DeviceUtils;
import com.netease.lava.nertc.base.encrypt.MD5;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.Config;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.RtcCameraParam;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcConnectionType;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.impl.SharedThread;
import com.netease.lava.nertc.impl.live.LiveTaskHelper;
import com.netease.lava.nertc.interact.ChannelRequest;
import com.netease.lava.nertc.interact.RtcConfig;
import com.netease.lava.nertc.interact.RtcLogTrace;
import com.netease.lava.nertc.interact.RtcServerConfigParser;
import com.netease.lava.nertc.interact.proxy.CloudProxyParser;
import com.netease.lava.nertc.interact.proxy.CloudProxyRequest;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.reporter.api.CallbackEvent;
import com.netease.lava.nertc.reporter.api.ParametersApiTracker;
import com.netease.lava.nertc.reporter.channel.AudioVideoBannedEvent;
import com.netease.lava.nertc.reporter.channel.LoginEvent;
import com.netease.lava.nertc.reporter.channel.LogoutEvent;
import com.netease.lava.nertc.reporter.channel.MediaRelayStatus;
import com.netease.lava.nertc.reporter.channel.RaceRequestResultEvent;
import com.netease.lava.nertc.reporter.channel.ReLoginEvent;
import com.netease.lava.nertc.reporter.channel.SwitchChannelEvent;
import com.netease.lava.nertc.reporter.custom.UserCustomEvent;
import com.netease.lava.nertc.reporter.device.AudioErrorCodeEvent;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.reporter.network.FirstEncodeIFrameEvent;
import com.netease.lava.nertc.reporter.network.FirstPacketDecodeEvent;
import com.netease.lava.nertc.reporter.network.FirstPacketRecvEvent;
import com.netease.lava.nertc.reporter.network.FirstPacketSentEvent;
import com.netease.lava.nertc.reporter.network.FirstRecvVideoFrameCompleteEvent;
import com.netease.lava.nertc.reporter.network.FirstVideoToRenderEvent;
import com.netease.lava.nertc.reporter.network.LastmileProbeTestResultEvent;
import com.netease.lava.nertc.reporter.network.LastmileQualityEvent;
import com.netease.lava.nertc.reporter.network.MediaInfoEvent;
import com.netease.lava.nertc.reporter.network.NetworkChangeEvent;
import com.netease.lava.nertc.reporter.statistic.StatisticAudioDeviceStats;
import com.netease.lava.nertc.reporter.statistic.StatisticBean;
import com.netease.lava.nertc.reporter.statistic.StatisticChannelStats;
import com.netease.lava.nertc.reporter.statistic.StatisticRx;
import com.netease.lava.nertc.reporter.statistic.StatisticSystemInfo;
import com.netease.lava.nertc.reporter.statistic.StatisticTx;
import com.netease.lava.nertc.reporter.stats.StatsChangeEvent;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.NERtcNetworkProxy;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioRecordingConfiguration;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeFrameInfo;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCodecType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.nertc.sdk.watermark.NERtcCanvasWatermarkConfig;
import com.netease.lava.video.NV21ToBitmap;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.video.render.ILavaVideoRender;
import com.netease.lava.webrtc.HardwareVideoEncoder;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds one channel's join state and per-user media state. It is either the main
 * channel or a secondary one, and it also receives engine, stats and probe events.
 * <p>
 * This is the per-channel implementation. Each public API call logs, delegates to an internal
 * helper or the engine, reports the result code through mPluginManager, and returns that same
 * code.
 * <p>
 * One channel among several; the camera, the main and sub video slots and screen capture are
 * shared through RtcChannelManager, and each has at most one owner channel. Public methods log,
 * delegate to an inner method, then report the result and params through the plugin manager.
 * <p>
 * Channel-level implementation of NERtcChannel. It also receives engine, stats and probe callbacks
 * and video view actions for the channel. Remote users are kept in mUserSparseArray, keyed by uid.
 * <p>
 * A single channel that receives engine, stats, last-mile probe and video view events. Camera
 * control goes through the manager's registered camera channel.
 * <p>
 * Per-channel implementation that receives engine callbacks, usually moves the work onto the UI
 * thread, and forwards results to the main callback or to the channel callback.
 * <p>
 * Channel implementation that receives engine callbacks about remote users' audio and video,
 * disconnects and first-frame events, and forwards them to the registered callbacks on the UI thread.
 * <p>
 * Sink for engine, stats and lastmile-probe events of one channel. Most handlers log on the
 * calling thread and then post onto the UI handler before touching user maps or callbacks.
 * <p>
 * Channel implementation that receives engine callbacks and stats reports. It forwards UI-facing
 * events to the main callback, or to the channel callback when there is no main callback.
 * <p>
 * Channel implementation that keeps per-user audio and video state in RtcUserInfo and replays it
 * onto the engine. Public entry points convert codes with engineCodeToRtcCode, while the Internal
 * helpers return raw engine codes, with -1 when there is no engine.
 * <p>
 * Channel-scoped side of the RTC engine: keeps the local user and a per-uid cache of remote users,
 * binds renders to streams, and turns user lists from the engine into SDK callbacks.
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
    /**
     * Cleared on release along with the login parameters.
     */
    /**
     * Fallback encoder and capture configs per stream type, used only for fields the local
     * VideoInfo has not set yet.
     */
    private final Map<NERtcVideoStreamType, RtcUserInfo.CoverInfo> reCoverInfo = new HashMap<>();

    /**
     * Not final, because it is renamed with the channel name once channel info arrives.
     */
    private String TAG = "RtcChannelImpl";
    // 当前channel是否自动订阅
    private final NERtcServerAddresses mServerAddress;
    // ui线程handler
    private final Handler mUIHandler;
    private final RtcChannelManager mRtcChannelManager;
    // 基本配置参数
    private RtcConfigParam mConfigParam;
    // 插件管理器
    private final PluginManager mPluginManager;
    /**
     * Read without a lock in the guards below. Status 3 rejects preview start and stop, and it is
     * the only status in which enableLocalVideo reaches the engine.
     */
    /**
     * Starts at 1. setLocalMediaPriority accepts a call only while mStatus is still 1.
     */
    /**
     * Volatile because it is read from caller threads and the room thread; 1 is the status
     * required before joining and 3 the one the relay calls require as joined.
     */
    /**
     * Status values the code relies on: 1 is idle and is restored by release; 2 is set when a
     * probe starts and blocks camera switching; 3 allows a live camera switch; 4 is set while
     * stopProbe runs; 2 and 6 both count as probing when stopping.
     */
    /**
     * Starts at 1. The join callbacks treat 1 and 4 as states where a late join result must not be
     * kept, and join failure destroys the native channel only in 1.
     */
    /**
     * Read inside the UI-thread runnable in onDisconnect. It is volatile so that writes made from
     * other threads are visible there.
     */
    /**
     * Read from engine and UI threads; onConnectUpdate treats 3 as joined.
     */
    //房间与用户信息
    /** engine的状态 */
    /**
     * Set to 1 after a full leave and to 5 during rejoin. 2 is treated as joining.
     */
    // room status
    // 1: idle, 3: joined, 4: released, 5: reconnecting
    private volatile int mStatus = STATUS_NONE;
    private volatile int mLastmileProbeReportStatus = LASTMILE_REPORT_STATUS_NONE;
    private long mCallJoinTimeMs;
    private volatile long mNativeRtcChannel = 0;
    private final ApiCounter mApiCounter;
    // 频道回调
    private NERtcChannelCallback mChannelCallback;
    private NERtcStatsObserver mStatsObserver;
    private LastmileProbeStateObserver mLastmileProbeChannelObserver;
    private volatile NERtcVideoEncoderQosObserver videoEncoderQosObserver;
    private volatile NERtcPreDecodeObserver preDecodeObserver;
    // 主回调
    //主线程 回调
    private NERtcCallback mMainCallback;
    private MainChannelObserver mMainChannelObserver;
    // 引擎
    private ILavaRtcEngine mRtcEngine;

    private CancelableTask joinChannelTask;
    private CancelableTask probeChannelTask;
    private CancelableTask switchChannelTask;
    private CancelableTask startMediaRelayTask;
    private CancelableTask updateMediaRelayTask;
    private CancelableTask mReconnectRunnable;
    private final ArrayList<CancelableTask> switchLoginIPTasks = new ArrayList<>();

    // 记录指定一次ipPing结果
    private volatile boolean mASLEnable;
    private volatile int mCallbackStatus;
    private volatile int mPingAddressId;
    /**
     * 重建原因
     */
    private volatile int rejoinReason;
    /**
     * A value of -1 means no previous role, and every new join resets it to that.
     */
    /**
     * Starts at -1 and is only written to logs in this file.
     */
    /**
     * Stays -1 until the first successful onJoinRoom stores the role returned by the server.
     */
    private volatile int oldRole = -1;
    private RtcCameraParam mCameraParam;
    private CloudProxyParser mCloudProxyParser;
    private String mCurrentSessionId;
    private LastmileProbeConfig mLastmileProbeConfig;
    private String mMediaServer;
    private long mReconnectStartTime;
    private RTCRecordParam mRecordParam;
    // 媒体服务器地址
    private long mSignalTimeElapsed;
    private String mSwitchChannelName;
    private String permissionSecretKey;
    private RtcConfig rtcConfig;
    private int serverIpMarkCode;
    /**
     * When true, a later disconnect with a non-zero reason is turned into a channel leave instead
     * of a reconnect.
     */
    private boolean mUserLeaveOnP2P = false;
    /**
     * Index into allSignalServerList. It grows past the list size, and reads wrap modulo the size.
     */
    private int tryServerIndex = 0;
    //获取的ip列表的数组下标，不断增加到全量长度
    private int tryCount = 0;
    // 登录参数
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    private int serverType = 0;
    /**
     * 是否使用quic ,判断依据是Compat里面 qos.conf的turn_on_quic
     */
    private boolean useQuickConfig = true;
    /**
     * Always null, so the proxy block in processGetChannelInfoSuccess is skipped.
     */
    private final NERtcNetworkProxy mNetworkProxy = null;
    /**
     * A null value means subscribeAllRemoteAudioStreams has never been called on this channel.
     */
    /**
     * Tri-state: null means auto-subscribe was never set, which onASLFallback handles differently
     * from an explicit false.
     */
    private Boolean mAutoSubscribeAllAudio = null;
    private int mCameraType = 1;
    //当前是前置摄像头
    private boolean mFrontCamera = true;
    private RTCAudioProcessingParam mCompatAPMParams = null;
    /**
     * One list is shared by start, update and stop, and holds only destinations whose channel info
     * resolved.
     */
    ArrayList<RTCMediaRelayParam> mMediaRelayInfo = new ArrayList<>();
    // 获取roomToken的耗时
    ArrayList<RTCUrlParam> allSignalServerList = new ArrayList<>();
    ArrayList<String> mJoinFailedList = new ArrayList<>();
    /**
     * Both maps are rebuilt by onPingResult from the latest ping only. The succeed map never holds
     * the media server in use.
     */
    // 加入失败的信令地址列表
    /**
     * Both maps are cleared at the start of every ping round.
     */
    HashMap<String, RTCUrlParam> mSucceedPingMap = new HashMap<>();
    // 记录指定一次ipPing结果
    HashMap<String, RTCUrlParam> mFailPingMap = new HashMap<>();
    /**
     * channelId is reset to 0 on release. The object itself is never replaced.
     */
    // 用户信息
    // user self
    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    /**
     * Remote users, keyed by uid.
     */
    /**
     * Remote users keyed by user id. In these handlers it is only read inside postOnUI runnables.
     * LongSparseArray has no locking of its own.
     */
    // 互动直播其他人的信息
    // other users
    /**
     * Remote users keyed by uid; the local user is kept separately in mUserSelf and is never
     * stored here.
     */
    /**
     * Users keyed by uid. mUserSelf is held apart and is reported first in network quality.
     */
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    // 音视频是否被禁用
    //音频是否被禁
    private boolean mIsAudioBanned = false;
    //视频是否被禁
    private boolean mIsVideoBanned = false;
    /**
     * Set only when a loopback start returns 0, but cleared on disable whatever the stop returns.
     */
    private volatile boolean mEnableLoopbackAudio = false;
    /**
     * Integer.MIN_VALUE marks a value not yet reported by onNetworkCapabilitiesChanged.
     */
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

    // serverIp转换的hashCode, 用作刷新媒体服务器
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

    @Override
    public int enableLocalAudio(boolean enabled) {
        Trace.i(TAG, "enableLocalAudio: " + enabled + " , role : " + mRtcLoginParam.getUserRole());
        // The 0 selects the main audio stream. The sub-stream variant passes 1.
        int result = enableLocalAudioInternal(enabled, 0, "enableLocalAudio");

        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enabled);
        mPluginManager.reportApiEvent("enableLocalAudio", result, map);
        return result;
    }

    /**
     * 指定停止或重启发送本地音频流。
     *
     * @param mute 是否停止发送本地音频流。
     * @return 错误码
     */
    @Override
    public int muteLocalAudioStream(boolean mute) {
        Trace.i(TAG, "muteLocalAudioStream: " + mute);
        int result = muteLocalAudioStreamInternal(mute, 0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mute", mute);
        mPluginManager.reportApiEvent("muteLocalAudioStream", result, map);
        return result;
    }

    /**
     * 订阅或者取消订阅指定用户的音频。
     *
     * @param userID：   用户 ID
     * @param subscribe: true 订阅，false 取消订阅
     * @return 错误码
     */
    @Override
    public int subscribeRemoteAudioStream(long userID, boolean subscribe) {
        Trace.i(TAG, "subscribeRemoteAudioStream uid: " + userID + " subscribe: " + subscribe);
        int result = subscribeRemoteAudioStreamInternal(userID, 0, subscribe);

        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", userID);
        map.put("subscribe", subscribe);
        mPluginManager.reportApiEvent("subscribeRemoteAudioStream", result, map);

        return result;
    }

    /**
     * 打开或关闭虚拟背景功能，设置虚拟背景。
     *
     * @param enabled          是否开启本功能：true 是，false 否
     * @param backgroundSource 背景图片地址或者颜色，开启时不可为空
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    public int enableVirtualBackground(boolean enabled, NERtcVirtualBackgroundSource backgroundSource) {
        Trace.i(TAG, "enableVirtualBackground");
        int result;
        // A null source is only an error when enabling. Disabling with null is allowed.
        boolean paramError = enabled && backgroundSource == null;
        // The engine check comes before the parameter check, so an uninitialized SDK returns 30005
        // even for bad arguments.
        if (mRtcEngine == null) {
            Trace.e(TAG, "enableVirtualBackground sdk uninitialized!");
            result = 30005;
        } else if (paramError) {
            Trace.e(TAG, "enableVirtualBackground invalid parameters");
            result = 30003;
        } else {
            Trace.i(TAG, "enableVirtualBackground enabled: " + enabled + " backgroundSource: " + backgroundSource);
            // The source stays null when disabling, and the engine receives null.
            RTCVirtualBackgroundSource source = null;
            if (enabled) {
                source = new RTCVirtualBackgroundSource();
                source.backgroundSourceType = backgroundSource.backgroundSourceType;
                // A null or empty source is sent as "", so the engine never receives a null
                // string.
                source.source = TextUtils.isEmpty(backgroundSource.source) ? "" : backgroundSource.source;
                source.color = backgroundSource.color;
                source.blur_degree = backgroundSource.blur_degree;
            }
            result = mRtcEngine.enableVirtualBackground(enabled, source);
        }
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enabled);
        // A literal "null" string is reported when no source was given, so the map never holds a
        // null value.
        map.put("sourceType", backgroundSource != null ? Integer.valueOf(backgroundSource.backgroundSourceType) : "null");
        mPluginManager.reportApiEvent("enableVirtualBackground", result, map);
        return result;
    }

    /**
     * 设置远端用户的音频流为高优先级，仅在自动订阅音频时可用。
     *
     * @param enabled 是否开启本功能：true 开启，false：关闭。
     * @param userID  用户的 ID。
     * @return 错误码：
     * <p>30004 未开启自动订阅音频，
     * 30005 当前状态无效
     */
    @Override
    public int setRemoteHighPriorityAudioStream(boolean enabled, long userID) {
        Trace.i(TAG, "setRemoteHighPriorityAudioStream uid : " + userID + " enable : " + enabled);
        // This check runs before isValidStatus and before checkUid, so 30004 wins over 30005. This
        // early return also skips reportApiEvent.
        if (!mConfigParam.isAutoSubscribeAudio) {
            Trace.e(TAG, "setRemoteHighPriorityAudioStream uid : " + userID
                    + " failed : " + "USER NOT AUTO SUBSCRIBE AUDIO");
            return 30004;
        }
        userID = NERtcImpl.checkUid(userID);
        // ret stays 30005 only when the status is invalid.
        int ret = 30005;
        if (!isValidStatus()) {
            Trace.e(TAG, "setRemoteHighPriorityAudioStream ERR_INVALID_OPERATION");
        } else {
            RtcUserInfo userInfo = mUserSparseArray.get(userID);
            ret = 0;
            // 0 is used as "no high-priority user".
            final long uid = enabled ? userID : 0;
            if (userInfo != null) {
                RtcUserInfo.AudioInfo audioInfo = getAudioInfo(userInfo, 0);
                if (enabled) {  // 设置远端高优先音频流
                    // 仅在音频已开始，且已订阅或已开启 ASL 时下发
                    if (audioInfo.isAudioStarted &&
                            (audioInfo.isAudioSubscribed || audioInfo.aslEnable)) {
                        ret = mRtcEngine.setRemoteHighPriorityAudioStream(userID, getChannelId(), true);
                    }
                    userInfo.remoteHighPriorityUserId = userID;
                } else if (userInfo.remoteHighPriorityUserId != 0) {
                    mRtcEngine.setRemoteHighPriorityAudioStream(userID, getChannelId(), false);
                    userInfo.remoteHighPriorityUserId = 0;
                }
            } else {
                Trace.w(TAG, "setRemoteHighPriorityAudioStream  user not joined");
            }
            // This is recorded even when the user has not joined: userID when enabling, 0 when
            // disabling.
            mUserSelf.remoteHighPriorityUserId = uid;
        }
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enabled", enabled);
        map.put("uid", userID);
        mPluginManager.reportApiEvent("setRemoteHighPriorityAudioStream", ret, map);
        return ret;
    }

    /**
     * 订阅或者取消订阅房间内所有远端用户的音频流。
     *
     * @param subAudio: true 订阅，false 取消订阅
     * @return 错误码
     */
    @Override
    public int subscribeAllRemoteAudioStreams(boolean subAudio) {
        Trace.i(TAG, "subscribeAllRemoteAudioStream subscribe: " + subAudio);

        // The choice is stored before any subscription work, and it is stored even when the ASL
        // path is taken.
        mAutoSubscribeAllAudio = subAudio;

        int result = 0;
        // When ASL is enabled, per-user subscription is skipped. The ASL stream alone carries the
        // choice.
        if (mASLEnable) { // 开启了 ASL 时，交由 ASL 流处理
            result = tryEnableAslStream(subAudio);
        } else {
            // result keeps only the last user's code, so an earlier failure is hidden. With no
            // users, result stays 0.
            for (int i = 0; i < mUserSparseArray.size(); i++) {
                RtcUserInfo userInfo = mUserSparseArray.valueAt(i);
                // Guards against an empty slot left by a concurrent removal.
                if (userInfo == null) {
                    Trace.w(TAG, "subscribeAllRemoteAudioStream , but user be removed , i : " + i);
                    continue;
                }
                result = subscribeSingleUserAllAudio(userInfo, subAudio, true, true);
            }
        }

        // postReport
        HashMap<String, Object> map = new HashMap<>();
        map.put("subscribe", subAudio);
        mPluginManager.reportApiEvent("subscribeAllRemoteAudioStreams", result, map);
        return result;
    }

    /**
     * 设置订阅音频流的白名单。
     *
     * @param uidArray 订阅白名单列表
     * @return 错误码：
     * <p>30005 当前状态无效
     */
    @Override
    public int setAudioSubscribeOnlyBy(long[] uidArray) {
        Trace.i(TAG, "setAudioSubscribeOnlyBy ,  " + Arrays.toString(uidArray));

        int ret = 30005;
        if (isValidStatus()) {
            // The whitelist is kept in the login param only when the status is valid. It is kept
            // even if the engine call then fails.
            mRtcLoginParam.setAudioSubscribeOnlyBy(uidArray);
            // The engine code is translated into the SDK error space.
            ret = engineCodeToRtcCode(mRtcEngine.setAudioSubscribeOnlyBy(getChannelId(), uidArray));
        }

        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("uidArray", Arrays.toString(uidArray));
        mPluginManager.reportApiEvent("setAudioSubscribeOnlyBy", ret, map);
        return ret;
    }

    /**
     * 启用或关闭本地音频辅流。
     *
     * @param enabled: true 开启，false 关闭
     * @return 错误码
     */
    @Override
    public int enableLocalSubStreamAudio(boolean enabled) {
        Trace.i(TAG, "enableLocalSubStreamAudio: " + enabled + " , role : " + mRtcLoginParam.getUserRole());

        // The 1 selects the audio sub-stream.
        int result = enableLocalAudioInternal(enabled, 1, "enableLocalSubStreamAudio");

        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enabled);
        mPluginManager.reportApiEvent("enableLocalSubStreamAudio", result, map);
        return result;
    }

    /**
     * 指定停止或重启发送本地音频辅流。
     *
     * @param mute 是否停止发送本地音频辅流。
     * @return 错误码
     */
    @Override
    public int muteLocalSubStreamAudio(boolean mute) {
        Trace.i(TAG, "muteLocalSubStreamAudio: " + mute);
        int result = muteLocalAudioStreamInternal(mute, 1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mute", mute);
        mPluginManager.reportApiEvent(" muteLocalSubStreamAudio", result, map);
        return result;
    }

    /**
     * 订阅或取消订阅远端用户的音频辅流
     *
     * @param userID     用户 ID
     * @param subscribed true 订阅，false 取消订阅
     * @return 错误码
     **/
    @Override
    public int subscribeRemoteSubStreamAudio(long userID, boolean subscribed) {
        // log
        Trace.i(TAG, "subscribeRemoteSubStreamAudio uid: " + userID + " subscribe: " + subscribed);

        int result = subscribeRemoteAudioStreamInternal(userID, 1, subscribed);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", userID);
        map.put("subscribe", subscribed);
        mPluginManager.reportApiEvent("subscribeRemoteSubStreamAudio", result, map);
        return result;
    }

    /**
     * 设置预解码观测器。
     *
     * @param observer 预解码观测器，设置为空表示停止接收
     * @return 错误码
     */
    public int setPreDecodeObserver(NERtcPreDecodeObserver observer) {
        // mRtcEngine is read once, so the null check and the call use the same reference. The
        // observer is stored and 0 is returned even when no engine exists yet.
        ILavaRtcEngine engine = mRtcEngine;
        if (engine != null) {
            engine.enablePreDecodeObserver(getChannelId(), observer != null);
        }
        Trace.i(TAG, "setPreDecodeObserver observer: " + observer + " , ret: " + 0);
        preDecodeObserver = observer; // 存储下来
        // report
        HashMap<String, Object> map = new HashMap<>();
        map.put("observer", NERtcImpl.hashCodeStr(observer));
        mPluginManager.reportApiEvent("setPreDecodeObserver", 0, map);
        // This always succeeds. engineCodeToRtcCode(0) is returned regardless of the engine.
        return engineCodeToRtcCode(0);
    }

    /**
     * 设置本地视频编码质量变化观测器。
     *
     * @param observer 本地视频编码质量变化观测器，设置为空表示停止接收。
     * @return 错误码
     */
    public int setVideoEncoderQosObserver(NERtcVideoEncoderQosObserver observer) {
        // ret stays 0 when there is no engine. The observer is stored whatever the engine
        // returned.
        ILavaRtcEngine engine = mRtcEngine;
        int ret = 0;
        if (engine != null) {
            ret = engine.enableVideoEncoderQosObserver(getChannelId(), observer != null);
        }
        Trace.i(TAG, "setVideoEncoderQosObserver observer: " + observer + " , ret: " + ret);
        videoEncoderQosObserver = observer; // 存储下来

        //report
        HashMap<String, Object> map = new HashMap<>();
        map.put("observer", NERtcImpl.hashCodeStr(observer));
        mPluginManager.reportApiEvent("setVideoEncoderQosObserver", ret, map);
        return engineCodeToRtcCode(ret);
    }

    /**
     * 设置摄像头采集参数
     *
     * @param captureConfig 摄像头采集参数
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig) {
        int result = setCameraCaptureConfigInner(captureConfig, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);

        // The map stays null for a null config, but the event is still reported with the 30003
        // result.
        HashMap<String, Object> map = null;
        if (captureConfig != null) {
            map = new HashMap<>();
            map.put("width", captureConfig.captureWidth);
            map.put("height", captureConfig.captureHeight);
            // The rotation is reported in degrees from the enum position. For example, ordinal 1
            // gives 90 and ordinal 3 gives 270.
            map.put("extraRotation", captureConfig.extraRotation.ordinal() * 90);
            map.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        }
        mPluginManager.reportApiEvent("setCameraCaptureConfig", result, map);
        return result;
    }

    /**
     * 设置摄像头采集参数(指定视频流)
     *
     * @param captureConfig 摄像头采集参数
     * @param streamType    视频流类型，主流或辅流
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType) {
        int result = setCameraCaptureConfigInner(captureConfig, streamType);
        HashMap<String, Object> map = null;
        if (captureConfig != null) {
            map = new HashMap<>();
            map.put("width", captureConfig.captureWidth);
            map.put("height", captureConfig.captureHeight);
            map.put("extraRotation", captureConfig.extraRotation.ordinal() * 90);
            map.put("streamType", changeVideoSource(streamType));
        }
        mPluginManager.reportApiEvent("setCameraCaptureConfig", result, map);
        return result;
    }


    private int setCameraCaptureConfigInner(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType) {
        int ret = 0;
        // A null config is rejected with 30003 before the engine check. This is the opposite order
        // from enableVirtualBackground.
        if (captureConfig == null) {
            Trace.e(TAG, "setCameraCaptureConfig: captureConfig = null");
            ret = 30003;
        } else {
            Trace.i(TAG, "setCameraCaptureConfig: " + captureConfig);
            if (mRtcEngine == null) {
                Trace.e(TAG, "setCameraCaptureConfig ERR_INVALID_OPERATION");
                // Returns without storing the config.
                return 30005;
            }
            // Only kNERtcVideoStreamTypeMain maps to "video-default" and engine index 0. Every
            // other stream type maps to "screen-share-default" and index 1.
            String videoSourceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default";
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, videoSourceId);
            videoInfo.captureConfig = captureConfig;
            RtcUserInfo.CoverInfo coverInfo = getCoverInfo(streamType);
            coverInfo.captureConfig = captureConfig;
            // The engine's return value is ignored, so success always reports 0.
            mRtcEngine.setVideoConfig(getVideoEncodeConfigure(streamType), getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
        }

        return ret;
    }


    /**
     * 设置视频编码属性(码率、帧率等)
     *
     * @param config 视频编码属性
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config) {

        int result = setLocalVideoConfigInner(config, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        HashMap<String, Object> map = null;
        if (config != null) {
            map = new HashMap<>();
            map.put("videoProfile", config.videoProfile);
            map.put("frontCamera", config.frontCamera);
            map.put("videoCropMode", config.videoCropMode);
            map.put("videoColorFormat", config.colorFormat);
            map.put("frameRate", config.frameRate);
            // Zero width and height, bitrate, minimum bitrate and minimum frame rate are left out
            // of the report.
            if (config.width != 0 || config.height != 0) {
                map.put("width", config.width);
                map.put("height", config.height);
            }
            if (config.bitrate != 0) {
                map.put("bitrate", config.bitrate);
            }
            if (config.minBitrate != 0) {
                map.put("minBitrate", config.minBitrate);
            }
            if (config.minFramerate != 0) {
                map.put("minFrameRate", config.minFramerate);
            }
            map.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));

        }
        mPluginManager.reportApiEvent("setLocalVideoConfig", result, map);
        return result;
    }

    /**
     * 设置视频编码属性(指定视频流)
     *
     * @param config     视频编码属性
     * @param streamType 视频流类型，主流或辅流
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType) {
        int result = setLocalVideoConfigInner(config, streamType);
        // log
        HashMap<String, Object> map = null;
        if (config != null) {
            map = new HashMap<>();
            map.put("videoProfile", config.videoProfile);
            map.put("frontCamera", config.frontCamera);
            map.put("videoCropMode", config.videoCropMode);
            map.put("videoColorFormat", config.colorFormat);
            map.put("frameRate", config.frameRate);
            if (config.width != 0 || config.height != 0) {
                map.put("width", config.width);
                map.put("height", config.height);
            }
            if (config.bitrate != 0) {
                map.put("bitrate", config.bitrate);
            }
            if (config.minBitrate != 0) {
                map.put("minBitrate", config.minBitrate);
            }
            if (config.minFramerate != 0) {
                map.put("minFrameRate", config.minFramerate);
            }
            map.put("streamType", changeVideoSource(streamType));

        }
        mPluginManager.reportApiEvent("setLocalVideoConfig", result, map);
        return result;
    }


    private int setLocalVideoConfigInner(NERtcVideoConfig config, NERtcVideoStreamType streamType) {
        int ret = 0;
        if (config == null) {
            Trace.e(TAG, "setLocalVideoConfig: videoConfig = null");
            ret = 30003;
        } else {
            Trace.i(TAG, "setLocalVideoConfig: " + config + ", streamType : " + streamType.name());
            if (mRtcEngine == null) {
                Trace.e(TAG, "setLocalVideoConfig ERR_INVALID_OPERATION");
                // Returns before the config is stored or altered.
                return 30005;
            }

            /// 分辨率宽高判断
            if (config.width != 0 || config.height != 0) {
                RTCVideoEncoderConfigure configure = new RTCVideoEncoderConfigure();
                configure.setWidth(config.width);
                configure.setHeight(config.height);
                int error = mRtcEngine.isValidByEncodeConfig(configure);

                if (error != 0) {
                    Trace.w(TAG, "setLocalVideoConfig ILLEGAL_ARGUMENT");

                    // 1080P
                    if (error == -25) {
                        config.width = 1920;
                        config.height = 1080;
                    } else {
                        config.width = 640;
                        config.height = 480;
                    }
                }
            }

            mFrontCamera = config.frontCamera;
            // This runs after the resolution fallback, so it sees the corrected width and height.
            checkVideoEncodeConfig(config);
            String videoSourceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default";
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, videoSourceId);
            videoInfo.pubProfile = config.videoProfile;

            // 保存原始配置
            videoInfo.videoConfig = config;
            RtcUserInfo.CoverInfo coverInfo = getCoverInfo(streamType);
            coverInfo.videoConfig = config;

            // The cached camera param is cleared on every config that reaches the engine.
            mCameraParam = null;
            // The color format is adapted through Compat before being passed to the engine.
            mRtcEngine.setVideoColorFormat(Compat.adaptInt(CompatibleKey.KEY_VIDEO_COLOR_FORMAT, config.colorFormat));
            mRtcEngine.setVideoConfig(getVideoEncodeConfigure(streamType), getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
        }
        return ret;
    }

    /**
     * 是否开启双流模式
     *
     * @param isDualStream true 开启 false 不开启
     * @return 错误码
     */
    @Override
    public int enableDualStreamMode(boolean isDualStream) {
        Trace.i(TAG, "enableDualStreamMode: " + isDualStream);
        // The flag is stored first, because the main-stream encode configure is rebuilt from
        // mConfigParam. The engine result is ignored, and 0 is always returned.
        mConfigParam.isDualStream = isDualStream;
        mRtcEngine.setVideoConfig(getVideoEncodeConfigure(NERtcVideoStreamType.kNERtcVideoStreamTypeMain), getChannelId(), 0);
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", isDualStream);
        mPluginManager.reportApiEvent("enableDualStreamMode", 0, map);
        return 0;
    }

    /**
     * 启动视频采集预览(主流)
     *
     * @return 错误码
     */
    public int startVideoPreview() {
        Trace.i(TAG, "startVideoPreview");

        int result = startVideoPreviewInner(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("startVideoPreview", result, map);
        return result;
    }

    /**
     * 启动视频采集预览(指定视频流)
     *
     * @param streamType 视频流类型，主流或辅流
     * @return 错误码
     */
    public int startVideoPreview(NERtcVideoStreamType streamType) {

        Trace.i(TAG, "startVideoPreview(streamType) : " + streamType.name());

        int result = startVideoPreviewInner(streamType);

        HashMap<String, Object> map = new HashMap<>();
        map.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("startVideoPreview", result, map);
        return result;
    }

    /**
     * Returns 30005 with no engine, for an audience or in status 3. Returns 0 without an engine
     * call if that stream's preview is already on. Returns 30027 while any channel holds the
     * camera; this includes this channel, so a camera preview on main blocks one on sub.
     */
    private int startVideoPreviewInner(NERtcVideoStreamType streamType) {
        int engineCode = 0;
        if (mRtcEngine == null || isAudience() || mStatus == 3) {
            Trace.w(TAG, "startVideoPreview ERR_INVALID_OPERATION");
            engineCode = 30005;
        } else if ((streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain && mUserSelf.isVideoPreview)
                || (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub && mUserSelf.isSubVideoPreview)) {
            Trace.i(TAG, "startVideoPreview , streamType :" + streamType.name() + ", already started!");
        } else {
            // 非外部视频源时摄像头只能被一个通道占用
            if (!mRtcChannelManager.isExternalVideoEnabled(streamType) && mRtcChannelManager.getCameraChannel() != null) {
                Trace.w(TAG, "start preview failed , because camera is occupied.");
                return 30027;
            }
            // External sources get their capturer before startPreview and never claim the camera.
            // Only the video slot is recorded for them.
            if (mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                mRtcChannelManager.createExternalCapturerIfNeeded(streamType);
            }

            // Stream index 0 is main and 1 is sub, the same mapping that stopPreview, muteVideo
            // and unMuteVideo use.
            int ret = mRtcEngine.startPreview(mFrontCamera, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
            if (ret == 0) {
                if (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                    mUserSelf.isVideoPreview = true;
                } else {
                    mUserSelf.isSubVideoPreview = true;
                }
                // Flags and ownership change only when the engine returns 0. A failed start leaves
                // them as they were.
                mRtcChannelManager.setVideoChannel(streamType, this);
                if (!mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                    mRtcChannelManager.setCameraChannel(this);
                    mRtcChannelManager.setCameraRunChannel(streamType);
                }
            }
            engineCode = engineCodeToRtcCode(ret);
        }
        return engineCode;
    }

    public int stopVideoPreview() {
        Trace.i(TAG, "stopVideoPreview");
        int engineCode = stopVideoPreviewInner(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        HashMap<String, Object> params = new HashMap<>();
        params.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("stopVideoPreview", engineCode, params);
        return engineCode;
    }

    public int stopVideoPreview(NERtcVideoStreamType streamType) {
        Trace.i(TAG, "stopViewPreview(streamType) : " + streamType.name());
        int engineCode = stopVideoPreviewInner(streamType);
        HashMap<String, Object> params = new HashMap<>();
        params.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("stopVideoPreview", engineCode, params);
        return engineCode;
    }

    /**
     * Stopping a stream that is not previewing makes no engine call and returns the conversion of
     * 0.
     */
    private int stopVideoPreviewInner(NERtcVideoStreamType streamType) {
        int engineCode = 0;
        if (mRtcEngine == null || mStatus == 3) {
            Trace.w(TAG, "stopVideoPreview ERR_INVALID_OPERATION");
            engineCode = 30005;
        } else {
            // For an external source the capturer is released and the slot is freed even when no
            // preview was running.
            if (mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                mRtcChannelManager.releaseExternalCapturerIfNeeded(streamType);
                mRtcChannelManager.setVideoChannel(streamType, null);
            }

            RtcChannelImpl cameraChannel = mRtcChannelManager.getCameraChannel();
            if (cameraChannel != null) {
                NERtcVideoStreamType camereRunChannel = mRtcChannelManager.checkCameraRunChannel();
                // Camera ownership is cleared by stream type alone. The owner is not compared with
                // this channel.
                if (camereRunChannel == streamType) {
                    mRtcChannelManager.setVideoChannel(streamType, null);
                    mRtcChannelManager.setCameraChannel(null);
                    // Main is the default run stream once the camera is free.
                    mRtcChannelManager.setCameraRunChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                }
            }

            int ret = 0;
            if (mUserSelf.isVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                ret = mRtcEngine.stopPreview(0);
            } else if (mUserSelf.isSubVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                ret = mRtcEngine.stopPreview(1);
            }

            // Preview flags are cleared even if stopPreview failed.
            if (mUserSelf.isVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                mUserSelf.isVideoPreview = false;
            }
            if (mUserSelf.isSubVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                mUserSelf.isSubVideoPreview = false;
            }
            engineCode = engineCodeToRtcCode(ret);
        }
        return engineCode;
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender render) {
        Trace.i(TAG, "setupLocalVideoCanvas: " + String.valueOf(render));
        int engineCode = 0;
        RtcChannelImpl videoChannel = mRtcChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        // While another channel owns the main slot, the render is cached and 30005 is returned
        // instead of attaching it.
        if (videoChannel != null && videoChannel != this) {
            engineCode = 30005;
            cacheLocalRender("video-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        } else if (mRtcEngine == null) {
            engineCode = 30005;
        } else {
            int err = setupLocalRenderInner("video-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            if (err == 0 && render != null) {
                // Mirroring needs both the config flag and the front camera. A back camera is
                // never mirrored.
                render.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
            }
            engineCode = engineCodeToRtcCode(err);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        mPluginManager.reportApiEvent("setupLocalVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender render, long userID) {
        Trace.i(TAG, "setupRemoteVideoCanvas uid: " + userID + " render: " + String.valueOf(render));
        // The value from checkUid, not userID, is used for both the render and the report.
        long uid = NERtcImpl.checkUid(userID);
        int engineCode = 0;
        if (mRtcEngine == null) {
            engineCode = 30005;
        } else {
            int err = setupRemoteRenderInner(uid, "video-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            engineCode = engineCodeToRtcCode(err);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        mPluginManager.reportApiEvent("setupRemoteVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        Trace.i(TAG, "enableLocalVideo: " + enable + " , role : " + mRtcLoginParam.getUserRole());
        int engineCode = enableLocalVideoInner(enable, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);

        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        params.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("enableLocalVideo", engineCode, params);
        return engineCode;
    }

    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        Trace.i(TAG, "enableLocalVideo : " + enable + ", streamType : " + streamType.name());
        int engineCode = enableLocalVideoInner(enable, streamType);

        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        params.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("enableLocalVideo", engineCode, params);
        return engineCode;
    }

    /**
     * Checks run in this order: ban (30403), engine, a screen capture blocking sub, then slot
     * ownership. Every refusal except the ban returns the default 30005.
     */
    private int enableLocalVideoInner(boolean enable, NERtcVideoStreamType streamType) {
        RtcChannelImpl channelImpl = mRtcChannelManager.getVideoChannel(streamType);
        int engineCode = 30005;
        if (mIsVideoBanned) {
            engineCode = 30403;
            Trace.w(TAG, "enableLocalVideo: video is banned");
        } else if (mRtcEngine == null) {
            Trace.w(TAG, "enableLocalVideoInner error, engine is null.");
        } else if (mRtcChannelManager.getScreenChannel() != null && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
            Trace.e(TAG, "enable sub video channel failed, because screen capture started.");
        } else if (channelImpl == null || channelImpl == this) {
            // The auto-start setting is stored even outside status 3. In that case the call
            // returns 0 with no engine action.
            if (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                mConfigParam.isAutoStartVideo = enable;
            }

            if (mStatus == 3 && mRtcEngine != null) {
                int ret = 0;
                if (enable) {
                    ret = startLocalVideo(streamType);
                    if (ret == 0) {
                        mRtcChannelManager.setVideoChannel(streamType, this);
                    } else {
                        // A failed start frees the slot so another channel can claim it.
                        mRtcChannelManager.setVideoChannel(streamType, null);
                    }
                } else {
                    ret = stopLocalVideo(streamType);
                    // Disabling frees the slot whatever stopLocalVideo returns.
                    mRtcChannelManager.setVideoChannel(streamType, null);
                }

                // The value from startLocalVideo or stopLocalVideo is returned as is, without
                // engineCodeToRtcCode.
                engineCode = ret;
            } else {
                engineCode = 0;
            }
        } else {
            Trace.i(TAG, "enableLocalVideo: " + enable + " , role : " + mRtcLoginParam.getUserRole()
                    + " channelName: " + mUserSelf.channelName + " failed, because "
                    + channelImpl.getChannelName() + " has enable video");
        }
        return engineCode;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        Trace.i(TAG, "muteLocalVideoStream: " + mute);
        int engineCode = muteLocalVideoStreamInner(mute, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mute", mute);
        params.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("muteLocalVideoStream", engineCode, params);
        return engineCode;
    }

    @Override
    public int muteLocalVideoStream(boolean mute, NERtcVideoStreamType streamType) {
        Trace.i(TAG, "muteLocalVideoStream: " + mute + ", streamType : " + streamType);
        int engineCode = muteLocalVideoStreamInner(mute, streamType);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mute", mute);
        params.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("muteLocalVideoStream", engineCode, params);
        return engineCode;
    }

    private int muteLocalVideoStreamInner(boolean mute, NERtcVideoStreamType streamType) {
        int engineCode = 0;
        // Main maps to "video-default" and sub to "screen-share-default". The same keys name the
        // renders.
        RtcUserInfo.VideoInfo videoInfo =  getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" :  "screen-share-default");
        // The mute state is stored first so that it holds even when it cannot be applied yet.
        videoInfo.isVideoMuted = mute;
        // 状态无效或视频未开启时只缓存静音状态
        if (isValidStatus() && videoInfo.isVideoStarted) {
            int ret = 0;
            if (mute) {
                ret = mRtcEngine.muteVideo(getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
            } else {
                ret =  mRtcEngine.unMuteVideo(getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
            }
            // Only 0 and -101 are converted and returned. Any other engine result is logged and
            // reported as the conversion of 0.
            if (ret == 0 || ret == -101) {
                engineCode = engineCodeToRtcCode(ret);
            } else {
                Trace.w(TAG, "muteLocalVideoStreamInner lava cancel because: " + ret + " , type: " + streamType.ordinal() + ", mute:" + mute);
                engineCode = engineCodeToRtcCode(0);
            }
        } else {
            Trace.w(TAG, "cache muteLocalVideoStream , status : " + isValidStatus() + " , video start : "
                    + videoInfo.isVideoStarted + ", streamType : " + streamType);
            engineCode = engineCodeToRtcCode(0);
        }
        return engineCode;
    }

    @Override
    public int setupLocalSubStreamVideoCanvas(IVideoRender render) {
        Trace.i(TAG, "setupLocalSubStreamVideoCanvas: " + String.valueOf(render));
        int engineCode = 0;
        RtcChannelImpl screenChannelImpl = mRtcChannelManager.getScreenChannel();
        if (screenChannelImpl != null && screenChannelImpl != this) {
            engineCode = 30005;
            cacheLocalRender("screen-share-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        } else if (mRtcEngine == null) {
            engineCode = 30005;
        } else {
            int err = setupLocalRenderInner("screen-share-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
            if (err == 0 && render != null) {
                // Camera mirroring applies only when no channel captures the screen. A screen
                // capture render is never mirrored.
                if (screenChannelImpl == null) {
                    render.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
                } else {
                    render.setMirror(false);
                }
            }
            engineCode = engineCodeToRtcCode(err);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        mPluginManager.reportApiEvent("setupLocalSubStreamVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int setupRemoteSubStreamVideoCanvas(IVideoRender render, long userID) {
        Trace.i(TAG, "setupRemoteSubStreamVideoCanvas uid: " + userID + " render: " + String.valueOf(render));
        int err = 30005;
        if (mRtcEngine != null) {
            // userID goes through as given, with no checkUid step as in the main-stream method.
            err = setupRemoteRenderInner(userID, "screen-share-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userID);
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        int engineCode = engineCodeToRtcCode(err);
        mPluginManager.reportApiEvent("setupRemoteSubStreamVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int startScreenCapture(NERtcScreenConfig profile, Intent screenIntent, MediaProjection.Callback callback) {
        Trace.i(TAG, "startScreenCapture profile: " + String.valueOf(profile) + " intent: " + String.valueOf(screenIntent) + " callback: " + String.valueOf(callback) + " current Role: " + mRtcLoginParam.getUserRole());
        int engineCode = 30005;
        if (mRtcEngine == null) {
            engineCode = 30005;
            Trace.e(TAG, "startScreenCapture sdk uninitialized");
        } else if (mIsVideoBanned) {
            engineCode = 30403;
            Trace.e(TAG, "startScreenCapture video is banned");
        } else if (mRtcChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeSub) != null) {
            Trace.e(TAG, "startScreenCapture failed, because sub video channel is occupied.");
        } else {
            RtcChannelImpl screenChannelImpl = mRtcChannelManager.getScreenChannel();
            if (screenChannelImpl == null || screenChannelImpl == this) {
                RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
                if (!videoInfo.isVideoStarted) {
                    checkVideoEncodeConfig(profile);
                    // In status 5 or with a role other than 0, the request is only cached. It is
                    // marked started and returns 0 without an engine call.
                    if (mStatus == 5 || mRtcLoginParam.getUserRole() != 0) {
                        // 正在重连或非主播角色时先缓存
                        Trace.w(TAG, "startScreenCapture but is fail over so cache it!");
                        videoInfo.isVideoStarted = true;
                        videoInfo.screenIntent = screenIntent;
                        videoInfo.screenCallback = callback;
                        videoInfo.screenConfig = profile;
                        engineCode = 0;
                    } else {
                        // 正常的发送共享屏幕数据流
                        int err = startLocalScreenInternal(profile, screenIntent, callback, "startScreenCapture");
                        engineCode = engineCodeToRtcCode(err);
                    }
                    // This runs after both the cached start and the live start.
                    tryMuteVideoInternal(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                } else {
                    // A repeated start is ignored and returns 30005.
                    Trace.w(TAG, "startScreenCapture cancel because has already startScreenCapture or sub video channel");
                }
            } else {
                Trace.i(TAG, "startScreenCapture failed, role : " + mRtcLoginParam.getUserRole()
                        + " channelName: " + mUserSelf.channelName + " , because "
                        + screenChannelImpl.getChannelName() + " has startScreenCapture");
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("screenProfile", profile.videoProfile);
        mPluginManager.reportApiEvent("startScreenCapture", engineCode, params);
        return engineCode;
    }

    @Override
    public void stopScreenCapture() {
        Trace.i(TAG, "stopScreenCapture");

        int engineCode = 0;
        RtcChannelImpl screenChannel = mRtcChannelManager.getScreenChannel();
        if(screenChannel !=null && screenChannel != this) {
            engineCode = 30005;
            Trace.i(TAG, "stopScreenCapture failed, role : " + mRtcLoginParam.getUserRole()
                    + " channelName: " + mUserSelf.channelName + " , because "
                    + screenChannel.getChannelName() + " has startScreenCapture");
        } else {
            engineCode = stopLocalScreen();
        }

        mPluginManager.reportApiEvent("stopScreenCapture", engineCode, null);
    }

    @Override
    public int enableLoopbackRecording(boolean enabled, Intent screenIntent, MediaProjection.Callback callback) {
        Trace.i(TAG, "enableLoopbackRecording enable: " + enabled + " intent: " + screenIntent + " callback: " + callback);

        int engineCode =  0;
        if(enabled) {
            engineCode = startLoopBackAudioInternal(screenIntent, callback);
            if(engineCode == 0) {
                mEnableLoopbackAudio = true;
            }
        } else {
            engineCode = stopLoopBackAudioInternal();
            mEnableLoopbackAudio = false;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enabled);
        mPluginManager.reportApiEvent("enableLoopbackRecording", engineCode, params);
        return engineCode;
    }

    /**
     * Uses 414 for a missing engine or a null intent and 403 for an audience, not the 30005 and
     * 30403 codes used elsewhere.
     */
    public int startLoopBackAudioInternal(Intent screenIntent, MediaProjection.Callback callback) {
        Trace.i(TAG, "StartLoopBackAudioInternal");
        int engineCode = 0;
        if (mRtcEngine == null) {
            engineCode = 414;
            Trace.e(TAG, "startLoopBackAudio failed rtcEngine is null");
        } else if(screenIntent == null) {
            engineCode = 414;
        } else if (isAudience()) {
            engineCode = 403;
            Trace.w(TAG, "startLoopBackAudio cancel because is audience");
        } else {
            int ret = mRtcEngine.startLoopBackAudio(screenIntent, callback, getChannelId());
            // Runs whether or not the engine start succeeded.
            tryMuteAudioInternal(0);
            engineCode =  engineCodeToRtcCode(ret);
        }
        return engineCode;
    }

    public int stopLoopBackAudioInternal() {
        boolean needCloseMixer = false;
        int engineCode = 0;
        if (mRtcEngine == null) {
            engineCode = 414;
            Trace.e(TAG, "stopLoopBackAudio failed rtcEngine is null");
        } else {
            // The mixer is closed only when stream 0's local audio is unpublished and auto-publish
            // is off. Otherwise it stays open for outgoing audio.
            needCloseMixer = !getAudioInfo(mUserSelf, 0).isLocalAudioPublished &&
                    !mConfigParam.isAutoPublishAudio;
            // The engine result is returned unconverted, unlike on the start path.
            engineCode =  mRtcEngine.stopLoopBackAudio(getChannelId(), needCloseMixer);
        }
        return engineCode;
    }

    @Override
    public int adjustLoopBackRecordingSignalVolume(int volume) {
        // Volume must be within 0..100 inclusive. An out-of-range value returns 414, the same code
        // as a missing engine.
        if (volume >= 0 && volume <= 100) {
            // The field is copied to a local so the null check and the call use the same reference
            // even if mRtcEngine is cleared in between.
            ILavaRtcEngine rtcEngine = mRtcEngine;
            if (rtcEngine == null) {
                Trace.e(TAG, "adjustLoopBackRecordingSignalVolume failed rtcEngine is null");
                return 414;
            } else {
                return rtcEngine.adjustLoopBackAudio(volume, getChannelId());
            }
        } else {
            return 414;
        }
    }

    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        Trace.i(TAG, "subscribeRemoteVideoStream uid: " + uid + " streamType: " + streamType + " subscribe: " + subscribe);
        // The normalized uid is used for both the lookup and the report. Raw uid is not used after
        // this point.
        long subUid = NERtcImpl.checkUid(uid);
        int ret = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "subscribeRemoteVideoStream ERR_INVALID_OPERATION");
            ret = 30005;
        } else {
            RtcUserInfo userInfo = mUserSparseArray.get(subUid);
            // An unknown uid sets 30105 but falls through, so the call is still reported with that
            // code.
            if (userInfo == null) {
                ret = 30105;
            }
            RtcUserInfo.VideoInfo videoInfo = userInfo == null ? null : getVideoInfo(userInfo, "video-default");
            // low stream uses subscribe profile 1, high stream profile 4
            int subProfile = (streamType == NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow
                    ? 1 : 4);
            // Nothing changes unless the subscribed flag or the profile differs. A repeated
            // identical call returns 0 with no engine call and no function event.
            if (videoInfo != null
                    && (videoInfo.isVideoSubscribed != subscribe || subProfile != videoInfo.subProfile)) {
                // If the remote video has not started, only the flags below are stored and no
                // engine call is made.
                if (videoInfo.isVideoStarted) {
                    if (subscribe) {
                        ret = subscribeVideoInner(userInfo, videoInfo.sourceId, subProfile, true, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    } else {
                        ret = unsubscribeVideoInner(userInfo, videoInfo.sourceId, true, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    }

                    FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO_SUB, subscribe,
                            String.valueOf(videoInfo.subProfile), subUid, mPluginManager);
                }
                videoInfo.subProfile = subProfile;
                videoInfo.isVideoSubscribed = subscribe;
                // Records that the stream was unsubscribed by an explicit call rather than by
                // default.
                videoInfo.isVideoManualUnSub = !subscribe;
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", subUid);
        if (subscribe) {
            // streamType is reported only when subscribing. A null streamType is reported as 0.
            map.put("streamType", streamType == null ? 0 : streamType.ordinal());
        }
        map.put("subscribe", subscribe);
        mPluginManager.reportApiEvent("subscribeRemoteVideoStream", ret, map);
        return ret;
    }

    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        Trace.i(TAG, "subscribeRemoteSubStreamVideo uid: " + uid + " subscribe: " + subscribe);
        int ret = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "subscribeRemoteSubStreamVideo ERR_INVALID_OPERATION");
            ret = 30005;
        } else {
            RtcUserInfo userInfo = mUserSparseArray.get(uid);
            if (userInfo == null) {
                ret = 30105;
            }
            RtcUserInfo.VideoInfo videoInfo = userInfo == null ? null : getVideoInfo(userInfo, "screen-share-default");
            // The sub stream keeps its stored subProfile. Only the subscribed flag is compared and
            // changed here.
            if (videoInfo != null && videoInfo.isVideoSubscribed != subscribe) {
                if (videoInfo.isVideoStarted) {
                    if (subscribe) {
                        ret = subscribeVideoInner(userInfo, videoInfo.sourceId, videoInfo.subProfile, true, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                    } else {
                        ret = unsubscribeVideoInner(userInfo, videoInfo.sourceId, true, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                    }
                }
                videoInfo.isVideoSubscribed = subscribe;
                videoInfo.isVideoManualUnSub = !subscribe;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("subscribe", subscribe);
        mPluginManager.reportApiEvent("subscribeRemoteSubStreamVideo", ret, map);
        return ret;
    }

    @Override
    public int setClientRole(int role) {
        Trace.i(TAG, "setClientRole : " + role + " , current Role : " + mRtcLoginParam.getUserRole() + " , old : "
                + oldRole);
        int ret = 0;
        // Setting the current role again is a no-op that returns 0 but is still reported. The 0/1
        // check applies only when the role changes.
        if (mRtcLoginParam.getUserRole() != role) {
            if (role == 1 || role == 0) {
                // The role is stored in the login param before the status check. It is therefore
                // kept even when no engine call is made below.
                mRtcLoginParam.setUserRole(role);
                // role 1 is audience: stop all local publishing
                if (role == 1) {
                    for (int i = 0; i < mUserSelf.audioMap.size(); i++) {
                        RtcUserInfo.AudioInfo audioInfo = mUserSelf.audioMap.valueAt(i);
                        if (audioInfo != null && audioInfo.isAudioStarted) {
                            stopLocalAudioInternal(audioInfo.audioType, "setClientRole");
                        }
                    }
                    RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "video-default");
                    if (videoInfo.isVideoStarted) {
                        stopLocalVideoInternal("setClientRole", NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    }
                    videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
                    if (videoInfo.isVideoStarted) {
                        // Only the channel registered as the screen channel stops screen capture.
                        // Any other channel stops just its sub video stream.
                        if (mRtcChannelManager.getScreenChannel() != null && mRtcChannelManager.getScreenChannel() == this) {
                            stopLocalScreenInternal("setClientRole");
                        } else {
                            stopLocalVideoInternal("setClientRole", NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                        }
                    }
                }
                // Runs for both directions of the role change, after any local audio has been
                // stopped.
                updateAudioRecordFlag();
                if (isValidStatus()) {
                    int code = mRtcEngine.changeUserRole(role, getChannelId());
                    ret = engineCodeToRtcCode(code);
                }
            } else {
                ret = 30003;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("role", role);
        mPluginManager.reportApiEvent("setClientRole", ret, map);
        return ret;
    }

    @Override
    public int getConnectionState() {
        mApiCounter.addCount(ApiCounter.INDEX_getConnectionState);
        // Without an engine this returns 30005. Otherwise it returns the last state delivered by
        // callback, not a fresh query.
        if (mRtcEngine == null) {
            Trace.i(TAG, "getConnectionState: " + 30005);
            return 30005;
        } else {
            Trace.i(TAG, "getConnectionState: " + mCallbackStatus);
            return mCallbackStatus;
        }
    }

    @Override
    public int addLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback callBack) {
        Trace.i(TAG, "addLiveStreamTask taskInfo: " + taskInfo + " callback: " + callBack);
        int code = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "addLiveStreamTask  ERR_INVALID_OPERATION");
            code = 30005;
        } else if (mRtcLoginParam.isP2pMode()) {
            Trace.e(TAG, "addLiveStreamTask  p2p mode");
            code = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "addLiveStreamTask  role error , , current is audience");
            code = 403;
        }
        return LiveTaskHelper.addLiveStreamTask(getRoomServerUrl(), code, getRoomServerToken(), mRtcLoginParam.getRoomID(),
                taskInfo, callBack, mPluginManager);
    }

    @Override
    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback callBack) {
        Trace.i(TAG, "updateLiveStreamTask taskInfo: " + taskInfo + " callback: " + callBack);
        int code = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "updateLiveStreamTask  ERR_INVALID_OPERATION");
            code = 30005;
        } else if (mRtcLoginParam.isP2pMode()) {
            Trace.e(TAG, "updateLiveStreamTask  p2p mode");
            code = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "updateLiveStreamTask  role error , current is audience ");
            code = 403;
        }
        return LiveTaskHelper.updateLiveStreamTask(getRoomServerUrl(), code, getRoomServerToken(), mRtcLoginParam.getRoomID(),
                taskInfo, callBack, mPluginManager);
    }

    @Override
    public int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callBack) {
        Trace.i(TAG, "removeLiveStreamTask taskId: " + taskId + " callback: " + callBack);
        int code = 0;
        // Unlike add and update, removal does not check isValidStatus.
        if (mRtcLoginParam.isP2pMode()) {
            Trace.e(TAG, "removeLiveStreamTask  p2p mode");
            code = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "removeLiveStreamTask  error , current is audience");
            code = 403;
        }
        return LiveTaskHelper.removeLiveStreamTask(getRoomServerUrl(), code, getRoomServerToken(), mRtcLoginParam.getRoomID(),
                taskId, callBack, mPluginManager);
    }

    @Override
    public int sendSEIMsg(String msg, NERtcVideoStreamType streamType) {
        mApiCounter.addCount(ApiCounter.INDEX_sendSEIMsgWithStreamChannelType);
        // An empty message is rejected with 30003 before the status is checked, so it wins over
        // 30005.
        if (StringUtils.isEmpty(msg)) {
            Trace.e(TAG, "sendSEIMsg ENGINE_ERROR_INVALID_PARAM");
            return 30003;
        } else if (!isValidStatus()) {
            Trace.e(TAG, "sendSEIMsg ERR_INVALID_OPERATION");
            return 30005;
        }
        // Only kNERtcVideoStreamTypeSub sends on the sub stream. Any other value, including null,
        // uses the main stream.
        return mRtcEngine.sendSEIMsg(msg, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub, getChannelId());
    }

    @Override
    public int sendSEIMsg(String msg) {
        mApiCounter.addCount(ApiCounter.INDEX_sendSEIMsg);
        if (StringUtils.isEmpty(msg)) {
            Trace.e(TAG, "sendSEIMsg ENGINE_ERROR_INVALID_PARAM");
            return 30003;
        } else if (!isValidStatus()) {
            Trace.e(TAG, "sendSEIMsg ERR_INVALID_OPERATION");
            return 30005;
        }
        return mRtcEngine.sendSEIMsg(msg, false, getChannelId());
    }

    @Override
    public int setLocalCanvasWatermarkConfigs(NERtcVideoStreamType streamType,
                                              NERtcCanvasWatermarkConfig canvasWatermarkConfig) {
        Trace.i(TAG, "setLocalCanvasWatermarkConfigs streamType: " + streamType + " config: " + canvasWatermarkConfig);
        int code = 0;
        if (mRtcEngine == null) {
            Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed rtcEngine is null");
            code = 30005;
        } else {
            if (canvasWatermarkConfig != null) {
                // At most 10 text and 4 image watermarks are allowed. A null config skips these
                // checks and is passed on to the view.
                if (canvasWatermarkConfig.textWatermarks != null && canvasWatermarkConfig.textWatermarks.length > 10) {
                    Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed textWatermarks len > 10");
                    code = 30003;
                } else if (canvasWatermarkConfig.imageWatermarks != null && canvasWatermarkConfig.imageWatermarks.length > 4) {
                    Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed imageWatermarks len > 4");
                    code = 30003;
                }
            }
        }
        if (code == 0) {
            // Any streamType other than Main, including null, selects the screen-share source.
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
            // Watermarks apply only when the renderer is an NERtcVideoView. Any other renderer, or
            // none, yields 30004.
            if (videoInfo.videoRender instanceof NERtcVideoView) {
                ((NERtcVideoView) videoInfo.videoRender).setWatermarkConfig(canvasWatermarkConfig);
            } else {
                code = 30004;
                Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed streamType: " + streamType + " canvas not set!");
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("config", canvasWatermarkConfig != null ? canvasWatermarkConfig.toString() : "null");
        map.put("stream_type", streamType);
        mPluginManager.reportApiEvent("setLocalCanvasWatermarkConfigs", code, map);
        return code;
    }

    @Override
    public int setRemoteCanvasWatermarkConfigs(long uid, NERtcVideoStreamType streamType,
                                               NERtcCanvasWatermarkConfig config) {
        Trace.i(TAG, "setRemoteCanvasWatermarkConfigs uid: " + uid + " streamType: " + streamType + " config: " + config);
        int code = 0;
        if (mRtcEngine == null) {
            Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed rtcEngine is null");
            code = 30005;
        } else {
            if (config != null) {
                // Both limits are checked independently, so an oversized config can log two errors
                // but still returns 30003.
                if (config.textWatermarks != null && config.textWatermarks.length > 10) {
                    Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed textWatermarks len > 10");
                    code = 30003;
                }
                if (config.imageWatermarks != null && config.imageWatermarks.length > 4) {
                    Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed imageWatermarks len > 4");
                    code = 30003;
                }
            }
        }
        if (code == 0) {
            RtcUserInfo.VideoInfo videoInfo = findVideoInfo(uid, parseVideoTypeFromSourceId(streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default"));
            // Returns 30004 both when the uid or stream is unknown and when the renderer is not an
            // NERtcVideoView.
            if (videoInfo != null && videoInfo.videoRender instanceof NERtcVideoView) {
                ((NERtcVideoView) videoInfo.videoRender).setWatermarkConfig(config);
            } else {
                code = 30004;
                Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed streamType: " + streamType + " canvas not set!");
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("stream_type", streamType);
        map.put("config", config != null ? config.toString() : "null");
        mPluginManager.reportApiEvent("setRemoteCanvasWatermarkConfigs", code, map);
        return code;
    }

    @Override
    public int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        Trace.i(TAG, "takeLocalSnapshot streamType: " + streamType + " callback: " + callback);
        if (mRtcEngine == null) {
            Trace.e(TAG, "takeLocalSnapshot failed rtcEngine is null");
            return 30005;
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        // A running preview is enough for a snapshot even if the stream has not been started.
        boolean needStartVideo = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain && mUserSelf.isVideoPreview;
        needStartVideo |= streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub && mUserSelf.isSubVideoPreview;
        if (!needStartVideo && !videoInfo.isVideoStarted) {
            Trace.e(TAG, "takeLocalSnapshot video not started!");
            return 30005;
        }
        // The local snapshot passes 0 for both uid and channel. The callback is flagged as local.
        mRtcEngine.takeSnapshot(0L, videoInfo.sourceId,
                (buffer, width, height, format) -> snapshot(buffer, width, height, format, callback, true), 0L);
        return 0;
    }

    @Override
    public int takeRemoteSnapshot(long uid, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        Trace.i(TAG, "takeRemoteSnapshot uid: " + uid + " streamType: " + streamType + " callback: " + callback);
        if (mRtcEngine == null) {
            Trace.e(TAG, "takeRemoteSnapshot failed rtcEngine is null");
            return 30005;
        }
        RtcUserInfo.VideoInfo videoInfo = findVideoInfo(uid, parseVideoTypeFromSourceId(streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default"));
        // Remote snapshots need the stream to have started. An unknown uid and a stopped stream
        // both return 30005.
        if (videoInfo != null && videoInfo.isVideoStarted) {
            mRtcEngine.takeSnapshot(uid, videoInfo.sourceId,
                    (buffer, width, height, format) -> snapshot(buffer, width, height, format, callback, false), getChannelId());
            return 0;
        } else {
            Trace.e(TAG, "takeRemoteSnapshot video not started!");
            return 30005;
        }
    }

    @Override
    public int setLocalMediaPriority(int priority, boolean isPreemptive) {
        Trace.i(TAG, "setLocalMediaPriority , priority : " + priority + ", isPreemptive: " + isPreemptive);
        int code = 0;
        if (mStatus != 1) {
            code = 30005;
            Trace.e(TAG, "setLocalMediaPriority , illegal status : " + mStatus);
        } else if (priority != 50 && priority != 100) {
            code = 30003;
            Trace.e(TAG, "setLocalMediaPriority , invalid param : " + priority);
        } else {
            mRtcLoginParam.setMediaPriority(priority);
            mRtcLoginParam.setPreemptiveMode(isPreemptive);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("priority", priority);
        map.put("preemptive", isPreemptive);
        mPluginManager.reportApiEvent("setLocalMediaPriority", code, map);

        return code;
    }

    @Override
    public int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        Trace.i(TAG, "startChannelMediaRelay");
        // 0 only means the task was queued; the relay outcome arrives later through the media
        // relay callbacks.
        int result = 0;
        final Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> mDstConfig = configuration.getDstMediaInfo();

        // getDstMediaInfo() must not return null, and the map is read again on the room thread and
        // for the report below.
        if (mDstConfig.isEmpty()) {
            Trace.e(TAG, "startChannelMediaRelay error: getDstMediaInfo is empty");
            result = 30003;
        } else if (mStatus != 3) {
            Trace.e(TAG, "startChannelMediaRelay error: statue illegal! not join room");
            result = 30005;
        } else if (null == mRtcEngine) {
            Trace.e(TAG, "startChannelMediaRelay error: engine is null");
            result = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "startChannelMediaRelay error: role is audience");
            result = 30005;
        } else {
            // The shared list is cleared here on the caller's thread, but filled later by the task
            // on the room thread; stop and update clear the same list.
            mMediaRelayInfo.clear();
            // Each call replaces the stored task reference with the newly posted one.
            startMediaRelayTask = new CancelableTask("startChannelMediaRelay") {
                @Override
                public void action() {
                    // The "started" notice (state 1, event 1, code 0) carries this channel's own
                    // room name and is posted before any per-destination request runs. The main
                    // extended callback takes priority; the channel callback is used only when it
                    // is absent, so only one of them is notified.
                    postOnUI(() -> {
                        NERtcCallbackEx ex = getMainCallbackEx();
                        if (ex != null) {
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        } else if (mChannelCallback != null) {
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        }
                    });
                    for (String key : mDstConfig.keySet()) {
                        // 414 stays the code when the destination is null or has an empty channel
                        // name, since no request is made for it; 408 means no response, 500 a
                        // non-200 reply, otherwise the parser supplies the code.
                        int code = 414;
                        RtcServerConfigParser parser2 = null;
                        NERtcMediaRelayParam.ChannelMediaRelayInfo singleDst = mDstConfig.get(key);
                        if (singleDst == null) {
                            Trace.w(TAG, "startChannelMediaRelay singleDst is null");
                        } else if (TextUtils.isEmpty(singleDst.getChannelName())) {
                            Trace.w(TAG, "startChannelMediaRelay singleDst channelName is null");
                        } else {
                            // The response is returned directly, so destinations are fetched one
                            // after another on the room thread. The uid passed here is the same
                            // one used for the relay param below.
                            final HttpStackResponse response = getChannelInfo(singleDst.getChannelToken(), singleDst.getChannelName(), GlobalRef.tryGetLocalUid(singleDst.getChannelUid()), false, 1);
                            Trace.i(TAG, "startChannelMediaRelay get response: " + response);
                            if (null == response) {
                                Trace.e(TAG, "startChannelMediaRelay request error response is null ");
                                code = 408;
                            } else if (response.code != 200) {
                                Trace.e(TAG, "startChannelMediaRelay request error http failed -> " + response.code);
                                code = 500;
                            } else {
                                parser2 = parserChannelInfo(response);
                                code = parseConfigCode(parser2);
                            }
                        }
                        // Cancellation is checked after each destination's lookup and before its
                        // result is reported, so a cancelled task sends no failure callback, adds
                        // nothing to the list and never reaches the engine.
                        if (isCanceled()) {
                            Trace.w(TAG, "startChannelMediaRelay, cancel task");
                            return;
                        }
                        // A failed destination gets state 3 and event 100 with its own code, and
                        // the loop goes on to the next one, so the engine call below covers only
                        // the destinations that resolved.
                        if (parser2 == null || code != 0) {
                            // Copy into a local that is never reassigned so the lambda can capture
                            // it; code itself is reassigned above and cannot be captured.
                            int errCode = code;
                            postOnUI(() -> {
                                NERtcCallbackEx ex = getMainCallbackEx();
                                if (ex != null) {
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                } else if (mChannelCallback != null) {
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                }
                            });
                        } else {
                            RTCMediaRelayParam mediaRelayParam = new RTCMediaRelayParam();
                            // Room ID and token come from the server's reply, while the room name
                            // is the caller's channel name.
                            mediaRelayParam.setRoomID(parser2.getConfig().channel);
                            mediaRelayParam.setRoomName(singleDst.getChannelName());
                            mediaRelayParam.setToken(parser2.getConfig().token);
                            mediaRelayParam.setUserID(GlobalRef.tryGetLocalUid(singleDst.getChannelUid()));
                            mMediaRelayInfo.add(mediaRelayParam);
                        }
                    }
                    if (isCanceled()) {
                        Trace.w(TAG, "start media relay get channel info success , but task cancel");
                        return;
                    }
                    int ret = mRtcEngine.startMediaRelay(mMediaRelayInfo, getChannelId());
                    if (ret != 0) {
                        Trace.e(TAG, "mRtcEngine.startMediaRelay failed :" + ret);
                    }
                }
            };
            postOnRoomThread(startMediaRelayTask);
        }

        // The API event is reported for every call, including rejected ones, with the map keys
        // joined by spaces, e.g. keys "a" and "b" give "a b " with a trailing space.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String cnames = "";
        for (String key : mDstConfig.keySet()) {
            cnames += key;
            cnames += " ";
        }
        params.put("cnames", cnames);
        mPluginManager.reportApiEvent("startChannelMediaRelay", result, params);
        return result;
    }

    @Override
    public int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        Trace.i(TAG, "updateChannelMediaRelay");
        int result = 0;
        final Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> dstMediaInfo = configuration.getDstMediaInfo();

        if (dstMediaInfo.isEmpty()) {
            Trace.e(TAG, "updateChannelMediaRelay error: getDstMediaInfo is empty");
            result = 30003;
        } else if (mStatus != 3) {
            Trace.e(TAG, "updateChannelMediaRelay error: statue illegal!");
            result = 30005;
        } else if (null == mRtcEngine) {
            Trace.e(TAG, "updateChannelMediaRelay error: engine is null");
            result = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "updateChannelMediaRelay error: role is audience");
            result = 30005;
        } else {
            mMediaRelayInfo.clear();
            // Same flow as startChannelMediaRelay, but the list is finally handed to
            // updateMediaRelay.
            updateMediaRelayTask = new CancelableTask("updateChannelMediaRelay") {
                @Override
                public void action() {
                    postOnUI(() -> {
                        NERtcCallbackEx ex = getMainCallbackEx();
                        if (ex != null) {
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        } else if (mChannelCallback != null) {
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        }
                    });
                    for (String key : dstMediaInfo.keySet()) {
                        int code = 414;
                        RtcServerConfigParser parser2 = null;
                        NERtcMediaRelayParam.ChannelMediaRelayInfo singleDst = dstMediaInfo.get(key);
                        if (singleDst == null) {
                            Trace.w(TAG, "updateChannelMediaRelay singleDst is null");
                        } else if (TextUtils.isEmpty(singleDst.getChannelName())) {
                            Trace.w(TAG, "updateChannelMediaRelay singleDst channelName is null");
                        } else {
                            // The uid passed here is the same one set as the relay param's user ID
                            // below.
                            final HttpStackResponse response = getChannelInfo(singleDst.getChannelToken(), singleDst.getChannelName(), GlobalRef.tryGetLocalUid(singleDst.getChannelUid()), false, 1);
                            Trace.i(TAG, "updateChannelMediaRelay get response: " + response);
                            if (null == response) {
                                Trace.e(TAG, "updateChannelMediaRelay request error response is null ");
                                code = 408;
                            } else if (response.code != 200) {
                                Trace.e(TAG, "updateChannelMediaRelay request error http failed -> " + response.code);
                                code = 500;
                            } else {
                                parser2 = parserChannelInfo(response);
                                code = parseConfigCode(parser2);
                            }
                        }
                        // As in start, a cancelled task stops here without a failure callback or
                        // an engine call.
                        if (isCanceled()) {
                            Trace.w(TAG, "updateChannelMediaRelay, cancel task");
                            return;
                        }
                        if (parser2 == null || code != 0) {
                            // Copy into a local that is never reassigned so the lambda can capture
                            // it.
                            int errCode = code;
                            postOnUI(() -> {
                                NERtcCallbackEx ex = getMainCallbackEx();
                                if (ex != null) {
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                } else if (mChannelCallback != null) {
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                }
                            });
                        } else {
                            RTCMediaRelayParam mediaRelayParam = new RTCMediaRelayParam();
                            mediaRelayParam.setRoomID(parser2.getConfig().channel);
                            mediaRelayParam.setRoomName(singleDst.getChannelName());
                            mediaRelayParam.setToken(parser2.getConfig().token);
                            mediaRelayParam.setUserID(GlobalRef.tryGetLocalUid(singleDst.getChannelUid()));
                            mMediaRelayInfo.add(mediaRelayParam);
                        }
                    }
                    if (isCanceled()) {
                        Trace.w(TAG, "update media relay get channel info success , but task cancel");
                        return;
                    }
                    int ret = mRtcEngine.updateMediaRelay(mMediaRelayInfo, getChannelId());
                    if (ret != 0) {
                        Trace.e(TAG, "updateMediaRelay failed: " + ret);
                    }
                }
            };
            postOnRoomThread(updateMediaRelayTask);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        String cnames = "";
        for (String key : dstMediaInfo.keySet()) {
            cnames += key;
            cnames += " ";
        }
        params.put("cnames", cnames);
        mPluginManager.reportApiEvent("updateChannelMediaRelay", result, params);
        return result;
    }

    @Override
    public int stopChannelMediaRelay() {
        Trace.i(TAG, "stopChannelMediaRelay");
        int ret = 0;

        // Stop is only allowed while joined (status 3); otherwise nothing is cleared and the
        // engine is not called.
        if (mStatus != 3) {
            Trace.e(TAG, "stopChannelMediaRelay error: statue illegal!");
            ret = 30101;
            mPluginManager.reportApiEvent("stopChannelMediaRelay", 30110, null);
            return ret;
        }
        // Clearing the list before the engine call leaves it empty whether or not the engine stop
        // succeeds.
        mMediaRelayInfo.clear();
        ret = engineCodeToRtcCode(mRtcEngine.stopMediaRelay(getChannelId()));
        if (ret != 0) {
            Trace.e(TAG, "stopChannelMediaRelay failed: " + ret);
        }
        mPluginManager.reportApiEvent("stopChannelMediaRelay", ret, null);
        return ret;
    }

    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        int ret = 0;
        // Status is checked before the arguments, so a bad volume or uid while not in a valid
        // status reports 30005, not 30003.
        if (!isValidStatus()) {
            ret = 30005;
        } else if (volume < 0
                || volume > 100
                || uid < 0) {
            ret = 30003;
        } else {
            ret = engineCodeToRtcCode(mRtcEngine.adjustUserPlaybackSignalVolume(uid, volume, getChannelId()));
        }

        if (ret != 0) {
            Trace.e(TAG, "adjustUserPlaybackSignalVolume error , status " + mStatus
                    + "cid: " + getChannelId() + ", uid: " + uid + " , volume: " + volume + ", ret : " + ret);
        } else {
            Trace.i(TAG, "adjustUserPlaybackSignalVolume cid: " + getChannelId()
                    + ", uid: " + uid + " , volume: " + volume);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("volume", volume);
        mPluginManager.reportApiEvent("adjustUserPlaybackSignalVolume", ret, params);
        return ret;
    }

    @Override
    public int reportCustomEvent(String eventName, String customIdentify, HashMap<String, Object> param) {
        // An empty event name returns 30003 without reporting an API event.
        if (TextUtils.isEmpty(eventName)) {
            return 30003;
        }
        long ret = mPluginManager.reportEvent(new UserCustomEvent(eventName, customIdentify, param));

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("eventName", eventName);
        params.put("customIdentify", customIdentify);
        // param must be non-null here, since toString() is called on it directly.
        params.put("param", param.toString());
        // Any positive result from reportEvent maps to 0, and zero or negative maps to -1.
        mPluginManager.reportApiEvent("reportCustomEvent", ret > 0 ? 0 : -1, params);
        return ret > 0 ? 0 : -1;
    }

    // Fallback options are only accepted before joining the channel.
    @Override
    public int setLocalPublishFallbackOption(int option) {
        int ret;
        // Publish fallback accepts only 0 or 2; the option is checked before status, so an invalid
        // value yields 30003 even after joining.
        if (option != 0
                && option != 2) {
            ret = 30003;
        } else if (mStatus != 1) {
            ret = 30005;
            Trace.w(TAG, "setLocalPublishFallbackOption error, option: " + option);
        } else {
            Trace.i(TAG, "setLocalPublishFallbackOption , option: " + option);
            // The option is only stored in the login parameters here; nothing is sent to the
            // engine.
            mRtcLoginParam.setPublishFallbackOption(option);
            ret = 0;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("option", option);
        mPluginManager.reportApiEvent("setLocalPublishFallbackOption", ret, params);
        return ret;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        int ret;
        // Subscribe fallback accepts only 1 or 2, unlike the publish option; validation again
        // comes before the status check.
        if (option != 1
                && option != 2) {
            ret = 30003;
        } else if (mStatus != 1) {
            ret = 30005;
            Trace.w(TAG, "setRemoteSubscribeFallbackOption error, option: " + option);
        } else {
            Trace.i(TAG, "setRemoteSubscribeFallbackOption , option: " + option);
            mRtcLoginParam.setSubscribeFallbackOption(option);
            ret = 0;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("option", option);
        mPluginManager.reportApiEvent("setRemoteSubscribeFallbackOption", ret, params);
        return ret;
    }


    public int startLastmileProbeTest(LastmileProbeConfig config) {
        Trace.i(TAG, "startLastmileProbeTest , " + config);
        // A null config falls back to a default LastmileProbeConfig, which is then validated like
        // any other.
        if(config == null) {
            mLastmileProbeConfig = new LastmileProbeConfig();
        } else {
            mLastmileProbeConfig = config;
        }
        boolean isIllegalParams;
        boolean isValidBitrate;
        int ret = 0;

        isIllegalParams = !(mLastmileProbeConfig.probeUplink || mLastmileProbeConfig.probeDownlink);
        // Both bitrates are checked even when only one direction is probed. For example, uplink
        // 50000 with probeUplink false still fails. The bounds 100000 and 5000000 are inclusive.
        isValidBitrate = (mLastmileProbeConfig.expectedUplinkBitrate >= 100000 &&
                mLastmileProbeConfig.expectedUplinkBitrate <= 5000000) &&
                (mLastmileProbeConfig.expectedDownlinkBitrate >= 100000 &&
                        mLastmileProbeConfig.expectedDownlinkBitrate <= 5000000);

        // Checks run in this order, so the first match decides the code: 30005 for state problems,
        // 30003 for bad parameters. Only the bitrate and already-testing branches skip
        // onLastmileProbeFailed.
        if(mRtcChannelManager.getLastmileProbeChannel() == null) {
            Trace.e(TAG, "startLastmileProbeTest: statue illegal, probe Channel not init !");
            onLastmileProbeFailed();
            ret = 30005;
        } else if(isIllegalParams) {
            Trace.e(TAG, "startLastmileProbeTest error: not need to start lastmile probe test !");
            onLastmileProbeFailed();
            ret = 30003;
        } else if(!isValidBitrate) {
            Trace.e(TAG, "startLastmileProbeTest: invalid parameters!");
            ret = 30003;
        } else if(isLastmileProbeTesting()) {
            Trace.e(TAG, "startLastmileProbeTest error: statue illegal, already started !");
            ret = 30005;
        } else if(mStatus != 1) {
            Trace.e(TAG, "startLastmileProbeTest error: statue illegal, already started !");
            onLastmileProbeFailed();
            ret = 30005;
        } else if(mRtcEngine == null) {
            Trace.e(TAG, "startLastmileProbeTest error: engine is null");
            onLastmileProbeFailed();
            ret =  30005;
        } else if(mRtcChannelManager.getMainChannel().isJoined()) {
            Trace.e(TAG, "startLastmileProbeTest error: not support last-mile probe test after joined");
            onLastmileProbeFailed();
            ret = 30005;
        } else {
            // State is set up before probeChannelImpl so later status checks already see 2 and the
            // join time is recorded.
            clearReconnectRunnable();
            mStatus = 2;
            oldRole = -1;
            mUserLeaveOnP2P = false;
            mCallJoinTimeMs = System.currentTimeMillis();
            probeChannelImpl("", "", mUserSelf.userId);
        }
        // The API event is reported on every path, including failures, with the config actually
        // used.
        HashMap<String, Object> params = new HashMap<>();
        params.put("probeUplink", mLastmileProbeConfig.probeUplink);
        params.put("probeDownlink", mLastmileProbeConfig.probeDownlink);
        params.put("expectedUplinkBitrate", mLastmileProbeConfig.expectedUplinkBitrate);
        params.put("expectedDownlinkBitrate", mLastmileProbeConfig.expectedDownlinkBitrate);
        mPluginManager.reportApiEvent("startLastmileProbeTest", ret, params);
        return ret;
    }

    public int stopLastmileProbeTest() {
        Trace.i(TAG, "stopLastmileProbeTest");
        int ret = 30005;
        boolean isLastmileProbe = false;
        int engineRet = 0;
        // The report status is reset on every call, even when the engine is null or no probe is
        // running.
        mLastmileProbeReportStatus = 1;
        if(mRtcEngine == null) {
            Trace.e(TAG, "stopLastmileProbeTest failed rtcEngine is null");
        } else if(isLastmileProbeTesting()) {
            clearScreenChannelInManager();
            cancelAllCancelableTask();
            mCameraParam = null;
            isLastmileProbe = (mStatus == 2 || mStatus == 6);
            // Status goes to 4 before stopProbe. If the engine call fails, it drops straight back
            // to 1 and the leave handling is posted to the UI thread with a success code.
            if(mStatus != 1) {
                mStatus = 4;
                Trace.i(TAG, "stopLastmileProbeTest call mRtcEngine.stopProbe");
                engineRet = mRtcEngine.stopProbe(getChannelId());
                if(engineRet != 0) {
                    mStatus = 1;
                    postOnUI(() -> dealLeaveRoom(engineCodeToRtcCode(0), true, false));
                }
                Trace.i(TAG, "stopLastmileProbeTest call mRtcEngine.stopProbe return: " + engineRet);

            }
            HardwareVideoEncoder.setScreenCast(false);
            ret = engineCodeToRtcCode(engineRet);
        }
        // A 30101 result becomes 0 only if the status was 2 or 6 when stop was called; in any
        // other status it is returned unchanged.
        if(isLastmileProbe && ret == 30101) {
            ret = 0;
        }
        mPluginManager.reportApiEvent("stopLastmileProbeTest", ret);
        return ret;
    }

    @Override
    public void release() {
        Trace.i(TAG, "release");
        releaseInternal(true);
    }

    /**
     * Clears the manager's slot only when it points at this channel, so another channel's
     * registration survives.
     */
    private void clearScreenChannelInManager() {
        if(mRtcChannelManager.getScreenChannel() == this) {
            mRtcChannelManager.setScreenChannel(null);
        }
    }

    private void clearCameraChannelInManager() {
        if(mRtcChannelManager.getCameraChannel() == this) {
            mRtcChannelManager.setCameraChannel(null);
        }
    }

    public void releaseInternal(boolean removeFromManager) {
        Trace.i(TAG, "releaseInternal");
        // leaveRoom reads the login parameters before they are replaced below, and it must run
        // before mRtcEngine is cleared.
        if(mStatus != 1 && mRtcEngine != null) {
            mRtcEngine.leaveRoom(0, getChannelId(), mRtcLoginParam.isMainChannel());
        }
        mStatus = 1;
        clearScreenChannelInManager();
        destroyNativeChannel();
        // Only non-main channels uninstall the plugin manager.
        if(!isMainChannel()) {
            mPluginManager.unInstall();
        }
        mMainCallback = null;
        mChannelCallback = null;
        mUserSelf.channelId = 0;
        rtcConfig = null;
        clearAllUsers(true);
        // Passing false leaves the channel registered in the manager.
        if(removeFromManager) {
            mRtcChannelManager.removeChannel(this);
        }
        mRtcEngine = null;
        mRtcLoginParam = new RTCLoginParam();
        // mConfigParam must be set by this point, because it is dereferenced without a check.
        mConfigParam.revert();
        reCoverInfo.clear();
    }

    public int switchCameraPosition(int position) {
        Trace.i(TAG, "switchCameraPosition：" + position);
        int ret = 0;
        // Position 1 is front and 0 is back, matching getCurrentCamera. Asking for the current
        // side returns 0 without switching. Any other value always switches.
        if(!((position == 1 && mFrontCamera) || (position == 0 && !mFrontCamera))) {
            ret = switchCameraInner();
        }
        mPluginManager.reportApiEvent("switchCameraPosition", ret);
        return engineCodeToRtcCode(ret);
    }

    public int switchCamera() {
        Trace.i(TAG, "switchCamera");
        int ret = switchCameraInner();
        mPluginManager.reportApiEvent("switchCamera", ret);
        return engineCodeToRtcCode(ret);
    }

    /**
     * Only the channel registered as the camera channel may switch. Any other channel, or a null
     * engine, gets 30005.
     */
    private int switchCameraInner() {
        RtcChannelImpl cameraChannel = mRtcChannelManager.getCameraChannel();
        if(cameraChannel == null) {
            return 30005;
        } else {
            int ret = 30005;
            NERtcVideoStreamType streamType = mRtcChannelManager.checkCameraRunChannel();
            if(cameraChannel == this) {
                if(mRtcEngine != null) {
                    if(mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                        Trace.w(TAG, "switchCamera in externalVideoSource mode so cancel");
                        mPluginManager.reportApiEvent("switchCamera", 30005);
                        return engineCodeToRtcCode(30005);
                    } else if (mStatus == 2){
                        Trace.w(TAG, "switchCamera on joining so cancel");
                        mPluginManager.reportApiEvent("switchCamera", 30005);
                        return engineCodeToRtcCode(30005);
                    } else {
                        // The main stream uses the "video-default" slot and device 0. Any other
                        // stream type uses "screen-share-default" and device 1.
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        // In status 3 the running camera is switched, which requires started
                        // video. In any other status the preview is restarted instead, which
                        // requires an active preview.
                        if (mStatus == 3) {
                            if (videoInfo.isVideoStarted) {
                                int deviceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1;
                                ret = mRtcEngine.switchCamera(deviceId);
                            } else {
                                Trace.w(TAG, "switchCamera video not started so cancel");
                                mPluginManager.reportApiEvent("switchCamera", 30005);
                                return engineCodeToRtcCode(30005);
                            }
                        } else {
                            if (mUserSelf.isVideoPreview || mUserSelf.isSubVideoPreview) {
                                int deviceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1;
                                mRtcEngine.stopPreview(deviceId);
                                // mFrontCamera has not been flipped yet, so !mFrontCamera is the
                                // facing being switched to.
                                ret = mRtcEngine.startPreview(!mFrontCamera, deviceId);
                            } else {
                                Trace.w(TAG, "switchCamera preview not started so cancel");
                                mPluginManager.reportApiEvent("switchCamera", 30005);
                                return engineCodeToRtcCode(30005);
                            }
                        }

                        // The flag flips only on success, so getCurrentCamera still matches the
                        // hardware after a failed switch.
                        if (ret == 0) {
                            mFrontCamera = !mFrontCamera;
                        }
                        // The render is rebound after the flag flips, so mirroring follows the new
                        // facing. It applies only to the front camera and only when front preview
                        // mirroring is configured.
                        IVideoRender subRender = videoInfo.videoRender;
                        if (subRender != null) {
                            if(streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                                mRtcEngine.setLocalVideoRender(subRender);
                            } else {
                                mRtcEngine.setScreenCastRender(subRender);
                            }
                            subRender.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
                        }
                        // Any pending zoom, torch, exposure or focus values are dropped after a
                        // switch.
                        mCameraParam = null;
                    }
                }
            } else {
                Trace.i(TAG, "switchCamera, role : " + mRtcLoginParam.getUserRole() + " channelName: "+mUserSelf.channelName+ " failed, because " + cameraChannel.getChannelName() + " has enable audio");

            }

            return ret;
        }
    }

    public int getCurrentCamera() {
        Trace.i(TAG, "getCurrentCamera");
        return mFrontCamera ? 1 : 0;
    }

    /**
     * Nothing is returned; the result only goes into the API event. The call is accepted only in
     * status 1 or 3 with a camera present. Exceptions become -1.
     */
    public void setCameraZoomFactor(final int factor) {
        Trace.i(TAG, "setCameraZoomFactor: " + factor);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if(mStatus == 1 || mStatus == 3) {
                    if (mRtcEngine.getCamera() != null) {
                        mRtcEngine.getCamera().setZoom(factor);
                        NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                        if(mRtcChannelManager.getCameraChannel() != null) {
                            type = mRtcChannelManager.checkCameraRunChannel();
                        }
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        // While video has not started, the factor is also kept in mCameraParam.
                        // Switching camera or stopping the probe discards it.
                        if(!videoInfo.isVideoStarted) {
                            if (mCameraParam == null) {
                                mCameraParam = new RtcCameraParam();
                            }
                            mCameraParam.zoomValue = factor;
                        }

                        ret = 0;
                    }
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraZoomFactor: " + factor + " failed: " + e.getMessage());
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("factor", factor);
        mPluginManager.reportApiEvent("setCameraZoomFactor", ret, params);
    }

    /**
     * Returns setFlash's result directly, without engineCodeToRtcCode.
     */
    public int setCameraTorchOn(final boolean on) {
        Trace.i(TAG, "setCameraTorchOn: " + on);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if(mStatus == 1|| mStatus == 3) {
                    if(mRtcEngine.getCamera() != null) {
                        NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                        if(mRtcChannelManager.getCameraChannel() != null) {
                            type = mRtcChannelManager.checkCameraRunChannel();
                        }
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        if(!videoInfo.isVideoStarted) {
                            if (mCameraParam == null) {
                                mCameraParam = new RtcCameraParam();
                            }
                            mCameraParam.isFlashOn = on;
                        }
                        ret = mRtcEngine.getCamera().setFlash(on);
                    }
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraTorchOn: " + on + " failed: " + e.getMessage());
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("on", on);
        mPluginManager.reportApiEvent("setCameraTorchOn", ret, params);
        return ret;
    }

    /**
     * The focus callback is installed before the metering area so that it is already set when
     * metering is applied. Allowed only in status 1 or 3.
     */
    public int setCameraExposurePosition(final float x,final float y, CameraVideoCapturer.AreaFocusCallback focusCallback) {
        Trace.i(TAG, "setCameraExposurePosition: " + x + "," + y);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if(mStatus == 1 || mStatus == 3) {
                    if (mRtcEngine.getCamera() != null) {
                        mRtcEngine.getCamera().setFocusAndMeteringCallback(focusCallback);
                        mRtcEngine.getCamera().setMeteringAreas(x, y);
                        NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                        if(mRtcChannelManager.getCameraChannel() != null) {
                            type = mRtcChannelManager.checkCameraRunChannel();
                        }

                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        // Coordinates are kept in mCameraParam only while video has not started.
                        if(!videoInfo.isVideoStarted) {
                            if (mCameraParam == null) {
                                mCameraParam = new RtcCameraParam();
                            }
                            mCameraParam.exposureX = x;
                            mCameraParam.exposureY = y;
                        }
                        ret = 0;
                    }
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraExposurePosition failed: " + e.getMessage());
            }
        } else {
            Trace.w(TAG, "setCameraExposurePosition: " + x + "," + y + " failed,camera not started");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("x", x);
        params.put("y", y);
        mPluginManager.reportApiEvent("setCameraExposurePosition", ret, params);
        return ret;
    }

    /**
     * Same gating as exposure: status 1 or 3 and a camera present. Otherwise the method returns
     * 30005.
     */
    public int setCameraFocusPosition(final float x, final float y, CameraVideoCapturer.AreaFocusCallback focusCallback) {
        Trace.i(TAG, "setCameraFocusPosition: " + x + "," + y);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if((mStatus == 1 || mStatus == 3) && mRtcEngine.getCamera() != null) {
                    mRtcEngine.getCamera().setFocusAndMeteringCallback(focusCallback);
                    mRtcEngine.getCamera().setFocusAreas(x, y);
                    NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                    if(mRtcChannelManager.getCameraChannel() != null) {
                        type = mRtcChannelManager.checkCameraRunChannel();
                    }
                    RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                    if(!videoInfo.isVideoStarted) {
                        if (mCameraParam == null) {
                            mCameraParam = new RtcCameraParam();
                        }
                        mCameraParam.focusX = x;
                        mCameraParam.focusY = y;
                    }
                    ret = 0;
                } else {
                    Trace.w(TAG, "setCameraFocusPosition: " + x + "," + y + " failed,camera not started");
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraFocusPosition failed: " + e.getMessage());
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("x", x);
        params.put("y", y);
        mPluginManager.reportApiEvent("setCameraFocusPosition", ret, params);
        return ret;
    }

    /**
     * Start audio recording.
     *
     * @param filePath    The path of the recorded audio file.
     * @param sampleRate  The sample rate (Hz) of audio file recorded
     * @param quality     The quality of audio file recorded.
     */
    public int startAudioRecording(final String filePath, final int sampleRate, final int quality){
        Trace.i(TAG, "startAudioRecording , path : " + filePath + " , sampleRate : " + sampleRate+", quality:"+quality);
        int ret;
        // An empty path is rejected with 30003 before the status is checked.
        if(StringUtils.isEmpty(filePath)) {
            ret = 30003;
        } else if(!isValidStatus()) {
            ret = 30005;
        } else {
            // Always records the mixed recording and playback position with a cycle time of 0. The
            // reported params log the same position as 0.
            int nativeRet = mRtcEngine.startAudioRecording(filePath, sampleRate, quality,
                    NERtcAudioRecordingConfiguration.NERtcAudioRecordingPosition.MIXED_RECORDING_AND_PLAYBACK.ordinal(),0);
            ret = engineCodeToRtcCode(nativeRet);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("filePath", filePath);
        params.put("sampleRate", sampleRate);
        params.put("quality", quality);
        params.put("position", 0);
        params.put("cycleTime",0);
        mPluginManager.reportApiEvent("startAudioRecording", ret, params);
        return ret;
    }

    /**
     * config and its recordPosition and recordCycleTime must be non-null, because they are
     * dereferenced without checks. The result is reported under the same event name as
     * startAudioRecording.
     */
    public int startAudioRecordingWithConifig(final NERtcAudioRecordingConfiguration config) {
        Trace.i(TAG, "startAudioRecordingWithConfig , path : " + config.recordFilePath
                + ", sampleRate : " + config.recordSampleRate + ", quality:" + config.recordQuality
                + ", position:" + config.recordPosition + ", cycleTime:" + config.recordCycleTime);
        int ret;
        if(StringUtils.isEmpty(config.recordFilePath)) {
            ret = 30003;
        } else if(!isValidStatus()) {
            ret = 30005;
        } else {
            int nativeRet = mRtcEngine.startAudioRecording(config.recordFilePath, config.recordSampleRate, config.recordQuality,config.recordPosition.ordinal(), config.recordCycleTime.getValue());
            ret = engineCodeToRtcCode(nativeRet);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("filePath", config.recordFilePath);
        params.put("sampleRate", config.recordSampleRate);
        params.put("quality", config.recordQuality);
        params.put("position", config.recordPosition);
        params.put("cycleTime",config.recordCycleTime);
        mPluginManager.reportApiEvent("startAudioRecording", ret, params);
        return ret;
    }

    /**
     * Returns 30005 without touching the engine when the status is not valid. Either way, the
     * result is reported to the plugin manager.
     */
    public int stopAudioRecording() {
        Trace.i(TAG, "stopAudioRecording ");
        int ret;
        if (isValidStatus()) {
            ret = engineCodeToRtcCode(mRtcEngine.stopAudioRecording());
        } else {
            ret = 30005;
        }
        mPluginManager.reportApiEvent("stopAudioRecording", ret);
        return ret;
    }

    @Override
    public void onPingResult(final long pingAddressId, RTCUrlParam[] successAddress, RTCUrlParam[] failAddress, long mediaAddressRTTMs) {
        // Results from an older ping request are dropped, so only the latest mPingAddressId can
        // fill the maps.
        if (pingAddressId != mPingAddressId) {
            return;
        }

        mSucceedPingMap.clear();
        mFailPingMap.clear();

        for (RTCUrlParam urlParam : successAddress) {
            // Skip the media server currently in use
            if (!TextUtils.equals(urlParam.getUrl(), mMediaServer)) {
                mSucceedPingMap.put(urlParam.getUrl(), urlParam);
            }
        }

        // Unlike the success list, the current media server is kept here if it failed.
        for (RTCUrlParam urlParam : failAddress) {
            mFailPingMap.put(urlParam.getUrl(), urlParam);
        }

        Trace.i(TAG, "onPingResult: fail size " + mFailPingMap.size() + " , can use succeed size: " + mSucceedPingMap.size());
    }

    @Override
    public void onPreDecodeFrame(RtcPreDecodeFrameInfo frameInfo, long channelId) {
        NERtcPreDecodeFrameInfo lineFrameInfo = new NERtcPreDecodeFrameInfo();
        lineFrameInfo.mediaType = frameInfo.mediaType;
        lineFrameInfo.uid = frameInfo.uid;
        lineFrameInfo.timestampMs = frameInfo.timestamp;
        lineFrameInfo.data = frameInfo.data;
        lineFrameInfo.length = frameInfo.length;
        lineFrameInfo.codec = frameInfo.codec;
        lineFrameInfo.isMainStream = frameInfo.isMainStream;

        // mediaType 0 fills audioInfo and 1 fills videoInfo. Any other value is forwarded with
        // neither.
        if (frameInfo.mediaType == 0) {
            lineFrameInfo.audioInfo = new NERtcPreDecodeFrameInfo.PreDecodeAudioInfo();
            lineFrameInfo.audioInfo.perTimeMs = frameInfo.perTime;
            lineFrameInfo.audioInfo.toc = frameInfo.toc;
        } else if (frameInfo.mediaType == 1) {
            if (frameInfo.isKeyFrame) {
                // Main stream frames are looked up as "video-default" and others as
                // "screen-share-default", to find the per-stream report flag.
                RtcUserInfo.VideoInfo videoInfo = findVideoInfo(frameInfo.uid,
                        parseVideoTypeFromSourceId(lineFrameInfo.isMainStream ?
                                "video-default" : "screen-share-default"));
                if (videoInfo != null && videoInfo.needReportFirstIFrame) {
                    // The flag is cleared before reporting, so only the first key frame per stream
                    // is reported and later key frames skip this block.
                    videoInfo.needReportFirstIFrame = false;
                    mPluginManager.reportEvent(new FirstEncodeIFrameEvent(false,  !lineFrameInfo.isMainStream,
                            frameInfo.width, frameInfo.height, frameInfo.length, frameInfo.uid, frameInfo.timestamp));
                    Trace.i(TAG, "onPreDecodeFrame I frame , uid: " + frameInfo.uid +
                            " , is main : " + lineFrameInfo.isMainStream + " , time: " + frameInfo.timestamp);
                }
            }

            lineFrameInfo.videoInfo = new NERtcPreDecodeFrameInfo.PreDecodeVideoInfo();
            lineFrameInfo.videoInfo.width = frameInfo.width;
            lineFrameInfo.videoInfo.height = frameInfo.height;
            lineFrameInfo.videoInfo.isKeyFrame = frameInfo.isKeyFrame;
        }

        // The frame is always converted, even when no observer is set to receive it.
        if (preDecodeObserver != null) {
            preDecodeObserver.onFrame(lineFrameInfo);
        }
    }

    @Override
    public void onBitrateUpdated(int bitrateKbps, int suggestKbps, long channelId, boolean isSub, long uid) {
        if (videoEncoderQosObserver == null) {
            return ;
        }
        // Only the bitrate and stream type are forwarded. suggestKbps, channelId and uid are not
        // passed on.
        videoEncoderQosObserver.onBitrateUpdated(bitrateKbps, isSub ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub :
                NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }

    @Override
    public void onRequestSendKeyFrame(boolean isSub, long channelId) {
        if (videoEncoderQosObserver == null) {
            return;
        }
        videoEncoderQosObserver.onRequestSendKeyFrame(isSub ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub :
                NERtcVideoStreamType.kNERtcVideoStreamTypeMain);

    }

    @Override
    public void onVideoCodecSelected(int codecType, boolean isSub, long channelId) {
        if (videoEncoderQosObserver == null) {
            return;
        }
        videoEncoderQosObserver.onVideoCodecUpdated(NERtcVideoCodecType.VIDEO_CODEC_TYPE_H264,
                isSub ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub :
                         NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }

    @Override
    public void onJoinRoom(long uid, int result, int videoCodec, int role, long rtt, long channelId, RTCUserInfo[] userInfos, String errorMsg, boolean isAudioBanned, boolean isVideoBanned) {
        int rtcResultCode = engineCodeToRtcCode(result);

        Trace.i(TAG, "onJoinRoom uid: " + uid + " , cid: " + channelId + " , " +
                "result: " + rtcResultCode + " , subCode: " + videoCodec + " , role : " + role
                + " , rtt : " + rtt + " , signal : " + mSignalTimeElapsed + " , elapsed : " +
                (System.currentTimeMillis() - mCallJoinTimeMs) + " , server type : " +
                serverType + " , errorMsg : " + errorMsg + " , isAudioBanned : " + isAudioBanned + " , isVideoBanned : " + isVideoBanned);

        postOnUI(() -> {
            // A join result that arrives after the channel went to status 1 or 4 is discarded. If
            // the engine had joined, it is left again with reason 5 so the channel does not stay
            // joined.
            if (mStatus == 1 || mStatus == 4) {
                Trace.w(TAG, "onJoinRoom . but status is error : " + mStatus);

                if (result == 0 && mRtcEngine != null) {

                    mRtcEngine.leaveRoom(5, getChannelId(), mRtcLoginParam.isMainChannel());

                    Trace.w(TAG, "onJoinRoom . but status is error so leave");
                }
                return;
            }

            mCurrentSessionId = mRtcLoginParam.getSessionId();

            long joinedTime = System.currentTimeMillis() - mCallJoinTimeMs;

            // Status 5 is the rejoin path, as the onReJoinChannel callback below shows. It reports
            // a ReLoginEvent, while any other state configures reporting and commits a LoginEvent.
            if (mStatus == 5) {
                ReLoginEvent.commit(mMediaServer, !mRtcLoginParam.isP2pMode(), mConfigParam.isServerRecordAudio,
                        mConfigParam.isServerRecordVideo, mConfigParam.isServerRecordSpeaker,
                        mConfigParam.serverRecordMode, rtcResultCode, serverType, rtt, rejoinReason, mPluginManager);
            } else {
                mPluginManager.configReportInfo(mCurrentSessionId, mRtcLoginParam.getRoomID(),
                        mRtcLoginParam.getUserID());
                LoginEvent.commit(mMediaServer, !mRtcLoginParam.isP2pMode(), mConfigParam.isServerRecordAudio,
                        mConfigParam.isServerRecordVideo, mConfigParam.isServerRecordSpeaker,
                        mConfigParam.serverRecordMode, rtcResultCode, joinedTime, mSignalTimeElapsed,
                        NetworkMonitor.getInstance().getCurrentConnectionType(),
                        mRtcChannelManager.channelShareConfig().channelProfile, mCameraType,
                        serverType, rtt, mSwitchChannelName != null, mRtcLoginParam.isEnable1V1Mode(),
                        errorMsg, videoCodec, permissionSecretKey, mConfigParam.userCustomExtraInfo,
                        mRtcChannelManager.getMainChannelId(), mRtcChannelManager.getJoinedChannelId(), mPluginManager);
            }
            // Both fields are reset after reporting, whatever the result, so the next join does
            // not reuse them.
            rejoinReason = -1;
            mSwitchChannelName = null;
            if (rtcResultCode == 0) {
                oldRole = role;
                tryCount = 0;
                clearReconnectRunnable();
                // The state is captured before switching to 3, because it decides below whether
                // this was a rejoin or a first join.
                int lastState = mStatus;
                mStatus = 3;
                recvNewUserListTrySubscribeMediaAuto(userInfos);
                // The banned flags from the server are compared with the stored ones before they
                // are processed, so the change callback fires only on a real difference.
                boolean rightChanged = mIsAudioBanned != isAudioBanned || mIsVideoBanned != isVideoBanned;
                processAudioRight(getChannelId(), isAudioBanned);
                processVideoRight(getChannelId(), isVideoBanned);
                if (rightChanged) {
                    Trace.i(TAG, "onJoinRoom call onMediaRightChange result: "
                            + "isAdioBanded " + isAudioBanned + ", isVideoBanned " + isVideoBanned);
                    postOnMediaRightChange(isAudioBanned, isVideoBanned);
                }
                publishMediaAuto("onJoinRoom");

                // On rejoin, media relay is restarted and onReJoinChannel goes to the extended
                // main callback if there is one, otherwise to the channel callback. The connect
                // substate is 7 here and 6 for a first join.
                if (lastState == 5) {
                    mRtcEngine.restartChannelMediaRelay(getChannelId());
                    NERtcCallbackEx callbackEx = getMainCallbackEx();
                    if (callbackEx != null) {
                        Trace.i(TAG, "onJoinRoom call onReJoinChannel result: "
                                + rtcResultCode + " channelId: " + mRtcLoginParam.getRoomID());
                        callbackEx.onReJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID());
                    } else if (mChannelCallback != null) {
                        Trace.i(TAG, "onJoinRoom call onReJoinChannel result: "
                                + rtcResultCode + " channelId: " + mRtcLoginParam.getRoomID());
                        mChannelCallback.onReJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID());
                    }
                    postConnectStateChange(3, 7);
                } else {
                    if (isMainChannel()) {
                        Trace.i(TAG, "onJoinRoom call onJoinChannel result: "
                                + rtcResultCode + " channelId: " + mRtcLoginParam.getRoomID() + " elapsed: " + joinedTime);
                        mMainCallback.onJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID(), joinedTime, mUserSelf.userId);
                    } else {
                        if (mChannelCallback != null) {
                            Trace.i(TAG, "onJoinRoom call onJoinChannel result: " + rtcResultCode +
                                    " channelId: " + mRtcLoginParam.getRoomID() + " uid: " + mRtcLoginParam.getUserID() + " elapsed: " + joinedTime);
                            mChannelCallback.onJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID(), joinedTime, mUserSelf.userId);
                        }
                    }
                    postConnectStateChange(3, 6);
                }

                // If the server joined with a different role than the one requested locally, the
                // engine is asked to switch to the requested role.
                if (role != mRtcLoginParam.getUserRole() && mRtcEngine != null) {
                    Trace.i(TAG, "onJoinRoom  role changed, role : " + role + " , current Role =" + mRtcLoginParam.getUserRole());
                    mRtcEngine.changeUserRole(mRtcLoginParam.getUserRole(), getChannelId());
                }
                if (null != mRtcEngine) {
                    mRtcEngine.enableSuperResolution(mConfigParam.enableSuperResolution);
                }

                // The channel is added to the joined map only on success.
                mRtcChannelManager.addJoinedMap(this);


                notifyUserListToSdk(userInfos);

            } else {
                updatePingJoinedFailedAddressList();
                // A lastmile probe join failure is reported to the probe, not to the join
                // callbacks.
                if (isLastmileProbeTesting()) {
                    onLastmileProbeFailed();
                } else if (mStatus == 5) {
                    // During a rejoin, -103 stops retrying at once. The status drops to 1 before
                    // the disconnect is reported.
                    if (result == -103) {
                        Trace.w(TAG, "reconnect joinRoom failed return: "
                                + result + ", so call onDisconnect");
                        mStatus = 1;
                        callOnDisconnect(rtcResultCode);
                    } else if (isServerRetryUseUp()) {
                        Trace.w(TAG, "reconnect joinRoom failed and reconnect server use up, so call onDisconnect");
                        callOnDisconnect(rtcResultCode);
                    } else {
                        Trace.i(TAG, "reconnect joinRoom failed use time: " + (System.currentTimeMillis() - mReconnectStartTime));
                        postReconnectRunnable(rtcResultCode);
                    }
                } else {
                    // A first join failing with -15 retries on another server when
                    // updateServerParam(true) finds one. The new session id is the MD5 of room id,
                    // user id and current millis, e.g. room 123, user 456, time 1000 hashes
                    // "1234561000".
                    if (result == -15
                            && updateServerParam(true)) {
                        mRtcLoginParam.setSessionId(MD5.md5(String.valueOf(mRtcLoginParam.getRoomID()) + mRtcLoginParam.getUserID() + System.currentTimeMillis()));
                        // The status is checked again because the channel may have been left
                        // meanwhile. In that case it returns with no join callback.
                        if (mStatus == 4 || mStatus == 1 || mRtcEngine == null) {
                            Trace.w(TAG, "on join failed try to update server , but stats is :" + mStatus);
                            return;
                        }
                        int ret = joinRoomInternal();
                        // The retry could not be started, so the join fails with connect state 5,
                        // substate 11, and the engine config is cleared.
                        if (ret != 0) {
                            mStatus = 1;
                            if (mMainChannelObserver != null) mMainChannelObserver.clearEngineConfig();
                            Trace.e(TAG, "first join failed , but ws joinRoom also failed : "
                                    + ret + " , server type :" + serverType);
                            callbackJoinFailed(rtcResultCode, 5
                                    , 11
                                    , "onJoinRoom kErrorConnectFail");
                        } else {
                            if (mMainChannelObserver != null) mMainChannelObserver.resetEngineConfig();
                        }
                        return;
                    }
                    // Any other first-join failure ends the join: the status returns to 1 and the
                    // engine config is cleared before the failure callback.
                    mStatus = 1;
                    if (mMainChannelObserver != null) mMainChannelObserver.clearEngineConfig();
                    callbackJoinFailed(rtcResultCode, 5
                            , 11
                            , "onJoinRoom");
                }
            }
        });
    }

    private void callbackJoinFailed(int resultCode, int connectingState, int subStatus, String errorMsg) {
        postOnUI(() -> {
            // The native channel is destroyed only when the status is 1. The failure callback
            // reports an elapsed time of 0.
            if (mStatus == 1) {
                destroyNativeChannel();
            }
            Trace.e(TAG, "call onJoinChannel failed, for " + errorMsg
                    + " , result: " + resultCode + " , channelId: " + mRtcLoginParam.getRoomID() + " , status: " + mStatus);
            if (isMainChannel()) {
                mMainCallback.onJoinChannel(resultCode, mRtcLoginParam.getRoomID(), 0, mUserSelf.userId);
            } else {
                if (mChannelCallback != null) {
                    mChannelCallback.onJoinChannel(resultCode, mRtcLoginParam.getRoomID(), 0, mUserSelf.userId);
                }
            }
            postConnectStateChange(connectingState, subStatus);
        });
    }

    @Override
    public void onLeaveRoom(int reason, long channelId) {
        Trace.i(TAG, "onLeaveRoom result: " + reason + " cid: " + channelId);

        int rtcResultCode = engineCodeToRtcCode(reason);

        // Leave results mapping to 30005 are dropped before reaching the UI thread.
        if (rtcResultCode == 30005) {
            return;
        }

        postOnUI(() -> {

            // Only a leave in progress (status 4 or 6) is completed here. In other states the
            // event is logged and ignored.
            if (mStatus == 4 || mStatus == 6) {
                Trace.w(TAG, "onLeaveRoom work ui : " + rtcResultCode + " , status: " + mStatus);
                mRtcChannelManager.removeJoinedMap(this);
                dealLeaveRoom(rtcResultCode, true, false);
            } else  {
                Trace.w(TAG, "onLeaveRoom do no thing  : " + rtcResultCode + " , status: " + mStatus);
            }

        });



    }

    @Override
    public void onUserJoin(long userId, String userName, long channelId, String customInfo) {
        Trace.i(TAG, "onUserJoin" + " userID: " + userId + " userName: " + userName + " cid: " + channelId + " , info: " + customInfo);
        postOnUI(() -> {
            // Any join clears the P2P leave mark set by onUserLeave.
            mUserLeaveOnP2P = false;
            // A user already cached keeps its first customInfo. The extra info in the callback
            // carries the latest one.
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                rtcUserInfo = new RtcUserInfo();
                rtcUserInfo.userId = userId;
                rtcUserInfo.customInfo = customInfo;
                mUserSparseArray.put(userId, rtcUserInfo);
            }
            // The flag makes the join callbacks fire once per cached user. Both overloads are
            // called, the plain one first.
            if (!rtcUserInfo.hasFlag("User_Join_Callback_Flag")) {
                NERtcUserJoinExtraInfo extraInfo = new NERtcUserJoinExtraInfo();
                extraInfo.customInfo = customInfo;
                rtcUserInfo.markFlag("User_Join_Callback_Flag", true);
                if (isMainChannel()) {
                    mMainCallback.onUserJoined(userId);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserJoined(userId);
                }
                if (isMainChannel()) {
                    mMainCallback.onUserJoined(userId, extraInfo);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserJoined(userId, extraInfo);
                }
            } else {
                Trace.i(TAG, "onUserJoin" + " userID: " + userId + " has already in cache so do not callback");
            }
        });
    }

    @Override
    public void onUserLeave(long userId, final int reason, long channelId, String customInfo) {
        Trace.i(TAG, "onUserLeave" + " userID: " + userId + " reason: " + reason + " cid: " + channelId + " , info: " + customInfo);

        postOnUI(() -> {
            // Set before the reason filter, so ignored leaves still update the P2P mark.
            mUserLeaveOnP2P = mRtcLoginParam.isP2pMode();
            // Leave reasons 1 and 2 keep the user cached and its render alive.
            if (reason == 1 || reason == 2) {
                Trace.i(TAG, "onUserLeave" + " userID: " + userId + " reason: " + reason + " so ignore");
                return;
            }
            Trace.i(TAG, "onUserLeave userID: " + userId + " clearUser and release render");
            userLeave(userId, reason, customInfo);
        });
    }

    @Override
    public void onUserAudioStart(long userId, boolean asl, long channelId, int type) {
        Trace.i(TAG, "onUserAudioStart: " + userId + " , asl : " + asl + " cid: " + channelId + " type: " + type);

        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.e(TAG, "onUserAudioStart user audio start error,user not joined , uid: " + userId);
                return;
            }
            // The flag is true only for the first start of this audio type. A repeat start clears
            // that type's subscribed flag before userAudioStart runs.
            boolean flag = !rtcUserInfo.hasFlag("Audio_Start_Callback_Flag_" + type);
            if (!flag) {
                rtcUserInfo.markFlag("User_Audio_Start_Subscribed_Flag_" + type, false);
            }

            userAudioStart(userId, type, asl, "onUserAudioStart");
            // userAudioStart runs every time, but callbacks fire only on the first start.
            if (!flag) {
                return;
            }
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            // The main callback takes priority when set. There, type 1 also needs the extended
            // callback, and types other than 0 and 1 produce no callback.
            if (mMainCallback != null) {
                if (type == 0) {
                    mMainCallback.onUserAudioStart(userId);
                } else if (type == 1 && callbackEx != null) {
                    callbackEx.onUserSubStreamAudioStart(userId);
                }
            } else if (mChannelCallback != null) {
                if (type == 0) {
                    mChannelCallback.onUserAudioStart(userId);
                } else if (type == 1) {
                    mChannelCallback.onUserSubStreamAudioStart(userId);
                }
            }
        });
    }

    @Override
    public void onUserAudioStop(long userId, long cid, int audioType) {
        Trace.i(TAG, "onUserAudioStop: " + userId + " cid: " + cid+" type: "+audioType);

        postOnUI(() -> {
            // A stop for a user not in the map is logged and ignored, and no callback fires.
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.w(TAG, "onUserAudioStop , but not found user: " + userId);
                return;
            }
            RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, audioType);
            audioInfo.isAudioStarted = false;
            audioInfo.aslEnable = false;
            // Clearing both flags for this audioType lets the next audio start for the same type
            // be handled as a first start.
            rtcUserInfo.markFlag("User_Audio_Start_Subscribed_Flag_" + audioType, false);
            rtcUserInfo.markFlag("Audio_Start_Callback_Flag_" + audioType, false);

            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();

            // When a main callback is set, it takes precedence and the channel callback is never
            // used. A sub-stream stop (type 1) is then dropped if the main callback is not an
            // NERtcCallbackEx. Types other than 0 and 1 notify nobody.
            if (mMainCallback != null) {
                if (audioType == 0) {
                    mMainCallback.onUserAudioStop(userId);
                } else if (audioType == 1) {
                    if (mainCallbackEx != null) {
                        mainCallbackEx.onUserSubStreamAudioStop(userId);
                    }
                }

            } else if (mChannelCallback != null) {
                if (audioType == 0) {
                    mChannelCallback.onUserAudioStop(userId);
                } else if (audioType == 1) {
                    mChannelCallback.onUserSubStreamAudioStop(userId);
                }
            }
        });
    }

    @Override
    public void onUserVideoStart(long uid, String videoSource, int maxProfile, long cid) {
        Trace.i(TAG, "onUserVideoStart userID: " + uid + " sourceID: " + videoSource + " maxProfile: " + maxProfile + " cid: " + cid);
        postOnUI(() -> {
            // An exception here is logged by its message and swallowed, so a failure does not
            // escape the posted runnable onto the UI thread.
            try {
                RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
                if (rtcUserInfo == null) {
                    Trace.e(TAG, "onUserVideoStart error,user not joined");
                    return;
                }

                // A source that already had its start callback is being restarted. Its subscribed
                // flag is cleared first, so userVideoStart subscribes again, but the app is not
                // told a second time.
                boolean lastCallbackFlag = rtcUserInfo.hasFlag("User_Video_Start_Callback_Flag_"+videoSource);

                if (lastCallbackFlag) {
                    rtcUserInfo.markFlag("User_Video_Start_Subscribed_Flag_" + videoSource, false);
                }

                userVideoStart(uid, videoSource, maxProfile, "onUserVideoStart");
                if (lastCallbackFlag){
                    Trace.i(TAG, "onUserVideoStart: " + uid + " has already in cache so do not callback");
                    return;
                }

                rtcUserInfo.markFlag("User_Video_Start_Callback_Flag_"+videoSource, true);

                // Screen share goes to the extended callback when there is one, otherwise to the
                // channel callback. Camera video goes to the main callback only when this is the
                // main channel.
                if ("screen-share-default".equals(videoSource)) {
                    NERtcCallbackEx callbackEx = getMainCallbackEx();
                    if (callbackEx != null) {
                        callbackEx.onUserSubStreamVideoStart(uid, maxProfile);
                    } else if (mChannelCallback != null) {
                        mChannelCallback.onUserSubStreamVideoStart(uid, maxProfile);
                    }
                } else {
                    if (isMainChannel()) {
                        // This call has no null check of its own and relies on isMainChannel.
                        mMainCallback.onUserVideoStart(uid, maxProfile);
                    } else if (mChannelCallback != null) {

                        mChannelCallback.onUserVideoStart(uid, maxProfile);
                    }
                }

            } catch (Exception e) {
                Trace.e(TAG, "onUserVideoStart failed: " + e.getMessage());
            }

        });
    }

    @Override
    public void onUserVideoStop(long userId, String videoSource, long cid) {
        Trace.i(TAG, "onUserVideoStop userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {

            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.e(TAG, "onUserVideoStop error,user not joined");
                return;
            }

            boolean isScreen = "screen-share-default".equals(videoSource);

            // Both per-source flags are reset here, so the next onUserVideoStart for this source
            // subscribes again and fires its callback again.
            rtcUserInfo.markFlag("User_Video_Start_Callback_Flag_"+videoSource, false);
            rtcUserInfo.markFlag("User_Video_Start_Subscribed_Flag_"+videoSource, false);
            // Any source other than "screen-share-default" is stored in the "video-default" slot.
            getVideoInfo(rtcUserInfo, isScreen ? "screen-share-default" : "video-default").videoStopped();

            if (isScreen) {
                NERtcCallbackEx callbackEx = getMainCallbackEx();
                if (callbackEx != null) {
                    callbackEx.onUserSubStreamVideoStop(userId);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserSubStreamVideoStop(userId);
                }
            } else {
                if (isMainChannel()) {
                    mMainCallback.onUserVideoStop(userId);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserVideoStop(userId);
                }
            }
        });
    }

    @Override
    public void onUserVideoProfileUpdate(long userId, String videoSource, int maxProfile, long cid) {
        Trace.i(TAG, "onUserVideoProfileUpdate userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.e(TAG, "onUserVideoProfileUpdate error,user not joined");
                return;
            }
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, "screen-share-default".equals(videoSource) ? "screen-share-default" : "video-default");
            // The cached profile is overwritten either way, but the app hears about it only when
            // the value changed. Only the main extended callback is notified; the channel callback
            // never is.
            boolean profileChange = videoInfo.maxProfile != maxProfile;
            videoInfo.maxProfile = maxProfile;
            if (profileChange) {
                NERtcCallbackEx callbackEx = getMainCallbackEx();
                if (callbackEx != null) {
                    callbackEx.onUserVideoProfileUpdate(userId, maxProfile);
                }
            } else {
                Trace.i(TAG, "onUserVideoProfileUpdate: " + userId + " has already in cache so do not callback");
            }

        });
    }

    @Override
    public void onUserAudioMute(long uid, long cid, int audioType) {
        Trace.i(TAG, "onUserAudioMute userID: " + uid + " type: " + audioType + " cid: " + cid);
        postOnUI(() -> {
            // Mute state for unknown users is ignored without a log entry.
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
            if (rtcUserInfo == null) {
                return;
            }
            RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, audioType);
            audioInfo.isAudioMuted = true;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            // Only audioType 1 is treated as the sub stream. Every other value, 0 included, is
            // reported as main-stream audio.
            if (callbackEx != null) {
                if (audioType == 1) {
                    callbackEx.onUserSubStreamAudioMute(uid, true);
                }else {
                    callbackEx.onUserAudioMute(uid, true);
                }
            } else if (mChannelCallback != null) {

                if (audioType == 1) {
                    mChannelCallback.onUserSubStreamAudioMute(uid, true);
                }else {
                    mChannelCallback.onUserAudioMute(uid, true);
                }

            }
        });
    }

    @Override
    public void onUserAudioUnMute(long uid, long cid, int audioType) {
        Trace.i(TAG, "onUserAudioUnMute userID: " + uid + " cid: " + cid+" type: "+audioType);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
            if (rtcUserInfo == null) {
                return;
            }
            RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, audioType);
            audioInfo.isAudioMuted = false;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (callbackEx != null) {
                if (audioType == 1) {
                    callbackEx.onUserSubStreamAudioMute(uid, false);
                }else {
                    callbackEx.onUserAudioMute(uid, false);
                }
            } else if (mChannelCallback != null) {
                if (audioType == 1) {
                    mChannelCallback.onUserSubStreamAudioMute(uid, false);
                }else {
                    mChannelCallback.onUserAudioMute(uid, false);
                }

            }
        });
    }

    @Override
    public void onUserVideoMute(long userId, String videoSource, long cid) {
        Trace.i(TAG, "onUserVideoMute userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.w(TAG, "onUserVideoMute but user not found , userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
                return;
            }
            boolean isScreen = "screen-share-default".equals(videoSource);
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, isScreen ? "screen-share-default" : "video-default");
            videoInfo.isVideoMuted = true;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (isScreen) {
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, true);
                }else if (mChannelCallback!= null){
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, true);
                }
            } else {
                // A main-stream video mute is sent twice: once through the untyped overload and
                // once with kNERtcVideoStreamTypeMain. Listeners implementing both see two calls.
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(userId, true);
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, true);

                } else if (mChannelCallback != null) {

                    mChannelCallback.onUserVideoMute(userId, true);
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, true);
                }
            }
        });
    }

    @Override
    public void onUserVideoUnMute(long userId, String videoSource, long cid) {
        Trace.i(TAG, "onUserVideoUnMute userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.w(TAG, "onUserVideoUnMute but user not found , userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
                return;
            }

            boolean isScreen = "screen-share-default".equals(videoSource);
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, isScreen ? "screen-share-default" : "video-default");
            videoInfo.isVideoMuted = false;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (isScreen) {
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, false);
                }else if (mChannelCallback!= null){
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, false);
                }
            } else {

                // As in onUserVideoMute, the main stream gets both the untyped and the typed
                // callback.
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(userId, false);
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, false);

                } else if (mChannelCallback != null) {

                    mChannelCallback.onUserVideoMute(userId, false);
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, false);
                }
            }
        });
    }

    @Override
    public void onDisconnect(int reason, long cid) {

        // mUserLeaveOnP2P is logged here because it decides the leave branch below.
        Trace.i(TAG, "onDisconnect reason: " + reason
                + " remoteUserLeaveOnP2P: "
                + mUserLeaveOnP2P + " cid: " + cid);
        FunctionEvent.commit(FunctionEvent.FUNCTION_ON_DISCONNECT, true, String.valueOf(reason),
                mPluginManager);
        // During a last-mile probe a disconnect only fails the probe. Nothing is posted to the UI
        // and no reconnect starts. The function event above is committed either way.
        if (isLastmileProbeTesting()) {
            Trace.w(TAG, "onDisconnect: not needed to reconnect when last-mile probe testing!");
            onLastmileProbeFailed();
            return;
        }
        postOnUI(() -> {
            // Remote video is stopped for every reason, including 0, before the reason is
            // examined.
            stopVideoForReconnect();
            // Once the remote side has left a P2P session, any non-zero reason ends the session
            // with leave code 30207 instead of a reconnect.
            if (mUserLeaveOnP2P &&
                    (reason != 0)) {
                Trace.i(TAG, "received onDisconnect reason: "
                        + reason
                        + " but first received onUserLeave so call onLeaveChannel "
                        + "LOCAL_ERROR_CHANNEL_CLOSED");
                dealLeaveRoom(30207,true, true);
            } else if (reason == -204 ||
                    reason == -205) {
                // When server retries are used up, the disconnect is reported to the app instead
                // of retrying again.
                if (isServerRetryUseUp()) {
                    Trace.i(TAG, "reconnect server use up , so call disconnect");
                    callOnDisconnect(engineCodeToRtcCode(reason));
                } else if (mStatus == 3) {
                    Trace.w(TAG, "onDisconnect start to reConnect ");
                    postReconnectRunnable(engineCodeToRtcCode(reason));
                    if (reason == -204) {
                        postConnectStateChange(4, 8);
                    } else {
                        postConnectStateChange(4, 9);
                    }
                } else {
                    Trace.w(TAG, "onDisconnect but status not joined so ignore");
                }
            } else if (reason == 0) {
                Trace.i(TAG, "onDisconnect reason: " + reason + " so ignore");
            } else if (reason == -209) {
                if (mMainCallback != null) {
                    Trace.i(TAG, "call onDisconnect reason: " + reason);
                    mMainCallback.onDisconnect(engineCodeToRtcCode(reason));
                } else if (mChannelCallback != null) {
                    Trace.i(TAG, "call onDisconnect reason: " + reason);
                    mChannelCallback.onDisconnect(engineCodeToRtcCode(reason));
                }
            } else {
                Trace.i(TAG, "onDisconnect reason: " + reason + " so call mCallback.onDisconnect");
                callOnDisconnect(engineCodeToRtcCode(reason));
            }
        });
    }

    /**
     * Only logged; sync completion changes no state and notifies no callback.
     */
    @Override
    public void onSyncFinished(int dataType, long cid) {
        Trace.i(TAG, "onSyncFinished type: " + dataType + " cid: " + cid);

    }

    @Override
    public void onFirstAudioDataReceived(long uid, long cid, long netTimestamp) {
        Trace.i(TAG, "onFirstAudioDataReceived userID: " + uid + " cid: " + cid);

        // The statistics event is committed on the calling thread before the app callback is
        // posted, so it is recorded even if the posted work runs later.
        FirstPacketRecvEvent.commit(0, uid, netTimestamp, mPluginManager);

        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (callbackEx != null) {
                callbackEx.onFirstAudioDataReceived(uid);
            } else if (mChannelCallback != null) {

                mChannelCallback.onFirstAudioDataReceived(uid);
            }
        });
    }

    @Override
    public void onFirstVideoDataReceived(long uid, String videoSource, long cid) {
        Trace.i(TAG, "onFirstVideoDataReceived userID: " + uid + " sourceID: " + videoSource + ", streamType: " + changeVideoSource(getVideoStreamType(videoSource)) + " cid: " + cid);
        FirstPacketRecvEvent.commit(1, uid,videoSource,changeVideoSource(getVideoStreamType(videoSource)), mPluginManager);
        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if ("screen-share-default".equals(videoSource)) {
                if (callbackEx != null) {
                    callbackEx.onFirstVideoDataReceived(getVideoStreamType(videoSource), uid);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onFirstVideoDataReceived(getVideoStreamType(videoSource), uid);
                }
            } else {

                // Camera video triggers both the untyped first-data callback and the typed one
                // with kNERtcVideoStreamTypeMain.
                if (callbackEx != null) {
                    callbackEx.onFirstVideoDataReceived(uid);
                    callbackEx.onFirstVideoDataReceived(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onFirstVideoDataReceived(uid);
                    mChannelCallback.onFirstVideoDataReceived(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid);
                }
            }
        });
    }

    @Override
    public void onFirstAudioFrameDecoded(long uid, long netTimestamp, long netRecvTimestamp,
                                         long cid) {
        Trace.i(TAG, "onFirstAudioFrameDecoded userID: " + uid + " timeMs: " + netTimestamp + " elapsedTime: " + netRecvTimestamp + " cid: " + cid);
        // The decode time is shifted by the plugin manager's time offset: netTimestamp 1000 with
        // an offset of 50 is reported as 1050. mConfigParam must be non-null at this point.
        FirstPacketDecodeEvent.commit(0,netTimestamp + mPluginManager.getEventDiffTimeMS(),uid,netRecvTimestamp,mConfigParam.isAutoSubscribeAudio,mPluginManager);
        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (callbackEx != null) {
                callbackEx.onFirstAudioFrameDecoded(uid);
            } else if (mChannelCallback != null) {

                mChannelCallback.onFirstAudioFrameDecoded(uid);
            }
        });
    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, String videoSource, long netTimestamp, int width,
                                         int height, long netRecvTimestamp, long cid) {
        Trace.i(TAG, "onFirstVideoFrameDecoded userID: " + uid + " sourceID: " + videoSource + ", streamType: " + changeVideoSource(getVideoStreamType(videoSource)) + " timeMs: " + netTimestamp + " width: " + width + " height: " + height + " elapsedTime: " + netRecvTimestamp + " cid: " + cid);
        // Video decode events always pass false where the audio path passes isAutoSubscribeAudio.
        FirstPacketDecodeEvent.commit(1,netTimestamp + mPluginManager.getEventDiffTimeMS(),uid,videoSource,changeVideoSource(getVideoStreamType(videoSource)),netRecvTimestamp,false, mPluginManager);
        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if ("screen-share-default".equals(videoSource)) {

                if (callbackEx != null) {
                    callbackEx.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, uid, width, height);
                } else if (mChannelCallback != null) {

                    mChannelCallback.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, uid, width, height);
                }
            } else {

                // As with first data, camera video produces both the untyped and the
                // kNERtcVideoStreamTypeMain decode callbacks.
                if (callbackEx != null) {
                    callbackEx.onFirstVideoFrameDecoded(uid, width, height);
                    callbackEx.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid, width, height);
                } else if (mChannelCallback != null) {

                    mChannelCallback.onFirstVideoFrameDecoded(uid, width, height);
                    mChannelCallback.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid, width, height);
                }
            }

        });
    }

    @Override
    public void onFirstVideoCompleteFrameReceived(long uid, String videoSource, long timeMs, long cid){
        Trace.i(TAG, "onFirstVideoCompleteFrameReceived userID: " + uid + " sourceID: " + videoSource + " timeMs: " +timeMs+"cid: "+cid);
        // Only reported as an event; no app callback is raised for this one.
        mPluginManager.reportEvent(new FirstRecvVideoFrameCompleteEvent(uid,videoSource,changeVideoSource(getVideoStreamType(videoSource))));
    }

    @Override
    public void onFirstVideoFrameToRender(long uid, String videoSource, long timeMs, long nativeTimeMs, long cid){
        Trace.i(TAG, "onFirstVideoFrameToRender userID: " + uid + " sourceID: " + videoSource + " timeMs: " +timeMs+"elapsedTime: "+nativeTimeMs+"cid: "+cid);
        // Only reported as an event, with the native elapsed time; the app receives no callback.
        mPluginManager.reportEvent(new FirstVideoToRenderEvent(uid,videoSource,nativeTimeMs,changeVideoSource(getVideoStreamType(videoSource))));
    }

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

    /**
     * Builds the instance parameters. Missing pieces fall back to defaults: scenario 0 and profile
     * 0 without an audio profile, maxBitrate -1 without an engine, and empty video objects without
     * a VideoInfo.
     */
    private JSONObject getInsParam(){
        JSONObject insParam = new JSONObject();

        try {
            insParam.put("channelProfile", mRtcChannelManager.channelShareConfig().channelProfile);
            insParam.put("clientRole", mRtcLoginParam.getUserRole());

            JSONObject audioConfigParam = new JSONObject();
            RTCAudioProfileParam profileParam = mRtcChannelManager.getAudioProfileParam();
            int scenario = (profileParam != null) ? profileParam.getAudioScenario() : 0;
            int profile = (profileParam != null) ? profileParam.getAudioProfile() : 0;
            audioConfigParam.put("scenario", scenario);
            audioConfigParam.put("profile", profile);
            int bitrate = mRtcEngine != null ? mRtcEngine.queryAudioMaxBitrate(scenario, profile, 0) : -1;
            audioConfigParam.put("maxBitrate", bitrate);
            insParam.put("audioConfig", audioConfigParam);

            // 主流配置
            JSONObject videoConfigParam = new JSONObject();
            // Main stream settings come from the "video-default" entry; "screen-share-default"
            // supplies the sub stream below.
            RtcUserInfo.VideoInfo primaryVideoInfo = getVideoInfo(mUserSelf, "video-default");
            if(primaryVideoInfo != null){
                videoConfigParam.put("maxProfile", primaryVideoInfo.pubProfile);
                if (primaryVideoInfo.videoConfig != null) {
                    videoConfigParam.put("frameRate", primaryVideoInfo.videoConfig.frameRate);
                    videoConfigParam.put("minFrameRate", primaryVideoInfo.videoConfig.minFramerate);
                    videoConfigParam.put("bitrate", primaryVideoInfo.videoConfig.bitrate);
                    videoConfigParam.put("width", primaryVideoInfo.videoConfig.width);
                    videoConfigParam.put("height", primaryVideoInfo.videoConfig.height);
                    videoConfigParam.put("cropMode", primaryVideoInfo.videoConfig.videoCropMode);
                    videoConfigParam.put("degradationPreference", primaryVideoInfo.videoConfig.degradationPrefer);
                    videoConfigParam.put("colorFormat", primaryVideoInfo.videoConfig.colorFormat);
                    videoConfigParam.put("mirrorMode", primaryVideoInfo.videoConfig.mirrorMode);
                    videoConfigParam.put("orientationMode", primaryVideoInfo.videoConfig.orientationMode);
                }
            }

            insParam.put("videoConfig", videoConfigParam);

            // 辅流配置
            JSONObject subVideoConfigParam = new JSONObject();
            RtcUserInfo.VideoInfo subVideoInfo = getVideoInfo(mUserSelf, "screen-share-default");
            if(subVideoInfo != null) {
                subVideoConfigParam.put("maxProfile", subVideoInfo.pubProfile);
                if (subVideoInfo.videoConfig != null) {
                    subVideoConfigParam.put("frameRate", subVideoInfo.videoConfig.frameRate);
                    subVideoConfigParam.put("minFrameRate", subVideoInfo.videoConfig.minFramerate);
                    subVideoConfigParam.put("bitrate", subVideoInfo.videoConfig.bitrate);
                    subVideoConfigParam.put("width", subVideoInfo.videoConfig.width);
                    subVideoConfigParam.put("height", subVideoInfo.videoConfig.height);
                    subVideoConfigParam.put("cropMode", subVideoInfo.videoConfig.videoCropMode);
                    subVideoConfigParam.put("degradationPreference", subVideoInfo.videoConfig.degradationPrefer);
                    subVideoConfigParam.put("colorFormat", subVideoInfo.videoConfig.colorFormat);
                    subVideoConfigParam.put("mirrorMode", subVideoInfo.videoConfig.mirrorMode);
                    subVideoConfigParam.put("orientationMode", subVideoInfo.videoConfig.orientationMode);
                }
            }
            insParam.put("subVideoConfig", subVideoConfigParam);

        } catch (JSONException e) {
            // On JSONException the object is returned partly filled rather than null.
            e.printStackTrace();
        }
        return insParam;
    }

    @Override
    public void onLastmileQualitySuccess(final int quality) {
        Trace.i(TAG, "onLastmileQualitySuccess");
        // Callbacks that arrive when no probe test is running are dropped.
        if(!isLastmileProbeTesting()){
            return;
        }
        // Stage marker 2 (quality sent) is what onLastmileProbeFailed reads to decide which
        // callbacks it still owes the observer.
        mLastmileProbeReportStatus = 2;
        if(mLastmileProbeChannelObserver != null) {
            postOnUI(() -> mLastmileProbeChannelObserver.onLastmileQualitySuccess(quality));
        }
    }

    @Override
    public void onLastmileProbeResultSuccess(final LastmileProbeResult result) {
        Trace.i(TAG, "onLastmileProbeResultSuccess");
        if(!isLastmileProbeTesting()){
            return;
        }
        // Stage marker 3 (result sent) means a later failure synthesizes nothing.
        mLastmileProbeReportStatus = 3;
        if(mLastmileProbeChannelObserver != null) {
            postOnUI(() -> mLastmileProbeChannelObserver.onLastmileProbeResultSuccess(result));
        }
        // A delivered probe result also finishes the test.
        onLastmileProbeComplete();
    }

    @Override
    public void onLastmileProbeFailed() {
        Trace.i(TAG, "onLastmileProbeFailed, mLastmileProbeReportStatus: " + mLastmileProbeReportStatus);
        if(!isLastmileProbeTesting()){
            Trace.i(TAG, "onLastmileProbeFailed, invalid state, not in last mile probe testing, return");
            return;
        }
        // Snapshot the stage before it is reset to 1 below, so the posted UI callback still sees
        // how far the probe got when it failed.
        final int lastmileProbeStatus = mLastmileProbeReportStatus;
        if(mLastmileProbeChannelObserver != null) {
            postOnUI(() -> {
                // Stage 1 means nothing was reported yet: the observer gets quality 0, then a
                // result with state 3. Stage 2 means quality was already sent, so only a result
                // with state 2 follows. At stage 3 nothing is synthesized.
                if (lastmileProbeStatus == 1) {
                    mLastmileProbeChannelObserver.onLastmileQualitySuccess(0);
                    Trace.i(TAG, "onLastmileProbeFailed, call onLastmileQualitySuccess, quality: 0");
                    LastmileProbeResult result = new LastmileProbeResult();
                    result.state = 3;
                    mLastmileProbeChannelObserver.onLastmileProbeResultSuccess(result);
                    Trace.i(TAG, "onLastmileProbeFailed, call onLastmileProbeResultSuccess, result: " + result);
                } else if (lastmileProbeStatus == 2) {
                    LastmileProbeResult result = new LastmileProbeResult();
                    result.state = 2;
                    mLastmileProbeChannelObserver.onLastmileProbeResultSuccess(result);
                    Trace.i(TAG, "onLastmileProbeFailed, call onLastmileProbeResultSuccess, result: " + result);
                }
            });
        }
        mLastmileProbeReportStatus = 1;
        // Status 3 ends through stopLastmileProbeTest; any other status falls back to 1 and the
        // native channel is released here instead.
        if(mStatus == 3) {
            stopLastmileProbeTest();
        } else {
            mStatus = 1;
            destroyNativeChannel();
        }
    }

    @Override
    public void onLastmileProbeComplete() {
        Trace.i(TAG, "onLastmileProbeComplete");
        if(!isLastmileProbeTesting()){
            return;
        }
        stopLastmileProbeTest();
    }


    public void reportApiEvent(String apiName, int result, HashMap<String, Object> params) {
        mPluginManager.reportApiEvent(apiName, result, params);
    }

    @Override
    public void mirrorChange(IVideoRender callBack, boolean isMirror) {
        // Mirror changes are ignored while no engine is attached.
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.renderMirrorChange(callBack, isMirror);
    }


    public void reportEvent(AbsEvent event){
        mPluginManager.reportEvent(event);
    }


    public void reportFirstEncodeIFrameEvent(NERtcVideoStreamType type, NERtcVideoEncodedFrame data){
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf,
                type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        if(videoInfo.needReportFirstIFrame) {
            videoInfo.needReportFirstIFrame = false;

            mPluginManager.reportEvent(new FirstEncodeIFrameEvent(true,
                    type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub,
                    data.width,
                    data.height,
                    data.nalData.length,
                    0,
                    data.timestampUs));

            Trace.i(TAG, "push I frame , len : " + data.nalData.length + " , time: " + data.timestampUs + " , stream type: " + type);
        }
    }


    public void setMainChannelNERtcCallback(NERtcCallback callback){
        Trace.i(TAG, "setMainChannelNERtcCallback " + " ,callback: " + callback + " , isMainChannel: " + isMainChannel());
        // The callback is stored only on the main channel and is ignored on any other channel.
        if (isMainChannel()) {
            mMainCallback = callback;
        }
    }


    private void clearReconnectRunnable() {
        // Read and clear the field before cancelling, so a second call finds nothing to cancel.
        // mReconnectStartTime is reset only when a task existed.
        CancelableTask reconnectTask = mReconnectRunnable;
        mReconnectRunnable = null;
        if (reconnectTask != null) {
            reconnectTask.cancel();
            Trace.i(TAG, "clear reconnectRunnable");
            removeCallbacksOnUI(reconnectTask);
            mReconnectStartTime = 0;
        }
    }

    /**
     * Only one reconnect task may be pending: the previous one is cancelled and removed from the
     * UI queue before the new one is posted.
     */
    private void postReconnectRunnable(int reconnectTimeControl) {
        if (mReconnectRunnable != null) {
            mReconnectRunnable.cancel();
            removeCallbacksOnUI(mReconnectRunnable);
        }
        mReconnectRunnable = new ReconnectRunnable("Reconnect", reconnectTimeControl);
        postOnUI(mReconnectRunnable);
    }

    /**
     * Each task field is copied to a local and nulled before cancel, so no field is left pointing
     * at a cancelled task.
     */
    private void cancelAllCancelableTask(){
        setupSwitchIPConnectTask(true, null);
        clearReconnectRunnable();
        CancelableTask joinTask = joinChannelTask;
        joinChannelTask = null;
        if(joinTask != null)
            joinTask.cancel();

        CancelableTask switchTask = switchChannelTask;
        switchChannelTask = null;
        if(switchTask != null)
            switchTask.cancel();

        CancelableTask relayTask = startMediaRelayTask;
        startMediaRelayTask = null;
        if(relayTask != null)
            relayTask.cancel();

        CancelableTask updateTask = updateMediaRelayTask;
        updateMediaRelayTask = null;
        if(updateTask != null)
            updateTask.cancel();

        CancelableTask probeTask = probeChannelTask;
        probeChannelTask = null;
        if(probeTask != null)
            probeTask.cancel();
    }

    private HttpStackResponse getChannelInfo(String ccid, String channelName, long uid, boolean rejoin, int connectType) {
        Trace.i(TAG, "getChannelInfo " + " channelName: " + channelName + " uid: " + uid + " isRejoin: " + rejoin);
        HttpStackResponse response = null;
        ChannelRequest channelRequest = getChannelInfoRequest(ccid, channelName, uid, rejoin);
        // With proxyType 1 the cloud proxy is queried first with a 5000 ms timeout. No reply
        // returns null; a non-200 HTTP code, a non-200 code in the body or a parse error returns
        // that response, and the channel request is not sent.
        if(mConfigParam.proxyType == 1){
            CloudProxyRequest request = new CloudProxyRequest(null, channelName, uid, GlobalRef.appKey);
            if(mServerAddress != null) {
                if(mServerAddress.cloudProxyServer != null)
                    request.setCustomServer(mServerAddress.cloudProxyServer);
                request.setUseIPV6(mServerAddress.useIPv6);
            }
            response = request.doPost(GlobalRef.applicationContext, 5000);
            Trace.i(TAG, "cloudProxy response: " + response);
            // The connection state change is posted once the proxy request returns, before its
            // result is checked.
            postConnectStateChange(2, 13);
            if(response == null) {
                Trace.e(TAG, "getChannelInfo CloudProxyRequest response null");
                return null;
            }
            if(response.code != 200) {
                Trace.e(TAG, "getChannelInfo CloudProxyRequest response error code: " + response.code);
                return response;
            }
            try{
                // The parsed proxy reply is kept in mCloudProxyParser for later use.
                mCloudProxyParser = new CloudProxyParser(response.result);
                if(mCloudProxyParser.code != 200) {
                    Trace.e(TAG, "getChannelInfo CloudProxyRequest get response but code is: " + mCloudProxyParser.code);
                    return response;
                }
            } catch (Exception e){
                e.printStackTrace();
                Trace.e(TAG, "getChannelInfo CloudProxyRequest parse response error: " + e.getMessage());
                return response;
            }
        }

        // Connect types above 1 get a fresh random X-Request-Id on every call.
        if(connectType > 1) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Request-Id", UUID.randomUUID().toString());
            channelRequest.setExtraHeaders(headers);
        }
        if(channelRequest == null) {
            Trace.e(TAG, "getChannelInfo getChannelRequest return null");
            return null;
        }
        response = channelRequest.doPost(connectType);

        return response;
    }

    public String getChannelInfoRequestInfoForCallKit() {
        // Null channel data and uid 0 are passed, so only the generic header and query are
        // exported.
        ChannelRequest request = getChannelInfoRequest(null, null, 0, false);
        JSONObject object = new JSONObject();
        try {
            object.put("header", request.getHeaderForCallKit());
            object.put("postData", request.getEncodedQueryForCallKit());
        } catch (JSONException e) {
            // On JSONException the failing key is left out, and the JSON built so far is still
            // returned.
            Trace.e(TAG, e.getMessage());
        }
        return object.toString();
    }

    private ChannelRequest getChannelInfoRequest(String ccid, String channelName, long uid, boolean rejoin){
        ChannelShareConfig config = mRtcChannelManager.channelShareConfig();
        // Scenario 3 is sent to the server as scenario 1.
        int scenario = mRtcChannelManager.getAudioProfileParam().getAudioScenario();
        if (scenario == 3) {
            scenario = 1;
        }
        // 1v1 mode is enabled only when both the user setting and the compat key (default true)
        // allow it.
        boolean config1V1Value = Compat.adaptBoolean(CompatibleKey.KEY_1V1_MODEL_ENABLE, true);
        Trace.i(TAG, "config enable 1v1 : " + config1V1Value + ", user setting : " + mConfigParam.isUserEnable1V1Mode);
        mRtcLoginParam.setEnable1V1Mode(mConfigParam.isUserEnable1V1Mode && config1V1Value);
        NetworkMonitorAutoDetect.ConnectionType connType = NetworkMonitor.getInstance().getCurrentConnectionType();
        ChannelRequest request = new ChannelRequest(GlobalRef.applicationContext, connType,
                ccid, permissionSecretKey, channelName, uid, GlobalRef.appKey, !mRtcLoginParam.isP2pMode(),
                config.isLiveMode, scenario, config.channelProfile, mRtcLoginParam.isEnable1V1Mode(),
                rejoin, mRtcLoginParam.isEnableNetworkProbe());
        if(mServerAddress != null && mServerAddress.channelServer != null)
            request.setCustomServer(mServerAddress.channelServer);

        HashMap<String, String> headers = new HashMap<>();
        // The X-Forwarded-For header is added only when forwardIP is non-empty.
        if (!TextUtils.isEmpty(mConfigParam.forwardIP)) {
            headers.put("X-Forwarded-For", mConfigParam.forwardIP);
            request.setExtraHeaders(headers);
        }

        if(!TextUtils.isEmpty(mConfigParam.getChannelInfoCustomData)) {
            request.setCustomUserData(mConfigParam.getChannelInfoCustomData);
        }
        return request;
    }

    private void commitFinalRacingEvnet(int connectType) {
        Trace.i("ChannelRequest" , "commitFinalRacingEvnet");
        RaceRequestResultEvent.commit(mPluginManager);
    }

    /**
     * Returns null when the body cannot be parsed; parseConfigCode turns that null into 500.
     */
    public RtcServerConfigParser parserChannelInfo(HttpStackResponse channelInfoResponse) {
        RtcServerConfigParser config = null;
        try {
            config = new RtcServerConfigParser(channelInfoResponse.result);
        } catch (Exception e) {
            Trace.e(TAG, "joinChannel response parse failed " + e.getMessage());
        }
        return config;
    }

    /**
     * Maps the server reply to a result code: null parse gives 500, 200 gives 0, 600/403/414 pass
     * through, 4011..4014 all become 30121 (e.g. 4012 -> 30121), and any other code is returned
     * unchanged.
     */
    private int parseConfigCode(RtcServerConfigParser config){
        int resultCode = 0;
        if (config == null)
            resultCode = 500;
        else if (config.getCode() == 200)
            resultCode = 0;
        else if (config.getCode() == 600)
            resultCode = 600;
        else if (config.getCode() == 403)
            resultCode = 403;
        else if (config.getCode() == 414)
            resultCode = 414;
        else if (config.getCode() <= 4014
                && config.getCode() >= 4011){
            Trace.w(TAG, "getChannelInfo err: " + config.getCode());
            resultCode = 30121;
        } else
            resultCode = config.getCode();
        return resultCode;
    }

    private void createNativeChannel(long channelId) {
        if(mRtcEngine == null){
            return;
        }

        // A nonzero handle means the channel already exists, so repeated calls create nothing.
        // Without an engine this is also a no-op.
        if(mNativeRtcChannel != 0) {
            Trace.i(TAG, "createNativeChannel mRtcEngine is not null.");
            return;
        }

        // This object is passed as both the engine sink and the stats observer for the native
        // channel.
        mNativeRtcChannel = mRtcEngine.createChannel(new RTCChannelConfig(), channelId, this, this);
        Trace.i(TAG, "createNativeChannel roomID: " + channelId + " nativeHandle: " + mNativeRtcChannel);
    }

    private void destroyNativeChannel() {
        // The handle is cleared before destroying, so the native channel is destroyed at most
        // once. releaseExternalCapturer runs even when no handle exists.
        long rtcChannel = mNativeRtcChannel;
        mNativeRtcChannel = 0;
        releaseExternalCapturer();
        if(rtcChannel != 0 && mRtcEngine != null) {
            Trace.i(TAG, "destroyNativeChannel roomID: " + getChannelId());
            mRtcEngine.destroyChannel(getChannelId());
        } else {
            Trace.w(TAG, "destroyNativeChannel roomID: " + getChannelId()
                    + ", native:" + rtcChannel + ", engine: " + mRtcEngine);
        }
    }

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

    /**
     * Attempt to open a local audio stream for sending.
     *
     * @param sourceType audio source type, 0 is the microphone
     **/
    private int startLocalAudio(int sourceType) {
        Trace.i(TAG, "startLocalAudio , type: " + sourceType);
        if (mRtcEngine == null) {
            Trace.e(TAG, "startLocalAudio failed rtcEngine is null");
            return 30005;
        }

        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, sourceType);
        // Repeated starts return 0 without touching the engine.
        if (audioInfo.isAudioStarted) {
            Trace.w(TAG, "startLocalAudio cancel because has already startAudio");
            return 0;
        }

        if (isAudience()) {
            Trace.w(TAG, "startLocalAudio cancel because is audience");
            return 0;
        }

        // Publish if this source was already published or auto-publish is configured.
        boolean audioShouldPublic = audioInfo.isLocalAudioPublished || mConfigParam.isAutoPublishAudio;
        int ret = startLocalAudioInternal(sourceType, audioShouldPublic, "startLocalAudio");

        // On failure isLocalAudioPublished is left as it was, so a retry publishes under the same
        // rule.
        audioInfo.isAudioStarted = (ret == 0);
        if (ret == 0) {
            audioInfo.isLocalAudioPublished = audioShouldPublic;
        }
        // Runs regardless of the start result, so a mute requested before starting is applied to
        // the new stream.
        tryMuteAudioInternal(sourceType);

        return engineCodeToRtcCode(ret);
    }

    public int startLocalAudioInternal(int audioSourceType, boolean publish, String reason) {
        if (mRtcEngine == null) {
            return -1;
        }

        if (isAudience()) {
            Trace.w(TAG, "startLocalAudioInternal err because is audience");
            return 403;
        }

        int ret = mRtcEngine.startAudio(getChannelId(), audioSourceType, 4, publish);
        if (ret != 0) {
            Trace.e(TAG, "startLocalAudio failed , ret : " + ret);
        }
        // The record flag only follows the microphone (source 0), and only on success.
        if (audioSourceType == 0 && ret == 0) {
            updateAudioRecordFlag();
        }
        // -11: no permission to record audio
        if (ret == -11) {
            mPluginManager.reportEvent(
                    new AudioErrorCodeEvent(40000, "start audio but no permission"));
            onError(40000, false);
        }
        // The event is committed for every attempt, including failures and the -11 case.
        FunctionEvent.commit(audioSourceType == 0 ?
                FunctionEvent.FUNCTION_AUDIO : FunctionEvent.FUNCTION_PUB_SUB_AUDIO,
                true, "ret: " + ret + " " + ", reason: " + reason, mPluginManager);
        return ret;
    }

    public int tryMuteAudioInternal(int audioSourceType) {
        if (mRtcEngine == null) {
            return 30005;
        }
        int muteRet = 0;
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, audioSourceType);
        if (audioInfo.isAudioMuted) {
            muteRet = mRtcEngine.muteAudio(getChannelId(), audioSourceType);
            Trace.i(TAG, "muteAudio , ret : " + muteRet);
        }
        return muteRet;
    }

    /**
     * Attempt to close the local audio stream.
     *
     * @param sourceType audio source type, 0 is the microphone
     **/
    private int stopLocalAudio(int sourceType) {
        Trace.i(TAG, "stopLocalAudio , type:" + sourceType);
        if (mRtcEngine == null) {
            Trace.e(TAG, "stopLocalAudio failed rtcEngine is null");
            return 30005;
        }

        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, sourceType);
        int ret = 0;
        // The started flag is cleared before the engine call, so it stays cleared even if
        // stopAudio fails.
        if (audioInfo.isAudioStarted) {
            audioInfo.isAudioStarted = false;
            ret = engineCodeToRtcCode(stopLocalAudioInternal(sourceType, "stopLocalAudio"));
        }
        return ret;
    }

    public int stopLocalAudioInternal(int sourceType, String reason) {
        if (mRtcEngine == null) {
            return -1;
        }

        int ret = mRtcEngine.stopAudio(getChannelId(), sourceType, 4);
        if (sourceType == 0 && ret == 0) {
            updateAudioRecordFlag();
        }
        FunctionEvent.commit(sourceType == 0 ?
                FunctionEvent.FUNCTION_AUDIO : FunctionEvent.FUNCTION_PUB_SUB_AUDIO,
            false, "ret: " + ret + " " + ", reason: " + reason, mPluginManager);
        return ret;
    }

    private int subscribeVideoInner(RtcUserInfo userInfo,
                                    String sourceId,
                                    int profile,
                                    boolean force,
                                    NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            Trace.e(TAG, "subscribeVideoInner error, but engine is null");
            return 30005;
        }

        if (userInfo == null) {
            Trace.e(TAG, "subscribeVideoInner error,user info is null");
            return 30105;
        }

        // Any sourceId other than "screen-share-default", including null, selects the camera
        // stream info.
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo,
                !"screen-share-default".equals(sourceId) ? "video-default" : "screen-share-default");
        if (!videoInfo.isVideoStarted) {
            Trace.w(TAG, "subscribeVideoInner warning, but user video is not started");
            return 0;
        }
        // A manual unsubscribe sticks until a forced subscribe overrides it.
        if (videoInfo.isVideoManualUnSub && !force) {
            Trace.w(TAG, "subscribeVideoInner warring, but user manual un sub");
            return 0;
        }

        // Subscribes when already subscribed (re-subscribe with a new profile), when video
        // auto-subscribe is on, or when forced.
        boolean shouldDoSub = videoInfo.isVideoSubscribed || mConfigParam.mAutoSubscribeVideo || force;
        if (!shouldDoSub) {
            return 0;
        }

        long uid = userInfo.userId;
        // An existing subscription is dropped first so the new profile takes effect on the
        // resubscribe.
        if (videoInfo.isVideoSubscribed) {
            mRtcEngine.unsubscribeVideo(uid, videoInfo.sourceId, getChannelId());
        }

        // The flag is set before the engine call and stays true even if subscribeVideo fails.
        videoInfo.isVideoSubscribed = true;
        videoInfo.subProfile = profile;
        int ret = mRtcEngine.subscribeVideo(uid, videoInfo.subProfile, videoInfo.sourceId, getChannelId());

        Trace.i(TAG, "subscribeVideoInner : " + uid + " sdk subscribeVideo profile: " + profile + " sourceID: " + sourceId + ", ret: " + ret);
        if (videoInfo.videoRender != null) {
            initRender(uid, videoInfo.videoRender, videoInfo.videoType);
            mRtcEngine.setRemoteVideoRender(videoInfo.videoRender, uid, videoInfo.sourceId, getChannelId());
        } else {
            Trace.w(TAG, "subscribeVideoInner， but not render is null , uid :  " + uid);
        }

        return engineCodeToRtcCode(ret);
    }

    private int unsubscribeVideoInner(RtcUserInfo userInfo, String sourceId, boolean force, NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            return 30005;
        }
        if (userInfo == null) {
            return 30105;
        }

        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo,
                !"screen-share-default".equals(sourceId) ? "video-default" : "screen-share-default");

        int code = 0;
        if (videoInfo.isVideoSubscribed) {
            code = mRtcEngine.unsubscribeVideo(userInfo.userId, sourceId, getChannelId());
        }

        if (videoInfo.videoRender instanceof NERtcVideoView) {
            ((NERtcVideoView) videoInfo.videoRender).mVideoView.clearImage();
        }

        // Only a forced unsubscribe clears isVideoSubscribed. A non-forced one keeps it, so
        // tryReSubscribeVideo and later subscribes still treat the stream as wanted.
        if (force) {
            videoInfo.isVideoSubscribed = false;
        }

        return engineCodeToRtcCode(code);
    }

    private int subscribeAudioInner(long uid, RtcUserInfo.AudioInfo audioInfo, boolean manual) {
        if (mRtcEngine == null || audioInfo == null) {
            return 30005;
        }

        if (!audioInfo.isAudioStarted) {
            return 0;
        }

        // While aslEnable is set, this method never subscribes and returns 0.
        if (audioInfo.aslEnable) {
            return 0;
        }

        // A non-null mAutoSubscribeAllAudio overrides the config's auto-subscribe setting; null
        // means it was never set.
        boolean doSub = (mAutoSubscribeAllAudio != null) ?
                mAutoSubscribeAllAudio || manual || audioInfo.isAudioSubscribed :
                mConfigParam.isAutoSubscribeAudio || manual || audioInfo.isAudioSubscribed;

        int ret = 0;
        if (doSub) {
            ret = mRtcEngine.subscribeAudio(uid, getChannelId(), audioInfo.audioType);
            audioInfo.isAudioSubscribed = true;
        }

        return engineCodeToRtcCode(ret);
    }

    private int unsubscribeAudioInner(long uid, RtcUserInfo.AudioInfo audioInfo, boolean manual) {
        if (mRtcEngine == null || audioInfo == null) {
            return 30005;
        }

        int ret = 0;
        if (audioInfo.isAudioSubscribed) {
            ret = mRtcEngine.unsubscribeAudio(uid, getChannelId(), audioInfo.audioType);
        }

        // Only a successful manual unsubscribe clears the flag, so an automatic unsubscribe keeps
        // the user's subscription for later.
        if (manual && ret == 0) {
            audioInfo.isAudioSubscribed = false;
        }

        return engineCodeToRtcCode(ret);
    }

    private int startLocalVideo(NERtcVideoStreamType type) {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                "video-default" : "screen-share-default");
        Trace.i(TAG, "startLocalVideo profile: " + videoInfo.pubProfile + " frontCamera: " + mFrontCamera);
        if (mRtcEngine == null) {
            Trace.e(TAG, "startLocalVideo failed rtcEngine is null");
            return 30005;
        }

        // Unlike audio, a repeated start returns 30005 rather than 0.
        if (videoInfo.isVideoStarted) {
            Trace.w(TAG, "startLocalVideo cancel because has already startVideo or screen record.");
            return 30005;
        }

        // An audience member gets the request recorded as started, but nothing is sent to the
        // engine.
        if (isAudience()) {
            Trace.w(TAG, "startLocalVideo cancel because is audience");
            videoInfo.isVideoStarted = true;
            return 0;
        }
        // The camera is shared through the manager. Another channel holding it blocks a
        // non-external start with 30027.
        if (!mRtcChannelManager.isExternalVideoEnabled(type) && mRtcChannelManager.getCameraChannel() != null) {
            Trace.w(TAG, "start local video failed , because camera is occupied.");
            return 30027;
        }

        int pubRet;
        // Status 5 is the fail-over state named in the log. The start is only recorded as started,
        // with no engine call, and the preview and camera ownership are left untouched.
        if (mStatus == 5) {
            Trace.w(TAG, "startLocalVideo but is fail over so cache it!");
            videoInfo.isVideoStarted = true;
            pubRet = 0;
        } else {

            // The preview of the same stream type is stopped before the real start. The preview
            // index is 0 for main and 1 for sub.
            if (mUserSelf.isVideoPreview && type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                mRtcEngine.stopPreview(0);
                mUserSelf.isVideoPreview = false;
            }
            if (mUserSelf.isSubVideoPreview && type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                mRtcEngine.stopPreview(1);
                mUserSelf.isSubVideoPreview = false;
            }

            pubRet = startLocalVideoInternal("startLocalVideo", type);

            videoInfo.isVideoStarted = (pubRet == 0);
            if (videoInfo.isVideoStarted) {
                Trace.i(TAG, "startLocalVideo success");
            } else {
                Trace.e(TAG, "startLocalVideo failed");
                // Every failed start is also raised as error 50001.
                onError(50001, true);
            }
            // This channel takes camera ownership only on success and only for non-external
            // capture.
            saveCameraChannelState(pubRet, type);
            tryMuteVideoInternal(type);
        }
        return engineCodeToRtcCode(pubRet);
    }

    private void saveCameraChannelState(int ret, NERtcVideoStreamType type) {
        if (ret == 0 && !mRtcChannelManager.isExternalVideoEnabled(type)) {
            recoverCameraParam();
            mRtcChannelManager.setCameraChannel(this);
            mUserSelf.cameraRunChannel = type;
        }
    }

    private int startLocalVideoInternal(String reason, NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            return -1;
        }
        if (isAudience()) {
            Trace.w(TAG, "startLocalVideoInternal cancel because is audience");
            return 403;
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                "video-default" : "screen-share-default");

        // The render is initialised before it is handed to the engine.
        initRender(mUserSelf.userId, videoInfo.videoRender, videoInfo.videoType);

        if (type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
            mRtcEngine.setLocalVideoRender(videoInfo.videoRender);
        } else {
            mRtcEngine.setScreenCastRender(videoInfo.videoRender);
        }
        if (mRtcChannelManager.isExternalVideoEnabled(type)) {
            mRtcChannelManager.createExternalCapturerIfNeeded(type);
        }
        if (videoInfo.videoConfig != null) {
            mRtcEngine.setVideoColorFormat(Compat.adaptInt(CompatibleKey.KEY_VIDEO_COLOR_FORMAT, videoInfo.videoConfig.colorFormat));
        }
        // video channel: 0 main, 1 sub
        mRtcEngine.setVideoConfig(getVideoEncodeConfigure(type), getChannelId(), type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain
                ? 0 : 1);
        // isVideoMuted is passed in, so a muted stream starts muted. The last argument is 1 for
        // sub and 0 for main.
        int pubRet = mRtcEngine.startVideo(mFrontCamera, getChannelId(), videoInfo.isVideoMuted, type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub
                ? 1 : 0);

        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO, true,
                "pubProfile: " + videoInfo.pubProfile + " , pubRet: " + pubRet + " , reason:" + reason, mPluginManager);

        if (pubRet == 0) {
            // The first I-frame is reported only after a successful start.
            videoInfo.needReportFirstIFrame = true;
        }
        return pubRet;
    }

    private int stopLocalVideo(NERtcVideoStreamType type) {
        Trace.i(TAG, "stopLocalVideo");
        if (mRtcEngine == null) {
            Trace.e(TAG, "stopLocalVideo failed rtcEngine is null");
            return 30005;
        }

        // While a screen channel exists, the sub stream cannot be stopped here; stopLocalScreen
        // owns it.
        if (type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub && mRtcChannelManager.getScreenChannel() != null) {
            Trace.w(TAG, "stopLocalVideo failed because screen record is running.");
            return 30005;
        }

        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                "video-default" : "screen-share-default");

        boolean isStopVideo = false;
        if (videoInfo.isVideoStarted) {
            videoInfo.isVideoStarted = false;
            isStopVideo = true;
        }

        int result = 0;
        if (isStopVideo) {
            int ret = stopLocalVideoInternal("stopLocalVideo", type);
            result = engineCodeToRtcCode(ret);
            // Camera ownership is released only when the engine no longer holds a camera, and the
            // run channel resets to main.
            if (!mRtcChannelManager.isExternalVideoEnabled(type) && mRtcEngine.getCamera() == null) {
                mRtcChannelManager.setCameraRunChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                mRtcChannelManager.setCameraChannel(null);
            }
        }
        return result;
    }

    private int stopLocalVideoInternal(String reason, NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            return -1;
        }
        if (mRtcChannelManager.isExternalVideoEnabled(type)) {
            // The external capturer is released before the engine stops the stream.
            mRtcChannelManager.releaseExternalCapturerIfNeeded(type);
        }
        int ret = mRtcEngine.stopVideo(getChannelId(),type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                0 : 1);

        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO,
                false, "ret: " + ret + " " + ", reason: " + reason, mPluginManager);
        return ret;
    }

    /**
     * Re-subscribes the camera and the screen stream of one user, only where marked subscribed,
     * keeping each stored subProfile and rebinding the render.
     */
    private void tryReSubscribeVideo(long uid) {
        RtcUserInfo userInfo = mUserSparseArray.get(uid);
        if (userInfo == null || mRtcEngine == null) {
            return;
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo, "video-default");
        if (videoInfo.isVideoSubscribed) {
            mRtcEngine.unsubscribeVideo(uid, videoInfo.sourceId, getChannelId());
            mRtcEngine.subscribeVideo(uid, videoInfo.subProfile, videoInfo.sourceId, getChannelId());
            if (videoInfo.videoRender != null) {
                initRender(uid, videoInfo.videoRender, videoInfo.videoType);
                mRtcEngine.setRemoteVideoRender(videoInfo.videoRender, uid, videoInfo.sourceId, getChannelId());
            }
        }
        videoInfo = getVideoInfo(userInfo, "screen-share-default");
        if (videoInfo.isVideoSubscribed) {
            mRtcEngine.unsubscribeVideo(uid, videoInfo.sourceId, getChannelId());
            mRtcEngine.subscribeVideo(uid, videoInfo.subProfile, videoInfo.sourceId, getChannelId());
            if (videoInfo.videoRender != null) {
                initRender(uid, videoInfo.videoRender, videoInfo.videoType);
                mRtcEngine.setRemoteVideoRender(videoInfo.videoRender, uid, videoInfo.sourceId, getChannelId());
            }
        }
    }

    /**
     * Stops the engine streams but leaves isVideoStarted set on both stream infos, so the started
     * state survives the reconnect.
     */
    private void stopVideoForReconnect() {
        RtcUserInfo.VideoInfo cameraInfo = getVideoInfo(mUserSelf, "video-default");
        if (cameraInfo.isVideoStarted) {
            stopLocalVideoInternal("stopVideoForReconnect", NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        }
        RtcUserInfo.VideoInfo screenInfo = getVideoInfo(mUserSelf, "screen-share-default");
        if (screenInfo.isVideoStarted) {
            stopLocalScreenInternal("stopVideoForReconnect");
        }
    }

    private int startLocalScreenInternal(NERtcScreenConfig config, Intent intent,
                                         MediaProjection.Callback callback, String reason) {
        if (mRtcEngine == null) {
            return -1;
        }

        // Returns -3 if any of config, intent or callback is null; the engine is not called.
        if (config == null || intent == null || callback == null) {
            Trace.e(TAG, "startLocalScreenInternal failed , kErrorInvalidParam ");
            return -3;
        }

        if (isAudience()) {
            Trace.w(TAG, "startLocalScreenInternal cancel because is audience");
            return 403;
        }

        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "screen-share-default");

        initRender(mUserSelf.userId, videoInfo.videoRender, videoInfo.videoType);

        mRtcEngine.setScreenCastRender(videoInfo.videoRender);

        int ret = mRtcEngine.startScreenCast(getScreenEncoderConfigure(config), intent, callback, getChannelId());

        // On success the config, intent and callback are retained in videoInfo, and this channel
        // becomes the screen channel.
        if (ret == 0) {
            mRtcChannelManager.setScreenChannel(this);
            HardwareVideoEncoder.setScreenCast(true);
            videoInfo.isVideoStarted = true;
            videoInfo.isScreenStarted = true;
            videoInfo.maxProfile = config.videoProfile;
            videoInfo.pubProfile = config.videoProfile;
            videoInfo.screenConfig = config;
            videoInfo.screenIntent = intent;
            videoInfo.screenCallback = callback;
            if (videoInfo.videoRender != null) {
                // Screen content is never mirrored. stopLocalScreen restores the camera mirror
                // rule.
                videoInfo.videoRender.setMirror(false);
            }
            Trace.i(TAG, "startLocalScreenInternal success");
        } else {
            Trace.e(TAG, "startLocalScreenInternal failed");
        }
        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO,
                true, "screen , pubProfile: " + videoInfo.pubProfile + " , pubRet: " + ret + ", reason: " + reason, mPluginManager);
        return ret;
    }

    private int stopLocalScreen() {
        // The encoder screen-cast flag is cleared first, even when there is no engine or no screen
        // running.
        HardwareVideoEncoder.setScreenCast(false);
        if (mRtcEngine != null) {
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
            if (videoInfo.videoRender != null) {
                // Mirror is applied only for a front camera with front-preview mirroring
                // configured.
                videoInfo.videoRender.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
            }
            // The call returns 30005 when no screen share is running.
            if (videoInfo.isVideoStarted && mRtcChannelManager.getScreenChannel() != null) {
                mRtcChannelManager.setScreenChannel(null);
                videoInfo.isScreenStarted = false;
                videoInfo.isVideoStarted = false;
                return stopLocalScreenInternal("stopLocalScreen");
            }
        }
        return 30005;
    }

    /**
     * Returns -1 without reporting anything when there is no engine; otherwise returns the engine
     * result and reports it together with the scene.
     */
    private int stopLocalScreenInternal(String scene) {
        if (mRtcEngine == null) {
            return -1;
        }
        int ret = mRtcEngine.stopScreenCast(getChannelId());
        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO, false, "screen ret: " + ret + " , reason: " + scene, mPluginManager);

        return ret;
    }

    /**
     * Reapplies a cached mute to the engine; nothing is sent when the cached state is unmuted.
     */
    private void tryMuteVideoInternal(NERtcVideoStreamType streamType) {
        if (mRtcEngine == null) {
            return;
        }
        String sourceId;
        if (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
            sourceId = "video-default";
        } else {
            sourceId = "screen-share-default";
        }
        RtcUserInfo.VideoInfo info = getVideoInfo(mUserSelf, sourceId);
        if (info.isVideoMuted) {
            // 0: main video, 1: screen share
            int type = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1;
            int ret = mRtcEngine.muteVideo(getChannelId(), type);
            Trace.i(TAG, "muteVideo , ret : " + ret);
        }
    }

    /**
     * The previous render is stripped of its watermark and released before the new one is bound,
     * so one render never stays attached to two slots. A null view only unbinds and returns 0.
     */
    private int setupLocalRenderInner(String sourceId, IVideoRender view, NERtcVideoStreamType streanType) {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        IVideoRender preRender = videoInfo.videoRender;
        if (preRender != null) {
            clearRenderWatermark(preRender);
            releaseRender(preRender);
        }
        if (view == null) {
            if (streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                mRtcEngine.setScreenCastRender(null);
            } else {
                mRtcEngine.setLocalVideoRender(null);
            }
            videoInfo.videoRender = null;
            return 0;
        }
        checkRenderBindOthers(view, mUserSelf.userId, videoInfo.sourceId, true);
        initRender(mUserSelf.userId, view, videoInfo.videoType);
        videoInfo.videoRender = view;
        return streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub ? mRtcEngine.setScreenCastRender(view) : mRtcEngine.setLocalVideoRender(view);
    }

    /**
     * Cache-only variant: the render is recorded and initialised, but the engine is not told, and
     * checkRenderBindOthers runs with clearOld false so other bindings are dropped only from the
     * cache.
     */
    private void cacheLocalRender(String sourceId, IVideoRender view, NERtcVideoStreamType streanType) {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        releaseRender(videoInfo.videoRender);
        if (view == null) {
            clearRenderWatermark(videoInfo.videoRender);
        } else {
            checkRenderBindOthers(view, mUserSelf.userId, videoInfo.sourceId, false);
            initRender(mUserSelf.userId, view, videoInfo.videoType);
        }
        videoInfo.videoRender = view;
    }


    /**
     * Returns 30105 when the uid is not cached. The engine is given the sourceId stored in the
     * cache, not the sourceId argument.
     */
    private int setupRemoteRenderInner(long uid, String sourceId, IVideoRender view, NERtcVideoStreamType streanType) {
        RtcUserInfo remoteUser = mUserSparseArray.get(uid);
        if (remoteUser == null) {
            Trace.w(TAG, "setRemoteRender but not find user uid: " + uid + " sourceId: " + sourceId);
            return 30105;
        }
        String defSourceId;
        if (streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
            defSourceId = "video-default";
        } else {
            defSourceId = "screen-share-default";
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(remoteUser, defSourceId);
        IVideoRender preRender = videoInfo.videoRender;
        String sourceId_c = videoInfo.sourceId;
        if (preRender != null) {
            clearRenderWatermark(preRender);
            releaseRender(preRender);
        }
        if (view == null) {
            mRtcEngine.setRemoteVideoRender(null, uid, sourceId_c, getChannelId());
            videoInfo.videoRender = null;
            return 0;
        }
        checkRenderBindOthers(view, uid, sourceId_c, true);
        initRender(uid, view, parseVideoTypeFromSourceId(sourceId_c));
        videoInfo.videoRender = view;
        int ret = mRtcEngine.setRemoteVideoRender(view, uid, sourceId_c, getChannelId());
        // Remote views are forced unmirrored, and only when the engine accepted the binding.
        if (ret == 0) {
            view.setMirror(false);
        }
        return ret;
    }

    /**
     * Keeps each render bound to at most one stream. Every local slot holding it is cleared; among
     * remote users only the first slot held by a different uid or sourceId is cleared before the
     * method returns. With clearOld false only the cache is updated.
     */
    private void checkRenderBindOthers(IVideoRender render, long uid, String sourceId, boolean clearOld) {
        for (RtcUserInfo.VideoInfo videoInfo : mUserSelf.videoMap.values()) {
            if (render != videoInfo.videoRender) {
                continue;
            }
            Trace.w(TAG, "setupVideoCanvas local render: " + render + " has bind in uid: " + mUserSelf.userId + " sourceId:" + sourceId + " so unbind");
            if (clearOld) {
                if ("screen-share-default".equals(videoInfo.sourceId)) {
                    mRtcEngine.setScreenCastRender(null);
                } else {
                    mRtcEngine.setLocalVideoRender(null);
                }
            }
            videoInfo.videoRender = null;
        }
        int size = mUserSparseArray.size();
        for (int i = 0; i < size; i++) {
            RtcUserInfo userInfo = mUserSparseArray.valueAt(i);
            if (userInfo.videoMap.isEmpty()) {
                continue;
            }
            for (RtcUserInfo.VideoInfo videoInfo : userInfo.videoMap.values()) {
                // A render already bound to this same uid and sourceId is left in place.
                if (render == videoInfo.videoRender && (userInfo.userId != uid || !TextUtils.equals(sourceId, videoInfo.sourceId))) {
                    Trace.w(TAG, "setupVideoCanvas sourceId: " + sourceId + " remote render: " + render + " pre sourceId: " + videoInfo.sourceId + " has bind in uid: " + userInfo.userId + " so unbind");
                    if (clearOld) {
                        mRtcEngine.setRemoteVideoRender(null, userInfo.userId, videoInfo.sourceId, getChannelId());
                    }
                    videoInfo.videoRender = null;
                    return;
                }
            }
        }
    }

    /**
     * Clamps in place: videoProfile into 0..4, for example 7 becomes 4 and -1 becomes 0; negative
     * minFramerate, minBitrate and bitrate become 0. A null config is ignored.
     */
    private void checkVideoEncodeConfig(NERtcEncodeConfig config) {
        if (config == null) {
            return;
        }
        /**修正config值**/
        if (config.videoProfile < 0) {
            config.videoProfile = 0;
        }
        if (config.videoProfile > 4) {
            config.videoProfile = 4;
        }
        if (config.minFramerate < 0) {
            config.minFramerate = 0;
        }
        if (config.minBitrate < 0) {
            config.minBitrate = 0;
        }
        if (config.bitrate < 0) {
            config.bitrate = 0;
        }
    }

    private RTCVideoEncoderConfigure getVideoEncodeConfigure(NERtcVideoStreamType streamType) {
        RTCVideoEncoderConfigure encoderConfigure = new RTCVideoEncoderConfigure();
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        RtcUserInfo.CoverInfo coverInfo = reCoverInfo.get(streamType);
        // Cover values are copied into the VideoInfo, so later calls see them as set. pubProfile
        // is taken from the cover config only when that config is adopted.
        if (videoInfo.videoConfig == null && coverInfo != null && coverInfo.videoConfig != null) {
            videoInfo.videoConfig = coverInfo.videoConfig;
            videoInfo.pubProfile = coverInfo.videoConfig.videoProfile;
        }
        if (videoInfo.captureConfig == null && coverInfo != null) {
            videoInfo.captureConfig = coverInfo.captureConfig;
        }
        encoderConfigure.setProfile(videoInfo.pubProfile);
        if (videoInfo.videoConfig != null) {
            encoderConfigure.setWidth(videoInfo.videoConfig.width);
            encoderConfigure.setHeight(videoInfo.videoConfig.height);
            encoderConfigure.setFramerate(videoInfo.videoConfig.frameRate.getValue());
            encoderConfigure.setMinFrameRate(videoInfo.videoConfig.minFramerate);
            encoderConfigure.setBitrate(videoInfo.videoConfig.bitrate);
            encoderConfigure.setMinBitrate(videoInfo.videoConfig.minBitrate);
            // Simulcast follows the channel's dual-stream setting for both camera and screen slots
            // here.
            encoderConfigure.setSimulcast(mConfigParam.isDualStream);
            switch (videoInfo.videoConfig.degradationPrefer) {
                case DEGRADATION_MAINTAIN_FRAMERATE:
                    encoderConfigure.setDegradation(1);
                    break;
                case DEGRADATION_MAINTAIN_QUALITY:
                    encoderConfigure.setDegradation(2);
                    break;
                case DEGRADATION_DEFAULT:
                    // the default preference depends on the channel profile
                    int profile = mRtcChannelManager.channelShareConfig().channelProfile;
                    // A channel profile other than 0 or 1 leaves the degradation unset.
                    if (profile == 0) {
                        encoderConfigure.setDegradation(3);
                    } else if (profile == 1) {
                        encoderConfigure.setDegradation(2);
                    }
                    break;
                default:
                    encoderConfigure.setDegradation(3);
                    break;
            }
            encoderConfigure.setMirrorMode(videoInfo.videoConfig.mirrorMode.ordinal());
            encoderConfigure.setOrientationMode(videoInfo.videoConfig.orientationMode.ordinal());
            encoderConfigure.setVideoCropMode(videoInfo.videoConfig.videoCropMode);
        }

        if (videoInfo.captureConfig != null) {
            encoderConfigure.setCaptureWidth(videoInfo.captureConfig.captureWidth);
            encoderConfigure.setCaptureHeight(videoInfo.captureConfig.captureHeight);
            // The rotation enum's ordinal is turned into degrees, for example ordinal 2 gives 180.
            encoderConfigure.setCaptureExtraRotation(videoInfo.captureConfig.extraRotation.ordinal() * 90);
        }
        return encoderConfigure;
    }


    /**
     * Negative frame rate and bitrate floors become 0. Screen share never uses simulcast.
     */
    private RTCVideoEncoderConfigure getScreenEncoderConfigure(NERtcScreenConfig config) {
        RTCVideoEncoderConfigure encoderConfigure = new RTCVideoEncoderConfigure();
        encoderConfigure.setProfile(config.videoProfile);
        encoderConfigure.setFramerate(config.frameRate.getValue());
        encoderConfigure.setMinFrameRate(Math.max(config.minFramerate, 0));
        encoderConfigure.setBitrate(Math.max(config.bitrate, 0));
        encoderConfigure.setMinBitrate(Math.max(config.minBitrate, 0));
        encoderConfigure.setSimulcast(false);
        encoderConfigure.setSubPrefer(config.contentPrefer.ordinal());
        return encoderConfigure;
    }

    /**
     * Reapplies saved camera state after the camera is recreated. Any exception is logged and
     * swallowed, so the remaining settings are skipped after the first failure.
     */
    private void recoverCameraParam() {
        try {
            if (mCameraParam == null || mRtcEngine == null || mRtcEngine.getCamera() == null) {
                return;
            }
            // Zoom is reapplied only when positive, and flash only when it was on.
            if (mCameraParam.zoomValue > 0) {
                Trace.i(TAG, "recover camera zoom: " + mCameraParam.zoomValue);
                mRtcEngine.getCamera().setZoom(mCameraParam.zoomValue);
            }

            if (mCameraParam.isFlashOn) {
                Trace.i(TAG, "recover camera flash on");
                mRtcEngine.getCamera().setFlash(mCameraParam.isFlashOn);
            }

            // -1 on both axes means no focus point was set; one axis set is enough to reapply.
            if (mCameraParam.focusX != -1.0f || mCameraParam.focusY != -1.0f) {
                Trace.i(TAG, "recover camera focus: " + mCameraParam.focusX + "," + mCameraParam.focusY);
                mRtcEngine.getCamera().setFocusAreas(mCameraParam.focusX, mCameraParam.focusY);
            }

            if (mCameraParam.exposureX != -1.0f || mCameraParam.exposureY != -1.0f) {
                Trace.i(TAG, "recover camera exposure: " + mCameraParam.exposureX + "," + mCameraParam.exposureY);
                mRtcEngine.getCamera().setMeteringAreas(mCameraParam.exposureX, mCameraParam.exposureY);
            }
        } catch (Exception e) {
            Trace.w(TAG, "recover camera param failed: " + e.getMessage());
        }
    }

    /**
     * The callback is invoked exactly once: 0 with the bitmap on success, 30001 with null on any
     * exception.
     */
    private void snapshot(ByteBuffer buffer, int width, int height, int rotation, NERtcTakeSnapshotCallback takeSnapshotCallback, boolean fromLocal) {
        try {
            NV21ToBitmap.getInstance().init(GlobalRef.applicationContext);
            // Copies the whole capacity from position 0, so the frame must fill the buffer.
            buffer.position(0);
            final byte[] i420 = new byte[buffer.capacity()];
            buffer.get(i420);
            Bitmap bitmap = NV21ToBitmap.getInstance().nv21ToBitmap(i420, width, height);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                // Rotation produces a new bitmap, cut from the full width by height of the decoded
                // one.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            }
            Trace.i(TAG,    (fromLocal ? "takeLocalSnapshot" : "takeRemoteSnapshot") + " success bitmap: " + bitmap + " width: " + width + " height: " + height);
            takeSnapshotCallback.onTakeSnapshotResult( 0, bitmap);
        } catch (Exception e) {
            Trace.e(TAG, (fromLocal ? "takeLocalSnapshot" : "takeRemoteSnapshot") + " failed: " + e.getMessage());
            takeSnapshotCallback.onTakeSnapshotResult( 30001, null);
        }
    }

    /**
     * Users already cached are reset rather than replaced, so render bindings held in the same
     * object remain reachable. Media types other than those listed are ignored.
     */
    private void recvNewUserListTrySubscribeMediaAuto(RTCUserInfo[] rtcUserInfos) {
        if (rtcUserInfos == null || rtcUserInfos.length == 0) {
            return;
        }
        Trace.i(TAG, "subscribeMediaAuto , user count: " + rtcUserInfos.length);
        for (RTCUserInfo userInfo : rtcUserInfos) {
            long uid = userInfo.getUserID();
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
            if (rtcUserInfo == null) {
                rtcUserInfo = new RtcUserInfo();
                rtcUserInfo.userId = uid;
                mUserSparseArray.put(uid, rtcUserInfo);
            } else {
                rtcUserInfo.resetForReJoin();
            }
            for (RTCPublishMediaInfo mediaInfo : userInfo.getPublishMediaInfo()) {
                // media types 0 and 5 are audio, 1 to 3 are video, 2 being screen share
                switch (mediaInfo.getMediaType()) {
                    case 0:
                    case 5:
                        // Type 0 maps to audio stream 0 and type 5 to stream 1.
                        int type = mediaInfo.getMediaType() == 0 ? 0 : 1;
                        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, type);
                        audioInfo.aslEnable = mediaInfo.isAslEnabled();
                        userAudioStart(rtcUserInfo.userId, type, audioInfo.aslEnable, "subscribeMediaAuto");
                        break;
                    case 1:
                    case 2:
                    case 3:
                        boolean isScreenShare = mediaInfo.getMediaType() == 2;
                        // Types 1 and 3 share the "video-default" slot, so the later of the two
                        // overwrites the earlier.
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, isScreenShare ? "screen-share-default" : "video-default");
                        videoInfo.isVideoMuted = mediaInfo.isMuted();
                        videoInfo.sourceId = mediaInfo.getSourceId();
                        userVideoStart(uid, mediaInfo.getSourceId(), mediaInfo.getVideoProfile(), "subscribeMediaAuto");
                        break;
                }
            }
        }
    }

    /**
     * An empty or null list returns at once, so no cached user is treated as offline in that case.
     */
    private void notifyUserListToSdk(RTCUserInfo[] allUser) {
        if (allUser == null || allUser.length == 0) {
            return;
        }
        long currentChannelId = getChannelId();
        LongSparseArray<RTCUserInfo> userInfoArray = new LongSparseArray<>();
        for (RTCUserInfo userInfo : allUser) {
            // Order matters: joins for every server user, then leaves for cached users missing
            // from the server, then media start and mute callbacks.
            onUserJoin(userInfo.getUserID(), userInfo.getUserName(), currentChannelId, userInfo.getCustomInfo());
            userInfoArray.put(userInfo.getUserID(), userInfo);
        }

        // Offline users are gathered first and left afterwards, so mUserSparseArray is only read
        // during the scan.
        LongSparseArray<RtcUserInfo> offLineUserArray = new LongSparseArray<>();
        for (int i = 0; i < mUserSparseArray.size(); i++) {
            RtcUserInfo cacheUserInfo = mUserSparseArray.valueAt(i);
            RTCUserInfo serverUser = userInfoArray.get(cacheUserInfo.userId);
            if (serverUser == null) {
                offLineUserArray.put(cacheUserInfo.userId, cacheUserInfo);
            }
        }

        int size = offLineUserArray.size();
        for (int i = 0; i < size; i++) {
            RtcUserInfo offlineUser = offLineUserArray.valueAt(i);
            Trace.i(TAG, "onSyncFinished user: " + offlineUser.userId + " not in server so remove cache and call onUserLeave");
            userLeave(offlineUser.userId, 0, offlineUser.customInfo);
        }

        for (RTCUserInfo userInfo : allUser) {
            long uid = userInfo.getUserID();
            for (RTCPublishMediaInfo mediaInfo : userInfo.getPublishMediaInfo()) {
                switch (mediaInfo.getMediaType()) {
                    case 0:
                    case 5:
                        int type = mediaInfo.getMediaType() == 0 ? 0 : 1;
                        onUserAudioStart(uid, mediaInfo.isAslEnabled(), currentChannelId, type);
                        // Mute is reported after start, so the stream already exists when it is
                        // marked muted.
                        if (mediaInfo.isMuted()) {
                            onUserAudioMute(uid, currentChannelId, type);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        onUserVideoStart(uid, mediaInfo.getSourceId(), mediaInfo.getVideoProfile(), currentChannelId);
                        if (mediaInfo.isMuted()) {
                            onUserVideoMute(uid, mediaInfo.getSourceId(), currentChannelId);
                        }
                        break;
                }
            }
        }
    }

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


    /**
     * Builds public stats from mStatisticCur and sends them to mStatsObserver: overall stats,
     * local tx, remote rx, then network quality. Does nothing when the observer, the current
     * sample, or its channel or system info is missing.
     */
    private void statsToObserver() {
        try {
            if (mStatsObserver == null || mStatisticCur == null) {
                return;
            }
            StatisticChannelStats channelStats = mStatisticCur.getChannelStats();
            StatisticSystemInfo systemInfo = mStatisticCur.getSystemInfo();
            if (channelStats == null || systemInfo == null) {
                return;
            }
            NERtcStats stats = new NERtcStats();
            stats.cpuTotalUsage = systemInfo.cpuTotalUsage;
            stats.memoryAppUsageRatio = systemInfo.appMemoryLoad;
            stats.memoryTotalUsageRatio = systemInfo.memoryLoad;
            stats.memoryAppUsageInKBytes = systemInfo.appMemoryUsage;
            stats.cpuAppUsage = systemInfo.cpuAppUsage;

            stats.totalDuration = channelStats.totalDuration;
            stats.txBytes = channelStats.txBytes;
            stats.txAudioBytes = channelStats.txAudioBytes;
            stats.txVideoBytes = channelStats.txVideoBytes;
            stats.rxBytes = channelStats.rxBytes;
            stats.rxAudioBytes = channelStats.rxAudioBytes;
            stats.rxVideoBytes = channelStats.rxVideoBytes;
            stats.txAudioKBitRate = channelStats.txAudioKBitRate;
            stats.rxAudioKBitRate = channelStats.rxAudioKBitRate;
            stats.txVideoKBitRate = channelStats.txVideoKBitRate;
            stats.rxVideoKBitRate = channelStats.rxVideoKBitRate;
            stats.upRtt = channelStats.upRtt;
            stats.downRtt = channelStats.downRtt;
            stats.rxAudioPacketLossRate = channelStats.rxAudioPacketLossRate;
            stats.rxVideoPacketLossRate = channelStats.rxVideoPacketLossRate;
            stats.rxAudioPacketLossSum = channelStats.rxAudioPacketLossSum;
            stats.rxVideoPacketLossSum = channelStats.rxVideoPacketLossSum;
            stats.rxAudioJitter = channelStats.rxAudioJitter;
            stats.rxVideoJitter = channelStats.rxVideoJitter;
            stats.txVideoPacketLossRate = channelStats.txVideoPacketLossRate;
            stats.txVideoPacketLossSum = channelStats.txVideoPacketLossSum;
            stats.txVideoJitter = channelStats.txVideoJitter;
            stats.txAudioPacketLossRate = channelStats.txAudioPacketLossRate;
            stats.txAudioPacketLossSum = channelStats.txAudioPacketLossSum;
            stats.txAudioJitter = channelStats.txAudioJitter;

            {
                StatisticTx statisticTx = mStatisticCur.getStatisticTx();
                NERtcAudioSendStats audioSendS = new NERtcAudioSendStats();
                NERtcVideoSendStats videoSendS = new NERtcVideoSendStats();
                if (statisticTx != null) {
                    // tx audio stats
                    SparseArray<StatisticTx.AudioTxStats> audioTxStatsArray = statisticTx.audioTxStatsMap;
                    StatisticAudioDeviceStats audioDeviceStats = mStatisticCur.getRecordAudioDeviceStats();
                    for (int i = 0; i < audioTxStatsArray.size(); i++) {
                        StatisticTx.AudioTxStats statArray = audioTxStatsArray.valueAt(i);
                        NERtcAudioLayerSendStats layerStats = new NERtcAudioLayerSendStats();
                        layerStats.streamType = statArray.type == 0 ? NERtcAudioStreamType.kNERtcAudioStreamTypeMain :
                                NERtcAudioStreamType.kNERtcAudioStreamTypeSub;

                        layerStats.rtt = statArray.rtt;
                        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, statArray.type);
                        // A muted stream reports 0 volume whatever level was measured.
                        layerStats.volume = audioInfo.isAudioMuted ? 0 : statArray.mixVolume;
                        layerStats.capVolume = audioInfo.isAudioMuted ? 0 : statArray.capVolume;
                        // Bytes per second to kbps with integer truncation, e.g. 16000 B/s * 8 /
                        // 1000 = 128.
                        layerStats.kbps = statArray.bytesSentPerSec * 8 / 1000;
                        layerStats.lossRate = statArray.packetsLostRate;
                        // The sub stream always reports 2 channels at 48000 Hz. The main stream
                        // takes the record device values, or keeps the defaults when no device
                        // stats exist.
                        if (layerStats.streamType == NERtcAudioStreamType.kNERtcAudioStreamTypeSub) {
                            layerStats.numChannels = 2;
                            layerStats.sentSampleRate = 48000;
                        } else if (audioDeviceStats != null) {
                            layerStats.numChannels = audioDeviceStats.channels;
                            // The device rate is scaled by 1000 here, e.g. 48 becomes 48000.
                            layerStats.sentSampleRate = audioDeviceStats.sampleRate * 1000;
                        }
                        audioSendS.audioLayers.add(layerStats);
                    }
                    // tx video stats
                    SparseArray<StatisticTx.VideoTxStats> videoTxStatsArray = statisticTx.videoTxStatsMap;
                    for (int i = 0; i < videoTxStatsArray.size(); i++) {
                        StatisticTx.VideoTxStats statArray = videoTxStatsArray.get(videoTxStatsArray.keyAt(i));
                        NERtcVideoLayerSendStats videoStats = new NERtcVideoLayerSendStats();

                        videoStats.layerType = statArray.videoType;
                        videoStats.capWidth = statArray.capWidth;
                        videoStats.capHeight = statArray.capHeight;
                        videoStats.width = statArray.width;
                        videoStats.height = statArray.height;
                        videoStats.sendBitrate = statArray.bytesSentPerSec * 8 / 1000;
                        int targetBitrate = 0, highFramerate = -1, lowFramerate = -1, encoderBitrate = 0;
                        if (statArray.simulcastStats != null) {
                            for (RTCEngineVideoSendSimulcastStats simulcastStats : statArray.simulcastStats) {
                                encoderBitrate += simulcastStats.getLayerRelKbps();
                                targetBitrate += simulcastStats.getLayerTargetEncodeBitrate();
                                // Level 0 supplies the high frame rate and level 2 the low one;
                                // other levels add to the bitrates only.
                                if (simulcastStats.getLevel() == 0) {
                                    highFramerate = simulcastStats.getLayerSendFPS();
                                } else if (simulcastStats.getLevel() == 2) {
                                    lowFramerate = simulcastStats.getLayerSendFPS();
                                }
                            }
                        }
                        videoStats.targetBitrate = targetBitrate;
                        videoStats.encoderBitrate = encoderBitrate / 1000;
                        // Prefers the level-0 rate. If neither level 0 nor level 2 is present,
                        // both stay -1 and Math.max reports 0.
                        int encoderOutputFrameRate = highFramerate != -1 ? highFramerate : lowFramerate;
                        videoStats.encoderOutputFrameRate = Math.max(encoderOutputFrameRate, 0);
                        videoStats.captureFrameRate = statArray.captureFrameRate;
                        //暂时等价于 encoderOutputFrameRate
                        videoStats.sentFrameRate = videoStats.encoderOutputFrameRate;
                        //暂时等价于 selfVideoInfo.renderFps
                        RtcUserInfo.VideoInfo selfVideoInfo
                                = findVideoInfo(mUserSelf.userId, statArray.videoType);
                        // 0 when no local video info exists for this layer type.
                        videoStats.renderFrameRate = selfVideoInfo != null ? selfVideoInfo.renderFps : 0;
                        videoStats.encoderName = statArray.codecName;
                        videoStats.dropBwStrategyEnabled = statArray.enableDropBwStrategy;
                        videoSendS.videoLayers.add(videoStats);
                    }
                }
                // Reached only after the tx loops finish. An exception there also suppresses
                // onRtcStats, because the catch below skips every remaining callback.
                mStatsObserver.onRtcStats(stats);
                // 本端音视频流的统计信息
                mStatsObserver.onLocalAudioStats(audioSendS);
                mStatsObserver.onLocalVideoStats(videoSendS);

            }

            {
                LongSparseArray<StatisticRx> statisticRxSparseArray = mStatisticCur.getStatisticRxSparseArray();
                int size = statisticRxSparseArray != null ? statisticRxSparseArray.size() : 0;
                // Both arrays are null when there are no remote stats, and the remote callbacks
                // are then skipped. Index i refers to the same uid in both arrays.
                NERtcAudioRecvStats[] audioRecvS = size > 0 ? new NERtcAudioRecvStats[size] : null;
                NERtcVideoRecvStats[] videoRecvS = size > 0 ? new NERtcVideoRecvStats[size] : null;
                for (int i = 0; i < size; i++) {
                    long uid = statisticRxSparseArray.keyAt(i);
                    StatisticRx statisticRx = statisticRxSparseArray.valueAt(i);
                    // remote rx video stats
                    NERtcVideoRecvStats stats1 = new NERtcVideoRecvStats();
                    SparseArray<StatisticRx.VideoRxStats> videoRxStatsMap = statisticRx.videoRxStatsMap;
                    stats1.uid = uid;
                    for (int j = 0; j < videoRxStatsMap.size(); j++) {
                        StatisticRx.VideoRxStats statArray = videoRxStatsMap.get(videoRxStatsMap.keyAt(j));
                        NERtcVideoLayerRecvStats videoLayerRecvStats = new NERtcVideoLayerRecvStats();
                        videoLayerRecvStats.layerType = statArray.videoType;
                        videoLayerRecvStats.fps = statArray.framerate;
                        videoLayerRecvStats.width = statArray.width;
                        videoLayerRecvStats.height = statArray.height;
                        videoLayerRecvStats.receivedBitrate = statArray.bytesRecvPerSec * 8 / 1000;
                        videoLayerRecvStats.packetLossRate = statArray.packetLossRate;
                        videoLayerRecvStats.decoderOutputFrameRate = statArray.framerate;
                        videoLayerRecvStats.rendererOutputFrameRate = statArray.renderFrameRate;
                        videoLayerRecvStats.totalFrozenTime = statArray.totalFrozenTime;
                        videoLayerRecvStats.frozenRate = statArray.frozenRate;
                        videoLayerRecvStats.decoderName = statArray.codecName;
                        stats1.layers.add(videoLayerRecvStats);
                    }
                    videoRecvS[i] = stats1;
                    // remote rx audio stats
                    NERtcAudioRecvStats stats2 = new NERtcAudioRecvStats();
                    SparseArray<StatisticRx.AudioRxStats> audioRxStatsMap = statisticRx.audioRxStatsMap;
                    stats2.uid = uid;
                    for (int j = 0; j < audioRxStatsMap.size(); j++) {
                        StatisticRx.AudioRxStats statArray = audioRxStatsMap.valueAt(j);
                        NERtcAudioLayerRecvStats statsArray = new NERtcAudioLayerRecvStats();
                        statsArray.streamType = statArray.type == 0 ? NERtcAudioStreamType.kNERtcAudioStreamTypeMain :
                                NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
                        statsArray.volume = statArray.outputLevel;
                        statsArray.kbps = statArray.bytesRecvPerSec * 8 / 1000;
                        statsArray.lossRate = statArray.packetsLostRate;
                        statsArray.totalFrozenTime = statArray.totalFrozenTime;
                        statsArray.frozenRate = statArray.frozenRate;
                        stats2.layers.add(statsArray);
                    }
                    audioRecvS[i] = stats2;
                }
                if (size > 0) {
                    mStatsObserver.onRemoteAudioStats(audioRecvS);
                    // rx 视频流统计数据
                    mStatsObserver.onRemoteVideoStats(videoRecvS);
                }
            }
            {
                //网络质量
                NERtcNetworkQualityInfo[] infos = new NERtcNetworkQualityInfo[mUserSparseArray.size() + 1];
                NERtcNetworkQualityInfo networkQualityInfo;
                networkQualityInfo = new NERtcNetworkQualityInfo();
                networkQualityInfo.userId = mUserSelf.userId;
                networkQualityInfo.upStatus = mUserSelf.upStatus;
                networkQualityInfo.downStatus = mUserSelf.downStatus;
                infos[0] = networkQualityInfo;
                RtcUserInfo userInfo;
                for (int i = 0, size = mUserSparseArray.size(); i < size; i++) {
                    userInfo = mUserSparseArray.valueAt(i);
                    networkQualityInfo = new NERtcNetworkQualityInfo();
                    networkQualityInfo.userId = userInfo.userId;
                    networkQualityInfo.upStatus = userInfo.upStatus;
                    networkQualityInfo.downStatus = userInfo.downStatus;
                    infos[i + 1] = networkQualityInfo;
                }
                mStatsObserver.onNetworkQuality(infos);

            }
        } catch (Exception e) {
            Trace.w(TAG, "statsToObserver failed: " + e.getMessage());
        }


    }


    private int tryEnableAslStream(boolean enable) {
        if (!mASLEnable) {
            Trace.w(TAG, "tryEnableAslStream , but asl not enable ");
            // 30004 is returned when ASL was not enabled at the last join; nothing is recorded.
            return 30004;
        }
        //记录下 asl 的状态
        mRtcLoginParam.setAslStreamEnable(enable);
        if (!isValidStatus()) {
            // Returns 0 without touching the engine; the stored value is applied when the channel
            // joins.
            Trace.w(TAG, "tryEnableAslStream , but status is   " + mStatus + " enable: " + enable);
            return 0;
        }
        return mRtcEngine.enableAslStream(enable, getChannelId());
    }

    private void userVideoStart(long uid, String videoSource, int videoProfile, String log) {
        RtcUserInfo userInfo = mUserSparseArray.get(uid);
        if (userInfo == null) {
            Trace.e(TAG, log + " user video start error,user not joined");
            return;
        }
        // Only the exact "screen-share-default" source is treated as screen share; any other
        // source, including null, updates the main video info.
        boolean isScreen = TextUtils.equals(videoSource, "screen-share-default");
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo, isScreen ? "screen-share-default" : "video-default");
        videoInfo.isVideoStarted = true;
        videoInfo.pubProfile = videoProfile;
        videoInfo.sourceId = videoSource;
        // Screen share takes the publisher's profile as its subscribe profile. Main video keeps
        // whatever subscribe profile was already set.
        if (isScreen) {
            videoInfo.subProfile = videoProfile;
        }
        // The flag is keyed by source and set only after a successful subscribe. A repeated start
        // does not subscribe twice, and a failed subscribe is tried again on the next start.
        if (userInfo.hasFlag("User_Video_Start_Subscribed_Flag_" + videoSource)) {
            Trace.w(TAG, log + " user video start, but had subscribed , uid " + uid + ", id: " + videoSource);
            return;
        }
        int result = subscribeVideoInner(userInfo, videoSource, videoInfo.subProfile, false,
                isScreen ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub : NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        if (result == 0) {
            userInfo.markFlag("User_Video_Start_Subscribed_Flag_" + videoSource, true);
            FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO_SUB, true, "ret : " + result, uid, mPluginManager);
        }
    }

    private void userAudioStart(long uid, int streamType, boolean enableASL, String log) {
        RtcUserInfo userInfo = mUserSparseArray.get(uid);
        if (userInfo == null) {
            Trace.e(TAG, log + "user audio start error,user not joined");
            return;
        }
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(userInfo, streamType);
        audioInfo.isAudioStarted = true;
        audioInfo.aslEnable = enableASL;
        // With ASL on, every start is subscribed; with ASL off, a stream is subscribed again only
        // if an earlier start already subscribed it, so first-time starts are skipped here.
        boolean needFilter = !enableASL && !userInfo.hasFlag("User_Audio_Start_Subscribed_Flag_" + streamType);
        // The high-priority stream is restored on every main-stream start, before the filter
        // below, so it applies even when no subscribe follows.
        if (streamType == 0 && (userInfo.remoteHighPriorityUserId == uid || mUserSelf.remoteHighPriorityUserId == uid)) {
            mRtcEngine.setRemoteHighPriorityAudioStream(uid, getChannelId(), true);
        }
        if (needFilter) {
            return;
        }
        int result = subscribeAudioInner(uid, audioInfo, false);
        if (result == 0) {
            userInfo.markFlag("User_Audio_Start_Subscribed_Flag_" + streamType, true);
            FunctionEvent.commit(streamType == 0 ? FunctionEvent.FUNCTION_AUDIO_SUB : FunctionEvent.FUNCTION_SUB_SUB_AUDIO, true, "ret :" + result, uid, mPluginManager);
        }
        // Logged for failed subscribes too; the flag and event are recorded only for result 0.
        Trace.i(TAG, log + ": " + uid + " sdk subscribeAudio , ret :" + result);

    }

    private NERtcVideoStreamType getVideoStreamType(String videoSource) {
        // Null or any other string maps to the main stream.
        if (TextUtils.equals(videoSource, "screen-share-default")) {
            return NERtcVideoStreamType.kNERtcVideoStreamTypeSub;
        }
        return NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
    }

    private void notifyWarning(int code) {
        // Runs on the UI thread. The main callback takes precedence; the channel callback is used
        // only when no main callback is set.
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onWarning(code);
            } else {
                NERtcChannelCallback channelCallback = mChannelCallback;
                if (channelCallback != null) {
                    channelCallback.onWarning(code);
                }
            }
        });
    }

    private int joinRoomInternal() {
        // Returns -1 without touching the ASL state when there is no engine.
        if (mRtcEngine == null) {
            Trace.i(TAG, "join room but engine is null");
            return -1;
        }
        // Recomputed on every join from the auto-subscribe config and the QoS switch, so
        // tryEnableAslStream before a join sees the previous value.
        mASLEnable = mConfigParam.isAutoSubscribeAudio && qosConfigTurnOnASL;
        return mRtcEngine.joinRoom(mRtcLoginParam);
    }

    private String changeVideoSource(NERtcVideoStreamType videoType) {
        // Every value other than Main, including null, is labelled Sub.
        return videoType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain
                ? "VideoStreamTypeMain" : "VideoStreamTypeSub";
    }

    private void processAudioRight(long uid, boolean audioBanned) {
        // Acts only on the change from allowed to banned. Any report of not banned clears the
        // flag, so a later ban stops the devices again.
        if (audioBanned && !mIsAudioBanned) {
            Trace.i(TAG, "processAudioRight stop audioDevice");
            // Auto-start, audio mixing and effects belong to the main channel, so only that
            // channel turns them off.
            if (isMainChannel()) {
                mConfigParam.isAutoStartMainAudio = false;
                mRtcChannelManager.stopAudioMixingIfNeeded();
                mRtcChannelManager.stopAllEffectsIfNeeded();
            }

            if (isAudioStarted(0)) {
                enableLocalAudioInternal(false, 0, "processAudioRight");
            }
            if (isAudioStarted(1)) {
                enableLocalAudioInternal(false, 1, "processAudioRight");
            }
            // Set after stopping, so the enableLocalAudioInternal calls above run while the ban
            // flag is still false.
            mIsAudioBanned = true;
        } else {
            mIsAudioBanned = false;
        }
    }

    private void processVideoRight(long uid, boolean videoBanned) {
        // Like processAudioRight, this acts only on the change to banned; repeated ban reports do
        // nothing.
        if (videoBanned && !mIsVideoBanned) {
            Trace.i(TAG, "processVideoRight stop videoDevice");
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "video-default");
            if (videoInfo.isVideoStarted) {
                stopLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                // Clears the manager's main video channel binding once the camera stream is
                // stopped.
                mRtcChannelManager.setVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, null);
            }
            // Auto-start is cleared even when no camera video was running, so video does not start
            // by itself while banned.
            mConfigParam.isAutoStartVideo = false;
            RtcUserInfo.VideoInfo videoScreenInfo = getVideoInfo(mUserSelf, "screen-share-default");
            if (videoScreenInfo.isVideoStarted) {
                // When the manager has a screen channel registered, the screen is stopped through
                // stopLocalScreen; otherwise only the local sub stream is stopped.
                if (mRtcChannelManager.getScreenChannel() != null) {
                    stopLocalScreen();
                } else {
                    stopLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                }
            }
            mIsVideoBanned = true;
        } else {
            mIsVideoBanned = false;
        }
    }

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
