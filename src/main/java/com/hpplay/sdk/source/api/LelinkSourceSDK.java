/*
 * A single process-wide facade that the app calls for set-up, receiver discovery, connection,
 * casting, screen recording and photo scaling. bind builds the service manager (discovery and
 * auth) and the player (casting) once, and gives them inner listeners, so connection, play state
 * and photo-scale answers update this object before the app's listeners hear them. Most public
 * calls forward to one of those two objects. While they are still null, those calls do nothing,
 * return null or false, or answer with a failure, so setSdkInitInfo and bindSdk must come first.
 * State kept here: connected receivers in connect order, the last cast request, the play state and
 * the screen recording clock.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.bean.HistoryConfigBean;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.bean.ScreenRecordBean;
import com.hpplay.component.common.screencupture.IScreenRecordListener;
import com.hpplay.sdk.source.bean.ServiceInfoParseBean;
import com.hpplay.sdk.source.bean.ShortMediaBean;
import com.hpplay.sdk.source.bean.SinkParameterBean;
import com.hpplay.sdk.source.bean.SinkTouchEventArea;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.push.PublicCastClient;
import com.hpplay.sdk.source.browse.api.IServiceInfoListParseListener;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkSetting;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.browse.impl.LelinkServiceManagerImpl;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.business.BusinessEntity;
import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry point for the app: set-up and authorization, receiver discovery (browse, QR,
 * pin code, NFC), connection, media push and mirroring, and the controls of a running cast. Discovery
 * goes to the service manager, everything that talks to a connected receiver to the player.
 */
public class LelinkSourceSDK {
    private static final String TAG = "LelinkSourceSDK";

    /**
     * getOption: the current play state (see the STATE_ values).
     */
    public static final int OPTION_PLAY_STATE = 1048626;
    /**
     * Relevant-info channel of the photo scale protocol; requests carry id 71 (query) or 72 (set).
     */
    public static final int RELEVANT_PHOTO_SCALE = 40;
    /**
     * Player options this facade hands through for its own calls.
     */
    public static final int OPTION_RATE = 1048629;
    /**
     * queryRate sends this code with no values.
     */
    public static final int OPTION_QUERY_RATE = 1048631;
    /**
     * Carries the rotation and the adjust flag as two values.
     */
    public static final int OPTION_MIRROR_ROTATION = 1048675;
    // 1048595 is the mirror's data-channel write (a byte array), so the app's PCM takes a code of its own.
    public static final int OPTION_PCM_DATA = 1048669;
    // 1048641 and 1048642 are the player's VIP uuid/session and add-cloud-mirror-devices options, so the sink key and
    // touch events take codes of their own.
    public static final int OPTION_SINK_KEY_EVENT = 1048665;
    /**
     * Carries area, scale and listener from setSinkTouchEventListener, or a single Boolean from
     * registerSinkTouchEvent and unregisterSinkTouchEvent.
     */
    public static final int OPTION_SINK_TOUCH_EVENT = 1048664;
    // 1048643 is the player's remove-cloud-mirror-devices option (a List), so the pass callback takes a code of its own.
    public static final int OPTION_SEND_PASS_CALLBACK = 1048662;
    // 1048644 is the player's bitrate option (three strings), so the mirror-change listener takes a code of its own.
    public static final int OPTION_MIRROR_CHANGE = 1048663;
    // 1048648 is the player's user-name option (SDKManager.setUserName), so multi-channel takes a code of its own.
    public static final int OPTION_MULTI_CHANNEL = 1048661;
    // 1048659 is the player's log-upload option, so external audio takes a code of its own.
    public static final int OPTION_EXTERNAL_AUDIO = 1048668;
    // 1048660 is the player's live-connect report option (a List and a service info), so screen recording takes a
    // code of its own.
    public static final int OPTION_SCREEN_RECORD = 1048667;
    // 1048617 is the player's system-app flag (a Boolean), so the stop reason takes a code of its own.
    public static final int OPTION_STOP_REASON = 1048666;
    // 1179652 is the player's cloud-mirror start (four strings), so the harass verify number takes a code of its own.
    public static final int OPTION_HARASS_VERIFY = 1048670;
    /** The mirror's frame rate (an int), which the next mirror asks the receiver for. */
    public static final int OPTION_MIRROR_FRAME_RATE = 2097209;

    /**
     * playState changes only in the player callbacks: onLoading sets 1, onStart sets 2 (5 for a
     * mirror), onPause sets 9 (11 for a mirror), onCompletion sets 3, onStop sets 4 and onError
     * sets 7. 0 holds only until the first event.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_MIRRORING = 5;
    public static final int STATE_PAUSED = 9;
    /** A paused mirror: the app counts 5 and 11 as screen casting (SDKManager.isCastScreening, MirrorPollTask). */
    public static final int STATE_MIRROR_PAUSED = 11;
    public static final int STATE_COMPLETION = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_ERROR = 7;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LelinkSourceSDK sInstance;

    /**
     * The application context when there is one, so the singleton does not hold on to an activity.
     */
    private Context context;
    /**
     * serviceManager and player are built once by bind and never set back to null. null means bind
     * has not run, or failed before building them.
     */
    private ILelinkServiceManager serviceManager;
    private ILelinkPlayer player;
    private IBindSdkListener bindSdkListener;
    /**
     * Null until the auth listener answers; after that, a later bindSdk replays the stored result
     * to the bind listener at once.
     */
    private volatile Boolean authResult;
    /**
     * The app's own auth listener from setOption(65540, ...). It is called after this facade has
     * recorded the result.
     */
    private AuthListener appAuthListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private INewPlayerListener newPlayListener;
    /**
     * Set by enableUSBMirror. It is heard only while the current cast request carries the usb
     * mirror-change option.
     */
    private INewPlayerListener usbMirrorListener;
    private IRelevantInfoListener passThroughListener;
    private IBrowseListener browseListener;
    private boolean debug;
    /**
     * Written by the player callbacks and read by getOption from any thread, hence volatile.
     */
    private volatile int playState = STATE_IDLE;
    /**
     * The request of the last startPlayMedia call that reached the player. castBean,
     * newPlayListeners and isCloudCarouselPlaying describe the running cast from it.
     */
    private LelinkPlayerInfo currentPlayerInfo;
    /**
     * Connected receivers, most recent last; every access holds this list's own lock.
     */
    private final List<LelinkServiceInfo> connectInfos = new ArrayList<>();
    private final List<ShortMediaBean> cacheList = new ArrayList<>();
    private HistoryConfigBean historyConfig;
    private PhotoScaleController photoScaleController;
    /**
     * Timers run on the main looper and use the uptime clock, so request timeouts fire on the main
     * thread and ignore wall-clock changes.
     */
    private final PhotoScaleRequestTracker photoScaleTracker = new PhotoScaleRequestTracker(new PhotoScaleRequestTracker.Scheduler() {
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        @Override
        public void postDelayed(Runnable task, long delayMillis) {
            handler.postDelayed(task, delayMillis);
        }

        @Override
        public void removeCallbacks(Runnable task) {
            handler.removeCallbacks(task);
        }

        @Override
        public long now() {
            return android.os.SystemClock.uptimeMillis();
        }
    });
    /**
     * Screen recording state kept by this facade. Times come from System.currentTimeMillis, and
     * screenRecordPausedTotal sums the pauses that have already ended.
     */
    private boolean screenRecording;
    private boolean screenRecordPaused;
    private long screenRecordStart;
    private long screenRecordPausedAt;
    private long screenRecordPausedTotal;
    private IScreenRecorderListener screenRecorderListener;
    private String screenRecordPath;

    private LelinkSourceSDK() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists.
     */
    public static LelinkSourceSDK getInstance() {
        if (sInstance == null) {
            synchronized (LelinkSourceSDK.class) {
                if (sInstance == null) {
                    sInstance = new LelinkSourceSDK();
                }
            }
        }
        return sInstance;
    }

    // ==================== set-up ====================

    /**
     * Keeps the app's credentials; the SDK starts on bindSdk().
     */
    public LelinkSourceSDK setSdkInitInfo(Context context, String appKey, String appSecret, String userId, String appVersion, String oaid) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        LelinkSetting.getInstance().setAppKey(appKey).setAppSecret(appSecret).setAppVersion(appVersion).setUserId(userId);
        return this;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        this.bindSdkListener = listener;
        return this;
    }

    /** Starts the SDK with the credentials of setSdkInitInfo; the bind listener gets the result. */
    public void bindSdk() {
        bind();
    }

    public void bindSdk(Context context, String appKey, String appSecret, String userId, String appVersion, IBindSdkListener listener) {
        // This path passes no oaid.
        setSdkInitInfo(context, appKey, appSecret, userId, appVersion, null);
        setBindSdkListener(listener);
        bindSdk();
    }

    /**
     * synchronized so that two bindSdk calls cannot build two service managers or two players.
     */
    private synchronized void bind() {
        if (context == null) {
            notifyBind(false);
            return;
        }
        // Already bound and answered: the cached result is replayed. If auth has not answered yet,
        // the block below finds both objects present and builds nothing, and the auth callback
        // gives the answer later.
        if (serviceManager != null && player != null && authResult != null) {
            notifyBind(authResult);
            return;
        }
        try {
            if (serviceManager == null) {
                serviceManager = new LelinkServiceManagerImpl(context);
                serviceManager.setDebug(debug);
                if (browseListener != null) {
                    serviceManager.setOnBrowseListener(browseListener);
                }
                // The SDK's own auth listener reports the bind result, then hands the result on
                // to the app's listener set through option 65540.
                serviceManager.setOption(65540, new AuthListener() {
                    @Override
                    public void onAuthSuccess(String token, String result) {
                        authResult = true;
                        notifyBind(true);
                        if (appAuthListener != null) {
                            appAuthListener.onAuthSuccess(token, result);
                        }
                    }

                    @Override
                    public void onAuthFailed(int errorCode) {
                        authResult = false;
                        notifyBind(false);
                        if (appAuthListener != null) {
                            appAuthListener.onAuthFailed(errorCode);
                        }
                    }
                });
                serviceManager.setLelinkSetting(LelinkSetting.getInstance());
            }
            if (player == null) {
                // The player gets this facade's inner listeners. They update connectInfos,
                // playState and photo-scale state before calling the app's listeners.
                player = new LelinkPlayer(context);
                player.setConnectListener(innerConnectListener);
                player.setPlayerListener(innerPlayerListener);
                player.setRelevantInfoListener(innerRelevantInfoListener);
                // the app server's pushes to this phone come through the cast cloud, under its uid
                PublicCastClient.getInstance().listen(getSDKInfos(1), innerRelevantInfoListener);
            }
        } catch (Exception e) {
            // Objects built before the exception stay, so the next bindSdk builds only the missing
            // one.
            SourceLog.w(TAG, e);
            notifyBind(false);
        }
    }

    /**
     * Can run more than once per bind: on each replayed bindSdk and on each auth answer.
     */
    private void notifyBind(boolean result) {
        if (bindSdkListener != null) {
            bindSdkListener.onBindCallback(result);
        }
    }

    public void setDebugMode(boolean debug) {
        // Kept so that a service manager built later by bind also gets the flag.
        this.debug = debug;
        if (serviceManager != null) {
            serviceManager.setDebug(debug);
        }
    }

    /**
     * 1 the cast uid, 2 the auth token, 3 the tid, 4 the SDK version.
     */
    public String getSDKInfos(int type) {
        com.hpplay.sdk.source.common.store.Session session = com.hpplay.sdk.source.common.store.Session.getInstance();
        switch (type) {
            case 1:
                return session.getUID();
            case 2:
                return session.token;
            case 3:
                return session.tid;
            case 4:
                return com.hpplay.sdk.source.BuildConfig.VERSION_NAME;
            default:
                return null;
        }
    }

    public String getLogDir() {
        if (context == null) {
            return null;
        }
        // Returns null before setSdkInitInfo. Otherwise it returns lelink_log under the app's
        // files dir and creates that directory when it is absent.
        File dir = new File(context.getFilesDir(), "lelink_log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    // ==================== discovery ====================

    public void setBrowseResultListener(IBrowseListener listener) {
        // Kept so that bind hands it to a service manager built later.
        this.browseListener = listener;
        if (serviceManager != null) {
            serviceManager.setOnBrowseListener(listener);
        }
    }

    /**
     * Browses over the channels the config turns on: Lelink (and AirPlay) over mDNS, DLNA over SSDP.
     */
    public void startBrowse(BrowserConfigBean config) {
        if (serviceManager == null) {
            SourceLog.w(TAG, "startBrowse before bind");
            return;
        }
        // AirPlay (useFirplay) counts as the Lelink channel. Examples: a null config gives 0, for
        // all channels; useFirplay alone gives 1; useDlna alone gives 3; every flag off gives 4.
        boolean lelink = config == null || config.useLelink || config.useFirplay;
        boolean dlna = config == null || config.useDlna;
        int type;
        if (lelink && dlna) {
            type = 0;
        } else if (lelink) {
            type = 1;
        } else if (dlna) {
            type = 3;
        } else {
            type = 4;
        }
        serviceManager.browse(type);
    }

    public void startBrowse(boolean useLelink, boolean useDlna) {
        BrowserConfigBean config = new BrowserConfigBean();
        config.useLelink = useLelink;
        // One flag drives both the Lelink and the AirPlay channel.
        config.useFirplay = useLelink;
        config.useDlna = useDlna;
        startBrowse(config);
    }

    public void stopBrowse() {
        if (serviceManager != null) {
            serviceManager.stopBrowse();
        }
    }

    public List<LelinkServiceInfo> getBrowseInfos() {
        // Returns null before bind, not an empty list.
        return serviceManager == null ? null : serviceManager.getLelinkServiceInfos();
    }

    public void addQRCodeToLelinkServiceInfo(String qrCode, final IServiceInfoParseListener listener) {
        if (serviceManager != null) {
            // The app's listener is wrapped here. Before bind it gets PARCE_FAIL and null at once,
            // on the caller's thread.
            serviceManager.addQRServiceInfo(qrCode, new IParceResultListener() {
                @Override
                public void onParceResult(int resultCode, LelinkServiceInfo info) {
                    if (listener != null) {
                        listener.onParseResult(resultCode, info);
                    }
                }
            });
        } else if (listener != null) {
            listener.onParseResult(IParceResultListener.PARCE_FAIL, null);
        }
    }

    public void addPinCodeToLelinkServiceInfo(String pinCode, final IServiceInfoParseListener listener) {
        if (serviceManager != null) {
            serviceManager.addPinCodeServiceInfo(pinCode, new IParceResultListener() {
                @Override
                public void onParceResult(int resultCode, LelinkServiceInfo info) {
                    if (listener != null) {
                        listener.onParseResult(resultCode, info);
                    }
                }
            });
        } else if (listener != null) {
            listener.onParseResult(IParceResultListener.PARCE_FAIL, null);
        }
    }

    public void addNfcTagToLelinkServiceInfo(Intent intent, IParceResultListener listener) {
        if (serviceManager != null) {
            serviceManager.addNfcTagToLelinkServiceInfo(intent, listener);
        } else if (listener != null) {
            listener.onParceResult(IParceResultListener.PARCE_FAIL, null);
        }
    }

    /**
     * Builds a receiver from stored parameters: the browsed receiver with that uid when it is on the
     * LAN, else a cloud entry that reaches it through the cast cloud.
     */
    public void createLelinkSeviceInfo(SinkParameterBean bean, IServiceInfoParseListener listener) {
        // Answers synchronously: code 1 with the info, or 0 and null when the bean is null or has
        // neither uid nor dsn.
        LelinkServiceInfo info = buildServiceInfo(bean);
        if (listener != null) {
            listener.onParseResult(info == null ? 0 : 1, info);
        }
    }

    public void createLelinkSeviceInfoList(List<SinkParameterBean> beans, IServiceInfoListParseListener listener) {
        // One result per bean, in input order. A null list still reaches the listener, as an empty
        // list.
        List<ServiceInfoParseBean> results = new ArrayList<>();
        if (beans != null) {
            for (SinkParameterBean bean : beans) {
                ServiceInfoParseBean result = new ServiceInfoParseBean();
                result.uid = bean.uid;
                result.appID = bean.appID;
                result.info = buildServiceInfo(bean);
                result.resultCode = result.info == null ? 0 : 1;
                results.add(result);
            }
        }
        if (listener != null) {
            listener.onParseResult(results);
        }
    }

    private LelinkServiceInfo buildServiceInfo(SinkParameterBean bean) {
        if (bean == null || (TextUtils.isEmpty(bean.uid) && TextUtils.isEmpty(bean.dsn))) {
            return null;
        }
        List<LelinkServiceInfo> found = getBrowseInfos();
        // Only the uid matches a browsed receiver, so a bean with just a dsn always becomes a
        // cloud entry.
        if (found != null && !TextUtils.isEmpty(bean.uid)) {
            for (LelinkServiceInfo info : found) {
                if (bean.uid.equals(info.getUid())) {
                    return info;
                }
            }
        }
        // A cloud entry of browse type TYPE_IM under the bean's createType, marked off the LAN but
        // online. Its extras u, a and dsn carry the bean's ids.
        BrowserInfo cloud = new BrowserInfo(BrowseDevice.TYPE_IM, bean.createType);
        cloud.setUid(bean.uid);
        cloud.setName(bean.receiverName);
        cloud.setLocalWifi(false);
        cloud.setOnLine(true);
        Map<String, String> extras = new HashMap<>();
        extras.put("u", bean.uid);
        extras.put("a", bean.appID);
        if (!TextUtils.isEmpty(bean.dsn)) {
            extras.put("dsn", bean.dsn);
        }
        cloud.setExtras(extras);
        return new LelinkServiceInfo(bean.createType, cloud);
    }

    // ==================== connection ====================

    public void setConnectListener(IConnectListener listener) {
        this.connectListener = listener;
    }

    public void connect(LelinkServiceInfo info) {
        // Before bind, the app still gets one answer: a disconnect with connect-failed and
        // device-offline.
        if (player == null) {
            SourceLog.w(TAG, "connect before bind");
            if (connectListener != null) {
                connectListener.onDisconnect(info, IConnectListener.WHAT_CONNECT_FAILED, IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE);
            }
            return;
        }
        player.connect(info);
    }

    public boolean disConnect(LelinkServiceInfo info) {
        // Returns false before bind.
        return player != null && player.disConnect(info);
    }

    public boolean disconnect(LelinkServiceInfo info) {
        return disConnect(info);
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        synchronized (connectInfos) {
            // The copy is made under the lock, so callers can iterate it while callbacks change
            // the list.
            return new ArrayList<>(connectInfos);
        }
    }

    private final IConnectListener innerConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo serviceInfo, int extra) {
            synchronized (connectInfos) {
                // Removing and then adding keeps one entry per receiver (by equals) and moves a
                // reconnect to the end. Connecting A, B, then A again leaves [B, A], and A becomes
                // the default target.
                connectInfos.remove(serviceInfo);
                connectInfos.add(serviceInfo);
            }
            if (serviceInfo != null) {
                serviceInfo.setConnect(true);
            }
            if (connectListener != null) {
                connectListener.onConnect(serviceInfo, extra);
            }
        }

        @Override
        public void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra) {
            synchronized (connectInfos) {
                // Removed before the app hears of it, so getConnectInfos inside the callback no
                // longer lists this receiver.
                connectInfos.remove(serviceInfo);
            }
            if (serviceInfo != null) {
                serviceInfo.setConnect(false);
            }
            if (connectListener != null) {
                connectListener.onDisconnect(serviceInfo, what, extra);
            }
        }
    };

    // ==================== play and mirror ====================

    public void setPlayListener(ILelinkPlayerListener listener) {
        this.playListener = listener;
    }

    public void setNewPlayListener(INewPlayerListener listener) {
        this.newPlayListener = listener;
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        // Dropped before bind or without a request; currentPlayerInfo then keeps the earlier cast.
        if (player == null || info == null) {
            SourceLog.w(TAG, "startPlayMedia ignored, player:" + player + " info:" + info);
            return;
        }
        // Set before start, so every callback of this cast describes this request.
        currentPlayerInfo = info;
        // With no target chosen, the most recently connected receiver is used. With none
        // connected, the target stays null and is passed to the player that way.
        if (info.getLelinkServiceInfo() == null) {
            List<LelinkServiceInfo> connected = getConnectInfos();
            if (!connected.isEmpty()) {
                info.setLelinkServiceInfo(connected.get(connected.size() - 1));
            }
        }
        // The business record starts before the player does; onStop and onError end it with
        // stopPlay.
        BusinessEntity.getInstance().startPlay(info);
        player.setDataSource(info);
        player.start();
    }

    public void startMirror(LelinkPlayerInfo info) {
        // Only an unset type (0) becomes TYPE_MIRROR; a request already typed as audio, video or
        // photo is cast as that type.
        if (info != null && info.getType() == 0) {
            info.setType(LelinkPlayerInfo.TYPE_MIRROR);
        }
        startPlayMedia(info);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    public void stopPlayByReason(int reason) {
        if (player != null) {
            // The reason reaches the player as an option before stop is called.
            player.setOption(OPTION_STOP_REASON, reason);
            player.stop();
        }
    }

    public void addVolume() {
        if (player != null) {
            player.addVolume();
        }
    }

    public void subVolume() {
        if (player != null) {
            player.subVolume();
        }
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void setRate(float rate) {
        if (player != null) {
            // The rate travels as one boxed Float.
            player.setOption(OPTION_RATE, rate);
        }
    }

    public void queryRate() {
        if (player != null) {
            // No values: the empty array is the whole request.
            player.setOption(OPTION_QUERY_RATE);
        }
    }

    public void setMirrorRotation(int rotation, boolean adjust) {
        if (player != null) {
            player.setOption(OPTION_MIRROR_ROTATION, rotation, adjust);
        }
    }

    public void enableMultiChannel(boolean enable) {
        if (player != null) {
            player.setOption(OPTION_MULTI_CHANNEL, enable);
        }
    }

    public void enableExternalAudio() {
        if (player != null) {
            player.setOption(OPTION_EXTERNAL_AUDIO, true);
        }
    }

    public void disableExternalAudio() {
        if (player != null) {
            player.setOption(OPTION_EXTERNAL_AUDIO, false);
        }
    }

    public void updatePCMData(int sampleRate, int channel, int bitDepth, byte[] data, int offset, int len) {
        if (player != null) {
            // Six values in this order. The byte array is handed on as it is, with no copy made
            // here.
            player.setOption(OPTION_PCM_DATA, sampleRate, channel, bitDepth, data, offset, len);
        }
    }

    /**
     * Mirrors over USB to the connected receiver.
     */
    /** Mirrors over USB; the listener hears that mirror's events beside the app's play listener. */
    public void enableUSBMirror(INewPlayerListener listener) {
        // The listener stays set after this mirror. newPlayListeners ignores it once a later
        // request replaces currentPlayerInfo.
        usbMirrorListener = listener;
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(LelinkPlayerInfo.TYPE_MIRROR);
        // A single value, so LelinkPlayerInfo stores the String "usb" that newPlayListeners
        // matches.
        info.setOption(OPTION_MIRROR_CHANGE, "usb");
        startMirror(info);
    }

    public void setMirrorChangeListener(IMirrorChangeListener listener) {
        if (player != null) {
            // The same code carries the app's listener here and the usb marker in enableUSBMirror.
            player.setOption(OPTION_MIRROR_CHANGE, listener);
        }
    }

    public void setSinkKeyEventListener(ISinkKeyEventListener listener) {
        if (player != null) {
            // This code carries either the listener or a Boolean: true from registerSinkKeyEvent,
            // false from unregisterSinkKeyEvent.
            player.setOption(OPTION_SINK_KEY_EVENT, listener);
        }
    }

    public void registerSinkKeyEvent() {
        if (player != null) {
            player.setOption(OPTION_SINK_KEY_EVENT, true);
        }
    }

    public void unregisterSinkKeyEvent() {
        if (player != null) {
            player.setOption(OPTION_SINK_KEY_EVENT, false);
        }
    }

    public void setSinkTouchEventListener(SinkTouchEventArea area, float scale, ISinkTouchEventListener listener) {
        if (player != null) {
            // Three values: area, scale and listener. Register and unregister send a single
            // Boolean on the same code.
            player.setOption(OPTION_SINK_TOUCH_EVENT, area, scale, listener);
        }
    }

    public void registerSinkTouchEvent() {
        if (player != null) {
            player.setOption(OPTION_SINK_TOUCH_EVENT, true);
        }
    }

    public void unregisterSinkTouchEvent() {
        if (player != null) {
            player.setOption(OPTION_SINK_TOUCH_EVENT, false);
        }
    }

    public void setSendPassCallback(ISendPassCallback callback) {
        if (player != null) {
            player.setOption(OPTION_SEND_PASS_CALLBACK, callback);
        }
    }

    public void setPassThroughListener(IRelevantInfoListener listener) {
        // Hears every relevant-info answer, photo-scale ones included, after this facade has
        // handled them.
        this.passThroughListener = listener;
    }

    public void sendHarassVerifyNum(String num) {
        if (player != null) {
            player.setOption(OPTION_HARASS_VERIFY, num);
        }
    }

    /**
     * Options go to the service manager (discovery, auth) and to the player (cast); the service
     * manager's answer is returned. The app's auth listener (65540) is kept here and called after
     * the SDK's own.
     */
    public Object setOption(int option, Object... values) {
        // The app's auth listener is kept here and never forwarded; the SDK's listener from bind
        // calls it after recording the result. The call returns 1.
        if (option == 65540 && values != null && values.length > 0 && values[0] instanceof AuthListener) {
            appAuthListener = (AuthListener) values[0];
            return 1;
        }
        if (option == OPTION_MIRROR_FRAME_RATE && values != null && values.length > 0 && values[0] instanceof Integer) {
            // Recorded in OptionCentral and still forwarded below.
            com.hpplay.sdk.source.browse.api.OptionCentral.frameRate = (Integer) values[0];
        }
        // Only the service manager's answer is returned. Before bind, the call returns null and
        // reaches neither object.
        Object result = null;
        if (serviceManager != null) {
            result = serviceManager.setOption(option, values);
        }
        // Every option also goes to the player, whichever side it is meant for.
        if (player != null) {
            player.setOption(option, values);
        }
        return result;
    }

    public Object getOption(int option, Object... values) {
        // The play state is answered here from playState. Every other code is asked of the service
        // manager, which gives null before bind.
        if (option == OPTION_PLAY_STATE) {
            return playState;
        }
        return serviceManager == null ? null : serviceManager.getOption(option, values);
    }

    public void setCacheList(List<ShortMediaBean> list) {
        // Replaces the whole list; a null list clears it.
        synchronized (cacheList) {
            cacheList.clear();
            if (list != null) {
                cacheList.addAll(list);
            }
        }
    }

    public List<ShortMediaBean> getCacheList() {
        synchronized (cacheList) {
            return new ArrayList<>(cacheList);
        }
    }

    public void setConnectDeviceReport(HistoryConfigBean bean) {
        this.historyConfig = bean;
    }

    public HistoryConfigBean getConnectDeviceReport() {
        return historyConfig;
    }

    // ==================== receiver capabilities ====================

    private static String feature(LelinkServiceInfo info, String key) {
        if (info == null || info.getExtras() == null) {
            return null;
        }
        return info.getExtras().get(key);
    }

    private static boolean featureOn(LelinkServiceInfo info, String key) {
        String value = feature(info, key);
        // Absent, empty, "0" and "false" in any case mean off, and any other value means on. For
        // example, "1" and "yes" are on, and "FALSE" is off.
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"false".equalsIgnoreCase(value);
    }

    /**
     * Local media are served to the receiver from this phone, which needs the Lelink channel on
     * the same LAN.
     */
    public boolean canPlayLocalMedia(LelinkServiceInfo info) {
        // Needs both a LAN receiver and a Lelink browse entry. A cloud entry built by
        // buildServiceInfo has isLocalWifi false and fails.
        return info != null && info.isLocalWifi() && info.getBrowserInfos().containsKey(BrowseDevice.TYPE_LELINK);
    }

    public boolean isSupportPhotoScale(LelinkServiceInfo info) {
        return featureOn(info, "photoscale");
    }

    public boolean isSupportPlayList(LelinkServiceInfo info) {
        return featureOn(info, "playlist");
    }

    public boolean isSupportQueryRate(LelinkServiceInfo info) {
        return featureOn(info, "rate");
    }

    public boolean isSupportMultiChannel(LelinkServiceInfo info) {
        return featureOn(info, "multichannel");
    }

    public boolean isCloudCarouselPlaying(LelinkServiceInfo info) {
        // True only while a mixed list runs on that receiver in the loading, playing or paused
        // state. A plain play list, or a cast that has stopped or finished, answers false.
        return info != null && currentPlayerInfo != null && currentPlayerInfo.isMixedPlayList()
                && info.equals(currentPlayerInfo.getLelinkServiceInfo())
                && (playState == STATE_PLAYING || playState == STATE_PAUSED || playState == STATE_LOADING);
    }

    private LelinkServiceInfo lastConnected() {
        // The receiver connected last, or null; the isSink checks then answer false.
        List<LelinkServiceInfo> connected = getConnectInfos();
        return connected.isEmpty() ? null : connected.get(connected.size() - 1);
    }

    public boolean isSinkMirrorSupport4K() {
        // Receiver capabilities come from the extras of the most recently connected receiver.
        return featureOn(lastConnected(), "4k");
    }

    public boolean isSinkMirrorSupportH265() {
        return featureOn(lastConnected(), "h265");
    }

    public boolean isSinkSupportSmooth() {
        return featureOn(lastConnected(), "smooth");
    }

    public boolean isSourceMirrorSupportH265() {
        // Any encoder that lists HEVC counts. Decoders are skipped, and sizes are not checked,
        // unlike the AVC 4K check below.
        return codecSupported("video/hevc");
    }

    public boolean isSourceMirrorEnableH265() {
        // Both ends must support H.265.
        return isSourceMirrorSupportH265() && isSinkMirrorSupportH265();
    }

    /**
     * The phone can encode 3840x2160 with AVC.
     */
    public boolean isSourceMirrorSupport4K() {
        try {
            // REGULAR_CODECS lists the codecs fit for ordinary encoding and decoding. Any failure
            // while listing answers false.
            android.media.MediaCodecList list = new android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS);
            for (android.media.MediaCodecInfo info : list.getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        android.media.MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                        // Only the size is tested, not the frame rate or bit rate at that size.
                        if (caps != null && caps.isSizeSupported(3840, 2160)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return false;
    }

    private static boolean codecSupported(String mime) {
        try {
            android.media.MediaCodecList list = new android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS);
            for (android.media.MediaCodecInfo info : list.getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (mime.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return false;
    }

    // ==================== screen recording ====================

    /**
     * Records the mirrored screen to bean.path while mirroring runs.
     */
    public void startScreenRecord(ScreenRecordBean bean, IScreenRecorderListener listener) {
        // The listener is stored first, so it replaces an earlier one even when this call fails.
        this.screenRecorderListener = listener;
        // Error -1 means a missing path and -2 means the SDK is not bound. In both cases the
        // recording state stays as it was.
        if (bean == null || TextUtils.isEmpty(bean.path)) {
            if (listener != null) {
                listener.onError(-1, "screen record path is empty");
            }
            return;
        }
        if (player == null) {
            if (listener != null) {
                listener.onError(-2, "sdk not bound");
            }
            return;
        }
        // State is set before the player call. If the engine reports onError while setOption is
        // still running, screenRecording is already false at the check below, and no onStartRecord
        // follows.
        screenRecordPath = bean.path;
        screenRecording = true;
        screenRecordPaused = false;
        screenRecordStart = System.currentTimeMillis();
        screenRecordPausedTotal = 0;
        // The first value is the command: 1 starts (with the bean and the listener), 2 pauses, 3
        // resumes and 0 stops.
        player.setOption(OPTION_SCREEN_RECORD, 1, bean, new IScreenRecordListener() {
            // this facade tells the start, pauses and stop itself; the capture engine's recorder reports its errors
            @Override
            public void onError(int code, String msg) {
                // An engine error ends the recording here. Later pause, resume and stop calls are
                // ignored, and the duration reads 0.
                screenRecording = false;
                screenRecordPaused = false;
                if (screenRecorderListener != null) {
                    screenRecorderListener.onError(code, msg);
                }
            }

            @Override
            public void onStartRecord(String path, int trackCount) {
            }

            @Override
            public void onPauseRecord(String path) {
            }

            @Override
            public void onResumeRecord(String path) {
            }

            @Override
            public void onStopRecord(String path) {
            }
        });
        if (screenRecording && listener != null) {
            // trackCount is 2 when audio is recorded (video and audio tracks), else 1.
            listener.onStartRecord(bean.path, bean.recordAudio ? 2 : 1);
        }
    }

    public void pauseScreenRecord() {
        // A second pause, or a pause while nothing records, does nothing, so each pause is counted
        // once.
        if (!screenRecording || screenRecordPaused) {
            return;
        }
        if (player != null) {
            player.setOption(OPTION_SCREEN_RECORD, 2);
        }
        screenRecordPaused = true;
        screenRecordPausedAt = System.currentTimeMillis();
        if (screenRecorderListener != null) {
            screenRecorderListener.onPauseRecord(screenRecordPath);
        }
    }

    public void resumeScreenRecord() {
        if (!screenRecording || !screenRecordPaused) {
            return;
        }
        if (player != null) {
            player.setOption(OPTION_SCREEN_RECORD, 3);
        }
        screenRecordPaused = false;
        // Adds the finished pause. Example: start at 0 ms, pause at 10 000, resume at 13 000;
        // screenRecordPausedTotal is then 3 000, so at 20 000 the duration is 17 000.
        screenRecordPausedTotal += System.currentTimeMillis() - screenRecordPausedAt;
        if (screenRecorderListener != null) {
            screenRecorderListener.onResumeRecord(screenRecordPath);
        }
    }

    public void stopScreenRecord() {
        if (!screenRecording) {
            return;
        }
        if (player != null) {
            player.setOption(OPTION_SCREEN_RECORD, 0);
        }
        // After stop the duration reads 0, so read it before stopping if it is needed.
        screenRecording = false;
        screenRecordPaused = false;
        if (screenRecorderListener != null) {
            screenRecorderListener.onStopRecord(screenRecordPath);
        }
    }

    public boolean isScreenRecording() {
        return screenRecording;
    }

    public boolean isScreenRecordPaused() {
        return screenRecordPaused;
    }

    /**
     * Recorded time in milliseconds, pauses left out.
     */
    public long getScreenRecordDuration() {
        if (!screenRecording) {
            return 0;
        }
        // While paused, the end stays at the pause time, so the duration does not grow. Paused at
        // 10 000 after a start at 0 with no earlier pause, it reads 10 000 however long the pause
        // lasts.
        long end = screenRecordPaused ? screenRecordPausedAt : System.currentTimeMillis();
        return end - screenRecordStart - screenRecordPausedTotal;
    }

    public long screenRecordDuration() {
        return getScreenRecordDuration();
    }

    // ==================== photo scale ====================

    public PhotoScaleController createPhotoScaleController() {
        // The newest controller is the only one that receives receiver states; an earlier
        // controller stops hearing them and is not told.
        PhotoScaleController controller = new PhotoScaleController(this);
        photoScaleController = controller;
        return controller;
    }

    void detachPhotoScaleController(PhotoScaleController controller) {
        // Only the current controller detaches. Detaching an older one leaves the tracker as it
        // is.
        if (photoScaleController == controller) {
            photoScaleController = null;
            photoScaleTracker.reset();
        }
    }

    public void queryPhotoScale() {
        queryPhotoScale(null);
    }

    public void queryPhotoScale(IPhotoScaleCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // A query carries only the id.
            object.put("id", PhotoScaleState.FROM_QUERY);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        // The request is recorded before it is sent, so an answer that comes back at once finds it
        // waiting.
        photoScaleTracker.onRequestSent(PhotoScaleState.FROM_QUERY, callback);
        sendPhotoScale(object);
    }

    void setPhotoMaxScale(float maxScale) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", PhotoScaleState.FROM_SET);
            // A max-scale set is not recorded in the tracker, unlike setPhotoTransform.
            object.put("maxScale", (double) maxScale);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        sendPhotoScale(object);
    }

    void setPhotoTransform(float scale, float translationX, float translationY) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", PhotoScaleState.FROM_SET);
            object.put("currentScale", (double) scale);
            object.put("translationX", (double) translationX);
            object.put("translationY", (double) translationY);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        // Recorded with no callback, so the tracker still counts this request.
        photoScaleTracker.onRequestSent(PhotoScaleState.FROM_SET, null);
        sendPhotoScale(object);
    }

    private void sendPhotoScale(JSONObject object) {
        if (player != null) {
            // Sent on channel 40 as a JSON string; nothing is sent before bind.
            player.sendRelevantInfo(RELEVANT_PHOTO_SCALE, object.toString());
        }
    }

    private void onPhotoScaleResult(String json) {
        // Answers that do not parse stop here, but the inner listener still passes the raw text to
        // passThroughListener.
        PhotoScaleState state = PhotoScaleState.formJson(json);
        if (state == null) {
            return;
        }
        photoScaleTracker.onNotify(state);
        // Read once into a local, so a detach on another thread cannot turn it null between the
        // check and the call.
        PhotoScaleController controller = photoScaleController;
        if (controller != null) {
            controller.onSinkState(state);
        }
    }

    private final IRelevantInfoListener innerRelevantInfoListener = new IRelevantInfoListener() {
        @Override
        public void onSendRelevantInfoResult(int option, String result) {
            // Photo-scale answers are handled on both paths, whether the receiver answers a
            // request or sends on its own. They are then forwarded like any other option.
            if (option == RELEVANT_PHOTO_SCALE) {
                onPhotoScaleResult(result);
            }
            if (passThroughListener != null) {
                passThroughListener.onSendRelevantInfoResult(option, result);
            }
        }

        @Override
        public void onReverseInfoResult(int option, String result) {
            if (option == RELEVANT_PHOTO_SCALE) {
                onPhotoScaleResult(result);
            }
            if (passThroughListener != null) {
                passThroughListener.onReverseInfoResult(option, result);
            }
        }
    };

    // ==================== player events ====================

    private CastBean castBean() {
        // Built fresh for each listener on each event, from the current request. With no request,
        // the bean holds only the last play's urlID, if there is one.
        CastBean bean = new CastBean();
        LelinkPlayerInfo info = currentPlayerInfo;
        if (info != null) {
            bean.serviceInfo = info.getLelinkServiceInfo();
            bean.url = info.getUrl();
            bean.mimeType = info.getType();
            // castType is 2 for a mirror and 1 for any media push.
            bean.castType = info.getType() == LelinkPlayerInfo.TYPE_MIRROR ? 2 : 1;
            bean.dramaID = info.getDramaId();
        }
        OutParameter parameter = BusinessEntity.getInstance().getLastPlayInfo();
        if (parameter != null) {
            bean.urlID = parameter.urlID;
        }
        return bean;
    }

    /** The app's play listener, and the USB mirror's while the current cast is that mirror. */
    private List<INewPlayerListener> newPlayListeners() {
        // At most two listeners: the app's first, then the USB mirror's.
        List<INewPlayerListener> listeners = new ArrayList<>(2);
        if (newPlayListener != null) {
            listeners.add(newPlayListener);
        }
        LelinkPlayerInfo info = currentPlayerInfo;
        if (usbMirrorListener != null && info != null && info.getType() == LelinkPlayerInfo.TYPE_MIRROR
                && "usb".equals(info.getOptions().get(OPTION_MIRROR_CHANGE))) {
            listeners.add(usbMirrorListener);
        }
        return listeners;
    }

    private final ILelinkPlayerListener innerPlayerListener = new ILelinkPlayerListener() {
        @Override
        public void onLoading() {
            // Each callback sets playState before calling the listeners, so
            // getOption(OPTION_PLAY_STATE) inside a listener already sees the new state.
            playState = STATE_LOADING;
            if (playListener != null) {
                playListener.onLoading();
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onLoading(castBean());
            }
        }

        @Override
        public void onStart() {
            LelinkPlayerInfo info = currentPlayerInfo;
            // A mirror start gives 5 and any other start gives 2. With no current request, it
            // counts as playing.
            playState = info != null && info.getType() == LelinkPlayerInfo.TYPE_MIRROR ? STATE_MIRRORING : STATE_PLAYING;
            if (playListener != null) {
                playListener.onStart();
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onStart(castBean());
            }
        }

        @Override
        public void onPause() {
            LelinkPlayerInfo info = currentPlayerInfo;
            // A mirror pause gives 11 and any other pause gives 9, so the app can still count a
            // paused mirror as screen casting.
            playState = info != null && info.getType() == LelinkPlayerInfo.TYPE_MIRROR ? STATE_MIRROR_PAUSED : STATE_PAUSED;
            if (playListener != null) {
                playListener.onPause();
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onPause(castBean());
            }
        }

        @Override
        public void onCompletion() {
            playState = STATE_COMPLETION;
            if (playListener != null) {
                playListener.onCompletion();
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                // The completion code here is always 0.
                listener.onCompletion(castBean(), 0);
            }
        }

        @Override
        public void onStop() {
            playState = STATE_STOPPED;
            // Ends the business record opened in startPlayMedia before the listeners hear of the
            // stop.
            BusinessEntity.getInstance().stopPlay();
            if (playListener != null) {
                playListener.onStop();
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onStop(castBean());
            }
        }

        @Override
        public void onSeekComplete(int position) {
            // Seek, info, volume and position events leave playState as it is.
            if (playListener != null) {
                playListener.onSeekComplete(position);
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onSeekComplete(castBean(), position);
            }
        }

        @Override
        public void onInfo(int what, int extra) {
            if (playListener != null) {
                playListener.onInfo(what, extra);
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onInfo(castBean(), what, extra);
            }
        }

        @Override
        public void onInfo(int what, String data) {
            if (playListener != null) {
                playListener.onInfo(what, data);
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onInfo(castBean(), what, data);
            }
        }

        @Override
        public void onError(int what, int extra) {
            playState = STATE_ERROR;
            // An error ends the business record too.
            BusinessEntity.getInstance().stopPlay();
            if (playListener != null) {
                playListener.onError(what, extra);
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                // A fresh bean for each listener carries errorInfo as "what/extra": what 1 and
                // extra 2 give "1/2".
                CastBean bean = castBean();
                bean.errorInfo = what + "/" + extra;
                listener.onError(bean, what, extra);
            }
        }

        @Override
        public void onVolumeChanged(float percent) {
            if (playListener != null) {
                playListener.onVolumeChanged(percent);
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onVolumeChanged(castBean(), percent);
            }
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            if (playListener != null) {
                playListener.onPositionUpdate(duration, position);
            }
            for (INewPlayerListener listener : newPlayListeners()) {
                listener.onPositionUpdate(castBean(), duration, position);
            }
        }
    };

    /** Plays a url (or, when isLocal, a file on this phone) of the given media type on the connected receiver. */
    public void startPlayMedia(String url, int type, boolean isLocal) {
        // A local file goes into localPath and anything else into url. The receiver is then chosen
        // as in startPlayMedia(LelinkPlayerInfo).
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        if (isLocal) {
            info.setLocalPath(url);
        } else {
            info.setUrl(url);
        }
        info.setType(type);
        startPlayMedia(info);
    }
}
