/*
 * Runs the client side of one remote streaming session. start parses a base64 server session and
 * applies its SDP answer to a WebRTC PeerConnectionClient. After that, input events and requests
 * go out over a DataChannelMgr, and incoming channel messages are dispatched by label to handlers
 * that update fields and notify observers. A stats observer on the shared PerfValueCollector turns
 * each sample into low-fps checks, reporter records, CLIENT_STATS events and heartbeats. Most
 * public calls act only when state is CONNECTED and the data channel is open, and several refuse
 * when tcrJ is set. doStop closes the session once and clears shared singletons.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.AudioSink;
import com.tencent.tcr.sdk.api.CustomDataChannel;
import com.tencent.tcr.sdk.api.Gamepad;
import com.tencent.tcr.sdk.api.Keyboard;
import com.tencent.tcr.sdk.api.Mouse;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.TcrSessionConfig;
import com.tencent.tcr.sdk.api.TouchScreen;
import com.tencent.tcr.sdk.api.data.CursorImageInfo;
import com.tencent.tcr.sdk.api.data.CursorState;
import com.tencent.tcr.sdk.api.data.MultiUser;
import com.tencent.tcr.sdk.api.data.MultiUserSeatInfo;
import com.tencent.tcr.sdk.api.data.RemoteDesktopInfo;
import com.tencent.tcr.sdk.api.data.RoleApplyInfo;
import com.tencent.tcr.sdk.api.data.ScreenConfig;
import com.tencent.tcr.sdk.api.data.StatsInfo;
import com.tencent.tcr.sdk.api.view.TcrRenderView;
import com.tencent.tcr.sdk.hide.Range2;
import com.tencent.tcr.sdk.hide.RemoteSession;
import com.tencent.tcr.sdk.hide.ThreadManager;
import com.tencent.tcr.sdk.hide.ViewPort;
import com.tencent.tcr.sdk.plugin.bean.AckGuestApplyResp;
import com.tencent.tcr.sdk.plugin.bean.AckMicStatus;
import com.tencent.tcr.sdk.plugin.bean.AckSyncSeatInfoResp;
import com.tencent.tcr.sdk.plugin.bean.ApplySeatChangeAck;
import com.tencent.tcr.sdk.plugin.bean.AutoLoginResp;
import com.tencent.tcr.sdk.plugin.bean.ClientMediaAck;
import com.tencent.tcr.sdk.plugin.bean.CursorAck;
import com.tencent.tcr.sdk.plugin.bean.CursorData;
import com.tencent.tcr.sdk.plugin.bean.CursorStateResponse;
import com.tencent.tcr.sdk.plugin.bean.DesktopRes;
import com.tencent.tcr.sdk.plugin.bean.DisconnectResponse;
import com.tencent.tcr.sdk.plugin.bean.EventBase;
import com.tencent.tcr.sdk.plugin.bean.GamePadAxis;
import com.tencent.tcr.sdk.plugin.bean.GamePadEvent;
import com.tencent.tcr.sdk.plugin.bean.GamePadTrigger;
import com.tencent.tcr.sdk.plugin.bean.HeartBeatRequest;
import com.tencent.tcr.sdk.plugin.bean.HeartBeatResponse;
import com.tencent.tcr.sdk.plugin.bean.KeyBoardEvent;
import com.tencent.tcr.sdk.plugin.bean.KmRemoteDeviceEnv;
import com.tencent.tcr.sdk.plugin.bean.MetricSigKey;
import com.tencent.tcr.sdk.plugin.bean.MicStatusResp;
import com.tencent.tcr.sdk.plugin.bean.MouseDeltaMove;
import com.tencent.tcr.sdk.plugin.bean.MouseKey;
import com.tencent.tcr.sdk.plugin.bean.MouseMove;
import com.tencent.tcr.sdk.plugin.bean.MouseScroll;
import com.tencent.tcr.sdk.plugin.bean.PasteTextConfig;
import com.tencent.tcr.sdk.plugin.bean.RttDetection;
import com.tencent.tcr.sdk.plugin.bean.SdkConfig;
import com.tencent.tcr.sdk.plugin.bean.SeatChangeAck;
import com.tencent.tcr.sdk.plugin.bean.SeatChangeResp;
import com.tencent.tcr.sdk.plugin.bean.ServerMediaAck;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;
import com.tencent.tcr.sdk.plugin.bean.SoftwareDecoding;
import com.tencent.tcr.sdk.plugin.bean.StreamProfileConfig;
import com.tencent.tcr.sdk.plugin.bean.SvEvent;
import com.tencent.tcr.sdk.plugin.bean.SwitchIme;
import com.tencent.tcr.sdk.plugin.bean.TouchEvent;
import com.tencent.tcr.sdk.plugin.bean.VideoProfile;
import com.tencent.tcr.sdk.plugin.bean.VideoTransConfig;
import com.tencent.tcr.sdk.plugin.constant.ClientPlatform;
import com.tencent.tcr.sdk.plugin.constant.PerfValue;
import com.tencent.tcr.sdk.plugin.debug.DebugInfoUpdater;
import com.tencent.tcr.sdk.plugin.debug.DebugViewHolder;
import com.tencent.tcr.sdk.plugin.manager.AudioTrackManager;
import com.tencent.tcr.sdk.plugin.manager.DeferredRunnable;
import com.tencent.tcr.sdk.plugin.manager.LowFpsDetector;
import com.tencent.tcr.sdk.plugin.manager.PeriodicRunnable;
import com.tencent.tcr.sdk.plugin.manager.PrefsManager;

import com.tencent.tcr.sdk.plugin.manager.VideoFrameDispatcher;
import com.tencent.tcr.sdk.plugin.utils.GsonUtils;
import com.tencent.tcr.sdk.plugin.utils.MapUtils;
import com.tencent.tcr.sdk.plugin.utils.SdpUtils;
import com.tencent.tcr.sdk.plugin.webrtc.EnableRemoteAudioTask;
import com.tencent.tcr.sdk.plugin.webrtc.FrameSinkAdapter;
import com.tencent.tcr.sdk.plugin.webrtc.LocalAudioEnableTask;
import com.tencent.tcr.sdk.plugin.webrtc.LocalVideoEnableTask;
import com.tencent.tcr.sdk.plugin.webrtc.LocalVideoProfileTask;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;
import com.tencent.tcr.sdk.plugin.webrtc.PerfValueCollector;
import com.tencent.tcr.sdk.plugin.webrtc.RemoteAudioVolumeTask;
import com.tencent.tcr.sdk.plugin.webrtc.StatsTaskRunner;
import com.tencent.tcr.sdk.plugin.webrtc.StopTask;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.twebrtc.SessionDescription;
import org.twebrtc.VideoSink;

/**
 * Implements Gamepad, Mouse, Keyboard and TouchScreen itself, so getGamepad, getMouse, getKeyboard
 * and getTouchScreen return this same object unless tcrJ is set. Every input method shares the
 * same connection check and the one dataChannelManager.
 */
public class TcrSessionImpl
        implements PeerConnectionClient.PeerConnectionEvents, RemoteSession, Gamepad, Mouse, Keyboard, TouchScreen {

    /**
     * setRemoteAudioPlayProfile passes the user's value through clamp on this range before it
     * reaches setAudioProfile, whose percent is documented as [0,10].
     */
    public static final Range2<Float> REMOTE_AUDIO_VOLUME_RANGE = new Range2<>(0f, 10f);// 远端播放音量范围
    /* 会话配置 */
    public final TcrSessionConfig config;
    /**
     * createPeerConnectionClient also passes this string as builder.libraryPath, so it must be
     * assigned before that call in the constructor.
     */
    public final String logTag;

    /* WebRTC */
    @NonNull
    public PeerConnectionClient peerConnectionClient;

    /**
     * Stays the remote video sink of peerConnectionClient for the whole session. setVideoSink
     * fills its frameRenderer and setRenderView fills its externalSink, so either can change
     * without touching the peer connection. doStop detaches it by setting the peer's sink to null.
     */
    public final VideoFrameDispatcher videoSinkHolder = new VideoFrameDispatcher();

    /* 会话状态 */
    public enum SessionState {
        /**
         * Within this class only doStop assigns a state, and it assigns CLOSED, which ends the
         * session for good. start proceeds only from INITED, input calls need CONNECTED, and
         * onSdpSetSuccess and checkStateDuringReconnection treat RECONNECTING specially.
         */
        INIT,
        INITED,
        CONNECTED,
        PENDING_RECONNECT,
        RECONNECTING,
        CLOSED
    }

    /* 会话对象 */
    public ServerSession session;
    /**
     * Written from heartbeat responses on the data channel path and read elsewhere, hence
     * volatile. It is replaced only when a response carries a different value.
     */
    public volatile String token;
    /**
     * Rebuilt from each new valid km message and returned unchanged by getDesktopInfo. It stays
     * null until the first valid message arrives.
     */
    public volatile RemoteDesktopInfo remoteDesktopInfo;
    /**
     * Set from session.isTcrJ() at the end of a successful start and false before that. When true,
     * many calls are refused or switch to the binary publisher-buffer format. The constructor
     * hands DataChannelMgr the boolean it holds at that moment, which is false, because a
     * primitive is passed by value.
     */
    public boolean tcrJ;
    /**
     * Written only through setDataChannelOpen from the channel state callback.
     * isConnectedAndChannelOpen pairs it with state, and that check gates almost every outgoing
     * call.
     */
    public volatile boolean dataChannelOpen = false;
    /**
     * The last km payload is kept so onReceiveKmMsg can drop an equal repeat. It is stored even
     * when isValid() is false, so a following identical message is also skipped.
     */
    public KmRemoteDeviceEnv remoteDeviceEnv;
    /**
     * Mirrors the last value passed to applyLocalAudio. It is set before the LocalAudioEnableTask
     * runs on the executor, so it can be ahead of the actual track state.
     */
    public boolean localAudioEnabled;
    /**
     * Mirrors the last value accepted by setEnableLocalVideo and is set before the
     * LocalVideoEnableTask runs.
     */
    public boolean localVideoEnabled;
    /**
     * Holds the last profile that passed validation in setLocalVideoProfile, and is null until one
     * does.
     */
    public VideoProfile videoProfile = null;
    /**
     * Maps a user id to the volume percent given to setAudioProfile. A null or empty key stands
     * for all users, and a later call for the same key replaces the earlier value.
     */
    public final Map<String, Float> remoteAudioProfiles = new HashMap<>();
    /**
     * 会话状态锁，防止doStop并发修改状态
     */
    public final byte[] lock = new byte[0];
    /**
     * Starts at INIT. doStop moves it to CLOSED while holding lock; after that, incoming
     * data-channel messages are dropped and repeat doStop calls return at once.
     */
    public SessionState state = SessionState.INIT;
    /**
     * When set, doStop cancels it without interrupting an execution already running, then clears
     * it.
     */
    public ScheduledFuture<?> scheduledTask;
    /**
     * The idle detector compares this with SystemClock.elapsedRealtime(), so it must hold an
     * elapsedRealtime value. CLIENT_IDLE is withheld for 5000 ms after it.
     */
    public long connectedTime = 0L;

    /* 观察者 */
    public final Vector<TcrSession.Observer> observers = new Vector<>();
    /**
     * Held weakly so the session does not keep a view alive. getRenderView returns null once the
     * view is collected, and setRenderView compares against it to skip re-binding the same view.
     */
    public WeakReference<TcrRenderView> renderView;

    /* Data Channel component */
    @NonNull
    public final DataChannelMgr dataChannelManager;

    // 远端桌面光标图片缓存，key为imgKey
    public final Map<String, Bitmap> cursorImageCache = new ConcurrentHashMap<>();

    /**
     * Receives one PerfValue per collector tick, which createPeerConnectionClient schedules every
     * second. The argument is cast to PerfValue, so any other notification payload would throw
     * ClassCastException. doStop removes this exact instance.
     */
    public final java.util.Observer statsObserver = new java.util.Observer() {
        @Override
        public void update(Observable o, Object arg) {
            final PerfValue perfValue = (PerfValue) arg;

            // 低帧率检测，每秒最多检查一次
            final LowFpsDetector detector = LowFpsDetector.Holder.INSTANCE;
            // The detector is a shared singleton, so all access happens under its monitor.
            // currentFps is refreshed on every sample, even when the once-per-second check below
            // is skipped.
            long fps = perfValue.getFps();
            synchronized (detector) {
                if (detector.entries.size() != 0) {
                    detector.currentFps = fps;
                    // A lastCheckTime of 0 marks the first check. Example with fpsThreshold 15 and
                    // duration 3: samples 12, 10 and 14 give lowCount 1, 2 and 3, so onLowFps
                    // fires on the third and the count resets to 0. A sample of 20 in between
                    // resets the count, and so does a negative fps.
                    if (detector.lastCheckTime == 0L
                            || System.currentTimeMillis() - detector.lastCheckTime >= 1000L) {
                        detector.lastCheckTime = System.currentTimeMillis();
                        for (int i = 0; i < detector.entries.size(); i++) {
                            LowFpsDetector.Entry entry = detector.entries.get(i);
                            // While the detector is disabled or paused, counting is skipped
                            // without resetting lowCount. pauseStreaming and resumeStreaming
                            // toggle paused.
                            if (detector.enabled && !detector.paused) {
                                long currentFps = detector.currentFps;
                                if (currentFps >= 0L && currentFps <= entry.fpsThreshold) {
                                    if (++entry.lowCount >= entry.duration) {
                                        // The callback is cast to LowFpsCallback, which is what
                                        // initLowFpsDetector registers; an entry holding another
                                        // Callback type would throw here. The callback runs while
                                        // the detector monitor is still held.
                                        LogUtils.i("LowFpsDetector",
                                                "low frame rate in " + entry.lowCount + " seconds");
                                        ((LowFpsCallback) entry.callback).onLowFps();
                                        LogUtils.d("LowFpsDetector",
                                                "\u8fde\u7eed" + entry.duration + "s\u5e27\u7387\u4f4e\u4e8e"
                                                        + entry.fpsThreshold);
                                        entry.lowCount = 0;
                                    }
                                } else {
                                    entry.lowCount = 0;
                                }
                            }
                        }
                        // Checked once after all entries, so a zero rate logs one warning per
                        // check rather than one per entry.
                        if (detector.currentFps == 0L) {
                            LogUtils.w("LowFpsDetector", "fps is zero");
                        }
                    }
                }
            }

            final TcrReporter tcrReport = TcrReporter.InstanceHolder.instance;
            // Every sample is recorded for reporting. doStop adds one final record carrying the
            // played time and the stop reason.
            tcrReport.addPerfRecord(perfValue, null);
            // Observers get CLIENT_STATS on the collector's thread. notifyObservers keeps this
            // event out of the debug panel's event log.
            notifyObservers(TcrSession.Event.CLIENT_STATS, new StatsInfo(
                    perfValue.cpu,
                    perfValue.gpu,
                    perfValue.getFps(),
                    perfValue.rtt,
                    perfValue.bitrate,
                    0L,
                    perfValue.videoBitrate,
                    perfValue.startTime,
                    perfValue.videoSendBitrate,
                    perfValue.packetsLost));

            // Heartbeats go only to non-tcrJ sessions. The rtt sent here is sendCost, which
            // handleHeartBeatResponse sets to the current time minus the timestamp field of the
            // last valid response.
            if (!tcrJ) {
                final HeartBeatRequest heartBeatRequest = new HeartBeatRequest();
                heartBeatRequest.timestamp = System.currentTimeMillis();
                heartBeatRequest.fps = String.valueOf(perfValue.getFps());
                heartBeatRequest.rtt = perfValue.sendCost;
                heartBeatRequest.delay = String.valueOf(perfValue.googCurrentDelayMs);
                heartBeatRequest.cpu = perfValue.cpu;
                heartBeatRequest.connectTime = perfValue.connectTime;
                // Multiplying by 1d gives %.2f a double whatever numeric type bitrate has.
                // Locale.ENGLISH keeps a dot as the decimal separator, so 1234 becomes "1234.00".
                heartBeatRequest.bitrate = String.format(Locale.ENGLISH, "%.2f", perfValue.bitrate * 1d);
                heartBeatRequest.packetLost = String.valueOf(perfValue.packetsLost);
                heartBeatRequest.packetReceived = String.valueOf(perfValue.packetsReceived);
                // 重传信息
                heartBeatRequest.nack = String.valueOf(perfValue.nackCount);
                heartBeatRequest.gpu = perfValue.gpu;
                heartBeatRequest.inputDelay = perfValue.responseCost;
                // A fresh RttDetection with its default fields goes out with every heartbeat.
                heartBeatRequest.rttDetect = new RttDetection();

                dataChannelManager.send("hb", GsonUtils.gson.toJson(heartBeatRequest));
            }
            // The session reference is read now, before the panel update is posted to the UI
            // thread.
            final ServerSession session1 = TcrSessionImpl.this.session;
            DebugViewHolder.DebugPanel debugPanel = null;
            // Both the holder instance and the result of get() may be null; the panel update is
            // posted only when a panel exists.
            if (DebugViewHolder.instance != null) {
                debugPanel = DebugViewHolder.instance.get();
            }
            if (debugPanel != null) {
                ThreadUtils.runOnUiThread(new DebugInfoUpdater(debugPanel, perfValue, session1));
            }
        }
    };

    /**
     * Order matters here. config and logTag are assigned before createPeerConnectionClient reads
     * them, and the config observer is added before any event can fire. The low-fps entry and idle
     * task are registered before the stats task is started, and statsObserver is attached only
     * after dataChannelManager exists, since it sends heartbeats through it.
     */
    public TcrSessionImpl(@NonNull TcrSessionConfig config, String logTag) {
        LogUtils.i("TcrSessionImpl", "TcrSessionConfig:" + config);
        this.config = config;
        this.logTag = logTag;

        // addObserver ignores a null observer and one that is already registered.
        addObserver(config.observer);
        initLowFpsDetector(config);
        initIdleDetector(config);

        // Also starts the shared per-second stats task if it is not already running. The decoding
        // settings it reads are the ones last written by start, or the defaults if none were
        // written.
        peerConnectionClient = createPeerConnectionClient(this);
        peerConnectionClient.setRemoteVideoSink(videoSinkHolder);
        dataChannelManager = new DataChannelMgr(peerConnectionClient, tcrJ,
                new DataChannelMgr.ChannelListener() {
                    @Override
                    public void onMessage(@NonNull String label, String msg) {
                        onPushMessage(label, msg);
                    }

                    @Override
                    public void onAckMessage(@NonNull String label, @NonNull JsonObject data) {
                        onPushMessage(label, data);
                    }

                    @Override
                    public void onDataChannelStateChange(boolean isOpen) {
                        // setDataChannelOpen returns the new value, so STATE_CONNECTED can be sent
                        // only when the channel opens; a close just clears the flag.
                        if (setDataChannelOpen(TcrSessionImpl.this, isOpen)) {
                            notifyIfConnected();
                        }
                    }

                    // Messages are dropped once the session is CLOSED. ack and cg_publisher arrive
                    // through onAckMessage as a JsonObject, and the other labels arrive through
                    // onMessage as a String. The casts below rely on that pairing and would throw
                    // ClassCastException on a mismatch.
                    private void onPushMessage(@NonNull String label, @NonNull Object msg) {
                        if (state == SessionState.CLOSED) {
                            LogUtils.w("TcrSessionImpl", "onPushMessage() mState=CLOSED. label=" + label + " msg=" + msg);
                            return;
                        }
                        switch (label) {
                            case "cg_publisher":
                            case "ack":
                                onReceiveAckOrCgMsg(label, (JsonObject) msg);
                                break;
                            case "cd":
                                onReceiveCdMsg((String) msg);
                                break;
                            case "hb":
                                onReceiveHbMsg((String) msg);
                                break;
                            case "km":
                                onReceiveKmMsg((String) msg);
                                break;
                            case "svr":
                                onReceiveSvrMsg((String) msg);
                                break;
                            default:
                                LogUtils.e("TcrSessionImpl", "onPushMessage() unknown label=" + label + " msg=" + msg);
                        }
                    }
                }
        );

        // doStop removes the observer by this same field reference, so the field is final and must
        // keep that instance.
        PerfValueCollector.InstanceHolder.INSTANCE.addObserver(statsObserver);
    }

    /**
     * svr messages carry a type and a data payload; a parse failure, or a missing type or data, is
     * logged and ignored. Several types pass the data to observers as a raw string. Others parse
     * it into a bean first and drop the event if that parse fails.
     */
    private void onReceiveSvrMsg(String msg) {
        SvEvent svEvent = GsonUtils.fromJson(msg, SvEvent.class, true);
        if (svEvent == null || TextUtils.isEmpty(svEvent.type) || svEvent.data == null) {
            LogUtils.w("TcrSessionImpl", "onReceiveSvrMsg() SvEvent parse fail. msg=" + msg);
            return;
        }

        // Converted to a string once, so each case can either parse it again into its own bean or
        // forward it unchanged.
        String data = svEvent.data.toString();
        switch (svEvent.type) {
            case "metric_sig_key": {
                MetricSigKey metricSigKey = GsonUtils.fromJson(data, MetricSigKey.class, true);
                if (metricSigKey == null) {
                    LogUtils.w("TcrSessionImpl", "onReceiveSvrMsg() MetricSigKey fromJson fail. data=" + data);
                    break;
                }
                LogUtils.d("TcrSessionImpl", "onReceiveSvrMsg() sigKey=" + metricSigKey.sigKey);
                // Replaces the reporter's signature key, which start set from
                // serverSession.metricKey.
                TcrReporter.InstanceHolder.instance.signatureKey = metricSigKey.sigKey;
                break;
            }
            case "archive_save_status":
                notifyObservers(TcrSession.Event.ARCHIVE_SAVE_STATUS, data);
                break;
            case "archive_load_status":
                notifyObservers(TcrSession.Event.ARCHIVE_LOAD_STATUS, data);
                break;
            case "client_input_status_changed":
                notifyObservers(TcrSession.Event.INPUT_STATUS_CHANGED, data);
                break;
            case "game_start_complete":
                notifyObservers(TcrSession.Event.GAME_START_COMPLETE, data);
                break;
            case "auto_login": {
                AutoLoginResp loginResp = GsonUtils.fromJson(data, AutoLoginResp.class, true);
                if (loginResp == null) {
                    LogUtils.w("TcrSessionImpl", "onReceiveSvrMsg() AutoLoginResp fromJson fail. data=" + data);
                    break;
                }
                // Only the status field is forwarded, boxed as an Integer.
                notifyObservers(TcrSession.Event.START_AUTO_LOGIN, Integer.valueOf(loginResp.status));
                break;
            }
            case "screen_config_change": {
                ScreenConfig screenConfig = GsonUtils.fromJson(data, ScreenConfig.class, true);
                if (screenConfig == null) {
                    LogUtils.w("TcrSessionImpl",
                            "onReceiveSvrMsg() EventScreenConfig fromJson fail. data=" + data);
                    break;
                }
                LogUtils.d("TcrSessionImpl", "onReceiveSvrMsg() EventScreenConfig =" + data);
                // The raw screen config goes to the reporter log, and the parsed ScreenConfig goes
                // to observers.
                TcrReporter.InstanceHolder.instance.reportLog("screen config:" + data);
                notifyObservers(TcrSession.Event.SCREEN_CONFIG_CHANGE, screenConfig);
                break;
            }
            case "hit_input":
                LogUtils.d("TcrSessionImpl", "onReceiveSvrMsg() HitInput =" + data);
                notifyObservers(TcrSession.Event.INPUT_STATE_CHANGE, data);
                break;
            default:
                LogUtils.d("TcrSessionImpl", "onReceiveSvrMsg() not handle. type =" + svEvent.type);
        }
    }

    private void onReceiveKmMsg(String msg) {
        KmRemoteDeviceEnv kmRemoteDeviceEnv = GsonUtils.fromJson(msg, KmRemoteDeviceEnv.class,
                false);

        if (kmRemoteDeviceEnv == null) {
            LogUtils.w("TcrSessionImpl", "onReceiveKmMsg() not handled. data=" + msg);
            return;
        }

        // An equal payload returns early, so REMOTE_DESKTOP_INFO fires only when
        // KmRemoteDeviceEnv.equals reports a change.
        if (kmRemoteDeviceEnv.equals(remoteDeviceEnv)) {
            return;
        }
        remoteDeviceEnv = kmRemoteDeviceEnv;

        // Only a valid environment copies its cpu and gpu into the collector's perfValues, where
        // they later feed CLIENT_STATS and heartbeats, and rebuilds remoteDesktopInfo. An invalid
        // one is stored but otherwise ignored.
        if (kmRemoteDeviceEnv.isValid()) {
            PerfValueCollector collector = PerfValueCollector.InstanceHolder.INSTANCE;
            collector.perfValues.cpu = kmRemoteDeviceEnv.cpu;
            collector.perfValues.gpu = kmRemoteDeviceEnv.gpu;
            remoteDesktopInfo = new RemoteDesktopInfo(
                    kmRemoteDeviceEnv.cursorShowing,
                    kmRemoteDeviceEnv.left,
                    kmRemoteDeviceEnv.top,
                    kmRemoteDeviceEnv.width,
                    kmRemoteDeviceEnv.height);
            notifyObservers(TcrSession.Event.REMOTE_DESKTOP_INFO, remoteDesktopInfo);
        }

        LogUtils.v("TcrSessionImpl", "onReceiveKmMsg() handled. KmPcEnv data=" + msg);
    }

    /**
     * Handles remote cursor images keyed by imgKey. A message with image data is decoded, cached
     * and answered with ACK. A message without image data is served from cursorImageCache, and on
     * a miss a NACK is sent and no event fires. Example: key k1 with data is cached, and a later
     * k1 message without data reuses that bitmap.
     */
    private void onReceiveCdMsg(String msg) {
        CursorData cursorData = GsonUtils.fromJson(msg, CursorData.class, true);
        if (cursorData == null) {
            LogUtils.w("TcrSessionImpl", "onReceiveCdMsg() cursorData fromJson fail. msg=" + msg);
            return;
        }

        // Cursor messages whose dataType is not mouse, a null one included, are ignored.
        if (!TextUtils.equals(cursorData.dataType, "mouse")) {  // skip
            return;
        }

        String imgData = cursorData.imgData;
        int hotSpotX = cursorData.hotSpotX;
        int hotSpotY = cursorData.hotSpotY;
        String imgKey = cursorData.imgKey;
        Bitmap bitmap;
        boolean isImgDataEmpty = TextUtils.isEmpty(imgData);

        if (isImgDataEmpty) {
            // A null imgKey cannot be looked up, so it counts as a cache miss and gets a NACK.
            bitmap = imgKey == null ? null : cursorImageCache.get(imgKey);
            if (bitmap == null) {
                LogUtils.w("TcrSessionImpl",
                        "onReceiveCdMsg() img(" + hotSpotX + "," + hotSpotY + ") miss cache");
                dataChannelManager.send("cd",
                        GsonUtils.gson.toJson(new CursorAck(imgKey, CursorAck.Type.NACK)));
                return;
            }
        } else {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null when the bytes are not an image. A null bitmap is not
            // cached, but it is still ACKed and passed to observers.
            byte[] decode = Base64.decode(imgData, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            if (bitmap != null && imgKey != null) {
                cursorImageCache.put(imgKey, bitmap);
            }
            dataChannelManager.send("cd", GsonUtils.gson.toJson(new CursorAck(imgKey, CursorAck.Type.ACK)));
        }

        LogUtils.d("TcrSessionImpl",
                "onReceiveCdMsg() img(" + hotSpotX + "," + hotSpotY + ") isImgDataEmpty=" + isImgDataEmpty);
        notifyObservers(TcrSession.Event.CURSOR_IMAGE_INFO, new CursorImageInfo(bitmap, hotSpotX, hotSpotY));
    }

    /**
     * 接收到HeartBeatResponse
     *
     * @param msg 心跳响应消息
     */
    private void onReceiveHbMsg(String msg) {
        // The same hb label carries two kinds of message. A payload that parses as a valid
        // HeartBeatResponse is never tried as a DisconnectResponse, and one that is neither is
        // only logged.
        if (handleHeartBeatResponse(msg)) {
            return;
        }

        if (handleDisconnectResponse(msg)) {
            return;
        }

        LogUtils.v("TcrSessionImpl", "onReceiveHbMsg() not handle. msg=" + msg);
    }

    private boolean handleHeartBeatResponse(String message) {
        HeartBeatResponse heartBeatResponse = GsonUtils.fromJson(message, HeartBeatResponse.class, true);

        if (heartBeatResponse == null || !heartBeatResponse.isValid()) {
            return false;
        }

        PerfValueCollector.InstanceHolder.INSTANCE.perfValues.sendCost =
                System.currentTimeMillis() - heartBeatResponse.timestamp;
        // The token is replaced and logged only when it differs from the stored one.
        if (!TextUtils.equals(token, heartBeatResponse.token)) {
            token = heartBeatResponse.token;
            LogUtils.i("TcrSessionImpl",
                    "handleHeartBeatResponse() set mToken=" + token);
        }

        return true;
    }

    private boolean handleDisconnectResponse(String message) {
        DisconnectResponse disconnectResponse = GsonUtils.fromJson(message, DisconnectResponse.class, true);

        if (disconnectResponse == null || !disconnectResponse.isValid()) {
            return false;
        }

        // Each disconnect code becomes a doStop reason, which doStop then maps to a game_stop
        // value. Code 0 gives 104003 and game_stop 0, code 1 gives 104002 and 1, and code 2 gives
        // 104004 and 2. Any other code gives 104001, which falls to the default of 9.
        switch (disconnectResponse.code) {
            case 0:
                doStop(104003, "handleDisconnectResponse() "
                        + disconnectResponse.message);
                break;
            case 1:
                doStop(104002, "handleDisconnectResponse() "
                        + disconnectResponse.message);
                break;
            case 2:
                doStop(104004, "handleDisconnectResponse() "
                        + disconnectResponse.message);
                break;
            default:
                doStop(104001, "handleDisconnectResponse() "
                        + disconnectResponse.message);
                break;
        }

        return true;
    }

    /**
     * 接收到ack和cg_publisher消息
     *
     * @param label   Data Channel标签
     * @param message DataChannel接收到的信息
     */
    private void onReceiveAckOrCgMsg(String label, JsonObject message) {
        // getAsJsonPrimitive returns null when type is absent, and that case is logged and
        // ignored. A type that is present but not a primitive throws ClassCastException.
        JsonPrimitive jsonPrimitive = message.getAsJsonPrimitive("type");
        if (jsonPrimitive == null) {
            LogUtils.w("TcrSessionImpl", "onReceiveAckOrCgMsg() not handle. jsonPrimitive=null." +
                    " label=" + label + " data=" + message);
            return;
        }

        String type = jsonPrimitive.getAsString();
        switch (type) {
            case "user_update": {
                ServerMediaAck serverMediaAck = GsonUtils.fromJsonObject(message, ServerMediaAck.class);
                if (serverMediaAck == null) {
                    LogUtils.w("TcrSessionImpl", "onReceiveAckOrCgMsg() not handle. " +
                            "ServerMediaAck fromJson fail. data=" + message);
                    break;
                }

                LogUtils.d("TcrSessionImpl", "onReceiveAckOrCgMsg() handle. data=" + message);
                // escapeNewlines keeps the multi-line SDP on one log line and one report line;
                // setRemoteDescription receives the SDP unchanged.
                final String escapeSdp = "receive ServerMediaAck set remote offer:"
                        + SdpUtils.escapeNewlines(serverMediaAck.sdp);
                LogUtils.d("TcrSessionImpl[SDP]", escapeSdp);
                TcrReporter.InstanceHolder.instance.reportLog(escapeSdp);

                // user_update supplies a remote OFFER, while user_sdk_update below supplies a
                // remote ANSWER to the same peer connection.
                peerConnectionClient.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER,
                        serverMediaAck.sdp));
                break;
            }
            case "user_sdk_update": {
                ClientMediaAck clientMediaAck = GsonUtils.fromJsonObject(message, ClientMediaAck.class);
                if (clientMediaAck == null) {
                    LogUtils.w("TcrSessionImpl", "onReceiveAckOrCgMsg() not handle. " +
                            "ClientMediaAck fromJson fail. data=" + message);
                    break;
                }

                LogUtils.d("TcrSessionImpl", "onReceiveAckOrCgMsg() handle. data=" + message);
                final String escapeSdp = "receive ClientMediaAck set remote answer:"
                        + SdpUtils.escapeNewlines(clientMediaAck.sdp);
                LogUtils.d("TcrSessionImpl[SDP]", escapeSdp);
                TcrReporter.InstanceHolder.instance.reportLog(escapeSdp);

                peerConnectionClient.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER,
                        clientMediaAck.sdp));
                break;
            }
            case "sync_seats": {
                LogUtils.d("TcrSessionImpl", "onReceiveAckOrCgMsg() handle. type=" + type + " data=" + message);
                // The whole message is serialised again and parsed as AckSyncSeatInfoResp.
                onSyncSeatInfo(message.toString());
                break;
            }
            case "submit_seat_change": {
                LogUtils.d("TcrSessionImpl", "onReceiveAckOrCgMsg() handle. type=" + type + " data=" + message);
                onSubmitSeatChange(message.toString());
                break;
            }
            case "cursor_state": {
                CursorStateResponse cursorStateResponse = GsonUtils.fromJsonObject(message, CursorStateResponse.class);
                if (cursorStateResponse == null) {
                    LogUtils.w("TcrSessionImpl",
                            "onReceiveAckOrCgMsg() CursorState fromJson fail. data=" + message);
                    break;
                }

                LogUtils.d("TcrSessionImpl", "onReceiveAckOrCgMsg() handle. type=" + type + " data=" + message);
                // CursorStateResponse.getState converts the raw state before it is wrapped for
                // observers.
                notifyObservers(TcrSession.Event.CURSOR_STATE_CHANGE,
                        new CursorState(CursorStateResponse.getState(cursorStateResponse.state)));
                break;
            }
            default:
                LogUtils.d("TcrSessionImpl", "onReceiveAckOrCgMsg() not handle. type=" + type +
                        " label=" + label + " data=" + message);
        }
    }

    /**
     * Only logs and reports which SDP step finished, chosen by the current state. In RECONNECTING
     * it first checks state again through checkStateDuringReconnection; if the state has changed
     * since the switch, that call stops the session and this method returns early. Any other state
     * logs a warning and reports an empty line.
     */
    public void onSdpSetSuccess() {
        String escapeSdp;
        switch (state) {
            case INITED:
                escapeSdp = "start() set remote answer success.";
                break;
            case CONNECTED:
                escapeSdp = "receive ClientMediaAck set remote answer success.";
                break;
            case RECONNECTING: {
                final String stage = "requestReconnect() setRemoteDescription()";
                if (checkStateDuringReconnection(stage)) {
                    return;
                }
                LogUtils.i("TcrSessionImpl", "requestReconnect() onSuccess() waiting for onConnected()...");
                escapeSdp = "reconnect set remote answer success.";
                break;
            }
            default:
                LogUtils.w("TcrSessionImpl", "setRemoteSdp callback in an unexpected state!");
                escapeSdp = "";
        }
        LogUtils.d("TcrSessionImpl[SDP]", escapeSdp);
        TcrReporter.InstanceHolder.instance.reportLog(escapeSdp);
    }

    /**
     * doStop records reason 104006 as game_stop 5.
     */
    public final void onReconnectFailure(final String reason) {
        doStop(104006, "onReconnectFailure() reason=" + reason);
    }

    /**
     * Writes the volatile flag and returns the same value, which lets the listener act only on an
     * open.
     */
    public static boolean setDataChannelOpen(TcrSessionImpl session, boolean open) {
        session.dataChannelOpen = open;
        return open;
    }

    @Override
    public boolean isReady() {
        // Returns the tcrJ flag, which is false until a successful start.
        return tcrJ;
    }

    /**
     * Returns silently, without calling the callback, when not connected. Otherwise an empty
     * userId, a null role or a negative index fails with 100011. A reply that cannot be parsed
     * fails with 100013, a non-zero code is translated by ErrorCodeMapper, code 0 succeeds, and a
     * timeout fails with 100010. The callback may be null at every point.
     */
    @Override
    public void changeSeat(String userId, MultiUser.Role targetRole,
                           int targetPlayerIndex, final AsyncCallback<Void> callback) {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "changeSeat() mState=" + state
                    + " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        LogUtils.i("TcrSessionImpl", "changeSeat() userId:" + userId
                + " targetRole:" + targetRole + " targetPlayerIndex:" + targetPlayerIndex);

        if (TextUtils.isEmpty(userId) || targetRole == null
                || targetPlayerIndex < 0) {
            if (callback != null) {
                callback.onFailure(100011, "invalid param");
            }
            return;
        }

        SeatChangeAck seatChangeAck = new SeatChangeAck(userId, targetRole.toString(), targetPlayerIndex);
        DataChannelMgr.ResponseCallback<Object> dataChannelCallback = new DataChannelMgr.ResponseCallback<Object>() {
            @Override
            public void onResponse(Object request, String msg) {
                final SeatChangeResp seatChangeResp = GsonUtils.fromJson(msg, SeatChangeResp.class, true);
                if (seatChangeResp == null) {
                    LogUtils.e("TcrSessionImpl", "changeSeat() onResponse() fromJson fail.");
                    if (callback != null) {
                        callback.onFailure(100013, "rsp parse error");
                    }
                    return;
                }

                // 处理回调
                if (seatChangeResp.code != 0) {
                    Pair<Integer, String> errorInfo = ErrorCodeMapper.getErrorInfo(seatChangeResp.code);
                    if (callback != null) {
                        callback.onFailure(errorInfo.first, errorInfo.second);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onFailure(100010, "timeout");
                }
            }
        };

        dataChannelManager.sendRequest(seatChangeAck, dataChannelCallback);
    }

    /**
     * Same checks and callback outcomes as changeSeat, but the request sent is an
     * ApplySeatChangeAck.
     */
    @Override
    public void requestChangeSeat(String userId, MultiUser.Role targetRole,
                                  int targetPlayerIndex, final AsyncCallback<Void> callback) {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "requestChangeSeat() mState=" + state
                    + " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        LogUtils.i("TcrSessionImpl", "applyChangeSeat() userId:" + userId
                + " targetRole:" + targetRole + " targetPlayerIndex:" + targetPlayerIndex);
        if (TextUtils.isEmpty(userId) || targetRole == null
                || targetPlayerIndex < 0) {
            if (callback != null) {
                callback.onFailure(100011, "invalid param");
            }
            return;
        }

        ApplySeatChangeAck applySeatChangeAck = new ApplySeatChangeAck(userId,
                targetRole.toString(), targetPlayerIndex);
        DataChannelMgr.ResponseCallback<Object> dataChannelCallback = new DataChannelMgr.ResponseCallback<Object>() {
            @Override
            public void onResponse(Object request, String msg) {
                final SeatChangeResp seatChangeResp = GsonUtils.fromJson(msg, SeatChangeResp.class, true);
                if (seatChangeResp == null) {
                    LogUtils.e("TcrSessionImpl", "applyChangeSeat() onResponse() fromJson fail.");
                    if (callback != null) {
                        callback.onFailure(100013, "rsp parse error");
                    }
                    return;
                }

                // 处理回调
                if (seatChangeResp.code != 0) {
                    Pair<Integer, String> errorInfo = ErrorCodeMapper.getErrorInfo(seatChangeResp.code);
                    if (callback != null) {
                        callback.onFailure(errorInfo.first, errorInfo.second);
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onFailure(100010, "timeout");
                }
            }
        };

        dataChannelManager.sendRequest(applySeatChangeAck, dataChannelCallback);
    }

    /**
     * Players come before viewers when mic states are applied, while the seat info handed to
     * observers keeps the two lists apart. session must already be set by start, because
     * session.userID is read twice here.
     */
    private void onSyncSeatInfo(final String msg) {
        LogUtils.i("TcrSessionImpl", "onSyncSeatInfo:" + msg);
        final AckSyncSeatInfoResp syncSeatInfoResp = GsonUtils.fromJson(msg, AckSyncSeatInfoResp.class, true);
        if (syncSeatInfoResp == null) {
            LogUtils.w("TcrSessionImpl", "onSyncSeatInfo() fromJson fail.");
            return;
        }

        List<MultiUser> viewerList = new ArrayList<>();
        if (syncSeatInfoResp.viewers != null) {
            viewerList.addAll(syncSeatInfoResp.viewers);
        }

        List<MultiUser> playerList = new ArrayList<>();
        if (syncSeatInfoResp.players != null) {
            playerList.addAll(syncSeatInfoResp.players);
        }

        List<MultiUser> multiUserList = new ArrayList<>();
        multiUserList.addAll(playerList);
        multiUserList.addAll(viewerList);
        final String selfUserId = session.userID;
        // Applies every user's mic status before observers hear of the seat change.
        setMicStatus(selfUserId, multiUserList);

        // 封装sdk相关的响应数据，通知到外部
        MultiUserSeatInfo multiUserSeatInfo = new MultiUserSeatInfo(session.userID, playerList,
                viewerList, syncSeatInfoResp.maxPlayer, syncSeatInfoResp.playerLeft);

        notifyObservers(TcrSession.Event.MULTI_USER_SEAT_INFO, multiUserSeatInfo);
    }

    /**
     * Only statuses 0, 1 and 2 are accepted, and only 2 turns audio on. The local user's entry
     * drives the uplink through applyLocalAudio with notice false. The other entries are gathered
     * so that one EnableRemoteAudioTask sets them all. Example: self at 2 enables local audio, u2
     * at 1 maps to false, and status 5 is skipped with a warning; a repeated userID keeps its last
     * value.
     */
    private void setMicStatus(final String selfUserId, final List<MultiUser> multiUserList) {
        if (multiUserList == null || multiUserList.isEmpty()) {
            return;
        }

        Map<String, Boolean> userAudios = new HashMap<>();

        for (MultiUser multiUser : multiUserList) {
            final int micStatus = multiUser.micStatus;
            final String userID = multiUser.userID;

            if (micStatus != 0 && micStatus != 1 && micStatus != 2) {
                LogUtils.w("TcrSessionImpl", "setMicStatus() error micStatus:" + micStatus
                        + " for multiUser:" + userID);
                continue;
            }

            boolean enableAudio = micStatus == 2;
            if (TextUtils.equals(selfUserId, userID)) {
                // 设置上行音频
                applyLocalAudio(enableAudio, false);
                continue;
            }
            // 设置下行音频
            userAudios.put(userID, enableAudio);
        }

        if (!userAudios.isEmpty()) {
            PeerConnectionClient pc = peerConnectionClient;
            // Runs on the peer connection executor rather than on the calling thread.
            PeerConnectionClient.executor.execute(new EnableRemoteAudioTask(pc, userAudios));
        }
    }

    private void onSubmitSeatChange(final String msg) {
        LogUtils.d("TcrSessionImpl", "onSubmitSeatChange:" + msg);
        final AckGuestApplyResp ackGuestApplyResp = GsonUtils.fromJson(msg, AckGuestApplyResp.class, true);
        if (ackGuestApplyResp == null) {
            LogUtils.e("TcrSessionImpl", "onSubmitSeatChange() fromJson fail.");
            return;
        }

        MultiUser.Role targetRole = MultiUser.Role.VIEWER;

        // Any role other than the exact PLAYER string becomes VIEWER. role must not be null, since
        // equals is called on it.
        if (ackGuestApplyResp.role.equals(MultiUser.Role.PLAYER.toString())) {
            targetRole = MultiUser.Role.PLAYER;
        }

        RoleApplyInfo roleApplyInfo = new RoleApplyInfo(ackGuestApplyResp.userID, targetRole,
                ackGuestApplyResp.seatIndex);
        notifyObservers(TcrSession.Event.MULTI_USER_ROLE_APPLY, roleApplyInfo);
    }

    @Override
    public void connectGamepad() {
        // Like every input method below, the event is dropped with only a warning when the session
        // is not connected with an open channel; nothing is queued for later.
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "connectGamepad() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // Gamepad connect and disconnect are plain EventBase messages on the key channel, and
        // unlike several other calls they are not refused for tcrJ.
        dataChannelManager.sendKeyMessage(GsonUtils.gson.toJson(new EventBase("gamepadconnect")));
    }

    @Override
    public void disconnectGamepad() {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "disconnectGamepad() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        dataChannelManager.sendKeyMessage(GsonUtils.gson.toJson(new EventBase("gamepaddisconnect")));
    }

    @Override
    public void onGamepadKey(int id, boolean down) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onGamepadKey() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // The key id and down state are sent as given; id is not range-checked.
        dataChannelManager.sendKeyMessage(
                GsonUtils.gson.toJson(
                        new GamePadEvent(
                                "gamepadkey",
                                id,
                                down
                        )
                )
        );
    }

    @Override
    public void onGamepadStick(Gamepad.KeyType type, int x, int y) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onGamepadStick() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // The stick type is sent by its toString name, together with the raw x and y.
        dataChannelManager.sendKeyMessage(
                GsonUtils.gson.toJson(
                        new GamePadAxis(
                                type.toString(),
                                x,
                                y
                        )
                )
        );
    }

    @Override
    public void onGamepadTrigger(Gamepad.KeyType type, int x, boolean down) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onGamepadTrigger() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }
        dataChannelManager.sendKeyMessage(
                GsonUtils.gson.toJson(
                        new GamePadTrigger(
                                type.toString(),
                                x,
                                down
                        )
                )
        );
    }

    @Override
    public void onKeyboard(int keyCode, boolean down) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onKeyboard() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // The fourth KeyBoardEvent value is 0 for this overload. The capsLock overload below sends
        // 1 for true and 2 for false.
        dataChannelManager.sendKeyMessage(
                GsonUtils.gson.toJson(new KeyBoardEvent("keyboard", keyCode, down, 0))
        );
    }

    @Override
    public void onKeyboard(int keyCode, boolean down, boolean capsLock) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onKeyboard() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        dataChannelManager.sendKeyMessage(
                GsonUtils.gson.toJson(new KeyBoardEvent("keyboard", keyCode, down, capsLock ? 1 : 2))
        );
    }

    @Override
    public void onMouseKey(Mouse.KeyType type, boolean down) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onMouseKey() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // The mouse button is sent by its toString name, together with the down flag.
        dataChannelManager.sendKeyMessage(
                GsonUtils.gson.toJson(
                        new MouseKey(
                                type.toString(),
                                down
                        )
                )
        );
    }

    @Override
    public void onMouseDeltaMove(int x, int y) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onMouseDeltaMove() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // Sends x and y as a MouseDeltaMove; onMouseMoveTo wraps the same pair in a MouseMove.
        dataChannelManager.sendKeyMessage(GsonUtils.gson.toJson(new MouseDeltaMove(x, y)));
    }

    @Override
    public void onMouseMoveTo(int x, int y) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onMouseMoveTo() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        dataChannelManager.sendKeyMessage(GsonUtils.gson.toJson(new MouseMove(x, y)));
    }

    @Override
    public void onMouseScroll(float direction) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "onMouseScroll() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        dataChannelManager.sendKeyMessage(
                GsonUtils.gson.toJson(
                        new MouseScroll(
                                direction
                        )
                )
        );
    }

    @Override
    public void touch(float x, float y, int id, int action, int width, int height, long timeStamp) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "touch() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }
        // All seven touch values, including the view width and height and the caller's timestamp,
        // are serialised into one TouchEvent.
        String touchString = GsonUtils.gson.toJson(
                new TouchEvent(x, y, id, action, width, height, timeStamp));
        dataChannelManager.sendKeyMessage(touchString);
    }

    @Override
    public void sendBuffer(ByteBuffer buffer) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "touch() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }
        // The buffer goes to the publisher channel unchanged, with no completion callback.
        dataChannelManager.sendPublisherBuffer(buffer, null);
    }

    @Override
    public void pasteText(String text) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "pasteText() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "pasteText() is not supported.");
            return;
        }

        // A null text is sent as an empty string. The reply goes to an AsyncResponseCallback that
        // has no user callback.
        String content = text == null ? "" : text;
        dataChannelManager.sendRequest(new PasteTextConfig(content), new DataChannelMgr.AsyncResponseCallback(
                "TcrSessionImpl", "pasteText()", null));
    }

    @Override
    public void pauseStreaming() {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "pauseStreaming() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "pauseStreaming() is not supported.");
            return;
        }

        // Pausing also stops low-fps counting, so a paused stream does not raise CLIENT_LOW_FPS,
        // and it clears the reporter's gameForward flag; resumeStreaming undoes both.
        LowFpsDetector lowFpsDetector = LowFpsDetector.Holder.INSTANCE;
        synchronized (lowFpsDetector) {
            lowFpsDetector.paused = true;
        }
        TcrReporter.InstanceHolder.instance.gameForward = false;

        LogUtils.i("TcrSessionImpl", "pauseStreaming()");
        // No reply callback is registered, so the caller gets no result for this request.
        dataChannelManager.sendRequest(new VideoTransConfig("pause"), null);
    }

    @Override
    public void restartCloudApp() {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "restartCloudApp() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "restartCloudApp() is not supported.");
            return;
        }

        LogUtils.i("TcrSessionImpl", "restart cloud app");
        dataChannelManager.sendRequest(new VideoTransConfig("restart"), null);
    }

    @Override
    public void resumeStreaming() {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "resumeStreaming() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }
        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "resumeStreaming() is not supported.");
            return;
        }

        LogUtils.i("TcrSessionImpl", "resume game");
        LowFpsDetector lowFpsDetector = LowFpsDetector.Holder.INSTANCE;
        synchronized (lowFpsDetector) {
            lowFpsDetector.paused = false;
        }
        TcrReporter.InstanceHolder.instance.gameForward = true;

        dataChannelManager.sendRequest(new VideoTransConfig("resume"), null);
    }

    @Override
    public void setVideoSink(com.tencent.tcr.sdk.api.VideoSink videoSink) {
        // A null sink clears the renderer; any other sink is wrapped in FrameSinkAdapter before
        // videoSinkHolder uses it.
        videoSinkHolder.frameRenderer = videoSink == null ? null : new FrameSinkAdapter(videoSink);
        LogUtils.i("TcrSessionImpl", "setVideoSink() videoSink=" + videoSink);
    }

    @Override
    public void setAudioSink(@Nullable AudioSink audioSink) {
        PeerConnectionClient pc = peerConnectionClient;
        LogUtils.i("PeerConnectionClient", "setAudioSink " + audioSink);
        // Works in any state: it only replaces the audio state manager's sink with a new
        // SinkConfig, passing false as its second argument.
        pc.stateManager.sink = new AudioTrackManager.SinkConfig(audioSink, false);
    }

    @Override
    public void setEnableAudioPlaying(boolean enabled) {
        PeerConnectionClient pc = peerConnectionClient;
        LogUtils.i("PeerConnectionClient", "setEnableAudioTrackPlaying " + enabled);
        // Also works in any state; the flag is written straight to the state manager.
        pc.stateManager.forwardEnabled = enabled;
    }

    @Override
    public void setEnableLocalAudio(boolean enabled) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setEnableLocalAudio() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }
        // Calls made through this public method pass notice true, while setMicStatus calls
        // applyLocalAudio with notice false.
        applyLocalAudio(enabled, true);
    }

    public final void applyLocalAudio(boolean enabled, boolean notice) {
        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "setEnableLocalAudio() is not supported.");
            return;
        }
        // 设置开启/关闭上行音频
        localAudioEnabled = enabled;
        PeerConnectionClient pc = peerConnectionClient;
        // The field changes at once, while the track change happens later on the peer connection
        // executor.
        PeerConnectionClient.executor.execute(new LocalAudioEnableTask(pc, enabled, notice));
    }

    @Override
    public void setEnableLocalVideo(boolean enabled) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setEnableLocalVideo() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "setEnableLocalVideo() is not supported.");
            return;
        }

        localVideoEnabled = enabled;
        PeerConnectionClient pc = peerConnectionClient;
        // Queued on the executor with notice true, after the field has already been updated.
        PeerConnectionClient.executor.execute(
                new LocalVideoEnableTask(pc, enabled, true));
    }

    @Override
    public void setDisableCloudInput(boolean disable) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "switchInputMethod() mState= mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "switchInputMethod() is not supported.");
            return;
        }

        // SwitchIme carries the disable flag, and no reply callback is registered.
        dataChannelManager.sendRequest(new SwitchIme(disable), null);
    }

    @Override
    public void resetKeyboard() {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "resetKeyboard() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // keys_clean is sent as a request whose reply goes to an AsyncResponseCallback with no
        // user callback.
        dataChannelManager.sendRequest(new EventBase("keys_clean"), new DataChannelMgr.AsyncResponseCallback(
                "TcrSessionImpl", "reset()", null));
    }

    @Override
    public Gamepad getGamepad() {
        // These getters return null for tcrJ sessions, so callers must check the result before
        // sending input. Before start, tcrJ is false and this object is returned.
        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "getGamePad() is not supported.");
            return null;
        }

        return this;
    }

    @Override
    public Keyboard getKeyboard() {
        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "getKeyboard() is not supported.");
            return null;
        }

        return this;
    }

    @Override
    public Mouse getMouse() {
        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "getMouse() is not supported.");
            return null;
        }

        return this;
    }

    @Override
    public TouchScreen getTouchScreen() {
        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "getKeyboard() is not supported.");
            return null;
        }

        return this;
    }

    /**
     * 解析服务端会话并设置远端answer，成功返回true
     */
    @Override
    public boolean start(@NonNull String serverSessionStr) {
        // Proceeds only from INITED and only when the string parses; otherwise it logs and returns
        // false without changing anything. On success it resets ReconnectState, stores decoding
        // preferences, primes the shared reporter and replays logs held since the last doStop. It
        // then keeps the session, applies its SDP answer, and sets tcrJ last.
        String startLog;

        if (state != SessionState.INITED) {
            startLog = "start() illegal mState=" + state;
        } else {
            final ServerSession serverSession = ServerSession.parseBase64ServerSession(serverSessionStr);

            if (serverSession != null) {
                ReconnectState reconnectState = ReconnectState.InstanceHolder.instance;
                // 开始游戏计时
                LogUtils.i("TimeCost", "Session start");
                // Marks the start of play; doStop subtracts this value to report played_time.
                reconnectState.lastActiveTime = System.currentTimeMillis();
                reconnectState.connected = false;
                reconnectState.reconnecting = false;
                reconnectState.closed = false;
                reconnectState.started = false;

                SdkConfig sdkConfig = serverSession.sdkConfig;
                SoftwareDecoding softwareDecoding;
                final PrefsManager preferences = PrefsManager.PrefsHolder.instance;
                // createPeerConnectionClient reads these preferences, and it has already run in
                // this session's constructor, so the values only affect a client built later.
                // Without a softwareDecoding block they become false and 5 threads.
                if (sdkConfig != null && (softwareDecoding = sdkConfig.softwareDecoding) != null) {
                    preferences.putBoolean("soft_decoding_enabled", softwareDecoding.enabled);
                    preferences.putInt("soft_decoding_threads_num",
                            serverSession.sdkConfig.softwareDecoding.decodingThreadsNum);
                } else {
                    preferences.putBoolean("soft_decoding_enabled", false);
                    preferences.putInt("soft_decoding_threads_num", 5);
                }

                final TcrReporter tcrReport = TcrReporter.InstanceHolder.instance;
                tcrReport.signatureKey = serverSession.metricKey;
                // The reporter is a shared singleton, so these common parameters replace the ones
                // of any earlier session.
                tcrReport.commonParams.put("oc_ip", serverSession.getOcIp());
                tcrReport.commonParams.put("server_ip", serverSession.getServerIp());
                tcrReport.commonParams.put("user_id", serverSession.userID);
                tcrReport.commonParams.put("game_id", serverSession.gameID);
                tcrReport.commonParams.put("region", serverSession.region);
                tcrReport.commonParams.put("request_id", serverSession.requestID);
                tcrReport.commonParams.put("instance_type", serverSession.instanceType);
                tcrReport.commonParams.put("server_version", serverSession.serverVersion);
                tcrReport.commonParams.put("android_os_version", Build.VERSION.RELEASE);
                tcrReport.commonParams.put("host_user_id",
                        serverSession.hostUserID == null ? "" : serverSession.hostUserID);
                tcrReport.commonParams.put("user_distance",
                        serverSession.userDistance == null ? "" : serverSession.userDistance);
                tcrReport.commonParams.put("game_id", serverSession.gameID == null ? "" : serverSession.gameID);
                long appId = serverSession.appId;
                // A positive appId is stored as a Long, and zero or a negative value as an empty
                // string; for example, 0 gives "".
                tcrReport.commonParams.put("app_id", appId > 0L ? (Object) Long.valueOf(appId) : "");
                tcrReport.commonParams.put("user_ip", serverSession.userIp == null ? "" : serverSession.userIp);
                tcrReport.addRecordWithValue("game_start", 1L);
                tcrReport.requestQueue = TcrSdkPlugin.getRequestQueue();
                // TcrReporter is a shared singleton, so the null check keeps repeated start() calls
                // from scheduling a second flush task. The task runs immediately and then every 10
                // seconds until doStop cancels it.
                if (tcrReport.flushFuture == null) {
                    LogUtils.i("TcrReporter", "start() scheduleAtFixedRate");
                    tcrReport.flushFuture = ThreadManager.cpuExecutor.scheduleAtFixedRate(
                            new PeriodicRunnable(tcrReport), 0L, 10L, TimeUnit.SECONDS);
                }
                // 发送上次结束后缓存的日志
                List<String> pendingLogs = null;
                // The held list is taken and nulled under logLock, so only one start replays it,
                // and reportLog runs outside the lock. doStop puts a new empty list into this
                // field.
                synchronized (tcrReport.logLock) {
                    if (tcrReport.pendingLogs != null) {
                        pendingLogs = tcrReport.pendingLogs;
                        tcrReport.pendingLogs = null;
                    }
                }
                if (pendingLogs != null && !pendingLogs.isEmpty()) {
                    for (int i = 0; i < pendingLogs.size(); i++) {
                        tcrReport.reportLog(pendingLogs.get(i));
                    }
                    pendingLogs.clear();
                }

                LogUtils.i("TcrSessionImpl", "start() serverSession=" + serverSession);
                final String escapeSdp = "start() remote answer=" + SdpUtils.escapeNewlines(serverSession.sdp);
                TcrReporter.InstanceHolder.instance.reportLog(escapeSdp);
                // session is assigned before the remote description is applied; handlers such as
                // onSyncSeatInfo read session.userID.
                session = serverSession;
                peerConnectionClient.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, session.sdp));

                // Only the exact string pc selects PC; anything else, null included, gives
                // ANDROID. Only an Android session that has a screenConfig emits
                // SCREEN_CONFIG_CHANGE here.
                ClientPlatform platform = TextUtils.equals("pc", session.platform) ?
                        ClientPlatform.PC : ClientPlatform.ANDROID;

                if (platform == ClientPlatform.ANDROID && session.screenConfig != null) {
                    ScreenConfig screenConfig = new ScreenConfig(session.screenConfig.orientation,
                            session.screenConfig.screenWidth,
                            session.screenConfig.screenHeight);
                    notifyObservers(TcrSession.Event.SCREEN_CONFIG_CHANGE, screenConfig);
                }
                // Set last, so any tcrJ check made during the steps above still sees false.
                tcrJ = session.isTcrJ();

                return true;
            } else {
                startLog = "start() parse fail. serverSessionStr=" + serverSessionStr;
            }
        }

        LogUtils.e("TcrSessionImpl", startLog);
        return false;
    }

    @Override
    public void release() {
        // doStop reports reason 104005 as game_stop 3.
        doStop(104005, "release session");
    }

    /**
     * Only the first call tears the session down; later calls log and return. STATE_CLOSED is sent
     * while lock is held and before the observer list is emptied. Teardown then stops stats and
     * the peer connection, clears the low-fps entries, the shared idle task and the cursor cache,
     * finishes reporting, and flushes logs.
     */
    public void doStop(int reason, String desc) {
        synchronized (lock) {
            // 可能被重复调用，已关闭则直接返回
            if (state == SessionState.CLOSED) {
                LogUtils.w("TcrSessionImpl", "doStop() reason=" + reason + " but mState=" + state);
                return;
            }

            LogUtils.i("TcrSessionImpl", "doStop() reason=" + reason
                    + " mState=" + state + " change to CLOSED. " + " " + desc);
            state = SessionState.CLOSED;
            notifyObservers(TcrSession.Event.STATE_CLOSED, Integer.valueOf(reason));
        }

        Future<?> task = scheduledTask;
        if (task != null) {
            // cancel(false) lets an execution already running finish.
            task.cancel(false);
            scheduledTask = null;
        }

        synchronized (observers) {
            observers.removeAllElements();
        }

        final PerfValueCollector collector = PerfValueCollector.InstanceHolder.INSTANCE;
        collector.stop();
        // The collector is shared, so stopping it halts stats collection as a whole. The observer
        // is removed by the same reference that the constructor added.
        collector.deleteObserver(statsObserver);

        // The app's sinks stop getting frames before the StopTask tears down the connection on the
        // executor.
        peerConnectionClient.setRemoteVideoSink(null);
        PeerConnectionClient pc = peerConnectionClient;
        PeerConnectionClient.executor.execute(new StopTask(pc));

        // Measured from the lastActiveTime that start sets on the shared ReconnectState.
        long playedTime = System.currentTimeMillis() - ReconnectState.InstanceHolder.instance.lastActiveTime;
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("played_time", playedTime);
        // Worked cases: release gives 104005 and game_stop 3, and onReconnectFailure gives 104006
        // and 5. 104001, from an unknown disconnect code, is not listed, so it falls to 9.
        switch (reason) {
            case 104002:
                params.put("game_stop", 1L);
                break;
            case 104003:
                params.put("game_stop", 0L);
                break;
            case 104004:
                params.put("game_stop", 2L);
                break;
            case 104005:
                params.put("game_stop", 3L);
                break;
            case 104006:
                params.put("game_stop", 5L);
                break;
            case 104007:
                params.put("game_stop", 6L);
                break;
            default:
                params.put("game_stop", 9L);
                break;
        }
        final TcrReporter tcrReport = TcrReporter.InstanceHolder.instance;
        tcrReport.addPerfRecord(collector.perfValues, params);
        LogUtils.i("TimeCost", "Session played=" + playedTime);

        LowFpsDetector lowFpsDetector = LowFpsDetector.Holder.INSTANCE;
        synchronized (lowFpsDetector) {
            // Clears every entry on the shared detector, not just this session's; each new session
            // adds its own entry in its constructor.
            lowFpsDetector.entries.clear();
        }

        // Cancelling the shared sender without interrupting it and dropping the task ends the idle
        // check that initIdleDetector scheduled.
        SharedDelayedTask sharedDelayedTask = SharedDelayedTask.Holder.instance;
        Future<?> future = sharedDelayedTask.mSender;
        if (future != null) {
            future.cancel(false);
        }
        sharedDelayedTask.mSender = null;
        sharedDelayedTask.mTask = null;

        // Drops all cached cursor bitmaps held by this session.
        cursorImageCache.clear();

        Future<?> flushFuture = tcrReport.flushFuture;
        if (flushFuture != null) {
            LogUtils.i("TcrReporter", "stop() call cancel");
            // The periodic report is cancelled and then one DeferredRunnable is queued, so records
            // added above are still sent. The flush is queued even when cancel fails.
            boolean cancel = flushFuture.cancel(false);
            if (!cancel) {
                LogUtils.w("TcrReporter", "stop() cancel fail");
            }
            ThreadManager.cpuExecutor.execute(new DeferredRunnable(tcrReport));
        }
        // Cleared even when no flush was scheduled, so the next start's null check schedules a new
        // periodic flush.
        tcrReport.flushFuture = null;
        synchronized (tcrReport.logLock) {
            // 结束后缓存日志，待下次start时发送
            tcrReport.pendingLogs = new ArrayList<>();
        }
        // Removes every observer from the shared ViewPort, not only ones this session added.
        ViewPort.Holder.INSTANCE.deleteObservers();

        // Flushes buffered log output once teardown is done.
        LogUtils.flush();
    }

    @Override
    public void setMouseCursorStyle(@NonNull Mouse.CursorStyle cursorStyle) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setMouseCursorStyle() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // The API enum is sent by its toString name inside the plugin's CursorStyle bean. The bean
        // is written fully qualified because Mouse.CursorStyle has the same simple name.
        dataChannelManager.sendRequest(new com.tencent.tcr.sdk.plugin.bean.CursorStyle(cursorStyle.
                toString()), null);
    }

    @Override
    public void setLocalVideoProfile(int width, int height, int fps, int minBitrate,
                                     int maxBitrate, boolean framesDropEnabled) {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setLocalVideoProfile() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }
        if (tcrJ) {
            LogUtils.w("TcrSessionImpl", "setLocalVideoBitrate() is not supported.");
            return;
        }

        // Width and height must each be 128 to 1920, fps must be above 0, minBitrate at least 0,
        // and maxBitrate above 0 and not below minBitrate. 1280x720 at 30 fps with 500 to 2000
        // passes. A width of 100 is only logged: no callback is made and nothing changes.
        if (width < 128 || width > 1920 || height < 128 || height > 1920 || fps <= 0 ||
                minBitrate < 0 || maxBitrate <= 0 || minBitrate > maxBitrate) {
            LogUtils.e("TcrSessionImpl", "setLocalVideoProfile() width=" +
                    width + " height=" + height + " fps=" + fps + " minBitrate=" + minBitrate
                    + " maxBitrate=" + maxBitrate);
            return;
        }

        // 保存下来
        videoProfile = new VideoProfile(width, height, fps, minBitrate, maxBitrate, framesDropEnabled);
        PeerConnectionClient pc = peerConnectionClient;
        // The stored profile is applied later, on the peer connection executor.
        PeerConnectionClient.executor.execute(new LocalVideoProfileTask(pc, videoProfile));
    }

    @Override
    public void setRemoteVideoProfile(int fps, int minBitrate, int maxBitrate,
                                      final AsyncCallback<String> settingCallback) {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setRemoteVideoProfile() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // fps is clamped to [10, 60] and maxBitrate to [1000, 15000], while minBitrate passes
        // through unchanged; fps 5 becomes 10 and maxBitrate 20000 becomes 15000. settingCallback
        // is used only on the non-tcrJ path, and it is not called when the session is not
        // connected.
        int resFps = Math.min(Math.max(10, fps), 60);
        int resMaxBitrate = Math.min(Math.max(maxBitrate, 1000), 15000);
        LogUtils.i("TcrSessionImpl", "setRemoteVideoProfile() fps=" + resFps
                + " bitrate=[" + minBitrate + "," + resMaxBitrate + "]");
        if (tcrJ) {
            /*
            消息格式：起始字节标识0x58|0x01|最小码率（K）|最大码率（K）|帧率|0
             */
            byte[] bytes = new byte[8];
            bytes[0] = 0x58; // 起始字节标识 X
            bytes[1] = 0x01; // 固定字节
            // Values are written low byte first: minBitrate 500 (0x01F4) gives 0xF4 then 0x01.
            // Bits above the low 16 are dropped.
            bytes[2] = (byte) (minBitrate & 0x00ff);  // 最小码率（K）
            bytes[3] = (byte) ((minBitrate >> 8) & 0x00ff); // 最小码率（K）
            bytes[4] = (byte) (resMaxBitrate & 0x00ff); // 最大码率（K）
            bytes[5] = (byte) ((resMaxBitrate >> 8) & 0x00ff); // 最大码率（K）
            bytes[6] = (byte) (resFps & 0x00ff); // 帧率
            bytes[7] = 0;
            // ByteBuffer.wrap uses the array directly, without copying it.
            ByteBuffer wrap = ByteBuffer.wrap(bytes);
            dataChannelManager.sendPublisherBuffer(wrap, null);
        } else {
            StreamProfileConfig streamProfileConfig = new StreamProfileConfig(
                    "res_mode", "", resMaxBitrate, minBitrate,
                    "Kbps", resFps);

            dataChannelManager.sendRequest(streamProfileConfig, new DataChannelMgr.AsyncResponseCallback(
                    "TcrSessionImpl", "setRemoteVideoProfile()", settingCallback));
        }
    }

    @Override
    public void setRemoteDesktopResolution(int width, int height) {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setRemoteDesktopResolution() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        if (tcrJ) {
            /*
            消息格式：  起始字节标识 |0x01|宽1 宽2|高1 高2|
             */
            byte[] bytes = new byte[6];
            bytes[0] = 0x53;  // 起始字节标识 S
            bytes[1] = 0x01; // 固定字节
            // The same little-endian 16-bit layout: width 1920 (0x0780) gives 0x80 then 0x07.
            // Neither path range-checks width or height.
            bytes[2] = (byte) (width & 0x00ff);  // 宽1
            bytes[3] = (byte) ((width >> 8) & 0x00ff); // 宽2
            bytes[4] = (byte) (height & 0x00ff); // 高1
            bytes[5] = (byte) ((height >> 8) & 0x00ff); // 高2
            ByteBuffer wrap = ByteBuffer.wrap(bytes);
            dataChannelManager.sendPublisherBuffer(wrap, null);
        } else {
            // Non-tcrJ sessions send a DesktopRes request with no reply callback.
            dataChannelManager.sendRequest(new DesktopRes(width, height), null);
        }
    }

    @Override
    public void setRenderView(@Nullable TcrRenderView renderView) {
        // A null view detaches the external sink as well as the stored reference.
        if (renderView == null) {
            this.renderView = null;
            videoSinkHolder.externalSink = null;
            return;
        }

        WeakReference<TcrRenderView> current = this.renderView;
        // Binding the same view again is skipped, so its sink is not set a second time.
        if (current != null && current.get() == renderView) {
            return;
        }

        this.renderView = new WeakReference<>(renderView);
        // The cast assumes a RenderViewImpl; any other TcrRenderView implementation throws
        // ClassCastException.
        VideoSink videoSink = ((RenderViewImpl) renderView).getVideoSink();
        videoSinkHolder.externalSink = videoSink;
    }

    @Override
    @Nullable
    public TcrRenderView getRenderView() {
        WeakReference<TcrRenderView> current = this.renderView;
        return current != null ? current.get() : null;
    }

    @Override
    @Nullable
    public RemoteDesktopInfo getDesktopInfo() {
        return remoteDesktopInfo;
    }

    /**
     * @param key     空字符串为全体用户，此外为用户id
     * @param percent 取值范围为[0,10]
     */
    public final void setAudioProfile(String key, float percent) {
        // The percent is stored first. A null or empty key targets every key the matcher is given
        // that does not match the regex. Pattern.matches requires the whole key to contain a | and
        // end in A, so "u1" is adjusted and "u1|xA" is left alone. Any other key matches only an
        // equal string. The volume change runs on the peer connection executor.
        remoteAudioProfiles.put(key, percent);
        if (TextUtils.isEmpty(key)) {
            MapUtils.KeyMatcher matcher = new MapUtils.KeyMatcher() {
                @Override
                public boolean matches(Object o) {
                    return !Pattern.matches(".*[|].*A", (String) o);
                }
            };
            PeerConnectionClient pc = peerConnectionClient;
            PeerConnectionClient.executor.execute(new RemoteAudioVolumeTask(pc, matcher, percent));
        } else {
            MapUtils.KeyMatcher matcher = new MapUtils.KeyMatcher() {
                @Override
                public boolean matches(Object o) {
                    return TextUtils.equals((String) o, key);
                }
            };
            PeerConnectionClient pc = peerConnectionClient;
            PeerConnectionClient.executor.execute(new RemoteAudioVolumeTask(pc, matcher, percent));
        }
    }

    @Override
    public void setRemoteAudioPlayProfile(float percent) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setRemoteAudioPlayProfile() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // Passes a null key, which TextUtils.isEmpty treats as empty. The clamped percent is
        // therefore applied to all users and stored under the null key, which HashMap allows.
        setAudioProfile(null, REMOTE_AUDIO_VOLUME_RANGE.clamp(percent));
    }

    @Override
    public void checkKeyboardCapsLock(@NonNull AsyncCallback<String> taskCallback) {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "checkKeyboardCapsLock() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // The caps lock state comes back through taskCallback; no log tag or method label is
        // given.
        dataChannelManager.sendRequest(new EventBase("capslock_state"), new DataChannelMgr.AsyncResponseCallback(
                null, null, taskCallback));
    }

    @Override
    public void resetKeyboardCapsLock() {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "resetKeyboardCapsLock() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }
        dataChannelManager.sendRequest(new EventBase("reset_capslock"), new DataChannelMgr.AsyncResponseCallback(
                "TcrSessionImpl", "resetKeyboardCapsLock()", null));
    }

    @Override
    public void setMicMute(final String userID, final int micStatus,
                           final AsyncCallback<Void> asyncCallback) {
        // 检测链路是否正常
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "setMicMute() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        LogUtils.i("TcrSessionImpl", "setMicMute userID:" + userID + " micStatus:" + micStatus);
        // userID must be non-empty and micStatus must be 0, 1 or 2, or the callback fails with
        // 100011. No callback is made at all when the session is not connected.
        if (TextUtils.isEmpty(userID) || (micStatus != 0 && micStatus != 1 && micStatus != 2)) {
            if (asyncCallback != null) {
                asyncCallback.onFailure(100011, "invalid param");
            }
            return;
        }

        AckMicStatus message = new AckMicStatus(micStatus, userID);
        DataChannelMgr.ResponseCallback<Object> callback = new DataChannelMgr.ResponseCallback<Object>() {
            @Override
            public void onResponse(Object request, String msg) {
                LogUtils.d("TcrSessionImpl", userID + " setMicMute to "
                        + micStatus + " result:" + msg);
                final MicStatusResp micStatusResp = GsonUtils.fromJson(msg, MicStatusResp.class, true);
                if (micStatusResp == null) {
                    LogUtils.e("TcrSessionImpl", "setMicMute() onResponse() fromJson fail.");
                    if (asyncCallback != null) {
                        asyncCallback.onFailure(100013, "rsp parse error");
                    }
                    return;
                }

                // Reply code 0 succeeds. 1002 maps to 101002, 1004 to 101004, and any other code
                // to 100012.
                if (micStatusResp.code == 0) {
                    if (asyncCallback != null) {
                        asyncCallback.onSuccess(null);
                    }
                } else {
                    Pair<Integer, String> errorInfo;
                    switch (micStatusResp.code) {
                        case 1002:
                            errorInfo = new Pair<>(101002,
                                    "Only host user can call setMicMute() for others.");
                            break;
                        case 1004:
                            errorInfo = new Pair<>(101004,
                                    "No such user, wrong userId.");
                            break;
                        default:
                            errorInfo = new Pair<>(100012,
                                    "Unknown error.");
                    }
                    if (asyncCallback != null) {
                        asyncCallback.onFailure(errorInfo.first, errorInfo.second);
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (asyncCallback != null) {
                    asyncCallback.onFailure(100010, "timeout");
                }
            }
        };

        dataChannelManager.sendRequest(message, callback);
    }

    @Override
    public void syncRoomInfo() {
        if (!isConnectedAndChannelOpen()) {
            LogUtils.w("TcrSessionImpl", "syncRoomInfo() mState=" + state +
                    " mIsDataChannelOpen=" + dataChannelOpen);
            return;
        }

        // No reply callback is registered; seat data is handled when a sync_seats message reaches
        // onReceiveAckOrCgMsg.
        EventBase data = new EventBase("sync_seats");
        dataChannelManager.sendRequest(data, null);
    }

    @Override
    public CustomDataChannel createCustomDataChannel(int port, @NonNull final CustomDataChannel.Observer obs) {
        // The size check comes first, so once four channels exist even an existing port gets null.
        // Below that limit, an existing port returns its channel with its original observer and
        // ignores obs. A new port gets a channel created on the WebRTC client under that channel's
        // label and stored by port.
        DataChannelMgr manager = dataChannelManager;
        CustomDataChannelImpl channel;
        // 最多创建4个自定义通道
        if (manager.channels.size() > 3) {
            LogUtils.e("DataChannelMgr", "createCustomDataChannel() fail for size>3. port=" + port);
            channel = null;
        } else {
            channel = manager.channels.get(port);
            if (channel != null) {
                LogUtils.i("DataChannelMgr", "createCustomDataChannel() find. port=" + port);
            } else {
                channel = new CustomDataChannelImpl(port, obs, manager);
                manager.webRtcClient.createDataChannel(channel.label, channel);
                manager.channels.put(port, channel);
                LogUtils.i("DataChannelMgr", "createCustomDataChannel() create. port=" + port);
            }
        }
        return channel;
    }

    @Override
    public void addObserver(TcrSession.Observer observer) {
        // Null and already-registered observers are ignored, so one observer is not called twice
        // for one event.
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.addElement(observer);
            }
        }
    }

    @Override
    public void removeObserver(TcrSession.Observer observer) {
        synchronized (observers) {
            // Removing an observer that is not in the list does nothing.
            observers.removeElement(observer);
        }
    }

    public final boolean checkStateDuringReconnection(String param) {
        // Returns true after stopping the session with reason 104006 whenever state is no longer
        // RECONNECTING; the error log is added only when that state is not CLOSED. A false result
        // means reconnection may continue.
        if (state != SessionState.RECONNECTING) {
            LogUtils.w("TcrSessionImpl", "checkStateDuringReconnection() stage=" + param +
                    " mState=" + state);
            if (state != SessionState.CLOSED) {
                LogUtils.e("TcrSessionImpl", "checkStateDuringReconnection() unexpected mState!");
            }

            onReconnectFailure("checkStateDuringReconnection() mState=" + state);
            return true;
        }

        return false;
    }

    public final PeerConnectionClient createPeerConnectionClient(PeerConnectionClient.PeerConnectionEvents eventsCallback) {
        PeerConnectionClient.Builder builder = new PeerConnectionClient.Builder();
        PrefsManager preferences = PrefsManager.PrefsHolder.instance;
        SharedPreferences prefs = preferences.preferences;
        // PrefsManager must already be initialised, or this throws IllegalStateException. Hardware
        // decoding is the inverse of the stored soft decoding flag, and an unwritten thread count
        // reads as -1.
        if (prefs == null) {
            throw new IllegalStateException("mPref=null");
        }
        builder.enableHwDecode = !prefs.getBoolean("soft_decoding_enabled", false);
        SharedPreferences threadPrefs = preferences.preferences;
        if (threadPrefs == null) {
            throw new IllegalStateException("mPref=null");
        }
        builder.softDecodingThreadNum = threadPrefs.getInt("soft_decoding_threads_num", -1);
        builder.frameBufferCallback = config.videoFrameBufferCallback;
        builder.libraryPath = logTag;
        builder.enableLowLegacyRendering = config.enableLowLegacyRendering;
        // Stream dumping is turned on only when the system property equals true in any letter
        // case.
        builder.enableDumpStream = "true".equalsIgnoreCase(PropertyUtils.getQuickly("log.tag.tcr.dump-stream", ""));
        builder.peerConnectionEvents = eventsCallback;
        LogUtils.d("PeerConnectionClient", "Build PeerConnectionClient:" + builder);
        PeerConnectionClient client = new PeerConnectionClient(builder);

        // 开始每秒采集性能数据
        PerfValueCollector collector = PerfValueCollector.InstanceHolder.INSTANCE;
        // The collector is shared, so a new task starts only when none is set. It starts after one
        // second and then repeats every second. A later session reuses the running task, whose
        // StatsTaskRunner keeps the client it was built with.
        if (collector.statsTask != null) {
            LogUtils.w("[PerfValueCollector]", "fetching stats is already started!");
        } else {
            LogUtils.d("[PerfValueCollector]", "start()");
            collector.perfValues = new PerfValue();
            collector.statsTask = ThreadManager.cpuExecutor.scheduleAtFixedRate(
                    new StatsTaskRunner(collector, client), 1L, 1L, TimeUnit.SECONDS);
        }
        return client;
    }

    public final void notifyObservers(TcrSession.Event eventType, Object eventData) {
        Object[] observerArray;

        synchronized (observers) {
            // The list is copied under the Vector's monitor and the observers are called outside
            // it, so an observer may add or remove observers from onEvent without a concurrent
            // modification.
            observerArray = observers.toArray();
        }

        // Observers are called from the most recently added back to the first.
        for (int i = observerArray.length - 1; i >= 0; i--) {
            ((TcrSession.Observer) observerArray[i]).onEvent(eventType, eventData);
        }

        // These three event types are not shown in the debug panel's event log.
        if (TcrSession.Event.CLIENT_STATS != eventType
                && TcrSession.Event.REMOTE_DESKTOP_INFO != eventType
                && TcrSession.Event.CURSOR_IMAGE_INFO != eventType) {
            String label = "onEvent:" + eventType;
            DebugViewHolder.DebugPanel debugPanel;
            if (DebugViewHolder.instance == null) {
                debugPanel = null;
            } else {
                debugPanel = DebugViewHolder.instance.get();
            }
            if (debugPanel != null) {
                DebugViewHolder.DebugPanel.showLocalEventMsg(debugPanel, label);
            }
        }

    }

    /**
     * 连接成功并且DataChannel打开状态，基本包含了TcrSession绝大多数处于可用状态
     */
    public final boolean isConnectedAndChannelOpen() {
        // Both conditions are needed: CONNECTED with a closed channel gives false, and so does an
        // open channel in any other state.
        return state == SessionState.CONNECTED && dataChannelOpen;
    }

    /**
     * 连接成功且DataChannel打开时通知STATE_CONNECTED
     */
    public final void notifyIfConnected() {
        // Called when the channel opens, so STATE_CONNECTED can fire again each time the channel
        // reopens while state is CONNECTED.
        if (isConnectedAndChannelOpen()) {
            LogUtils.i("TcrSessionImpl", "notifyIfConnectedAndChannelOpen()");
            notifyObservers(TcrSession.Event.STATE_CONNECTED, null);
        }
    }

    /**
     * 初始化低帧率检测逻辑
     */
    public final void initLowFpsDetector(TcrSessionConfig config) {
        final int count = config.lowFpsThresholdCount;
        final int duration = config.lowFpsThresholdDuration;
        // A value of -1 or below in either setting disables detection, while 0 is accepted. The
        // entry goes on the shared detector, which doStop clears.
        if (count > -1 && duration > -1) {
            // 注册低帧率回调
            LowFpsDetector lowFpsDetector = LowFpsDetector.Holder.INSTANCE;
            LowFpsDetector.Callback callback = new LowFpsCallback();
            synchronized (lowFpsDetector) {
                lowFpsDetector.entries.add(new LowFpsDetector.Entry(count, duration, 0, callback));
            }
        }
    }

    /**
     * 初始化空闲检测逻辑，idleThreshold后通知CLIENT_IDLE
     */
    private void initIdleDetector(TcrSessionConfig config) {
        // 最小为5秒
        final long milliseconds = Math.max(config.idleThreshold, 5000L);
        // 注册空闲检测任务
        SharedDelayedTask.Holder.instance.schedule(new Runnable() {
            // The delay is at least 5000 ms: an idleThreshold of 3000 gives 5000, and 60000 stays
            // 60000. When the task runs, CLIENT_IDLE is sent with that delay only if the session
            // is connected with an open channel and at least 5000 ms have passed since
            // connectedTime. doStop cancels the shared task.
            @Override
            public void run() {
                if (!isConnectedAndChannelOpen()) {
                    LogUtils.v("TcrSessionImpl",
                            "IDleDetector !notifyEvent. mState=" + state + " mIsDataChannelOpen=" + dataChannelOpen);
                } else if (SystemClock.elapsedRealtime() - connectedTime < 5000L) {
                    LogUtils.v("TcrSessionImpl", "IDleDetector !notifyEvent for just connected");
                } else {
                    LogUtils.v("TcrSessionImpl", "IDleDetector notifyEvent");
                    notifyObservers(TcrSession.Event.CLIENT_IDLE, Long.valueOf(milliseconds));
                }
            }
        }, milliseconds);
    }

    /**
     * 低帧率回调，连接可用时通知CLIENT_LOW_FPS
     */
    public class LowFpsCallback implements LowFpsDetector.Callback {

        /**
         * Bound to the session that registered it, and called from statsObserver while the
         * detector's monitor is held. It emits CLIENT_LOW_FPS with an empty string only while the
         * session is connected with an open channel.
         */
        public void onLowFps() {
            if (!isConnectedAndChannelOpen()) {
                LogUtils.d("TcrSessionImpl",
                        "initLowFpsDetector() onEvent() mState=" + state +
                                " mIsDataChannelOpen=" + dataChannelOpen);
            } else {
                notifyObservers(TcrSession.Event.CLIENT_LOW_FPS, "");
            }
        }
    }
}
