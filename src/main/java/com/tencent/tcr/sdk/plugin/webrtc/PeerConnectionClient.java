/*
 * Builds and drives one WebRTC peer connection for a streaming session: the constructor sets up
 * the native factory, the audio device module, the decoder and encoder factories, and a connection
 * with one video and one audio transceiver. The constructor, most public operations, and the
 * connection and SDP callbacks hand their work to one static single-thread executor, so setup runs
 * before later calls and shared fields are touched in queue order. Connection-state changes drive
 * the session's state machine and reconnect scheduling. SDP completions either answer a remote
 * offer or forward the local description to the session, its data channel manager or an HTTP
 * reconnect request.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.impl.ReconnectState;
import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bytedance.sdk.commonsdk.biz.proguard.egl.EglBaseFactory;
import com.bytedance.sdk.commonsdk.biz.proguard.retry.TimeoutRetryPolicy;
import com.bytedance.sdk.commonsdk.biz.proguard.toolbox.JsonBodyRequest;
import com.tencent.component.utils.FileUtils;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.VideoFrameBufferCallback;
import com.tencent.tcr.sdk.hide.AppContextHolder;
import com.tencent.tcr.sdk.hide.LogLevel2;
import com.tencent.tcr.sdk.hide.ThreadManager;
import com.tencent.tcr.sdk.plugin.bean.ClientMediaAck;
import com.tencent.tcr.sdk.plugin.bean.MobilePointerCmd;
import com.tencent.tcr.sdk.plugin.bean.PlanMeta;
import com.tencent.tcr.sdk.plugin.bean.ServerMediaAck;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;
import com.tencent.tcr.sdk.plugin.bean.VideoProfile;
import com.tencent.tcr.sdk.plugin.impl.JetsonReconnectListener;
import com.tencent.tcr.sdk.plugin.impl.ReconnectErrorListener;
import com.tencent.tcr.sdk.plugin.impl.ReconnectErrorListener2;
import com.tencent.tcr.sdk.plugin.impl.ReconnectListener;
import com.tencent.tcr.sdk.plugin.impl.ReconnectTask;
import com.tencent.tcr.sdk.plugin.impl.StringBodyRequest;
import com.tencent.tcr.sdk.plugin.impl.TcrSdkPlugin;
import com.tencent.tcr.sdk.plugin.impl.TcrSessionImpl;
import com.tencent.tcr.sdk.plugin.manager.AudioTrackManager;
import com.tencent.tcr.sdk.plugin.manager.TimingBuffer;

import com.tencent.tcr.sdk.plugin.utils.Charsets2;
import com.tencent.tcr.sdk.plugin.utils.SdpUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.twebrtc.AudioSource;
import org.twebrtc.AudioTrack;
import org.twebrtc.CameraEnumerator;
import org.twebrtc.DataChannel;
import org.twebrtc.DefaultVideoDecoderFactory;
import org.twebrtc.DefaultVideoEncoderFactory;
import org.twebrtc.EglBase;
import org.twebrtc.Loggable;
import org.twebrtc.Logging;
import org.twebrtc.MediaStreamTrack;
import org.twebrtc.PeerConnection;
import org.twebrtc.PeerConnectionFactory;
import org.twebrtc.RtpTransceiver;
import org.twebrtc.SdpObserver;
import org.twebrtc.SessionDescription;
import org.twebrtc.SoftwareVideoDecoderFactory;
import org.twebrtc.SurfaceTextureHelper;
import org.twebrtc.VideoCapturer;
import org.twebrtc.VideoDecoderFactoryBase;
import org.twebrtc.VideoSink;
import org.twebrtc.VideoSource;
import org.twebrtc.VideoTrack;
import org.twebrtc.audio.JavaAudioDeviceModule;

/**
 * Holds its WebRTC objects in public fields; the tasks below create and update them on the shared
 * executor, and most of those tasks return early once hasStop is true.
 */
public class PeerConnectionClient {

    private static final String TAG = "PeerConnectionClient";
    /**
     * Used for log lines about session state changes, so they appear under the session's tag
     * rather than this class's.
     */
    private static final String SESSION_TAG = "TcrSessionImpl";
    /**
     * Field trials use the WebRTC form Name/Group/, with each entry ending in a slash, so the
     * extra trials below are simply appended to this base string.
     */
    private static final String FIELD_TRIALS_BASE =
            "WebRTC-VideoJitterBufferMaxDelayMs/1000/WebRTC-ForceFastRender/Enabled/WebRTC-SEI-Callback/Enabled/";
    /**
     * Has no group part; the constructor appends the thread count and a closing slash, e.g. 4
     * gives WebRTC-SoftDecodingThread/4/.
     */
    private static final String FIELD_TRIALS_SOFT_DECODING_THREAD_NUM = "WebRTC-SoftDecodingThread/";
    /**
     * The constructor completes this with the dump folder path, whose slashes are swapped for
     * semicolons so they do not break the Name/Group/ format.
     */
    private static final String FIELD_TRIALS_STREAM_DUMP_DIR = "WebRTC-DecoderDataDumpDirectory/";
    private static final String FIELD_TRIALS_LOW_LEGACY_RENDERING = "WebRTC-Video-Low-Playout-Delay/Enabled/";
    /**
     * Created under the app's external files directory only when stream dumping is enabled.
     */
    private static final String DUMP_STREAM_FOLDER_NAME = "tcg_streams";
    /**
     * System property read on every CONNECTED event: empty sends no pointer command, "true"
     * enables the remote pointer and any other value sends a disable command.
     */
    private static final String PROPERTIES_KEY_ENABLE_REMOTE_POINTER = "log.tag.tcr.enable-remote-pointer";

    /**
     * Options holder read only inside the constructor's executor task; because that task runs
     * later, edits made after the constructor returns still take effect if they land before the
     * task starts.
     */
    public static class Builder {
        public boolean enableHwDecode = true; // 是否启用硬件解码器
        public Loggable webrtcLogger = new WebRtcLogger(); // WebRtc日志回调
        public boolean enableDumpStream = false; // 是否启用码流Dump
        public String libraryPath = ""; // so库所在路径（optional）
        public int softDecodingThreadNum = -1; // 软解拉流解码时使用的线程数，默认由WebRTC引擎自行决策
        /**
         * When set, it takes priority over enableHwDecode and selects FrameCallbackDecoderFactory.
         */
        public VideoFrameBufferCallback frameBufferCallback;
        public boolean enableLowLegacyRendering = false; // 是否开启低延迟渲染模式
        /**
         * Must be the TcrSessionImpl that owns this client, since the callbacks below cast it to
         * that type.
         */
        public PeerConnectionEvents peerConnectionEvents;

        /**
         * Static accessor the constructor uses to copy the events receiver into eventObserver.
         */
        public static PeerConnectionEvents getPeerConnectionEvents(Builder builder) {
            return builder.peerConnectionEvents;
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    ", enableHwDecode=" + enableHwDecode +
                    ", webrtcLogger=" + webrtcLogger +
                    ", enableDumpStream=" + enableDumpStream +
                    ", libraryPath='" + libraryPath + '\'' +
                    ", softDecodingThreadNum=" + softDecodingThreadNum +
                    ", videoFrameBufferCallback=" + frameBufferCallback +
                    ", enableLowLegacyRendering=" + enableLowLegacyRendering +
                    ", peerConnectionEvents=" + peerConnectionEvents +
                    '}';
        }
    }

    /**
     * Assigned inside the constructor's executor task, so it stays null until that task has run.
     */
    public PeerConnectionFactory peerConnectionFactory;
    /**
     * Also created in the constructor's task; code reading it off the executor may still see null.
     */
    public PeerConnection peerConnection;

    public VideoCapturer videoCapturer;
    public VideoSource videoSource;
    public SurfaceTextureHelper surfaceTextureHelper;
    public AudioSource audioSource;

    /**
     * Set by onTrack when a remote video track arrives; until then setRemoteVideoSink only caches
     * the sink.
     */
    public VideoTrack remoteVideoTrack;
    /**
     * Either the sink attached to remoteVideoTrack or a sink cached while no track exists yet.
     */
    public VideoSink remoteVideoSink;

    /**
     * Remote audio tracks keyed by track id, written on the executor in onTrack; a repeated id
     * replaces the earlier track.
     */
    public final Map<String, AudioTrack> remoteAudioTracks = new HashMap<>();

    /**
     * A concurrent map because getDataChannelState2 reads it on the caller's thread while executor
     * tasks add channels.
     */
    public final Map<String, DataChannel> dataChannels = new ConcurrentHashMap<>();

    /**
     * Kept from the constructor's addTransceiver calls; adding them makes WebRTC request
     * renegotiation.
     */
    public RtpTransceiver videoTransceiver;
    public RtpTransceiver audioTransceiver;

    /**
     * Checked at the start of most executor tasks; once true, they log and return without touching
     * WebRTC objects.
     */
    public boolean hasStop;

    /**
     * Set by setRemoteDescription and cleared in the remote branch of onSetSuccess; while
     * non-null, a set completion is treated as the remote one.
     */
    public SessionDescription remoteSessionDescription;

    /**
     * The session receiving events; every callback here that uses it casts it to TcrSessionImpl.
     */
    public PeerConnectionEvents eventObserver;

    public AudioTrackManager stateManager;

    /**
     * Static, so one thread serves every client instance: tasks from all clients run one at a time
     * in submission order, and one slow task delays all the others.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Its context is given to the video encoder factory; hardware decoding instead uses the
     * plugin's shared decoder EGL context.
     */
    public final EglBase eglBase = EglBaseFactory.create(null, EglBase.CONFIG_RGBA);

    public VideoProfile videoProfile = new VideoProfile(640, 480, 30, 512, 1024, true);

    /**
     * A single observer receives all peer connection callbacks and moves their work onto the
     * executor.
     */
    public final PeerConnectionLogObserver connectionObserver = new ConnectionObserver();

    /**
     * Shared by both local and remote description sets, which is why onSetSuccess has to tell them
     * apart through remoteSessionDescription.
     */
    public SdpCallback sdpObserver = new SdpCallback();

    /**
     * Assigned inside the constructor's task together with the factory, so it stays null until
     * that task runs.
     */
    public JavaAudioDeviceModule audioDeviceModule;

    /**
     * Returns at once; all setup is queued on the shared executor ahead of any later call on this
     * client, so those calls find the factory and peer connection in place.
     */
    public PeerConnectionClient(final Builder builder) {
        eventObserver = Builder.getPeerConnectionEvents(builder);
        stateManager = new AudioTrackManager();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Example: a thread count of 2, dumping off and low-latency rendering on gives the
                // base string, then WebRTC-SoftDecodingThread/2/, then
                // WebRTC-Video-Low-Playout-Delay/Enabled/.
                String fieldTrials = FIELD_TRIALS_BASE;
                if (builder.softDecodingThreadNum > 0) {
                    fieldTrials = fieldTrials + FIELD_TRIALS_SOFT_DECODING_THREAD_NUM +
                            builder.softDecodingThreadNum + "/";
                }
                if (builder.enableDumpStream) {
                    File externalFilesDir = AppContextHolder.context.getExternalFilesDir(null);
                    String dumpStreamDir = externalFilesDir.getAbsolutePath() + File.separator + DUMP_STREAM_FOLDER_NAME;
                    File dumpFolder = new File(dumpStreamDir);
                    if (!dumpFolder.exists()) {
                        // A failed mkdirs is only logged; the trial is still added with the same
                        // path.
                        if (!FileUtils.mkdirs(dumpFolder)) {
                            LogUtils.e(TAG, "createFactoryOptionsBuilder() mkdirs fail. dumpStreamDir=" + dumpStreamDir);
                        }
                    }
                    // E.g. /data/x/files/tcg_streams turns into ;data;x;files;tcg_streams inside
                    // the trial value.
                    fieldTrials = fieldTrials + FIELD_TRIALS_STREAM_DUMP_DIR + dumpStreamDir.replace("/", ";") + "/";
                }
                if (builder.enableLowLegacyRendering) {
                    fieldTrials = fieldTrials + FIELD_TRIALS_LOW_LEGACY_RENDERING;
                }
                final PeerConnectionFactory.InitializationOptions.Builder factoryInitOptionBuilder =
                        PeerConnectionFactory.InitializationOptions.builder(AppContextHolder.context)
                                .setFieldTrials(fieldTrials);
                LogUtils.d(TAG, "createFactoryOptionsBuilder() fieldTrails=" + fieldTrials);
                if (builder.webrtcLogger == null) {
                    builder.webrtcLogger = new WebRtcLogger();
                }
                // Maps the SDK log level to WebRTC severity: 2 gives verbose, 3 gives info, and
                // any other value gives warning.
                int logLevel = LogLevel2.getLogLevel();
                Logging.Severity level;
                switch (logLevel) {
                    case 2:
                        level = Logging.Severity.LS_VERBOSE;
                        break;
                    case 3:
                        level = Logging.Severity.LS_INFO;
                        break;
                    default:
                        level = Logging.Severity.LS_WARNING;
                        break;
                }
                factoryInitOptionBuilder.setInjectableLogger(builder.webrtcLogger, level);

                // A custom native library loader is installed only for a non-empty path; otherwise
                // default loading is kept.
                if (!TextUtils.isEmpty(builder.libraryPath)) {
                    factoryInitOptionBuilder.setNativeLibraryLoader(new NativeLibLoader(builder.libraryPath));
                }
                // Global initialisation with the field trials and logger has to happen before the
                // factory builder below is used.
                PeerConnectionFactory.initialize(factoryInitOptionBuilder.createInitializationOptions());

                PeerConnectionFactory.Builder factoryBuilder = PeerConnectionFactory.builder();
                // Stereo output, plus a track-state listener bound to this client; the module is
                // also kept in audioDeviceModule.
                factoryBuilder.setAudioDeviceModule(audioDeviceModule = JavaAudioDeviceModule.builder(AppContextHolder.context)
                        .setUseStereoOutput(true)
                        .setAudioTrackStateCallback(new AudioTrackStateListener(PeerConnectionClient.this))
                        .createAudioDeviceModule());

                // Decoder choice order: a frame buffer callback wins, then hardware decoding with
                // the plugin's EGL context, and otherwise software only.
                VideoDecoderFactoryBase videoDecoderFactory;
                if (builder.frameBufferCallback != null) {
                    videoDecoderFactory = new FrameCallbackDecoderFactory(builder.frameBufferCallback);
                } else if (builder.enableHwDecode) {
                    videoDecoderFactory = new DefaultVideoDecoderFactory(TcrSdkPlugin.getVideoDecoderEglBaseContext());
                } else {
                    videoDecoderFactory = new SoftwareVideoDecoderFactory();
                }
                // Whichever factory was chosen gets the same decode observer.
                videoDecoderFactory.setDecoderObserver(new DecodeObserverImpl());

                final DefaultVideoEncoderFactory encoderFactory =
                        new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, false);
                peerConnectionFactory = factoryBuilder.setOptions(null)
                        .setVideoEncoderFactory(encoderFactory)
                        .setVideoDecoderFactory(videoDecoderFactory)
                        .createPeerConnectionFactory();

                // No ICE servers are configured.
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(Collections.<PeerConnection.IceServer>emptyList());
                rtcConfig.audioJitterBufferMaxPackets = 20;
                rtcConfig.audioJitterBufferFastAccelerate = true;
                rtcConfig.iceUnwritableTimeMs = 15000; // ICE连接状态从DISCONNECTED到FAILED的规定时间
                rtcConfig.iceUnwritableMinChecks = 15; // ICE连接状态在DISCONNECTED状态下，进行连接状态检查的次数
                // All media and data share one transport, and unified plan gives one transceiver
                // per media line.
                rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                // Lets an incoming remote offer roll back a pending local offer instead of failing
                // when both sides offer at once.
                rtcConfig.enableImplicitRollback = true;

                peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, connectionObserver);
                // Adding these transceivers makes WebRTC fire onRenegotiationNeeded, which starts
                // the first local offer.
                videoTransceiver = peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO);
                audioTransceiver = peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO);
            }
        });
    }

    @Nullable
    public static VideoCapturer createCameraCapturer(@NonNull CameraEnumerator enumerator, boolean useFrontFacing) {
        final String[] deviceNames = enumerator.getDeviceNames();

        if (useFrontFacing) {
            // Look for a front facing camera
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        } else {
            // Look for a camera that is not front facing
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        }
        LogUtils.w(TAG, "Desire camera not found, front:" + useFrontFacing);
        return null;
    }

    /**
     * Null or empty buffers are rejected on the caller's thread. The buffer is read later on the
     * executor, so moving its position or changing its contents before the task runs changes what
     * is sent; it goes out as a non-binary message.
     */
    public void sendData(@NonNull final String label, final ByteBuffer buffer) {
        if (buffer == null || !buffer.hasRemaining()) {
            LogUtils.w(TAG, "send() label=" + label + " buffer empty");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (hasStop) {
                    LogUtils.w(TAG, "send() mHasStop");
                    return;
                }
                DataChannel channel = dataChannels.get(label);
                if (channel == null) {
                    LogUtils.w(TAG, "send() label=" + label + " channel null");
                    return;
                }
                channel.send(new DataChannel.Buffer(buffer, false));
            }
        });
    }

    /**
     * Creates at most one channel per label; a second call with the same label logs a warning and
     * keeps the first observer. If the new channel already reports OPEN, onStateChange is called
     * at once so the observer still sees that state.
     */
    public void createDataChannel(@NonNull final String label, @NonNull final DataChannel.Observer observer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text;
                if (hasStop) {
                    text = "createDataChannelInner() mHasStop";
                } else {
                    if (!dataChannels.containsKey(label)) {
                        LogUtils.i(TAG, "createDataChannelInner() label=" + label);
                        // Uses default DataChannel.Init settings.
                        DataChannel channel = peerConnection.createDataChannel(label, new DataChannel.Init());
                        channel.registerObserver(observer);
                        dataChannels.put(label, channel);
                        if (channel.state() == DataChannel.State.OPEN) {
                            observer.onStateChange();
                        }
                        return;
                    }
                    text = "createDataChannelInner() label=" + label + " already exists.";
                }
                LogUtils.w(TAG, text);
            }
        });
    }

    /**
     * Runs on the caller's thread, not the executor, so it returns null both for an unknown label
     * and for a channel whose createDataChannel task has not run yet.
     */
    public DataChannel.State getDataChannelState2(@NonNull String label) {
        DataChannel channel = dataChannels.get(label);
        if (channel == null) {
            LogUtils.w(TAG, "getDataChannelState() label=" + label + " channel null");
            return null;
        }
        return channel.state();
    }

    /**
     * With no remote track the sink is only cached and onTrack attaches it later; with a track,
     * the old sink is detached first so frames do not go to both, and null simply detaches.
     */
    public void setRemoteVideoSink(@Nullable final VideoSink videoSink) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (hasStop) {
                    LogUtils.w(TAG, "setRemoteVideoSinkInner() mHasStop");
                    return;
                }
                if (remoteVideoTrack == null) {
                    remoteVideoSink = videoSink;
                    LogUtils.i(TAG, "setRemoteVideoSinkInner() cache");
                    return;
                }
                // 避免重复添加Renderer
                if (remoteVideoSink != null) {
                    remoteVideoTrack.removeSink(remoteVideoSink);
                    LogUtils.i(TAG, "setRemoteVideoSinkInner() remove");
                }
                if (videoSink == null) {
                    remoteVideoSink = null;
                    return;
                }
                remoteVideoTrack.addSink(videoSink);
                remoteVideoSink = videoSink;
                LogUtils.i(TAG, "setRemoteVideoSinkInner() add");
            }
        });
    }

    public void setRemoteDescription(@NonNull final SessionDescription sessionDescription) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (hasStop) {
                    LogUtils.w(TAG, "setRemoteDescriptionInner() mHasStop");
                    return;
                }
                LogUtils.i(TAG, "setRemoteDescriptionInner() sdp=" + sessionDescription);
                // Stored before the call so that the shared SdpCallback takes its remote branch
                // when this set completes.
                remoteSessionDescription = sessionDescription;
                peerConnection.setRemoteDescription(sdpObserver, sessionDescription);
            }
        });
    }

    /**
     * Marker type for the event receiver; the callbacks here cast it to TcrSessionImpl instead of
     * calling interface methods.
     */
    public interface PeerConnectionEvents {
    }

    /**
     * Each callback logs through the parent class and then moves its work to the executor, because
     * WebRTC calls these methods on its own threads.
     */
    public final class ConnectionObserver extends PeerConnectionLogObserver {
        @Override
        public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
            super.onConnectionChange(newState);
            // Reported before queueing, so states the switch ignores are still recorded.
            TcrReporter.InstanceHolder.instance.reportLog("PeerConnectionClient onConnectionChange() " + newState);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (hasStop) {
                        LogUtils.w(TAG, "onConnectionChangeInner() mHasStop");
                        return;
                    }
                    PeerConnectionEvents observer = eventObserver;
                    if (observer == null) {
                        LogUtils.i(TAG, "onConnectionChangeInner() mObserver=null newState=" + newState);
                        return;
                    }
                    // Session state changes happen under session.lock. A "break" inside the
                    // lock leaves the whole switch, so in an unexpected state the time cost and
                    // remote pointer steps are skipped as well.
                    switch (newState) {
                        case CONNECTED: {
                            // The cast happens per event and requires the events receiver to be a
                            // TcrSessionImpl.
                            TcrSessionImpl session = (TcrSessionImpl) observer;
                            synchronized (session.lock) {
                                TcrSessionImpl.SessionState state = session.state;
                                TcrSessionImpl.SessionState nextState;
                                // A first connection moves INITED to CONNECTED; CONNECTED while
                                // RECONNECTING counts as a successful reconnect.
                                if (state == TcrSessionImpl.SessionState.INITED) {
                                    LogUtils.i(SESSION_TAG, "onConnected() mState=" + session.state + " change to CONNECTED");
                                    nextState = TcrSessionImpl.SessionState.CONNECTED;
                                } else {
                                    if (state != TcrSessionImpl.SessionState.RECONNECTING) {
                                        LogUtils.e(SESSION_TAG, "onConnected() unexpected mState=" + session.state);
                                        break;
                                    }
                                    // Reconnected: stop retrying and re-apply the session's cached settings
                                    session.scheduledTask.cancel(false);
                                    // Cleared so that the next disconnect schedules a fresh
                                    // ReconnectTask; cancel(false) lets an attempt that is already
                                    // running finish.
                                    session.scheduledTask = null;
                                    VideoProfile profile = session.videoProfile;
                                    if (profile != null) {
                                        // These tasks are queued behind the current one, so they
                                        // run after the state below has already become CONNECTED.
                                        executor.execute(new LocalVideoProfileTask(session.peerConnectionClient, profile));
                                    }
                                    executor.execute(new LocalAudioEnableTask(session.peerConnectionClient, session.localAudioEnabled, true));
                                    executor.execute(new LocalVideoEnableTask(session.peerConnectionClient, session.localVideoEnabled, true));
                                    // Stored remote audio settings are re-applied one entry at a
                                    // time, keyed as stored.
                                    for (Map.Entry<String, Float> entry : session.remoteAudioProfiles.entrySet()) {
                                        session.setAudioProfile(entry.getKey(), entry.getValue().floatValue());
                                    }
                                    LogUtils.i(SESSION_TAG, "onConnected() mState=" + session.state + " change to CONNECTED");
                                    nextState = TcrSessionImpl.SessionState.CONNECTED;
                                }
                                session.state = nextState;
                                // Uses the monotonic clock; observers are notified under the lock
                                // after the new state is set.
                                session.connectedTime = SystemClock.elapsedRealtime();
                                session.notifyIfConnected();
                            }
                            // Connect time is measured only once: the first CONNECTED stores the
                            // delay since lastActiveTime and sets connected, and later ones only
                            // log. E.g. lastActiveTime 1000 and now 1850 store 850 ms.
                            ReconnectState tracker = ReconnectState.InstanceHolder.instance;
                            if (tracker.connected) {
                                LogUtils.d("TimeCost", "onConnected() mConnected=true");
                            } else {
                                long cost = System.currentTimeMillis() - tracker.lastActiveTime;
                                LogUtils.i("TimeCost", "Peer Connected cost: " + cost);
                                PerfValueCollector.InstanceHolder.INSTANCE.perfValues.connectTime = cost;
                                tracker.connected = true;
                            }
                            // Read on every CONNECTED event, reconnects included, so the pointer
                            // command is sent again after each reconnect.
                            String cmdPointer = PropertyUtils.getQuickly(PROPERTIES_KEY_ENABLE_REMOTE_POINTER, "");
                            if (TextUtils.isEmpty(cmdPointer)) {
                                break;
                            }
                            // Any non-empty value other than exactly "true" sends a disable
                            // command.
                            boolean enable = "true".equals(cmdPointer);
                            // Sessions with tcrJ set skip the command and only log a warning.
                            if (session.tcrJ) {
                                LogUtils.w(SESSION_TAG, "mobileCmdPointer() is not supported.");
                                break;
                            }
                            session.dataChannelManager.sendRequest(new MobilePointerCmd(enable), null);
                            break;
                        }
                        // All three states share one path, and only a session in CONNECTED starts
                        // a new reconnect cycle.
                        case DISCONNECTED:
                        case CLOSED:
                        case FAILED: {
                            TcrSessionImpl session = (TcrSessionImpl) observer;
                            synchronized (session.lock) {
                                TcrSessionImpl.SessionState state = session.state;
                                // CLOSED only logs, RECONNECTING falls back to PENDING_RECONNECT
                                // without an event, and other states log an error; each then
                                // leaves the switch, so no reconnect task is scheduled.
                                if (state != TcrSessionImpl.SessionState.CONNECTED) {
                                    if (state == TcrSessionImpl.SessionState.CLOSED) {
                                        LogUtils.i(SESSION_TAG, "onDisconnection() mState=" + session.state);
                                    } else if (state == TcrSessionImpl.SessionState.RECONNECTING) {
                                        LogUtils.i(SESSION_TAG, "onDisconnection() mState=" + session.state
                                                + " change to PENDING_RECONNECT");
                                        session.state = TcrSessionImpl.SessionState.PENDING_RECONNECT;
                                    } else {
                                        LogUtils.e(SESSION_TAG, "onDisconnection() unexpected mState=" + session.state);
                                    }
                                    break;
                                }
                                LogUtils.i(SESSION_TAG, "onDisconnection() mState=" + session.state
                                        + " change to PENDING_RECONNECT");
                                session.state = TcrSessionImpl.SessionState.PENDING_RECONNECT;
                                // Observers hear STATE_RECONNECTING only on this CONNECTED path.
                                session.notifyObservers(TcrSession.Event.STATE_RECONNECTING, null);
                            }
                            // While disconnected, buffering is switched off and pending timed
                            // entries are dropped, under the buffer's own lock.
                            TimingBuffer pendingQueue = TimingBuffer.TimingHolder.instance;
                            synchronized (pendingQueue) {
                                pendingQueue.enabled = false;
                                pendingQueue.entries.clear();
                            }
                            TcrReporter.InstanceHolder.instance.addRecordWithValue("disconnection", Long.valueOf(1L));
                            // The first attempt runs after 1 s and then every 3 s until the task
                            // is cancelled, for example by a successful reconnect above; an
                            // existing task is kept and an error is logged.
                            if (session.scheduledTask == null) {
                                ReconnectTask reconnectTask = new ReconnectTask(session);
                                session.scheduledTask = ThreadManager.cpuExecutor.scheduleAtFixedRate(reconnectTask,
                                        1L, 3L, TimeUnit.SECONDS);
                                break;
                            }
                            LogUtils.e(SESSION_TAG, "onDisconnection() unexpected mReconnectFuture!=null");
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onRenegotiationNeeded() {
            super.onRenegotiationNeeded();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (hasStop) {
                        LogUtils.w(TAG, "onRenegotiationNeeded() mHasStop");
                        return;
                    }
                    LogUtils.i(TAG, "onRenegotiationNeeded() setLocalDescription");
                    peerConnection.setLocalDescription(sdpObserver);
                }
            });
        }

        @Override
        public void onTrack(@NonNull final RtpTransceiver rtpTransceiver) {
            super.onTrack(rtpTransceiver);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (hasStop) {
                        LogUtils.w(TAG, "onTrackInner() mHasStop");
                        return;
                    }
                    // Every receiver gets a first-packet observer, whether it carries audio or
                    // video.
                    rtpTransceiver.getReceiver().SetObserver(new RtpFirstPacketObserver(ConnectionObserver.this));
                    MediaStreamTrack mediaStreamTrack = rtpTransceiver.getReceiver().track();
                    if (mediaStreamTrack instanceof VideoTrack) {
                        // A later video track replaces the stored one and gets the current sink
                        // added.
                        remoteVideoTrack = (VideoTrack) mediaStreamTrack;
                        if (remoteVideoSink != null) {
                            remoteVideoTrack.addSink(remoteVideoSink);
                            LogUtils.i(TAG, "onTrackInner() addSink");
                        }
                    }
                    if (mediaStreamTrack instanceof AudioTrack) {
                        String trackId = mediaStreamTrack.id();
                        // Example: id "abc|1" counts one separator and passes, while "a|b|c"
                        // counts two and logs an error; the track is stored in either case.
                        remoteAudioTracks.put(trackId, (AudioTrack) mediaStreamTrack);
                        LogUtils.i(TAG, "onTrackInner() mRemoteAudioTracks.put() trackId=" + trackId);
                        // A track id is expected to contain at most one '|' separator
                        int separatorCount = 0;
                        if (!TextUtils.isEmpty(trackId)) {
                            for (int i = 0; i < trackId.length(); i++) {
                                if ('|' == trackId.charAt(i)) {
                                    separatorCount++;
                                }
                            }
                        }
                        if (separatorCount > 1) {
                            LogUtils.e(TAG, "onTrackInner() trackId:" + trackId + " unexpected");
                        }
                    }
                }
            });
        }
    }

    /**
     * Used for both local and remote description sets; onSetSuccess tells them apart by
     * remoteSessionDescription.
     */
    public class SdpCallback implements SdpObserver {

        @Override
        public void onCreateSuccess(final SessionDescription sessionDescription) {

        }

        @Override
        public void onSetSuccess() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (hasStop) {
                        LogUtils.w(TAG, "onSetSuccessInner() mHasStop");
                        return;
                    }
                    String text = "onSetSuccessInner() RemoteNull=" + (remoteSessionDescription == null);
                    LogUtils.d(TAG, text);
                    if (remoteSessionDescription == null) {
                        LogUtils.d(TAG, "Local SDP set successfully");
                        // Local branch: the applied local description is read back and rewritten
                        // before it is sent on; the rewritten copy is never applied locally.
                        SessionDescription localDescription = peerConnection.getLocalDescription();
                        PeerConnectionEvents observer = eventObserver;
                        SessionDescription.Type type = localDescription.type;
                        // Enable stereo on the first opus (payload 111) fmtp line
                        String[] lines = localDescription.description.split("\r\n");
                        for (int i = 0; i < lines.length; i++) {
                            if (lines[i].contains("a=fmtp:111")) {
                                lines[i] = lines[i] + ";stereo=1";
                                break;
                            }
                        }
                        // Each line is rejoined with CRLF, so the result always ends in CRLF;
                        // split has already dropped trailing empty pieces.
                        StringBuilder builder = new StringBuilder();
                        for (String line : lines) {
                            builder.append(line);
                            builder.append("\r\n");
                        }
                        SessionDescription description = new SessionDescription(type, builder.toString());
                        TcrSessionImpl session = (TcrSessionImpl) observer;
                        String sdpLog = "";
                        // The branch depends on the state's position in its enum declaration, read
                        // here without holding the lock.
                        int ordinal = session.state.ordinal();
                        // Position 0: the first local offer moves the session to INITED and gives
                        // observers the client-session JSON as single-line Base64 (flag 2 is
                        // NO_WRAP).
                        if (ordinal == 0) {
                            sdpLog = "init() set local offer:" + SdpUtils.escapeNewlines(description.description);
                            synchronized (session.lock) {
                                LogUtils.i(SESSION_TAG, "onLocalDescription() mState=" + session.state + " change to INITED");
                                session.state = TcrSessionImpl.SessionState.INITED;
                                String sdpJson = SdpUtils.buildClientSession(description);
                                session.notifyObservers(TcrSession.Event.STATE_INITED,
                                        Base64.encodeToString(sdpJson.getBytes(Charsets2.utf8), 2));
                            }
                        } else if (ordinal == 2) {
                            // Position 2: an offer goes out as ClientMediaAck and an answer as
                            // ServerMediaAck, both through the session's data channel manager.
                            if (description.type == SessionDescription.Type.OFFER) {
                                sdpLog = "SendMediaAck set local offer:" + SdpUtils.escapeNewlines(description.description);
                                session.dataChannelManager.sendRequest(new ClientMediaAck(description.description), null);
                            } else {
                                sdpLog = "receive ServerMediaAck set local answer:"
                                        + SdpUtils.escapeNewlines(description.description);
                                LogUtils.d(SESSION_TAG, "send answer to  webrtc.");
                                session.dataChannelManager.sendRequest(new ServerMediaAck(description.description), null);
                            }
                        } else if (ordinal == 4) {
                            // Position 4 is the reconnect path; if the session's check returns
                            // true, the task returns before logging or sending anything.
                            if (session.checkStateDuringReconnection("checkReconnect() createAndSetLocalDescription()")) {
                                return;
                            }
                            sdpLog = "reconnect set local offer:" + SdpUtils.escapeNewlines(description.description);
                            // Sessions with tcrJ use the pull-stream request, and the others use
                            // the reconnect URL.
                            if (session.tcrJ) {
                                requestReconnectJetson(session, description);
                            } else {
                                requestReconnect(session, description);
                            }
                        } else {
                            // Other states only log a warning; the still-empty sdpLog is then
                            // logged and reported anyway.
                            LogUtils.w(SESSION_TAG, "createAndSetSdp in an unexpected state!");
                        }
                        LogUtils.d("TcrSessionImpl[SDP]", sdpLog);
                        TcrReporter.InstanceHolder.instance.reportLog(sdpLog);
                        return;
                    }
                    LogUtils.d(TAG, "remote SDP set successfully");
                    // Remote branch: after a remote offer, setLocalDescription() creates and
                    // applies the answer; after an answer or provisional answer, nothing more is
                    // set.
                    boolean answerSdp = remoteSessionDescription.type == SessionDescription.Type.ANSWER
                            || remoteSessionDescription.type == SessionDescription.Type.PRANSWER;
                    if (!answerSdp) {
                        peerConnection.setLocalDescription(sdpObserver);
                    }
                    ((TcrSessionImpl) eventObserver).onSdpSetSuccess();
                    // Cleared after the call; the answer's completion is queued on the same
                    // executor, so it runs after this task, finds null and takes the local branch.
                    remoteSessionDescription = null;
                }
            });
        }

        /**
         * Rotates the request id and swaps it into the plan's stream URL, then POSTs the stream
         * URL, session id and local offer to serverIp plus /webrtc/v1/pullstream. The new id and
         * URL are kept even if building the JSON fails. E.g. "sid=1&rid=OLD" with new id NEW
         * becomes "sid=1&rid=NEW".
         */
        private void requestReconnectJetson(TcrSessionImpl session, SessionDescription description) {
            ServerSession serverSession = session.session;
            LogUtils.i(SESSION_TAG, "jetson reconnecting");
            String sessionId = serverSession.planMeta.sessionId;
            String oldRequestId = serverSession.requestID;
            String newRequestId = serverSession.requestID = UUID.randomUUID().toString();
            PlanMeta planMeta = serverSession.planMeta;
            planMeta.streamUrl = planMeta.streamUrl.replace(oldRequestId, newRequestId);
            JSONObject body = new JSONObject();
            JSONObject localSdp = new JSONObject();
            try {
                localSdp.put("type", "offer");
                String sdpJson = SdpUtils.buildClientSession(description);
                // Only the sdp field of the client-session JSON is copied into localsdp, with the
                // type fixed to offer.
                localSdp.put("sdp", new JSONObject(sdpJson).get("sdp"));
                body.put("streamurl", "webrtc://stream.example/cloudgame?" + serverSession.planMeta.streamUrl);
                body.put("sessionid", sessionId);
                body.put("localsdp", localSdp);
            } catch (JSONException e) {
                LogUtils.e(SESSION_TAG, "requestReconnectJetson() e=" + e.getMessage());
                // A JSON failure ends this attempt through onReconnectFailure, and nothing is
                // sent.
                session.onReconnectFailure("requestReconnectJetson() request e=" + e.getMessage());
                return;
            }
            JetsonReconnectListener listener = new JetsonReconnectListener(session, serverSession);
            ReconnectErrorListener errorListener = new ReconnectErrorListener(session);
            // Method 1 is Volley's POST; serverIp is used as the URL prefix just as it is.
            Request<JSONObject> request = new JsonBodyRequest(1,
                    serverSession.serverIp + "/webrtc/v1/pullstream", body, listener, errorListener);
            request.setRetryPolicy(new TimeoutRetryPolicy(12500, 3, 1.0F));
            TcrSdkPlugin.getRequestQueue().add(request);
        }

        /**
         * Builds the reconnect URL from server ip, port, token and the URL-encoded user id. An
         * encoding failure or any empty piece leaves the URL null and ends the attempt through
         * onReconnectFailure. The request body is the client-session JSON of the local offer.
         */
        private void requestReconnect(TcrSessionImpl session, SessionDescription description) {
            ServerSession serverSession = session.session;
            String token = session.token;
            String userId = serverSession.userID;
            String serverIp = serverSession.serverIp;
            String serverPort = serverSession.serverPort;
            String reconnectUrl = null;
            boolean encoded = true;
            try {
                userId = URLEncoder.encode(userId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(SESSION_TAG, "encode:" + userId + " failed:" + e.getMessage());
                encoded = false;
            }
            if (encoded) {
                // Checked in the order ip, port, token, and only the first empty value is logged.
                if (TextUtils.isEmpty(serverIp)) {
                    LogUtils.e(SESSION_TAG, "getReconnectUrl() serverIp=null");
                } else if (TextUtils.isEmpty(serverPort)) {
                    LogUtils.e(SESSION_TAG, "getReconnectUrl() serverPort=" + serverPort);
                } else if (TextUtils.isEmpty(token)) {
                    LogUtils.e(SESSION_TAG, "getReconnectUrl() token=" + token);
                } else {
                    reconnectUrl = String.format("https://proxy.example/reconnect?host=%s&port=%s&token=%s&uid=%s",
                            serverIp, serverPort, token, userId);
                }
            }
            if (TextUtils.isEmpty(reconnectUrl)) {
                LogUtils.e(SESSION_TAG, "requestReconnect() url=null");
                session.onReconnectFailure("requestReconnect() url empty.");
                return;
            }
            // The token is only set when the url is built, so it is non-empty here
            LogUtils.i(SESSION_TAG, "requestReconnect() url=" + reconnectUrl.replace(token, "***"));
            ReconnectListener listener = new ReconnectListener(session);
            ReconnectErrorListener2 errorListener = new ReconnectErrorListener2(session);
            String sdpJson = SdpUtils.buildClientSession(description);
            RequestQueue requestQueue = TcrSdkPlugin.getRequestQueue();
            // Method 1 is POST; the request also receives the session and the request queue along
            // with the body.
            Request<String> request = new StringBodyRequest(session, requestQueue, 1, reconnectUrl,
                    listener, errorListener, sdpJson);
            request.setRetryPolicy(new TimeoutRetryPolicy(5000, 3, 1.0F));
            TcrSdkPlugin.getRequestQueue().add(request);
        }

        @Override
        public void onCreateFailure(final String error) {
        }

        @Override
        public void onSetFailure(final String error) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (hasStop) {
                        LogUtils.w(TAG, "onSetFailure() mHasStop");
                        return;
                    }
                    TcrSessionImpl session = (TcrSessionImpl) eventObserver;
                    session.doStop(104007, "onPeerConnectionError() " + ("setSDP error: " + error));
                }
            });
        }
    }
}
