/*
 * Implements ILightPlay by recording settings in its own fields and in the shared DataCenter
 * singleton, and by registering listeners with APPListenerHelper. One of the init methods has to
 * run first: initCommon stores the application context that setVolume and getVolumeAsync read, and
 * sets GameFlowManager to IDLE. The session calls (prepare, startPlay, startDirectConnect,
 * recoverStream) set a passing flow state and then go through serviceUnavailable, which logs, sets
 * IDLE again and dispatches a launch error. Requests with a callback fail by handing onFailed to
 * the main-thread executor. release clears the render target and session data; uninit drops the
 * listeners.
 */
package com.draletro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.draletro.adapter.contract.StreamViewFactory;
import com.draletro.core.api.AddressConfig;
import com.draletro.core.api.ILightPlay;
import com.draletro.core.api.InputEntity;
import com.draletro.core.api.ReportParams;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.log.logger.LogAdapter;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.helper.LightPermissionManager;
import com.draletro.play.api.BaseCallBack;
import com.draletro.play.api.GameType;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnAsyncTaskCallback;
import com.draletro.play.api.OnCatonListener;
import com.draletro.play.api.OnCloudTaskListener;
import com.draletro.play.api.OnControlVPadCallBack;
import com.draletro.play.api.OnFrameCaptureCallback;
import com.draletro.play.api.OnFrameInfoListener;
import com.draletro.play.api.OnFrameRenderedListener;
import com.draletro.play.api.OnGameDataListener;
import com.draletro.play.api.OnGamePadDataListener;
import com.draletro.play.api.OnPermissionListener;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayNetStatusListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayReleasedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.api.OnPlayStreamParamsListener;
import com.draletro.play.api.OnRestartGameCallBack;
import com.draletro.play.api.OnResultCallBack;
import com.draletro.play.api.OnScreenshotCallBack;
import com.draletro.play.api.OnStatsReportListener;
import com.draletro.play.api.OnUserResouceInfoCallBack;
import com.draletro.play.api.OnVibrateDataListener;
import com.draletro.play.api.OnWebAddressCallBack;
import com.draletro.play.api.PlayBitRate;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayMode;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.api.PlayQualityLevel;
import com.draletro.play.binding.input.VibrationManager;
import com.draletro.play.binding.video.LPEventHandler;
import com.draletro.play.binding.video.TopActivityHolder;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.manager.volume.VolumeManager;
import com.draletro.play.utils.AppExecutors;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cloud-desktop streaming engine (its native client and the play service it
 * talks to), which is not available here. It keeps every setting in the DataCenter and hands
 * back what was set, registers the app's listeners, lays out the play view with its input
 * handling, and runs the local parts (volume, vibration, permissions, input switches). Everything
 * that needs the play service (queueing, allocating a desktop, the stream, web/mini-program
 * addresses, screenshots of the desktop) answers through the error or failure callbacks that the
 * service is not available; no stream is ever connected, so no input leaves the device.
 */
class LightPlayStandIn implements ILightPlay {
    private static final String TAG = "LightPlay";
    /**
     * getVersion reports this, and initCommon stores it as the SDK version.
     */
    static final String VERSION = "1.0.0-standin";
    /**
     * serviceUnavailable and most onFailed callbacks pass this text; getSessionTimeout passes an
     * error code instead.
     */
    static final String UNAVAILABLE = "cloud desktop service not available";

    /**
     * The getters return these defaults until a setter replaces them; setQuality also copies the
     * size into DataCenter.
     */
    private PlayQualityLevel quality = PlayQualityLevel.P720;
    private PlayFrameRate frameRate = PlayFrameRate.F60;
    private PlayBitRate bitRate = PlayBitRate.MIDDLE;
    /**
     * Kept apart from bitRate: setting kbps leaves the enum level as it is, and setting the level
     * leaves kbps as it is.
     */
    private int bitRateKbps;
    private int streamProtocol;
    private boolean preferHevc;
    private boolean fullLandScape;
    private boolean fullScreen;
    private boolean audioMute;
    /**
     * Both vibration flags start on; only setVibrate also switches VibrationManager.
     */
    private boolean vibrate = true;
    private boolean gameVibrate = true;
    private boolean showCursor = true;
    private boolean disableInputMouseAndKeyBoard;
    private boolean interceptFirstCmd;
    private boolean decodeFlowDisabled;
    private boolean noFreeVPad;
    private PlayMode joinMethod = PlayMode.CutScreen;
    private List<PlayMode> supportedModes = new ArrayList<>();
    private String meetingId;
    private String sessionId;
    private String chargeId = "";
    private String logPath;
    private float brightness = 1f;
    private float saturation = 1f;
    private float contrast = 1f;
    /**
     * Holds the view from the latest setRenderTarget and is cleared by release. Every method here
     * that touches it checks for null, so before a target is set those methods only update the
     * stored settings.
     */
    private LightPlayView playView;

    // ---------------------------------------------------------------- init

    private void initCommon(Context context, boolean isPhone) {
        // The application context is stored instead of the caller's, so DataCenter holds no
        // activity after it closes.
        Context app = context.getApplicationContext();
        DataCenter dc = DataCenter.getInstance();
        dc.getConfig().context = app;
        dc.getUserConfig().context = app;
        dc.getSessionInfo().context = app;
        dc.getSessionInfo().isPhone = isPhone;
        dc.getVersionInfo().sdkVersion = VERSION;
        // Every init path resets the flow to IDLE, including a repeated init during a session.
        GameFlowManager.getInstance().setState(GameFlowManager.State.IDLE);
    }

    @Override
    public void initSDK(Context context, Bundle bundle) {
        // With no bundle the device counts as a phone, and a bundle without isPhone does too
        // through the default true.
        initCommon(context, bundle == null || bundle.getBoolean("isPhone", true));
        if (bundle != null) {
            // When the bundle lacks them, accessKey falls back to an empty string and bizId to
            // null.
            DataCenter.getInstance().getSdkParams().accessKey = bundle.getString("accessKey", "");
            DataCenter.getInstance().getSdkParams().bizId = bundle.getString("bizId");
        }
    }

    @Override
    public void init(Context context, String accessKey, String accessKeySecret, String token, String uuid, String bizId, boolean isPhone) {
        // Passes a null appId, which the longer overload stores as an empty appId in the user
        // config.
        init(context, accessKey, accessKeySecret, null, token, uuid, bizId, isPhone);
    }

    @Override
    public void init(Context context, String accessKey, String accessKeySecret, String appId, String token, String uuid, String bizId, boolean isPhone) {
        initCommon(context, isPhone);
        DataCenter dc = DataCenter.getInstance();
        dc.getSdkParams().accessKey = accessKey == null ? "" : accessKey;
        dc.getSdkParams().accessKeySecret = accessKeySecret;
        dc.getSdkParams().appId = appId;
        dc.getSdkParams().token = token;
        dc.getSdkParams().bizId = bizId;
        // Null ids become empty strings in the user config but stay null in the session, app and
        // device info.
        dc.getUserConfig().appId = appId == null ? "" : appId;
        dc.getUserConfig().userId = uuid == null ? "" : uuid;
        dc.getSessionInfo().uuid = uuid;
        dc.getAppInfo().uuid = uuid;
        dc.getDeviceInfo().uuid = uuid;
    }

    @Override
    public void initAuth(Context context, String appId, String bizId, String accessKey, String uuid, long timestamp, String nonce, String sign, String authType, boolean isPhone) {
        // The signature is stored as the token and the secret is null; timestamp, nonce and
        // authType are not kept.
        init(context, accessKey, null, appId, sign, uuid, bizId, isPhone);
    }

    // ---------------------------------------------------------------- session

    /** The play service can't be reached: the app hears it as a failed launch. */
    private void serviceUnavailable(String what) {
        // Whatever state the caller set (PREPARING or CONNECTING) is overwritten with IDLE here,
        // before the error is dispatched.
        VIULogger.water(Log.WARN, TAG, what + ": " + UNAVAILABLE);
        GameFlowManager.getInstance().setState(GameFlowManager.State.IDLE);
        APPListenerHelper.getInstance().dispatchOnPlayErrorListener(
                ErrorCode.ERROR_GAME_LAUNCH_GAME_STREAM_FAILED, ErrorCode.ERROR, UNAVAILABLE);
    }

    @Override
    public void prepare(String appType) {
        prepare(appType, null);
    }

    @Override
    public void prepare(String appType, String queueName) {
        // PREPARING lasts only until serviceUnavailable sets IDLE in the same call.
        GameFlowManager.getInstance().setState(GameFlowManager.State.PREPARING);
        serviceUnavailable("prepare " + appType);
    }

    @Override
    public void prepareForParams(String key, Bundle bundle) {
        // Every prepareForParams overload reduces to prepare with its first argument.
        prepare(key);
    }

    @Override
    public void prepareForParams(String key, String content, String logo) {
        prepare(key);
    }

    @Override
    public void prepareForParams(String appId, byte[] pluginData, byte[] pluginCrc) {
        prepare(appId);
    }

    @Override
    public void setRenderTarget(LightPlayView displayView, Activity parentView) {
        playView = displayView;
        // attach runs even for a null view; the view setup below only runs when a view is given.
        TopActivityHolder.getInstance().attach(parentView, displayView);
        if (displayView != null) {
            displayView.setAppActivity(parentView);
            // The view is inflated first, then the event handler is given the view's stream view
            // and installed on the view.
            displayView.inflate();
            LPEventHandler handler = new LPEventHandler(parentView);
            handler.setStreamView(displayView.getStreamView());
            displayView.setupEventHandler(handler);
        }
    }

    @Override
    public void startRender(LightPlayView displayView, Activity parentView) {
        // Only attaches the view, the same as setRenderTarget.
        setRenderTarget(displayView, parentView);
    }

    @Override
    public void startDirectConnect(String ip, LightPlayView displayView, Activity parentView) {
        setRenderTarget(displayView, parentView);
        // The ip is stored even though the connect then fails, so getEngineServerIp and
        // isLsUseIpV6 report it afterwards.
        startDirectConnect(ip);
    }

    @Override
    public void startDirectConnect(String ip) {
        DataCenter.getInstance().getConnectInfo().setIp(ip);
        GameFlowManager.getInstance().setState(GameFlowManager.State.CONNECTING);
        serviceUnavailable("direct connect " + ip);
    }

    @Override
    public void startPlay() {
        GameFlowManager.getInstance().setState(GameFlowManager.State.CONNECTING);
        serviceUnavailable("start play");
    }

    @Override
    public void startPlay(LightPlayView displayView, Activity parentView) {
        // The view is attached before the start, so it is in place when the launch error reaches
        // the app.
        setRenderTarget(displayView, parentView);
        startPlay();
    }

    @Override
    public void resumeStream() {
        // Only logs; isPlaying is read just for the log line.
        VIULogger.water(Log.INFO, TAG, "resumeStream, playing=" + GameFlowManager.getInstance().isPlaying());
    }

    @Override
    public void recoverStream() {
        // A session that is already playing is left alone; otherwise the recovery fails like a
        // launch.
        if (!GameFlowManager.getInstance().isPlaying()) {
            serviceUnavailable("recover stream");
        }
    }

    @Override
    public void pauseStream() {
        VIULogger.water(Log.INFO, TAG, "pauseStream");
    }

    @Override
    public void release() {
        // The connection is cleared first, so anything that reads StreamViewFactory during
        // teardown finds no connection.
        StreamViewFactory.setConnection(null);
        // Captured before the state changes to RELEASED; it only chooses the message text given to
        // the released listener.
        boolean wasPlaying = GameFlowManager.getInstance().isPlaying();
        GameFlowManager.getInstance().setState(GameFlowManager.State.RELEASED);
        if (playView != null) {
            playView.removeLpViews();
        }
        TopActivityHolder.getInstance().detach();
        playView = null;
        DataCenter.getInstance().resetSession();
        APPListenerHelper.getInstance().dispatchOnPlayReleasedListener(ErrorCode.OK, ErrorCode.OK, false,
                wasPlaying ? "released" : "released, no session");
    }

    @Override
    public void uninit() {
        // Unlike release, this keeps the render target and session data and only drops the
        // listeners, the permission manager and the flow state.
        removeListeners();
        LightPermissionManager.release();
        GameFlowManager.getInstance().setState(GameFlowManager.State.IDLE);
    }

    // ---------------------------------------------------------------- stream settings

    @Override
    public void fullLandScape(boolean fullLandScape) {
        this.fullLandScape = fullLandScape;
        // Stored both here and in the session info; the view is told only if one is attached.
        DataCenter.getInstance().getSessionInfo().fullLandscape = fullLandScape;
        if (playView != null) {
            playView.fullLandScape(fullLandScape);
        }
    }

    @Override
    public boolean isFullLandScape() {
        return fullLandScape;
    }

    @Override
    public void setOrientation(PlayOrientation orientation) {
        if (orientation != null) {
            // A null orientation leaves both stored copies unchanged.
            DataCenter.getInstance().getPlaySettings().orientation = orientation;
            DataCenter.getInstance().getPlayConfig().orientation = orientation;
        }
    }

    @Override
    public void setPreferHEVC(boolean isPrefer) {
        preferHevc = isPrefer;
    }

    @Override
    public void setStreamParams(PlayQualityLevel qualityLevel, PlayFrameRate frameRate, PlayBitRate bitrateLevel, int streamMode) {
        // Each part goes through its own setter, so a null level, frame rate or bitrate keeps the
        // current value, while streamMode is always stored.
        setQuality(qualityLevel);
        setFrameRate(frameRate);
        setBitRateEnum(bitrateLevel);
        streamProtocol = streamMode;
    }

    @Override
    public void setStreamProtocol(int protocol) {
        streamProtocol = protocol;
    }

    @Override
    public String getQrcodeAddress() {
        return null;
    }

    @Override
    public void getWebAddressAsync(boolean isHEVC, boolean goldcoin, final OnWebAddressCallBack callback) {
        failLater(callback);
    }

    @Override
    public void getMiniProgramParamsAsync(boolean isShort, OnWebAddressCallBack callback) {
        failLater(callback);
    }

    private void failLater(final OnWebAddressCallBack callback) {
        if (callback != null) {
            // The callback is handed to the main-thread executor rather than called on the
            // caller's thread.
            AppExecutors.mainThread().execute(() -> callback.onFailed(UNAVAILABLE));
        }
    }

    @Override
    public void updateBaseInfo(JSONObject info, final BaseCallBack callback) {
        if (callback != null) {
            AppExecutors.mainThread().execute(() -> callback.onFailed(UNAVAILABLE));
        }
    }

    @Override
    public PlayQualityLevel getQuality() {
        return quality;
    }

    @Override
    public int[] getRealVideoSize() {
        // Returns whatever real size DataCenter holds; nothing in this class writes it.
        DataCenter.StreamInfo info = DataCenter.getInstance().getStreamInfo();
        return new int[]{info.realWidth, info.realHeight};
    }

    @Override
    public PlayBitRate getBitRate() {
        return bitRate;
    }

    @Override
    public PlayFrameRate getFrameRate() {
        return frameRate;
    }

    @Override
    public int getBitRateKbps() {
        return bitRateKbps;
    }

    @Override
    public void setBitRateKbps(int bitRateKbps) {
        this.bitRateKbps = bitRateKbps;
        DataCenter.getInstance().getPlaySettings().bitRateKbps = bitRateKbps;
    }

    @Override
    public void setBitRateEnum(PlayBitRate bitRate) {
        if (bitRate != null) {
            this.bitRate = bitRate;
        }
    }

    @Override
    public void setBitRateLevel(int level) {
        // The level is clamped to the enum's range: -1 picks the first constant and any level past
        // the end picks the last. For example, with three constants, level 7 picks index 2.
        PlayBitRate[] all = PlayBitRate.values();
        setBitRateEnum(all[Math.max(0, Math.min(all.length - 1, level))]);
    }

    @Override
    public void setQuality(PlayQualityLevel resolution) {
        if (resolution == null) {
            return;
        }
        quality = resolution;
        // toResolution gives width then height, so for 720p the play settings and the stream info
        // both get 1280 and 720.
        int[] size = resolution.toResolution();
        DataCenter dc = DataCenter.getInstance();
        dc.getPlaySettings().resolutionWidth = size[0];
        dc.getPlaySettings().resolutionHeight = size[1];
        dc.getStreamInfo().settingWidth = size[0];
        dc.getStreamInfo().settingHeight = size[1];
    }

    @Override
    public void setFrameRate(PlayFrameRate frameRate) {
        if (frameRate != null) {
            this.frameRate = frameRate;
            // The play settings get the number from toFps, while the field keeps the enum for
            // getFrameRate.
            DataCenter.getInstance().getPlaySettings().frameRate = frameRate.toFps();
        }
    }

    @Override
    public void startScreenshot(String savePath, final OnScreenshotCallBack callback) {
        if (callback != null) {
            AppExecutors.mainThread().execute(() -> callback.onFailed(UNAVAILABLE));
        }
    }

    @Override
    public void enableVfr(boolean enable) {
    }

    @Override
    public void setCloudYUVData(int yWidth, int yHeight, int yStride) {
    }

    @Override
    public void setAppToken(String token) {
        DataCenter.getInstance().getSdkParams().token = token;
    }

    @Override
    public void updateToken(String token) {
        setAppToken(token);
    }

    // ---------------------------------------------------------------- virtual pads

    @Override
    public void releaseGamePadAsync(InputEntity gamePadInfo, OnWebAddressCallBack callback) {
        // Releasing a pad needs the service, so it fails the same way as the address requests.
        failLater(callback);
    }

    private void vpadFailed(final OnControlVPadCallBack callBack) {
        if (callBack != null) {
            AppExecutors.mainThread().execute(() -> callBack.onFailed(UNAVAILABLE));
        }
    }

    @Override
    public void allocateControlVPad(OnControlVPadCallBack callBack, int count) {
        vpadFailed(callBack);
    }

    @Override
    public void manageRecycleControlVPad(OnControlVPadCallBack callBack, int count, int index) {
        vpadFailed(callBack);
    }

    @Override
    public void releaseControlVPad(OnControlVPadCallBack callBack, int count) {
        vpadFailed(callBack);
    }

    @Override
    public void setNoFreeVPad(boolean noFreeVPad) {
        this.noFreeVPad = noFreeVPad;
    }

    @Override
    public int getMaxTotalVPad() {
        // Four pads, or none once setNoFreeVPad(true) has been called.
        return noFreeVPad ? 0 : 4;
    }

    @Override
    public void queryInputType() {
    }

    // ---------------------------------------------------------------- session details

    @Override
    public void setRoom(int room) {
        DataCenter.getInstance().getSessionInfo().setGroupId(room);
    }

    @Override
    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    @Override
    public void setWallPaperID(long durtion) {
    }

    @Override
    public void setGameType(int gameType) {
        DataCenter.getInstance().getSessionInfo().gameType = gameType;
    }

    @Override
    public void setAudioMute(boolean isMute) {
        audioMute = isMute;
    }

    @Override
    public void setVolume(int volume) {
        Context context = DataCenter.getInstance().getConfig().context;
        if (context != null) {
            // Needs the context stored by an init call; before init the volume is left unchanged.
            VolumeManager.getInstance(context).setVolume(volume);
        }
    }

    @Override
    public void getVolumeAsync() {
        Context context = DataCenter.getInstance().getConfig().context;
        if (context != null) {
            // Answers through the stream-params listener with JSON text such as {"volume":7};
            // without init nothing is sent.
            APPListenerHelper.getInstance().dispatchOnPlayStreamParamsListener(
                    "{\"volume\":" + VolumeManager.getInstance(context).getVolume() + "}");
        }
    }

    @Override
    public void setArchiveName(String archiveName) {
    }

    @Override
    public String getEngineServerIp() {
        return DataCenter.getInstance().getConnectInfo().getIp();
    }

    @Override
    public void setIpV6Priority(boolean priority) {
        DataCenter.getInstance().getNetInfo().ipV6Priority = priority;
    }

    @Override
    public boolean isLsUseIpV6() {
        String ip = DataCenter.getInstance().getConnectInfo().getIp();
        // An ip text containing a colon, as IPv6 literals do, counts as IPv6; dotted IPv4 text or
        // null does not.
        return ip != null && ip.contains(":");
    }

    @Override
    public void setAddressConfig(AddressConfig addressConfig) {
    }

    @Override
    public String getUuId() {
        return DataCenter.getInstance().getSessionInfo().uuid;
    }

    @Override
    public void setJoinMethod(PlayMode mode) {
        if (mode != null) {
            joinMethod = mode;
            // Only Watch sets joinWatchMode; any other mode clears it.
            DataCenter.getInstance().getSessionInfo().joinWatchMode = mode == PlayMode.Watch;
        }
    }

    @Override
    public void setSupportPlayMode(List<PlayMode> modes) {
        // The list is copied, so later changes to the caller's list don't reach here; null becomes
        // an empty list.
        supportedModes = modes == null ? new ArrayList<>() : new ArrayList<>(modes);
    }

    @Override
    public void hideParentView(boolean hide) {
        if (playView != null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            playView.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LightPermissionManager.findRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setActiveState() {
        DataCenter.getInstance().getConfig().setActive(true);
    }

    @Override
    public void setFullScreenMode(boolean fullScreenMode) {
        fullScreen = fullScreenMode;
        DataCenter.getInstance().getStreamInfo().isFullScreen = fullScreenMode;
        if (playView != null) {
            // The mode is stored in the stream info before the view is told to update.
            playView.updateFullScreenMode();
        }
    }

    @Override
    public void getAllUserResourceInfo(final OnUserResouceInfoCallBack callback) {
        if (callback != null) {
            AppExecutors.mainThread().execute(() -> callback.onFailed(UNAVAILABLE));
        }
    }

    @Override
    public void onResume() {
        // Only the focus state is recorded.
        TopActivityHolder.getInstance().setFocusState(true);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void getSessionTimeout(String sessionId, final OnAsyncTaskCallback callback) {
        if (callback != null) {
            // Fails with ErrorCode.ERROR instead of the UNAVAILABLE text.
            AppExecutors.mainThread().execute(() -> callback.onFailed(ErrorCode.ERROR));
        }
    }

    @Override
    public void setSessionTimeout(int sessionId, int id, int i, final OnAsyncTaskCallback callback) {
        // Reports the same failure as getSessionTimeout, with the session id turned into text.
        getSessionTimeout(String.valueOf(sessionId), callback);
    }

    @Override
    public void sendPasteData(String data) {
        if (data != null) {
            // The text goes to the located KeyInput as editor text; null is ignored.
            com.draletro.play.mobile.input.InputLocator.locate(com.draletro.play.mobile.input.KeyInput.class).sendEditorText(data);
        }
    }

    @Override
    public void tryH264(boolean tryH264) {
        // tryH264(true) clears the HEVC preference and false sets it.
        preferHevc = !tryH264;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public int getRetrievedTime() {
        return 0;
    }

    @Override
    public String getWebGamePadAddress() {
        return DataCenter.getInstance().getGameInfo().gamePadUrl;
    }

    @Override
    public void reportErrcode(int errcode) {
        VIULogger.water(VIULogger.SERVER, TAG, "app error code " + errcode);
    }

    @Override
    public void setLogPath(String logPath) {
        this.logPath = logPath;
        // Keeps the path and initialises the logger with it.
        VIULogger.init(logPath);
    }

    @Override
    public String getChargeId() {
        return chargeId;
    }

    @Override
    public void setCutoutSize(int cutoutHeight, int cutoutWidth) {
        // Only the cutout height becomes the render padding.
        DataCenter.getInstance().getPlayConfig().renderPadding = cutoutHeight;
    }

    @Override
    public void forceH265(boolean tryH264) {
        preferHevc = true;
    }

    @Override
    public boolean isH265() {
        return DataCenter.getInstance().getConnectInfo().isH265;
    }

    @Override
    public void setLogAdapter(LogAdapter logAdapter) {
        VIULogger.addAdapter(logAdapter);
    }

    @Override
    public void enableNativeIME(boolean enable) {
    }

    @Override
    public void showCursor(boolean show) {
        showCursor = show;
    }

    @Override
    public void setMouseRelativeMode(boolean relative) {
        // Written to two places; isMouseRelativeMode reads the config copy.
        DataCenter.getInstance().getConfig().relativeMouse = relative;
        DataCenter.getInstance().getSessionInfo().relativeMode = relative;
    }

    @Override
    public boolean isMouseRelativeMode() {
        return DataCenter.getInstance().getConfig().relativeMouse;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        DataCenter.getInstance().getSessionInfo().setFlowId(sessionId);
    }

    @Override
    public void setEntryUuid(long entryUuid) {
    }

    @Override
    public void setTargetUuid(int targetUuid) {
    }

    @Override
    public void removeListeners() {
        // Releases the helper instance that every set...Listener method below registers with.
        APPListenerHelper.releaseInstance();
    }

    @Override
    public void disableDecodeFlow() {
        decodeFlowDisabled = true;
    }

    @Override
    public void setReportExtraParams(ReportParams reportExtraParams) {
    }

    @Override
    public void sendInputCoverData(String data) {
        // Handled the same as a paste.
        sendPasteData(data);
    }

    @Override
    public List<InputEntity> getAllInputDeviceInfo() {
        return Collections.emptyList();
    }

    @Override
    public void setGameParams(GameType gameType, String params) {
    }

    @Override
    public void openFloatViewInput(boolean turn) {
    }

    @Override
    public void useSDKInputUi(boolean use) {
    }

    @Override
    public void openUsbDriverService() {
    }

    @Override
    public void setGameDataListener(OnGameDataListener listener) {
        APPListenerHelper.getInstance().addOnGameDataListener(listener);
    }

    @Override
    public void sendGameData(byte[] data) {
        // Goes straight to the player's control channel, not through the stream connection.
        com.draletro.player.PlayerManager.getInstance().getControlChannel().send(data);
    }

    @Override
    public void interceptFirstCmdAndConsume(boolean need) {
        interceptFirstCmd = need;
        // Locks input and marks the first input as pending together; false clears both.
        DataCenter.getInstance().getStreamStatus().setInputLocked(need);
        DataCenter.getInstance().getStreamStatus().setFirstInputPending(need);
    }

    @Override
    public boolean isInterceptFirstCmd() {
        return interceptFirstCmd;
    }

    @Override
    public void setResource(Resources resources, String libraryPath) {
    }

    @Override
    public void setGameVibrate(boolean open) {
        gameVibrate = open;
    }

    @Override
    public void setVibrate(boolean open) {
        vibrate = open;
        // Unlike setGameVibrate, this also switches VibrationManager, so local vibration follows
        // the flag.
        VibrationManager.getInstance().setVibrateEnabled(open);
    }

    @Override
    public boolean isVibrateOpend() {
        return vibrate;
    }

    @Override
    public boolean isGameVibrateOpend() {
        return gameVibrate;
    }

    @Override
    public void setOnVibrateDataListener(OnVibrateDataListener listener) {
        APPListenerHelper.getInstance().addOnVibrateListener(listener);
    }

    @Override
    public void openGamePadMouseMode(boolean open) {
    }

    @Override
    public void setNativeFullScreen(boolean fullScreen) {
        // Same as setFullScreenMode.
        setFullScreenMode(fullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void setAreaType(int areaType) {
    }

    @Override
    public void setBrightnessRatio(float ratio) {
        brightness = ratio;
    }

    @Override
    public void setSaturationRatio(float ratio) {
        saturation = ratio;
    }

    @Override
    public void setContrastRatio(float ratio) {
        contrast = ratio;
    }

    @Override
    public void disableAllInputCmd(boolean disable) {
        // Stored in the config, which isDisableAllInputCmd reads, and in the stream status.
        DataCenter.getInstance().getConfig().inputDisabled = disable;
        DataCenter.getInstance().getStreamStatus().inputDisabled = disable;
    }

    @Override
    public void startZoom() {
        if (playView != null) {
            // Shows the tips view and makes the view draggable; stopZoom undoes both.
            playView.showTipsView();
            playView.setDragOnTouchListener();
        }
    }

    @Override
    public void stopZoom() {
        if (playView != null) {
            playView.hideTipsView();
            playView.cancelDragOnTouchListener();
        }
    }

    @Override
    public void enableAutoRequestPermission(boolean enable) {
        // Writes the same active flag as setActiveState, so the latest of the two calls decides
        // it.
        DataCenter.getInstance().getConfig().setActive(enable);
    }

    @Override
    public boolean isDisableAllInputCmd() {
        return DataCenter.getInstance().getConfig().inputDisabled;
    }

    @Override
    public boolean isDisableInputMouseAndKeyBoard() {
        return disableInputMouseAndKeyBoard;
    }

    @Override
    public void disableInputMouseAndKeyBoard(boolean disable) {
        disableInputMouseAndKeyBoard = disable;
    }

    @Override
    public void hideSystemMouse(boolean hide) {
    }

    @Override
    public boolean isShowCursor() {
        return showCursor;
    }

    @Override
    public void getScreenShotFile(String videoPath, String fileName, final OnResultCallBack callBack) {
        if (callBack != null) {
            AppExecutors.mainThread().execute(() -> callBack.onFailed(UNAVAILABLE));
        }
    }

    /** "8DF2...2005": show the stream info over the play view. */
    static final String DEBUG_SHOW_STREAM_INFO = "8DF20A61-298E-4696-A1ED-22C51E47CDCF2005";

    @Override
    public boolean debug_set(String paramName, Object object, Object object1, Object object2, Object object3) {
        // Only the stream-info key with a Boolean value is accepted; any other call returns false
        // and changes nothing.
        if (DEBUG_SHOW_STREAM_INFO.equals(paramName) && object instanceof Boolean) {
            DataCenter.getInstance().getDebugInfo().enabled = (Boolean) object;
            if (playView != null) {
                playView.showInfo((Boolean) object);
            }
            return true;
        }
        return false;
    }

    @Override
    public Object debug_get(String paramName) {
        if (DEBUG_SHOW_STREAM_INFO.equals(paramName)) {
            // Returns the stored flag for that key and null for any other name.
            return DataCenter.getInstance().getDebugInfo().enabled;
        }
        return null;
    }

    @Override
    public void restartGame(final OnRestartGameCallBack callback) {
        if (callback != null) {
            AppExecutors.mainThread().execute(() -> callback.onFailed(UNAVAILABLE));
        }
    }

    @Override
    public boolean isSupport4K(String gameTickets) {
        return false;
    }

    @Override
    public SurfaceView getStreamView() {
        return playView == null ? null : playView.getStreamView();
    }

    // ---------------------------------------------------------------- listeners

    @Override
    public void setOnFrameInfoListener(OnFrameInfoListener listener) {
        APPListenerHelper.getInstance().addOnOnFrameInfoListener(listener);
    }

    @Override
    public void setOnNetStatusListener(OnPlayNetStatusListener listener) {
        APPListenerHelper.getInstance().addOnPlayNetStatusListener(listener);
    }

    @Override
    public void setOnStreamParamsListener(OnPlayStreamParamsListener listener) {
        APPListenerHelper.getInstance().addOnPlayStreamParamsListener(listener);
    }

    @Override
    public void setOnErrorListener(OnPlayErrorListener listener) {
        APPListenerHelper.getInstance().addOnPlayErrorListener(listener);
    }

    @Override
    public void setOnCatonListener(OnCatonListener listener) {
        APPListenerHelper.getInstance().addOnOnCatonListener(listener);
    }

    @Override
    public void setOnReleasedListener(OnPlayReleasedListener listener) {
        APPListenerHelper.getInstance().addOnPlayReleasedListener(listener);
    }

    @Override
    public void setOnPermissionCallback(OnPermissionListener listener) {
        APPListenerHelper.getInstance().addOnPermissionListener(listener);
    }

    @Override
    public void setOnGamePadDataBackListener(OnGamePadDataListener listener) {
        APPListenerHelper.getInstance().addOnGamePadDataListener(listener);
    }

    @Override
    public void setOnStatsReportListener(OnStatsReportListener listener) {
        APPListenerHelper.getInstance().addOnStatsReportListener(listener);
    }

    @Override
    public void setOnCloudTaskListener(OnCloudTaskListener listener) {
        APPListenerHelper.getInstance().addOnCloudTaskListener(listener);
    }

    @Override
    public void setOnStreamDataListener(OnPlayStreamDataListener listener) {
        APPListenerHelper.getInstance().setOnStreamDataListener(listener);
    }

    @Override
    public void setOnStatusExListener(OnPlayStatusExListener listener) {
        APPListenerHelper.getInstance().addOnPlayStatusExListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPlayPreparedListener listener) {
        APPListenerHelper.getInstance().addOnPlayPreparedListener(listener);
    }

    @Override
    public void setOnStatusListener(OnPlayStatusListener listener) {
        APPListenerHelper.getInstance().addOnPlayStatusListener(listener);
    }

    @Override
    public void setOnFrameRenderedListener(OnFrameRenderedListener listener) {
        APPListenerHelper.getInstance().addOnFrameRenderedListener(listener);
    }

    @Override
    public void captureFrame(OnFrameCaptureCallback listener) {
        // The view is looked up before the listener check, but nothing happens without a listener.
        SurfaceView view = getStreamView();
        if (listener == null) {
            return;
        }
        // An unattached or unmeasured view yields a null bitmap, because Bitmap.createBitmap
        // rejects a zero width or height.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            listener.onFrameCaptured(null);
            return;
        }
        // no stream frames arrive here, so the capture is of what the view shows
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view into a bitmap of its own size at 4 bytes per pixel; for example, 1920 by
        // 1080 takes about 8.3 MB.
        view.draw(new android.graphics.Canvas(bitmap));
        listener.onFrameCaptured(bitmap);
    }
}
