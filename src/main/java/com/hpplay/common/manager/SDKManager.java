/*
 * Wraps the casting SDK in one process-wide manager that binds and authenticates it, connects to
 * and disconnects from receivers, handles reconnect timeouts, and starts and stops mirroring,
 * media pushes and screen recordings. The current connection lives in fields such as
 * onConnectServiceInfo, connectedUid and onConnectedType; the SDK connect callbacks fill them and
 * release() resets them. connect() records the requested device and then calls disConnect with a
 * callback, which dials only after stopPlay has finished on a single-thread executor. The counter
 * connectionOperation drops stale disconnect and delayed-connect work. isSupersededConnection
 * filters out SDK events for a device that a newer request has replaced. init must run first,
 * because initSDK installs the auth, player and connect listeners and the bind callback sets the
 * remaining options.
 */
package com.hpplay.common.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession;
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.listeners.CLeLinkPlayerListener;
import com.hpplay.common.listeners.CloudMirrorListener;
import com.hpplay.common.listeners.ControllerKeyEventListener;
import com.hpplay.common.listeners.ControllerTouchEventListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.SDKManagerActionListener;
import com.hpplay.common.listeners.SendPassCallBack;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.media.MediaDataProvider;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DateUtils;
import com.hpplay.common.util.DmrUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ScreenRecordUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.entity.SDKAuthEntity;
import com.hpplay.event.CastEvent;
import com.hpplay.event.ConnectEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.helper.MirrorHelper;
import com.hpplay.helper.NFCHelper;
import com.hpplay.helper.OAIDHelper;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.member.SyncDataCenter;
import com.hpplay.net.datasource.CloudMirrorDataSource;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.ICloudMirrorPlayListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IMirrorChangeListener;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.api.IScreenRecorderListener;
import com.hpplay.sdk.source.api.ISinkKeyEventListener;
import com.hpplay.sdk.source.api.ISinkTouchEventListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.DramaInfoBean;
import com.hpplay.sdk.source.bean.HistoryConfigBean;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.bean.ScreenRecordBean;
import com.hpplay.sdk.source.bean.ShortMediaBean;
import com.hpplay.sdk.source.bean.SinkParameterBean;
import com.hpplay.sdk.source.bean.SinkTouchEventArea;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.business.BusinessEntity;
import com.hpplay.sdk.source.business.PlayController;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.hpplay.sdk.source.protocol.CaptureBridge;
import com.hpplay.sdk.source.browse.api.LelinkSetting;
import com.hpplay.view.floatingview.OutAppFloatViewManager;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.utils.ScreenUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class SDKManager {
    public static final int AI_CONNECT_CODE = 1001;
    public static final int NO_WR_BY_SDK = -2;
    public static final int NO_WR_BY_SYSTEM = -3;
    public static final int NO_WR_BY_MEMORY = -4;
    public static final int NO_WR_BY_DEVICE = -5;
    public static final int NO_WR_BY_CONFIG = -6;
    private static final String TAG = "SDKManager";
    /** 重连超时时间，超时仍未连回则放弃重连 */
    private static final long RECONNECT_TIMEOUT_MS = 100_000L;

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static SDKManager instance;
    /**
     * Created by the no-argument Handler constructor, so it runs on the Looper of the thread that
     * built the singleton. Every delayed step here is posted through it: push runnables, the
     * reconnect dialog and timeout, mirror resolution, and stop-play continuations.
     */
    private Handler mHandler;
    /**
     * Stays null until the first addScreenRecorderListener call, which is why every forwarding
     * method in screenRecorderListener checks for null before it iterates.
     */
    private List<IScreenRecorderListener> recorderListeners;
    /**
     * Replaced by each push or mirror start through initPlayerInfo or screenCast. setMirrorSmooth
     * changes whichever instance is stored here at the time it runs.
     */
    private LelinkPlayerInfo lelinkPlayerInfo;
    private ControllerKeyEventListener controllerKeyEventListener;
    /**
     * The receiver that is connected now. onConnected sets it, and onDisconnect and release clear
     * it; push, volume and port methods return early while it is null.
     */
    private LelinkServiceInfo onConnectServiceInfo;
    /** The device of the last disconnect, which "connect again" dials. */
    private LelinkServiceInfo disConnectedServiceInfo;
    /**
     * Holds the receiver name, or its alias when the alias is non-empty, as set by onConnected.
     */
    private String connectedName = "";
    /**
     * Stored in the form getServiceInfoUid produces, so isConnected must compare through the same
     * helper.
     */
    private String connectedUid = "";
    /**
     * Listeners stay unique because addActionListener removes before it adds; callbackActionEvent
     * walks this list by index.
     */
    private List<SDKManagerActionListener> actionListeners;
    /**
     * A single reused instance, so removeCallbacks in startCastImage and startCastVideo cancels a
     * pending push before the new content is posted.
     */
    private StartPlayRunnable mDelayRunnable;
    private PushAudioRunnable pushAudioRunnable;
    private CloudMirrorListener cloudMirrorListener;
    /**
     * UNCAST, MIRROR and PUSH are the values setCastAction stores in castAction; release sets
     * UNCAST, screenCast sets MIRROR and the push paths set PUSH.
     */
    public final int UNCAST = -1;
    public final int MIRROR = 0;
    public final int PUSH = 1;
    public boolean isCloudMirror = false;

    public boolean isControlTv = false;
    public boolean isSinkSupportCloudMirror = true;
    public String connectedSDKVersion = "";
    public int connectedAPPVersion = 0;
    /**
     * Monitor that waitPassThroughMsg waits on and notifyPassThroughMsg wakes.
     */
    private final Object lock = new Object();
    public int castAction = 0;
    public String cloudMirrorPol = "";//镜像中的pol
    public String cloudMirrorRoomId = "";//云镜像的roomid
    public String localMirrorPol = "";//本地镜像中的pol

    public boolean isSupportMirror2WR = false;

    public boolean needCheckPushMirror = false;
    public volatile boolean isReconnecting = false;
    /**
     * Listener notified when reconnect retry count is exceeded
     */
    @Nullable
    private volatile ReconnectCountExceededListener reconnectCountListener = null;
    /** 媒体推送开始/停止监听 */
    @Nullable
    private volatile MediaPushListener mediaPushListener = null;

    /**
     * Fallback for startMirrorCheckRight: if the cloud mirror request callback has not answered
     * within 1 s, this starts the mirror with no extra map. The flag
     * cloudMirrorRequestRunnableHasExec, checked and set under this object's monitor, lets just
     * one of the timeout and the callback call realStartMirror per request.
     */
    private class RegisterCloudMirrorRequestRunnable implements Runnable {
        private boolean isExternalScreen = false;

        @Override
        public void run() {
            // The check and the set happen under one lock, so the timeout and the SDK callback
            // cannot both pass this gate for the same request.
            synchronized (registerCloudMirrorRequestRunnable) {
                if (cloudMirrorRequestRunnableHasExec) {
                    return;
                }
                cloudMirrorRequestRunnableHasExec = true;
            }
            LePlayLog.online(TAG, "mirror_event:registerCloudMirrorRequestRunnable time out..");
            // realStartMirror receives null here, so the mirror starts without the cloud request
            // extras.
            realStartMirror(isExternalScreen, null);
        }

        public void setExternalScreen(boolean externalScreen) {
            isExternalScreen = externalScreen;
        }
    }

    private final RegisterCloudMirrorRequestRunnable registerCloudMirrorRequestRunnable = new RegisterCloudMirrorRequestRunnable();
    /**
     * startMirrorCheckRight resets this to false before it posts the timeout, which opens the gate
     * for the next request.
     */
    private volatile boolean cloudMirrorRequestRunnableHasExec = false;

    public volatile boolean supportMirrorVideoMode = false;

    /**
     * While true, onConnected and onDisconnect return before they update observers or connection
     * state. beforeConnect and release set it back to false.
     */
    private boolean isCancelConnect = false;

    private boolean isFullScreen;
    private boolean isStartingMirror;
    /**
     * Holds SystemClock.elapsedRealtime() from the moment setStartingMirror(true) is called, and 0
     * otherwise.
     */
    public Long mirrorStartTime = 0L;

    public boolean isMirrorPause = false;

    public String tempTvUid = "";

    public boolean currentUserIsVip = false;
    private boolean directPublish = false;

    /**
     * Registered with the SDK in initSDK as the player listener. It fans out to listeners added
     * through setPlayerListener, and its play info is cleared on every stop, push start and
     * disconnect.
     */
    private CLeLinkPlayerListener cLeLinkPlayerListener = new CLeLinkPlayerListener();
    /**
     * 标记SDK是否已经绑定成功
     */
    private final AtomicBoolean bindSuccess = new AtomicBoolean(false);

    /**
     * 标记SDK是否已经认证成功
     */
    private final AtomicBoolean authSuccess = new AtomicBoolean(false);
    /**
     * A CopyOnWriteArraySet, so notifyAuthSuccess can iterate while listeners are added or
     * removed, and adding the same listener twice has no effect.
     */
    private final Set<AuthStateListener> authStateListeners = new CopyOnWriteArraySet<>();
    /**
     * A plain list that the bind callback notifies once. A listener added after binding has
     * finished is not called afterwards, so callers should check isBindSuccess first.
     */
    private final List<SDKBindListener> sdkBindListener = new ArrayList<>();
    /**
     * 最新请求连接的设备，用于忽略已被取代设备的连接回调
     */
    private volatile LelinkServiceInfo requestedConnectInfo;
    /**
     * Generation counter for disconnects. Each disConnect increments it, and pending work compares
     * the value it captured. For example, connect(A) takes op 1 and a quick connect(B) takes op 2,
     * so A's stop continuation sees 2 != 1 and never dials A.
     */
    private final AtomicLong connectionOperation = new AtomicLong();
    /**
     * Runs stopPlayByReason calls one at a time, off the caller's thread, in the order they were
     * submitted.
     */
    private final ExecutorService stopPlayExecutor = createStopPlayExecutor();

    /**
     * Connect listener handed to the SDK in initSDK and in addConnectListener. Every callback
     * first checks whether the event belongs to the most recently requested device.
     */
    private IConnectListener mConnectListener = new IConnectListener() {

        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int connectType) {
            if (isSupersededConnection(lelinkServiceInfo)) {
                LePlayLog.i(TAG, "ignore superseded device onConnect");
                return;
            }
            // A fresh onConnect during a reconnect means the link has recovered, so the pending
            // dialog and the 100 s give-up timer are cancelled.
            if (isReconnecting) {
                isReconnecting = false;
                mHandler.removeCallbacks(reconnectTimeoutRunnable);
                mHandler.removeCallbacks(showReconnectRunnable);
                DialogUtils.dismissReconnectDialog();
                LePlayLog.i(TAG, "[RECONNECT] onConnect -> dismiss reconnect popup (recovered via re-connect)");
            }
            // Local-WiFi connections of type 1 wait up to 2 s on a background thread for a
            // pass-through message before the connection is recorded. The operation is captured
            // before the wait, so a disconnect issued during the wait cancels the completion.
            if (isNeedWaitPassThroughMsg(lelinkServiceInfo, connectType)) {
                final long operation = connectionOperation.get();
                AsyncManager.getInstance("APP").exeRunnable("thd-onConnect", new Runnable() {
                    @Override
                    public void run() {
                        waitPassThroughMsg();
                        if (operation != connectionOperation.get()) {
                            return;
                        }
                        onConnected(lelinkServiceInfo, connectType);
                    }
                }, null);
            } else {
                onConnected(lelinkServiceInfo, connectType);
            }
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {
            try {
                if (isSupersededConnection(lelinkServiceInfo)) {
                    LePlayLog.i(TAG, "ignore superseded device onDisconnect");
                    return;
                }
                // If a device is already recorded and this event is for a different uid, the event
                // is ignored. When nothing is recorded the uid is empty and processing continues.
                String servicesUid = getServiceInfoUid(onConnectServiceInfo);
                if (!TextUtils.isEmpty(servicesUid) && !servicesUid.equals(getServiceInfoUid(lelinkServiceInfo))) {//不相等 取消断连
                    return;
                }
                if (isReconnecting) {
                    isReconnecting = false;
                }
                // Reconnect timers and the dialog are cleared even if isReconnecting was already
                // false, because a timer may have been posted by an earlier reconnect.
                mHandler.removeCallbacks(reconnectTimeoutRunnable);
                mHandler.removeCallbacks(showReconnectRunnable);
                DialogUtils.dismissReconnectDialog();
                if (lelinkServiceInfo != null && lelinkServiceInfo.isLocalWifi()) {
                    NetDiagnosisManager.getInstance().disconnectLocalDevice();
                }
                NetDiagnosisManager.getInstance().startPingCloudTaskImmediate(null);
                cLeLinkPlayerListener.clearPlayInfo();
                // Failure reporting is skipped when what is 100 or extra is -1; that is the same
                // pair disConnect reports to observers for a deliberate disconnect. A what of
                // 212012 is reported under its own target.
                if (what != 100 && extra != -1) {
                    String target = what == 212012 ? "conn_permit_check" : "request_receiver_after";

                    String errorMsg = what + "收端信息:" + lelinkServiceInfo.toString() + "是否收藏设备:=" + DeviceCacheManager.getInstance().isCollectDevice(SDKManager.getInstance().getConnectedUid());
                    DataReportBaseHelper.Companion.getInstance()
                            .connectEvent("app_connection", target, lelinkServiceInfo.getUid(), lelinkServiceInfo.getAppId(), errorMsg, extra + "", 0);
                }
                LePlayLog.online(TAG, "onDisconnect : what=" + what + " extra=" + extra);
                // A cancelled connect stops here, after the diagnosis and play-info cleanup above,
                // so observers are not told and the recorded device stays set.
                if (isCancelConnect) {
                    return;
                }
                ObserverManager.getInstance().observerDisConnect(lelinkServiceInfo, what, extra);
                if (lelinkServiceInfo != null) {
                    // Only a non-null device replaces the remembered one, so a null event keeps
                    // the previous target for reconnecting.
                    disConnectedServiceInfo = lelinkServiceInfo;
                }
                setOnConnectServiceInfo(null);
                clearConnectedInfo();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onReconnecting(LelinkServiceInfo lelinkServiceInfo, int extra) {
            // Reconnect events are ignored when no device is recorded, for example after release.
            if (onConnectServiceInfo == null) {
                LePlayLog.i(TAG, "onReconnecting:onConnectServiceInfo==null");
                return;
            }
            LePlayLog.i(TAG, "onReconnecting:type=" + extra);
            // Only the first reconnect event schedules the timers: the dialog after 2 s and the
            // give-up after RECONNECT_TIMEOUT_MS. Later events while isReconnecting is true do not
            // re-post, so both delays count from the first event.
            if (!isReconnecting) {
                isReconnecting = true;
                mHandler.postDelayed(showReconnectRunnable, 2000);
                mHandler.postDelayed(reconnectTimeoutRunnable, RECONNECT_TIMEOUT_MS);
            }
        }

        @Override
        public void onReconnectSuccess(LelinkServiceInfo lelinkServiceInfo, int extra) {
            // Cancels both timers before clearing the flag, so neither the dialog nor the give-up
            // fires after recovery.
            LePlayLog.i(TAG, "onReconnectSuccess:type=" + extra);
            mHandler.removeCallbacks(reconnectTimeoutRunnable);
            mHandler.removeCallbacks(showReconnectRunnable);
            isReconnecting = false;
            DialogUtils.dismissReconnectDialog();
        }

    };

    /** 重连 2s 后仍未恢复则显示重连弹窗 */
    private final Runnable showReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            DialogUtils.showReconnectDialog();
        }
    };

    /** 重连超时（100s）仍未恢复 → 放弃重连并通知监听方 */
    private final Runnable reconnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LePlayLog.w(TAG, "onReconnecting: 重连超时(100s) 仍未连回 → 放弃并通知监听");
            isReconnecting = false;
            mHandler.removeCallbacks(showReconnectRunnable);
            // Calls disConnect without a callback, which also clears requestedConnectInfo, so no
            // device counts as superseded afterwards.
            disConnect();
            DialogUtils.dismissReconnectDialog();
            // The volatile field is read once into a local, so a concurrent
            // setReconnectCountExceededListener(null) between the check and the call cannot cause
            // a null call.
            ReconnectCountExceededListener listener = reconnectCountListener;
            if (listener != null) {
                listener.onReconnectCountExceeded(100);
            }
        }
    };

    /**
     * Passed to the SDK by startScreenRecord and forwards each recorder event to recorderListeners
     * in the order they were added.
     */
    private IScreenRecorderListener screenRecorderListener = new IScreenRecorderListener() {

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (recorderListeners != null) {
                Iterator<IScreenRecorderListener> it = recorderListeners.iterator();
                while (it.hasNext()) {
                    IScreenRecorderListener listener = it.next();
                    listener.onError(errorCode, errorMsg);
                }
            }
        }

        @Override
        public void onPauseRecord(String filePath) {
            if (recorderListeners != null) {
                Iterator<IScreenRecorderListener> it = recorderListeners.iterator();
                while (it.hasNext()) {
                    IScreenRecorderListener listener = it.next();
                    listener.onPauseRecord(filePath);
                }
            }
        }

        @Override
        public void onResumeRecord(String filePath) {
            if (recorderListeners != null) {
                Iterator<IScreenRecorderListener> it = recorderListeners.iterator();
                while (it.hasNext()) {
                    IScreenRecorderListener listener = it.next();
                    listener.onResumeRecord(filePath);
                }

            }
        }

        @Override
        public void onStartRecord(String filePath, int errorCode) {
            if (recorderListeners != null) {
                Iterator<IScreenRecorderListener> it = recorderListeners.iterator();
                while (it.hasNext()) {
                    IScreenRecorderListener listener = it.next();
                    listener.onStartRecord(filePath, errorCode);
                }

            }
        }

        @Override
        public void onStopRecord(String filePath) {
            // Starts the background gallery save before listeners are told, so the save runs
            // whatever the listeners do.
            saveScreenRecordToGallery();
            if (recorderListeners != null) {
                Iterator<IScreenRecorderListener> it = recorderListeners.iterator();
                while (it.hasNext()) {
                    IScreenRecorderListener listener = it.next();
                    listener.onStopRecord(filePath);
                }

            }
        }
    };

    /**
     * One thread with an unbounded queue, so stop requests queue up instead of being rejected.
     * allowCoreThreadTimeOut lets the lone thread exit after 1 s of idleness, so no thread stays
     * alive between stops.
     */
    private static ThreadPoolExecutor createStopPlayExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                runnable -> new Thread(runnable, "sdk-stop-play"));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * True only for a local-WiFi device connected with type 1; it decides both the pass-through
     * wait in onConnect and the branch in getNoSupportWRReason.
     */
    private boolean isNeedWaitPassThroughMsg(LelinkServiceInfo onConnectServiceInfo, int type) {
        return onConnectServiceInfo.isLocalWifi() && type == 1;
    }

    /**
     * Blocks the calling thread for up to 2000 ms on lock and returns early when
     * notifyPassThroughMsg calls notifyAll. A notify that arrives before the wait starts is not
     * remembered, so the wait then runs its full 2 s. It is called only from a background
     * runnable.
     */
    private void waitPassThroughMsg() {
        synchronized (lock) {
            long time = System.currentTimeMillis();
            try {
                lock.wait(2 * 1000);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            LePlayLog.i(TAG, "waitPassThroughMessage:" + (System.currentTimeMillis() - time) + "ms");
        }
    }

    /**
     * Wakes every thread blocked in waitPassThroughMsg; it has no effect when none is waiting.
     */
    public void notifyPassThroughMsg() {
        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * Checks again for a superseded or cancelled connect, because this can run up to 2 s after
     * onConnect. It then records the device, connect type, uid and name, maps the receiver
     * platform, notifies observers, reports success, updates dongle storage and, for local WiFi,
     * reads the local mirror pol.
     */
    private void onConnected(LelinkServiceInfo lelinkServiceInfo, int connectType) {
        try {
            if (isSupersededConnection(lelinkServiceInfo)) {
                return;
            }
            if (isCancelConnect) {
                LePlayLog.w(TAG, "用户取消了连接");
                return;
            }
            LePlayLog.online(TAG, "onConnect : name=" + lelinkServiceInfo.getName() + " uid=" + lelinkServiceInfo.getUid()
                    + " isLocalWifi=" + lelinkServiceInfo.isLocalWifi() + " connect type=" + connectType
                    + " rcvPfl=" + lelinkServiceInfo.getRcvPlf() + " directPublish:" + lelinkServiceInfo.getDirectPublish() + " wr:" + lelinkServiceInfo.getWr() + " castSpace:" + castSpace);
            if (lelinkServiceInfo.isLocalWifi()) {
                NetDiagnosisManager.getInstance().startGlobalPingLocalTask(lelinkServiceInfo.getIp());
            }
            setDirectPublish(lelinkServiceInfo.getDirectPublish() == 1);
            setOnConnectServiceInfo(lelinkServiceInfo);
            setOnConnectedType(connectType);
            setConnectedUid(getServiceInfoUid(lelinkServiceInfo));
            if (lelinkServiceInfo.getName() != null) {
                setConnectedName(lelinkServiceInfo.getName());
            }
            // A non-empty alias overrides the name set just above.
            if (lelinkServiceInfo.getAlias() != null && !TextUtils.isEmpty(lelinkServiceInfo.getAlias())) {
                setConnectedName(lelinkServiceInfo.getAlias());
            }
            // "android" maps to tv, and "windows", "3" and "Mac Os" map to pc. Any other value
            // keeps the current platform, which beforeConnect has set to tv.
            if ("android".equals(lelinkServiceInfo.getRcvPlf())) {
                setRcvPlatform("tv");
            } else if ("windows".equals(lelinkServiceInfo.getRcvPlf()) || "3".equals(lelinkServiceInfo.getRcvPlf()) || "Mac Os".equals(lelinkServiceInfo.getRcvPlf())) {
                setRcvPlatform("pc");
            }
            ObserverManager.getInstance().observerConnect(lelinkServiceInfo, connectType);
            DataReportBaseHelper.Companion.getInstance()
                    .connectEvent("app_connection", "request_receiver_after", lelinkServiceInfo.getUid(), lelinkServiceInfo.getAppId(), "", "", 1);
            bindDongle();
            if (lelinkServiceInfo.isLocalWifi()) {
                Map<Integer, BrowserInfo> map = lelinkServiceInfo.getBrowserInfos();
                // Only the browser info under key 1 is consulted, and its extras entry "vv"
                // becomes localMirrorPol; without it the previous value stays.
                if (map.containsKey(1)) {
                    BrowserInfo info = map.get(1);
                    if (info != null && info.getExtras() != null) {
                        localMirrorPol = info.getExtras().get("vv");
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * True only when a device has been requested, the event carries a device, and their uids
     * differ when computed by getServiceInfoUid. For example, with B requested, an event for A
     * returns true; once disConnect() without a callback has cleared the request, nothing is
     * superseded.
     */
    private boolean isSupersededConnection(LelinkServiceInfo lelinkServiceInfo) {
        LelinkServiceInfo latestInfo = requestedConnectInfo;
        return latestInfo != null
                && lelinkServiceInfo != null
                && !TextUtils.equals(getServiceInfoUid(latestInfo), getServiceInfoUid(lelinkServiceInfo));
    }


    /**
     * The header is applied only by StartPlayRunnable for video pushes (type 0), and only when it
     * is non-empty.
     */
    public void setPushHeader(String pushHeader) {
        this.pushHeader = pushHeader;
    }

    /**
     * Resets the receiver version fields; both onDisconnect and release call it.
     */
    private void clearConnectedInfo() {
        connectedSDKVersion = "";
        connectedAPPVersion = 0;
    }

    public boolean manifestTypeIsSupportSassAuth = false;

    private boolean isSupportSink = false;
    private String pushHeader = "";
    /**
     * 主动退出
     */
    private boolean isStopBySelf = false;

    /**
     * Connect type of the current connection: 1 until the first connect, then the value
     * onConnected receives, and -1 after release.
     */
    private int onConnectedType = 1;
    /**
     * Set to tv by beforeConnect and changed to pc in onConnected for desktop receivers;
     * isConnectTv reads it.
     */
    private String rcvPlatform = "tv";
    public boolean noCollection = false;
    /**
     * The constructor and the setter replace this list, and the getter returns the list itself.
     */
    private List<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<LelinkServiceInfo>();
    private boolean canCastMovie = true;
    private boolean isPushVideo = true;

    public void setCacheVideoList(List<ShortMediaBean> list) {
        LelinkSourceSDK.getInstance().setCacheList(list);
    }

    /**
     * Returns 0 with no device. For a local-WiFi type-1 connection it returns castSpace, which
     * beforeConnect resets to 0; otherwise it returns the device's own wr value.
     */
    public int getNoSupportWRReason() {
        LelinkServiceInfo serviceInfo = getOnConnectServiceInfo();
        if (serviceInfo == null) {
            return 0;
        }
        if (isNeedWaitPassThroughMsg(serviceInfo, getOnConnectedType())) {
            return castSpace;
        }
        return serviceInfo.getWr();
    }

    /**
     * Converts the numeric appId to a string for Utils.isDongle; it returns false when no device
     * is connected.
     */
    private boolean currentConnectedIsDongle() {
        return onConnectServiceInfo != null ? Utils.isDongle(onConnectServiceInfo.getAppId() + "") : false;
    }

    public boolean tvSystemIsLow = false;
    public int castSpace = 0;
    public boolean isSupportCloudPush = true;

    public boolean isConnectTv() {
        if ("tv".equals(rcvPlatform)) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Must first run on a thread with a Looper, normally the main thread, because the no-argument
     * Handler binds to that thread's Looper.
     */
    public SDKManager() {
        actionListeners = new ArrayList<SDKManagerActionListener>();
        mDelayRunnable = new StartPlayRunnable();
        pushAudioRunnable = new PushAudioRunnable();
        mHandler = new Handler();
        lelinkServiceInfos = new ArrayList<LelinkServiceInfo>();
    }

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * Gives a stable key for a device: an empty string for null, the uid when it is non-empty and
     * not the text "null", and otherwise ip followed by name. For example, a uid of "null" with ip
     * X and name Y yields "XY".
     */
    private String getServiceInfoUid(LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfo == null) {
            return "";
        }
        String uid = lelinkServiceInfo.getUid();
        if (!TextUtils.isEmpty(uid) && !"null".equals(uid)) {
            return uid;
        }
        uid = lelinkServiceInfo.getIp() + lelinkServiceInfo.getName();
        return uid;
    }

    /** The signed-in user's id, kept in the casting SDK's settings. */
    public void setUserId(String userId) {
        LelinkSetting.getInstance().setUserId(userId);
    }

    /**
     * Sends a generated display name to the SDK through an option code; beforeConnect calls it
     * before each connect.
     */
    private void setUserName() {
        String userName = StringUtils.generateName(false);
        LePlayLog.i(TAG, "setUserName = " + userName);
        LelinkSourceSDK.getInstance().setOption(1048648, userName);
    }

    /**
     * Removing first keeps each listener in the list once and moves a re-added listener to the end
     * of the notification order.
     */
    public void addActionListener(SDKManagerActionListener actionListener) {
        actionListeners.remove(actionListener);
        actionListeners.add(actionListener);
        LePlayLog.i(TAG, "addActionListener..." + actionListeners.size());
    }


    public void removeActionListener(SDKManagerActionListener actionListener) {
        LePlayLog.i(TAG, "removeActionListener...");
        actionListeners.remove(actionListener);
    }

    /**
     * Null listeners are ignored; duplicates are dropped by the set.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        if (listener == null) {
            return;
        }
        authStateListeners.add(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    /**
     * Installs the same connect listener that initSDK installs, for callers that need to restore
     * it on the SDK.
     */
    public void addConnectListener() {
        LelinkSourceSDK.getInstance().setConnectListener(mConnectListener);
    }

    /**
     * Installs the cloud message and cloud mirror callbacks. Each cmd is compared with fixed
     * values, and since cmd equals at most one of them, at most one branch acts. A JSON parse
     * error in any branch is caught and logged.
     */
    private void setSDKCloudCastListener() {
        LelinkSourceSDK.getInstance().setOption(1179651, new ICloudMirrorPlayListener() {
            @Override
            public void onCloudMessage(long cmd, String msg) {
                LePlayLog.i(TAG, "onCloudMessage action=" + cmd + ",msg=" + msg);
                try {
                    LePlayLog.i(TAG, "cloud message=" + String.format("%08x", cmd));
                    // When allowcast is 0 (a missing key also reads as 0 through optInt), posts
                    // CastEvent(13) and shows the reason text as a toast.
                    if (0x00002712l == cmd) {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (jsonObject.optInt("allowcast") == 0) {
                            //不允许投屏
                            LeboEvent.getDefault().post(new CastEvent(13));
                            ToastUtils.toastMessage(jsonObject.optString("reason"));
                        }
                    }
                    if (0x00002710L == cmd) {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        if (jsonObject1 != null) {
                            int ecode = jsonObject1.optInt("ecode");
                            // Only these three ecode values set isControlTv and forward the tips;
                            // any other ecode is ignored.
                            if (ecode == 10001 || ecode == 10002 || ecode == 10004) {
                                isControlTv = true;
                                String icon = jsonObject1.optString("icon");
                                String title = jsonObject1.optString("title");
                                String content = jsonObject1.optString("content");
                                if (cloudMirrorListener != null) {
                                    cloudMirrorListener.onControlTips(icon, title, content);
                                }
                            }
                        }
                    }
                    // This command sets isControlTv, posts CastEvent(13) and forwards the tips
                    // unconditionally.
                    if (0x00002711L == cmd) {
                        isControlTv = true;
                        LeboEvent.getDefault().post(new CastEvent(13));
                        JSONObject jsonObject = new JSONObject(msg);
                        String icon = jsonObject.optString("icon");
                        String title = jsonObject.optString("title");
                        String content = jsonObject.optString("content");
                        if (cloudMirrorListener != null) {
                            cloudMirrorListener.onControlTips(icon, title, content);
                        }
                    }
                    if (0x00002713l == cmd) {//  解析msg 去投屏
                        if (cloudMirrorListener != null) {
                            cloudMirrorListener.onPushMirrorResult(msg);
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onCloudMirrorStart(boolean isPhone, final String username, final String roomId, final String uid, final String sessionId, final String uri, String pol) {
                LePlayLog.online(TAG, "mirror_event: roomid=" + roomId + " isPhone=" + isPhone + " username=" + username + " uid=" + uid + "tr:1 zego:5 wy:6 pol=" + pol);
                isCloudMirror = true;
                cloudMirrorPol = pol;
                localMirrorPol = "";
                cloudMirrorRoomId = roomId;
                // 特殊授权账号，不计费
                if (UserAuthHelper.getInstance().specialAuth()) {
                    return;
                }
                //企业内部账号，不计费
                if (UserAuthHelper.getInstance().enterpriseCloudAuth()) {
                    return;
                }
                if (SpUtils.getInt("cloud_mirror_vip_auth_time", -1) >= 0) {
                    LePlayLog.i(TAG, "当前用户有云镜像权益，不用消耗时长");
                    return;
                } else {
                    int cloudMirrorTotalTime = SpUtils.getInt("cloud_mirror_free_time", 0);
                    if (cloudMirrorTotalTime > 0) {
                        LePlayLog.i(TAG, "剩余时长为:" + cloudMirrorTotalTime + " 开始上报...");
                        CloudMirrorDataSource.start(roomId, pol, uid, connectedUid);
                    }
                }
            }

            @Override
            public void onCloudMirrorStop() {
                // Cloud rights are returned on every cloud mirror stop.
                SyncDataCenter.Companion.getInstance().recycleCloudRight();
            }
        });

    }

    public boolean checkSinkSupportSmooth() {
        boolean issupport = LelinkSourceSDK.getInstance().isSinkSupportSmooth();
        LePlayLog.i(TAG, "checkSinkSupportSmooth:" + issupport);
        return issupport;
    }

    /**
     * 4K counts as supported only when all four capability checks are true: source and sink 4K,
     * sink H265, and source H265 enabled.
     */
    public boolean checkSupport4K() {
        boolean supportVideoMode = LelinkSourceSDK.getInstance().isSourceMirrorSupport4K()
                && LelinkSourceSDK.getInstance().isSinkMirrorSupport4K()
                && LelinkSourceSDK.getInstance().isSinkMirrorSupportH265()
                && LelinkSourceSDK.getInstance().isSourceMirrorEnableH265()
        ;
        return supportVideoMode;
    }

    /**
     * Applies the smoothness setting from the server config key "smth". "0" does nothing but log,
     * "1" passes the current mode to the SDK, and "2" maps mode 1 to a fixed 1080p on
     * lelinkPlayerInfo, mode 2 to option value 5 and mode 0 to 0. getSDKConfigByKey returns an
     * empty string rather than null, which falls to default.
     */
    private void setMirrorSmooth() {
        if (MirrorHelper.INSTANCE.checkUnSupportMirrorMode()) {
                LePlayLog.i(TAG, "setMirrorSmooth, unsupport");
                return;
        }
        String smthConfig = getSDKConfigByKey("smth");
        LePlayLog.i(TAG, "smthConfig=" + smthConfig);
        int mode = MirrorHelper.INSTANCE.getCurrentMirrorMode();
        LePlayLog.i(TAG, "setMirrorSmooth mode=" + mode);
        switch (smthConfig) {
            case "0":
                LePlayLog.online(TAG, "MIRROR SMTHCONFIG OFF");
                break;
            case "1":
                LePlayLog.online(TAG, "MIRROR OPTION_SET_MIRROR_MODE:" + mode);
                LelinkSourceSDK.getInstance().setOption(2097251, mode);
                break;
            case "2":
                if (mode == 1) {// 流畅模式固定 1080p
                    if (lelinkPlayerInfo != null) {
                        lelinkPlayerInfo.setType(3);
                        lelinkPlayerInfo.setResolutionLevel(1);
                    }
                    MirrorHelper.INSTANCE.setCurrentResolution("MIRROR_RESOLUTION_1080P");
                } else if (mode == 2) {
                    LelinkSourceSDK.getInstance().setOption(2097251, 5);
                } else if (mode == 0) {
                    LelinkSourceSDK.getInstance().setOption(2097251, 0);
                }
                break;
            default:
                break;
        }
    }

    private boolean isCannotSetResolutionDevice() {
        int height = ScreenUtils.getScreenHeight(ActivityLifecycle.getInstance().getCurrentActivity());
        LePlayLog.online(TAG, "isCannotSetResolutionDevice height:" + height);
        return height % 2 == 1;
    }

    public void setMirrorResolution(int width, int height) {
        setMirrorResolution(width, height, 0);
    }

    /**
     * Both frame rate and bit rate are sent for capture channel 0.
     */
    public void setMirrorFrameRate(int fps) {
        LePlayLog.i(TAG, "setMirrorFrameRate:frameRate:" + fps);
        CaptureBridge.getInstance().setFrameRate(0, fps);
    }

    public void setMirrorBitRate(int bitrate) {
        LePlayLog.i(TAG, "setMirrorBitrate:bitrate:" + bitrate);
        CaptureBridge.getInstance().setBitRate(0, bitrate);
    }


    /**
     * Ignored while a screen recording runs. Otherwise the SDK call runs 2 s later on the handler,
     * and the post is not cancelled by a later call, so each call applies in turn.
     */
    public void setMirrorResolution(final int width, final int height, int sendType) {
        if (isScreenRecording()) {
            LePlayLog.online(TAG, "ScreenRecording can not set resolution");
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LePlayLog.i(TAG, "setMirrorResolution:" + "width:" + width + " height=" + height + " type=" + sendType);
                LelinkSourceSDK.getInstance().setOption(2097272,
                        width,
                        height,
                        sendType
                );
            }
        }, 2000);

    }

    public void setMirrorRate(int fps) {
        LePlayLog.i(TAG, "setMirrorFps=" + fps);
        LelinkSourceSDK.getInstance().setOption(2097209, fps);
    }

    /**
     * Reinstalls the auth listener before the network check, so the result of a later auth still
     * reaches it. Without a network it returns without requesting auth.
     */
    public void sdkReAuth() {
        LePlayLog.i(TAG, "重新auth start...");
        setSdkAuthListener();
        if (!NetWorkUtils.isAvailable(Utils.getContext())) {
            return;
        }
        LelinkSourceSDK.getInstance().setOption(1048657);
    }

    /**
     * Each listener call is wrapped on its own, so one throwing listener does not stop the others.
     */
    private void notifyAuthSuccess() {
        for (AuthStateListener listener : authStateListeners) {
            try {
                listener.onAuthSuccess();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * On success it sets SDK options, marks authSuccess, copies the SDK ids into LoginSession, and
     * stores a non-empty token. It then parses msg into SDKAuthEntity to save uid, hid, tid, times
     * and the server list, and schedules a diagnosis config update 1 s later. notifyAuthSuccess
     * sits outside the try, so listeners are told even if a step throws. Failure only clears the
     * flag.
     */
    private void setSdkAuthListener() {
        LelinkSourceSDK.getInstance().setOption(65540, new AuthListener() {
            @Override
            public void onAuthSuccess(String token, String msg) {
                LePlayLog.i(TAG, "init onAuthSuccess hasToken=" + !TextUtils.isEmpty(token));
                try {
                    LelinkSourceSDK.getInstance().setOption(1048649, true);
                    LelinkSourceSDK.getInstance().setOption(2097225, 1);
                    authSuccess.set(true);
                    LoginSession.getInstance().uid = LelinkSourceSDK.getInstance().getSDKInfos(1);
                    LoginSession.getInstance().hid = LelinkSourceSDK.getInstance().getSDKInfos(2);
                    if (!TextUtils.isEmpty(token)) {
                        SpUtils.putString("sdk_token", token);
                        LoginSession.getInstance().token = token;
                    }
                    SDKAuthEntity entity = GsonUtil.fromJson(msg, SDKAuthEntity.class);
                    if (entity != null && entity.data != null) {
                        if (!TextUtils.isEmpty(entity.data.uid)) {
                            SpUtils.putString("uid", entity.data.uid);
                        }
                        if (!TextUtils.isEmpty(entity.data.hid)) {
                            SpUtils.putString("hid", entity.data.hid);
                        }
                        LoginSession.getInstance().setTid(entity.data.tid);
                        LoginSession.getInstance().setServerTime(entity.data.server_time);
                        LoginSession.getInstance().setExpireTime(entity.data.expire_time);
                        ServerManager.getInstance().setServerUrl(entity.data.serv_list);
                    }
                    // 获取token&uid 之后初始化
                    DataReportBaseHelper.Companion.getInstance().notifyAuthed();
                    ModuleFunHelper.INSTANCE.notifyDataReportAuthed();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NetDiagnosisManager.getInstance().updateConfig();
                        }
                    }, 1000);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                notifyAuthSuccess();
            }

            @Override
            public void onAuthFailed(int i) {
                LePlayLog.i(TAG, "init onAuthFailed");
                authSuccess.set(false);

            }
        });
    }

    /**
     * Treats SDK state 5 or 11 as casting. When casting but no device is recorded, it adopts the
     * first connect info from the SDK. If a step throws, such as an empty list, the value decided
     * before the exception is returned.
     */
    public boolean isCastScreening(String tag) {
        boolean isCastingScreen = false;
        try {
            LePlayLog.i(TAG, "[isCastScreening] isCasting=" + LelinkSourceSDK.getInstance().getOption(1048626)
                    + ((Integer) LelinkSourceSDK.getInstance().getOption(1048626) == 5) + ",tag=" + tag);
            //判断当前是否在投屏
            if ((Integer) LelinkSourceSDK.getInstance().getOption(1048626) == 5 ||
                    (Integer) LelinkSourceSDK.getInstance().getOption(1048626) == 11) {
                isCastingScreen = true;
            } else {
                isCastingScreen = false;
            }
            if (isCastingScreen && onConnectServiceInfo == null) {
                LePlayLog.i(TAG, "[isCastScreening] getConnectInfo for sdk=" + LelinkSourceSDK.getInstance().getConnectInfos().get(0).toString());
                onConnectServiceInfo = LelinkSourceSDK.getInstance().getConnectInfos().get(0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return isCastingScreen;
    }

    /**
     * Key-up events are dropped, so each press reaches the controller once, on key down. Keys
     * other than back, centre or enter, menu and the four arrows are ignored.
     */
    private void setSinkKeyEventListener() {
        LelinkSourceSDK.getInstance().setSinkKeyEventListener(new ISinkKeyEventListener() {
            @Override
            public void onKeyEvent(KeyEvent keyEvent) {
                if (controllerKeyEventListener == null) {
                    LePlayLog.w(TAG, " set controllerKeyEventListener first");
                    return;
                }
                if (keyEvent == null) {
                    LePlayLog.w(TAG, "onKeyEvent,value is invalid");
                    return;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    LePlayLog.i(TAG, "onKeyEvent,not handle action up");
                    return;
                }
                int keyCode = keyEvent.getKeyCode();
                LePlayLog.i(TAG, "key code======" + keyCode);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        controllerKeyEventListener.backEvent();
                        break;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        controllerKeyEventListener.okEvent();
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        controllerKeyEventListener.menuEvent();
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        controllerKeyEventListener.leftEvent();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        controllerKeyEventListener.upEvent();
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        controllerKeyEventListener.rightEvent();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        controllerKeyEventListener.downEvent();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setCastAction(int castAction) {
        this.castAction = castAction;
    }

    public int getCastAction() {
        return castAction;
    }

    /**
     * 是不是车机服务
     */
    public boolean isCarService(LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfo == null) {
            LePlayLog.i(TAG, "isCarService ignore, serviceInfo is null");
            return false;
        }
        LePlayLog.i(TAG, "isCarService service appId: " + lelinkServiceInfo.getAppId());
        return lelinkServiceInfo.getAppId() == 22654;
    }

    public boolean isPushVideo() {
        return isPushVideo;
    }

    /**
     * Also sets castAction to PUSH, so every video or audio push path marks the connection as
     * pushing.
     */
    public void setPushVideo(boolean pushVideo) {
        setCastAction(PUSH);
        isPushVideo = pushVideo;
    }

    /**
     * Picks the delay in startPushAudio: 1 s while true and 2 s after PushAudioRunnable has
     * cleared it.
     */
    private boolean canPushAudio = true;

    public void setCanPushAudio(boolean canPushAudio) {
        this.canPushAudio = canPushAudio;
    }

    /**
     * These predicates compare onConnectedType with fixed values, and all of them are false after
     * release sets it to -1.
     */
    public boolean isDLNA() {
        return onConnectedType == 3;
    }

    public boolean isFirPlay() {
        return onConnectedType == 8;
    }

    public boolean isIM() {
        return onConnectedType == 4;
    }

    public boolean isLeLink() {
        return onConnectedType == 1;
    }

    /**
     * True for connect types 4 and 1, the same types isIM and isLeLink test.
     */
    public boolean isSupportPassthrough() {
        boolean support = onConnectedType == 4 || onConnectedType == 1;
        LePlayLog.i(TAG, "is support passthrough=" + support);
        return support;
    }

    public boolean isSupportPlaylist() {
        if (onConnectServiceInfo != null) {
            return LelinkSourceSDK.getInstance().isSupportPlayList(onConnectServiceInfo);
        } else {
            return false;
        }
    }

    public boolean isSupportQueryRate() {
        if (onConnectServiceInfo != null) {
            return LelinkSourceSDK.getInstance().isSupportQueryRate(onConnectServiceInfo);
        } else {
            return false;
        }
    }

    /**
     * One reused runnable: setContent overwrites whatever is pending, and startPushAudio removes
     * the earlier post first. position arrives in milliseconds and is sent in whole seconds, so
     * 65432 becomes 65; isSingle selects loop mode 1.
     */
    private class PushAudioRunnable implements Runnable {
        private String url;
        private int position;
        private String title;
        private String albumUrl;
        private boolean isSingle;

        public void setContent(String url, int position, String title, String albumUrl, boolean isSingle) {
            this.url = url;
            this.position = position;
            this.title = title;
            this.albumUrl = albumUrl;
            this.isSingle = isSingle;
        }

        @Override
        public void run() {
            setUuidAndToken();
            lelinkPlayerInfo = initPlayerInfo();
            lelinkPlayerInfo.setType(101);
            lelinkPlayerInfo.setLoopMode(isSingle ? 1 : 0);
            lelinkPlayerInfo.setUrl(url);
            lelinkPlayerInfo.setStartPosition(position / 1000);
            MediaAssetBean bean = new MediaAssetBean();
            LePlayLog.i(TAG, "startPushAudio:" + "albumUrl=" + albumUrl + " name=" + title);
            bean.setAlbumArtURI(albumUrl);
            bean.setName(title);
            lelinkPlayerInfo.setMediaAsset(bean);
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
            // After the first audio push, later pushes wait 2 s instead of 1 s;
            // setPushVideo(false) marks the push as audio while castAction becomes PUSH.
            setCanPushAudio(false);
            setPushVideo(false);
        }
    }

    public void sendPassData(String data, String appid) {
        LePlayLog.i(TAG, "send pass data=" + data);
        PassMsgManager.Companion.getInstance().sendLeboPassData(data, appid);
    }


    /**
     * Type 0 pushes a video (type 102 with header, loop mode and start position in seconds); type
     * 1 pushes an image (type 103). Fields keep their values between posts, so an image push
     * leaves the last video position and loop mode set but unused.
     */
    private class StartPlayRunnable implements Runnable {

        private String playUrl;
        private int position = 0;
        private int type = 0;
        private int loopMode = 0;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setLoopMode(int loopMode) {
            this.loopMode = loopMode;
        }

        public void setUrl(String url) {
            this.playUrl = url;
        }

        @Override
        public void run() {
            setUuidAndToken();
            lelinkPlayerInfo = initPlayerInfo();
            if (type == 0) {
                if (!TextUtils.isEmpty(pushHeader)) {
                    lelinkPlayerInfo.setHeader(pushHeader);
                    LePlayLog.i(TAG, "set header:" + pushHeader);
                }
                lelinkPlayerInfo.setType(102);
                lelinkPlayerInfo.setLoopMode(loopMode);
                lelinkPlayerInfo.setStartPosition(position / 1000);
            } else if (type == 1) {
                lelinkPlayerInfo.setType(103);
            }
            // 需要把url 转码，支持中文
            try {
                // Only the last path segment is encoded, and only when it contains Chinese
                // characters. With no slash, lastIndexOf returns -1, so the whole string is the
                // segment and the prefix is empty. URLEncoder writes spaces as '+'. A null url
                // throws here and is logged, and the url goes on unchanged.
                String lastName = playUrl.substring(playUrl.lastIndexOf('/') + 1);
                boolean isContainChinese = StringUtils.isChineseStr(lastName);
                if (isContainChinese) {
                    String newLastName = URLEncoder.encode(lastName, "UTF-8");
                    playUrl = playUrl.substring(0, playUrl.lastIndexOf('/') + 1) + newLastName;
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            lelinkPlayerInfo.setUrl(playUrl);
            setCanCastMovie(false);
            LePlayLog.i(TAG, "开始推送..." + playUrl);
            setPushVideo(true);
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
        }
    }


    public void setCanCastMovie(boolean canCastMovie) {
        this.canCastMovie = canCastMovie;
    }

    /**
     * Does nothing without a connected device and stops an active cast first. Posting with delay 0
     * moves the push onto the handler thread after the current work.
     */
    public void startCastImage(String playUrl) {
        if (onConnectServiceInfo == null) {
            LePlayLog.i(TAG, "当前没有连接的设备！");
            return;
        }
        if (isCastScreening(TAG)) {
            stopPlay();
        }
        notifyPushStarted();
        LePlayLog.i(TAG, "startCastImage  *****");
        mHandler.removeCallbacks(mDelayRunnable);
        mDelayRunnable.setUrl(playUrl);
        mDelayRunnable.setType(1);
        mHandler.postDelayed(mDelayRunnable, 0);
    }

    /**
     * Returns false only when no device is connected; otherwise the push is queued and true is
     * returned before it runs.
     */
    public boolean startCastVideo(String playUrl, int position, int loopMode) {
        if (onConnectServiceInfo == null) {
            LePlayLog.i(TAG, "当前没有连接的设备！");
            return false;
        }
        if (isCastScreening(TAG)) {
            stopPlay();
        }
        notifyPushStarted();
        LePlayLog.i(TAG, "startCastVideo  *****");
        mHandler.removeCallbacks(mDelayRunnable);
        mDelayRunnable.setUrl(playUrl);
        mDelayRunnable.setPosition(position);
        mDelayRunnable.setType(0);
        mDelayRunnable.setLoopMode(loopMode);
        mHandler.postDelayed(mDelayRunnable, 0);
        return true;
    }

    public boolean startCastVideo(String playUrl, int position) {
        return startCastVideo(playUrl, position, 0);
    }

    /**
     * Without a device nothing is queued. The delay is 1 s for the first audio push and 2 s once
     * canPushAudio has been cleared.
     */
    public void startPushAudio(String playUrl, int position, String title, String albumUrl, boolean isSingle) {
        if (onConnectServiceInfo == null) {
            LePlayLog.i(TAG, "当前没有连接的设备！");
            return;
        }
        mHandler.removeCallbacks(pushAudioRunnable);
        pushAudioRunnable.setContent(playUrl, position, title, albumUrl, isSingle);
        if (canPushAudio) {
            mHandler.postDelayed(pushAudioRunnable, 1 * 1000);
        } else {
            mHandler.postDelayed(pushAudioRunnable, 2 * 1000);
        }
    }


    /**
     * Returns at once once binding has succeeded. The bind callback sets options, turns
     * multi-channel off, applies the USB mirror preference (default true) and the H265 preference
     * (default true except on one Build.MODEL), installs cloud and pass-through listeners, marks
     * bindSuccess and then notifies the bind listeners. The auth, player and connect listeners are
     * set right after bindSdk() returns.
     */
    private void initSDK(final Context context, String oaid) {
        if (bindSuccess.get()) {
            LePlayLog.i(TAG, "sdk has bind ");
            return;
        }
        //初始化sdk
        LelinkSourceSDK.getInstance().setSdkInitInfo(context, ChannelUtil.APP_KEY,
                ChannelUtil.APP_SECRET, SpUtils.getString("user_id", ""), "6.0.50", oaid)
                .setBindSdkListener(new IBindSdkListener() {
                    @Override
                    public void onBindCallback(boolean b) {
                        LePlayLog.i(TAG, "sdk bind state " + b);
                        LelinkSourceSDK.getInstance().setDebugMode(true);
                        LelinkSourceSDK.getInstance().setOption(2097235, 0);
                        LelinkSourceSDK.getInstance().setOption(2097253, true);
                        enableMultiChannel(false);
                        boolean usbMirror = SpUtils.getBoolean("usb_mirror", true);
                        enableUsbMirror(usbMirror);
                        boolean h265 = SpUtils.getBoolean("h265_mirror", !"22041216UC".equals(Build.MODEL));
                        enableH265(h265);
                        // 设置镜像模式切换监听
                        LelinkSourceSDK.getInstance().setMirrorChangeListener(new IMirrorChangeListener() {
                            @Override
                            public void onMirrorChange(int ms, int i1) {
                                LePlayLog.i(TAG, "onMirrorChange 1 lelink 4 im:" + ms + " to " + i1);
                            }
                        });
                        setSDKCloudCastListener();
                        setPassThroughListener();
                        bindSuccess.set(true);
                        for (SDKBindListener bindListener : sdkBindListener) {
                            bindListener.onCompleted(true);
                        }
                    }
                }).bindSdk();
        setSdkAuthListener();
        LelinkSourceSDK.getInstance().setNewPlayListener(cLeLinkPlayerListener);
        LelinkSourceSDK.getInstance().setConnectListener(mConnectListener);
        AsyncManager.getInstance("APP").setMaximumPoolSize(20);
    }

    public void setSdkBindListener(SDKBindListener sdkBindListener) {
        this.sdkBindListener.add(sdkBindListener);
    }

    public boolean isBindSuccess() {
        return bindSuccess.get();
    }

    public boolean isAuthSuccess() {
        return authSuccess.get();
    }

    /**
     * sdk初始化
     */
    public void init(final Context context) {
        LePlayLog.online(TAG, "init appId = " + ChannelUtil.APP_KEY);
        String oaid = SpUtils.getString("user_oaid", "");
        if (TextUtils.isEmpty(oaid)) {
            new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String oaid) {
                    LePlayLog.online(TAG, "onIdsValid: " + (TextUtils.isEmpty(oaid) ? "empty" : "non-empty"));
                    SpUtils.putString("user_oaid", oaid);
                    DeviceUtil.setOAID(oaid);
                }
            }).getDeviceIds(context, true, false, false);
        }
        initSDK(context, oaid);
    }

    public void setPassThroughListener() {
        PassMsgManager.Companion.getInstance().setListener();
    }


    /**
     * Also clears the pass callback that registerSinkKeyEvent installed.
     */
    public void unRegisterSinkKeyEvent() {
        LePlayLog.i(TAG, "注销遥控事件监听");
        LelinkSourceSDK.getInstance().unregisterSinkKeyEvent();
        LelinkSourceSDK.getInstance().setSendPassCallback(null);
    }

    public void setControlKeyEventListener(ControllerKeyEventListener controllerKeyEventListener) {
        this.controllerKeyEventListener = controllerKeyEventListener;
    }

    public boolean isStartingMirror() {
        return isStartingMirror;
    }

    /**
     * Keeps mirrorStartTime consistent with the flag: a timestamp when starting, 0 otherwise.
     */
    public void setStartingMirror(boolean startingMirror) {
        isStartingMirror = startingMirror;
        if (startingMirror) {
            mirrorStartTime = SystemClock.elapsedRealtime();
        } else {
            mirrorStartTime = 0L;
        }
    }


    public void disableExternalAudio() {
        LePlayLog.i(TAG, "关闭声音======");
        LelinkSourceSDK.getInstance().disableExternalAudio();
    }

    public void enableExternalAudio() {
        LePlayLog.i(TAG, "打开声音======");
        LelinkSourceSDK.getInstance().enableExternalAudio();
    }

    /**
     * The enable flag is applied only when the source supports H265; otherwise the call just logs.
     */
    public void enableH265(boolean enable) {
        boolean sourceMirrorSupportH265 = LelinkSourceSDK.getInstance().isSourceMirrorSupportH265();
        LePlayLog.i(TAG, "isSupportH265=" + sourceMirrorSupportH265);
        if (sourceMirrorSupportH265) {
            LePlayLog.i(TAG, "enableH265=" + enable);
            LelinkSourceSDK.getInstance().setOption(2097284, enable);
        }
    }

    /**
     * Disabling only sets the option; enabling also starts USB mirroring with a logging player
     * listener.
     */
    public void enableUsbMirror(Boolean enable) {
        LePlayLog.i(TAG, "enableUsbMirror=" + enable);
        LelinkSourceSDK.getInstance().setOption(2097253, enable);
        if (enable) {
            LelinkSourceSDK.getInstance().enableUSBMirror(new LelinkPlayerListenerImpl(TAG));
        }
    }


    public void setConnectedUid(String connectedUid) {
        this.connectedUid = connectedUid;
    }

    public String getConnectedUid() {
        return connectedUid;
    }


    public void setConnectedName(String connectedName) {
        this.connectedName = connectedName;
    }

    public String getConnectedName() {
        return connectedName;
    }

    public boolean isStopBySelf() {
        return isStopBySelf;
    }

    /**
     * true mutes mirror audio and false unmutes it; the parameter is passed straight to the SDK
     * option.
     */
    private void disEnabledMirrorAudio(boolean disable) {
        LelinkSourceSDK.getInstance().setOption(2097241, disable);
    }


    /**
     * When needCheckPushMirror is set, the cloud mirror request races a 1 s fallback, and
     * whichever passes the shared gate first calls realStartMirror. The callback copies the string
     * map into a HashMap so it fits realStartMirror's Object-valued parameter. Otherwise the
     * mirror starts at once with no extras.
     */
    public void startMirrorCheckRight(final boolean isExternalScreen) {
        LePlayLog.online(TAG, "mirror_event:startMirrorCheckRight:" + needCheckPushMirror);
        if (needCheckPushMirror) {
            registerCloudMirrorRequestRunnable.setExternalScreen(isExternalScreen);
            mHandler.removeCallbacks(registerCloudMirrorRequestRunnable);
            cloudMirrorRequestRunnableHasExec = false;
            mHandler.postDelayed(registerCloudMirrorRequestRunnable, 1000);
            SyncDataCenter.Companion.getInstance().registerCloudMirrorRequest(new Function1<Map<String, String>, Unit>() {
                @Override
                public Unit invoke(Map<String, String> map) {
                    synchronized (registerCloudMirrorRequestRunnable) {
                        if (cloudMirrorRequestRunnableHasExec) {
                            return null;
                        }
                        cloudMirrorRequestRunnableHasExec = true;
                    }
                    LePlayLog.online(TAG, "mirror_event:invoke" + map.toString());
                    mHandler.removeCallbacks(registerCloudMirrorRequestRunnable);
                    realStartMirror(isExternalScreen, new HashMap<>(map));
                    return null;
                }
            });

        } else {
            realStartMirror(isExternalScreen, null);
        }
    }

    public void startMirror(final boolean isExternalScreen) {
        realStartMirror(isExternalScreen, null);
    }


    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Notifies action listeners in list order on the calling thread; realStartMirror sends 101
     * before each mirror start.
     */
    private void callbackActionEvent(int event) {
        LePlayLog.i(TAG, "callbackActionEvent :" + event + ", size = " + actionListeners.size());
        for (int i = 0; i < actionListeners.size(); i++) {
            actionListeners.get(i).onSDKManagerAction(event);
        }
    }

    public void pauseMirrorAudio() {
        LePlayLog.i(TAG, "pause mirror audio");
        disEnabledMirrorAudio(true);
    }

    /**
     * Restores the saved preference instead of simply unmuting: with "autoEnable" false, audio
     * stays muted.
     */
    public void resumeMirrorAudio() {
        boolean soundOn = SpUtils.getBoolean("autoEnable", true);
        LePlayLog.i(TAG, "resume mirror audio, restore to pref soundOn=" + soundOn);
        disEnabledMirrorAudio(!soundOn);
    }

    public void setPlayerListener(INewPlayerListener nPlayerListener) {
        cLeLinkPlayerListener.addCLeLinkPlayerListener(nPlayerListener);
    }

    public void removeListener(INewPlayerListener nPlayerListener) {
        cLeLinkPlayerListener.removeCLeLinkPlayerListener(nPlayerListener);
    }

    /**
     * A listener is added once, however often it is registered.
     */
    public void addScreenRecorderListener(IScreenRecorderListener listener) {
        if (recorderListeners == null) {
            recorderListeners = new ArrayList<>();
        }
        if (!recorderListeners.contains(listener)) {
            recorderListeners.add(listener);
        }
    }

    public void removeScreenRecorderListener(IScreenRecorderListener listener) {
        if (recorderListeners != null) {
            recorderListeners.remove(listener);
        }
    }

    public void startScreenRecord(String path) {
        ScreenRecordBean bean = new ScreenRecordBean();
        bean.path = path;
        LelinkSourceSDK.getInstance().startScreenRecord(bean, screenRecorderListener);
    }


    public void pauseScreenRecord() {
        LelinkSourceSDK.getInstance().pauseScreenRecord();
    }

    public void resumeScreenRecord() {
        LelinkSourceSDK.getInstance().resumeScreenRecord();
    }


    public void stopScreenRecord() {
        LelinkSourceSDK.getInstance().stopScreenRecord();
    }

    public boolean isScreenRecordPaused() {
        return LelinkSourceSDK.getInstance().isScreenRecordPaused();
    }

    public boolean isScreenRecording() {
        return LelinkSourceSDK.getInstance().isScreenRecording();
    }

    public long getScreenRecordDuration() {
        return LelinkSourceSDK.getInstance().getScreenRecordDuration();
    }

    /**
     * Runs off the main thread. It returns quietly when the record file is missing or empty, and
     * deletes the file only after the gallery copy succeeds. The result message is posted to the
     * handler thread and shown in the floating window when that window is visible, otherwise as a
     * toast.
     */
    private void saveScreenRecordToGallery() {
        AsyncManager.getInstance("APP").exeRunnable("s2gallery", new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(ScreenRecordUtil.Companion.getScreenRecordSavePath());
                    if (!file.exists() || file.length() <= 0L) {
                        return;
                    }
                    String albumName = ScreenRecordUtil.Companion.getScreenRecordAlbumSaveName();
                    if (ScreenRecordUtil.Companion.saveVideoToGallery(Utils.getContext(), file, albumName)) {
                        file.delete();
                        mHandler.post(() -> {
                            OutAppFloatViewManager floatViewManager = OutAppFloatViewManager.INSTANCE;
                            if (floatViewManager.isShowing()) {
                                floatViewManager.showWindowToast("录屏已完成，已保存至相册");
                            } else {
                                ToastUtils.toastMessage("录屏已完成，已保存至相册");
                            }
                        });
                    } else {
                        mHandler.post(() -> {
                            OutAppFloatViewManager floatViewManager = OutAppFloatViewManager.INSTANCE;
                            if (floatViewManager.isShowing()) {
                                floatViewManager.showWindowToast("录屏文件保存失败");
                            } else {
                                ToastUtils.toastMessage("录屏文件保存失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, null);
    }


    /**
     * @description SDK 是否值允许历史记录上报 true 允许上报
     */
    public void setHistoryDeviceReport(boolean open) {
        if (SpUtils.getBoolean("is_login", false)) {
            String phone = SpUtils.getString("mobile", "");
            if (!TextUtils.isEmpty(phone)) {
                HistoryConfigBean bean = new HistoryConfigBean();
                bean.isReport = open;
                bean.numberId = phone;
                LelinkSourceSDK.getInstance().setConnectDeviceReport(bean);
            }
        }
    }


    /**
     * Resets all per-connection state, cancels both reconnect timers and restores mirror audio
     * from preferences. It leaves requestedConnectInfo and disConnectedServiceInfo as they are.
     */
    private void release() {
        setCancelConnect(false);
        cLeLinkPlayerListener.clearPlayInfo();
        setOnConnectServiceInfo(null);
        setConnectedName("");
        setConnectedUid("");
        setCastAction(UNCAST);
        cloudMirrorPol = "";
        localMirrorPol = "";
        cloudMirrorRoomId = "";
        setOnConnectedType(-1);
        isControlTv = false;
        isStopBySelf = false;
        setStartingMirror(false);
        isMirrorPause = false;
        needCheckPushMirror = false;

        isReconnecting = false;
        mHandler.removeCallbacks(reconnectTimeoutRunnable);
        mHandler.removeCallbacks(showReconnectRunnable);
        resumeMirrorAudio();
        tempTvUid = "";
        clearConnectedInfo();
        supportMirrorVideoMode = false;
    }

    /**
     * Installs the pass callback before registering key events, then attaches the key listener
     * that forwards to controllerKeyEventListener.
     */
    public void registerSinkKeyEvent(SendPassCallBack.ISendPassListener listener) {
        LePlayLog.i(TAG, "注册遥控事件监听");
        LelinkSourceSDK.getInstance().setSendPassCallback(new SendPassCallBack(listener));
        LelinkSourceSDK.getInstance().registerSinkKeyEvent();
        setSinkKeyEventListener();
    }

    public boolean isSupportSink() {
        return isSupportSink;
    }

    /**
     * Touch coordinates are reported in a width-by-height area at scale 1f; null events are
     * dropped.
     */
    public void setControlTouchEventListener(int width, int height, ControllerTouchEventListener controllerTouchEventListener) {
        SinkTouchEventArea sinkTouchEventArea = new SinkTouchEventArea(width, height);
        final ControllerTouchEventListener finalListener = controllerTouchEventListener;
        LelinkSourceSDK.getInstance().setSinkTouchEventListener(sinkTouchEventArea, 1f, new ISinkTouchEventListener() {

            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
                LePlayLog.i(TAG, "event=" + motionEvent);
                if (motionEvent == null) {
                    LePlayLog.w(TAG, "event is null!!!!!");
                    return;
                }
                finalListener.onTouchEvent(motionEvent);
            }
        });
    }


    /**
     * Reads the view's current size, which is 0 by 0 before layout, so this should be called once
     * the view has been measured.
     */
    public void setControlTouchEventListener(View v, final ControllerTouchEventListener controllerTouchEventListener) {
        SinkTouchEventArea sinkTouchEventArea = new SinkTouchEventArea(v.getWidth(), v.getHeight());
        LelinkSourceSDK.getInstance().setSinkTouchEventListener(sinkTouchEventArea, 1f, new ISinkTouchEventListener() {

            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
                LePlayLog.i(TAG, "event=" + motionEvent);
                if (motionEvent == null) {
                    LePlayLog.w(TAG, "event is null!!!!!");
                    return;
                }
                controllerTouchEventListener.onTouchEvent(motionEvent);
            }
        });
    }

    public void unRegisterTouchEvent() {
        LePlayLog.i(TAG, "注销触摸反控事件监听");
        LelinkSourceSDK.getInstance().unregisterSinkTouchEvent();

    }

    public void registerTouchEvent() {
        LePlayLog.i(TAG, "注册触摸反控事件监听");
        LelinkSourceSDK.getInstance().registerSinkTouchEvent();
    }


    public LelinkPlayerInfo initPlayerInfo() {
        return initPlayerInfo(null);
    }

    /**
     * Builds a fresh info object and also stores it in lelinkPlayerInfo. The header JSON holds
     * "cuid" followed by the extras, so an extra named "cuid" replaces the session uid. The type
     * is set to 3 here, and callers set their own type afterwards.
     */
    public LelinkPlayerInfo initPlayerInfo(@Nullable Map<String, Object> extra) {
        lelinkPlayerInfo = new LelinkPlayerInfo();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cuid", LoginSession.getInstance().uid);
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            LePlayLog.i(TAG, "playerinfo header=" + jsonObject.toString());
            lelinkPlayerInfo.setHeader(jsonObject.toString());
            lelinkPlayerInfo.getPlayInfoBean().setTid(LoginSession.getInstance().tid);
            LePlayLog.i(TAG, "playerinfo vsession empty=" + TextUtils.isEmpty(SpUtils.getString("token", "")));
            lelinkPlayerInfo.getPlayInfoBean().setVsession(SpUtils.getString("token", ""));
            LePlayLog.i(TAG, "playerinfo vuuid=" + SpUtils.getString("user_id", ""));
            lelinkPlayerInfo.getPlayInfoBean().setVuuid(SpUtils.getString("user_id", ""));
            lelinkPlayerInfo.setType(3);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return lelinkPlayerInfo;
    }

    /**
     * Sends the stored user id and token to the SDK before each push or connect.
     */
    public void setUuidAndToken() {
        String uid = SpUtils.getString("user_id", "");
        String session = SpUtils.getString("token", "");
        LePlayLog.i(TAG, "setUuidAndToken = " + uid + " hasToken=" + !TextUtils.isEmpty(session));
        LelinkSourceSDK.getInstance().setOption(1048641, uid, session);
    }

    /**
     * A null or empty list does nothing, not even notifyPushStarted. Otherwise the list is pushed
     * as type 102 to the recorded device.
     */
    public void startPushVideoList(DramaInfoBean[] list, String dramaID, int period, int headDuration,
                                   int tailDuration, @Nullable Map<String, Object> header) {
        try {
            if (list == null || list.length == 0) {
                LePlayLog.i(TAG, "startPushVideoList, list invalid");
                return;
            }
            notifyPushStarted();
            lelinkPlayerInfo = initPlayerInfo(header);
            cLeLinkPlayerListener.clearPlayInfo();
            lelinkPlayerInfo.setType(102);
            lelinkPlayerInfo.setLelinkServiceInfo(onConnectServiceInfo);
            lelinkPlayerInfo.setPlayList(list, dramaID, period, headDuration, tailDuration);
            LePlayLog.i(TAG, "startPushVideoList, size:" + list.length);
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
            setPushVideo(true);
            DataReportBaseHelperExtKt.applyFunctionSessionId();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * isLocal selects a local file path or a url for the same string; loop mode and extras are
     * applied before the start.
     */
    public void startPushVideo(final String videoUrl, boolean isLocal, int loopMode, @Nullable Map<String, Object> extra) {
        try {
            notifyPushStarted();
            lelinkPlayerInfo = initPlayerInfo(extra);
            cLeLinkPlayerListener.clearPlayInfo();
            lelinkPlayerInfo.setLoopMode(loopMode);

            if (isLocal) {
                lelinkPlayerInfo.setLocalPath(videoUrl);
            } else {
                lelinkPlayerInfo.setUrl(videoUrl);
            }

            lelinkPlayerInfo.setType(102);
            lelinkPlayerInfo.setLelinkServiceInfo(onConnectServiceInfo);
            LePlayLog.i(TAG, "start play local video=" + videoUrl);
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
            setPushVideo(true);
            DataReportBaseHelperExtKt.applyFunctionSessionId();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void startPushVideo(final String videoUrl, boolean isLocal, @Nullable Map<String, Object> extra) {
        startPushVideo(videoUrl, isLocal, 0, extra);
    }

    /**
     * Sets castAction to PUSH directly, so isPushVideo keeps its earlier value after an image
     * push.
     */
    public void startPushImage(String imagePath, boolean isLocal) {
        try {
            notifyPushStarted();
            lelinkPlayerInfo = initPlayerInfo();
            cLeLinkPlayerListener.clearPlayInfo();
            if (isLocal) {
                lelinkPlayerInfo.setLocalPath(imagePath);
            } else {
                lelinkPlayerInfo.setUrl(imagePath);
            }
            lelinkPlayerInfo.setType(103);
            lelinkPlayerInfo.setLelinkServiceInfo(onConnectServiceInfo);
            LePlayLog.online(TAG, "start play local image=" + imagePath);
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
            DataReportBaseHelperExtKt.applyFunctionSessionId();
            setCastAction(PUSH);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * isMirrorPause follows the last pause or resume call, whether the SDK is mirroring or
     * pushing.
     */
    public void pausePlay() {
        LePlayLog.i(TAG, "pause play");
        LelinkSourceSDK.getInstance().pause();
        isMirrorPause = true;
    }

    public void resumePlay() {
        LePlayLog.i(TAG, "resume play");
        LelinkSourceSDK.getInstance().resume();
        isMirrorPause = false;
    }

    public void stopPlay() {
        stopPlay(0, null);
    }

    public void stopPlay(int what) {
        stopPlay(what, null);
    }


    /**
     * The SDK stop runs on stopPlayExecutor, while the local reset below happens at once on the
     * caller's thread. The continuation is posted 150 ms after the stop returns, inside finally so
     * it still runs if the stop throws; disConnect and disConnectAllDevices rely on this ordering.
     */
    public void stopPlay(int what, Runnable runnable) {
        isStopBySelf = true;
        notifyPushStopped();
        LePlayLog.online(TAG, "stop play:" + what);
        stopPlayExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LelinkSourceSDK.getInstance().stopPlayByReason(what);
                } finally {
                    if (runnable != null) {
                        mHandler.postDelayed(runnable, 150);
                    }
                }
            }
        });
        PlayStateManager.INSTANCE.onPlayStop();
        cLeLinkPlayerListener.clearPlayInfo();
        setStartingMirror(false);
        isMirrorPause = false;
        resumeMirrorAudio();
    }

    /**
     * Volume changes are sent only while a device is connected.
     */
    public void subVolume() {
        if (onConnectServiceInfo == null) {
            return;
        }
        LelinkSourceSDK.getInstance().subVolume();

    }

    public void addVolume() {
        if (onConnectServiceInfo == null) {
            return;
        }
        LelinkSourceSDK.getInstance().addVolume();
    }

    public void enableMultiChannel(boolean support) {
        LePlayLog.i(TAG, "enable multi channel:" + support);
        LelinkSourceSDK.getInstance().enableMultiChannel(support);
    }

    public boolean isSupportMultiChannel(LelinkServiceInfo serviceInfo) {
        boolean support = LelinkSourceSDK.getInstance().isSupportMultiChannel(serviceInfo);
        LePlayLog.i(TAG, "is support multi channel=" + support);
        return support;
    }

    /**
     * Reads the SDK state: 2 or 6 count as pushing, and 9 counts as paused in isCastPushPaused.
     */
    public boolean isCastPushing() {
        int state = (Integer) LelinkSourceSDK.getInstance().getOption(1048626);
        return state == 2 || state == 6;
    }

    public boolean isCastPushPaused() {
        int state = (Integer) LelinkSourceSDK.getInstance().getOption(1048626);
        return state == 9;
    }


    /**
     * Feeds every decoded PCM buffer to the SDK in full, from offset 0 to buf.length.
     */
    public void startAudio(String url, int pos) {
        MediaDataProvider.getInstance().setCallback(new MediaDataProvider.Callback() {
            @Override
            public void onAudioData(int sampleRate, int channelCount, int channelNumber, byte[] buf) {
                LelinkSourceSDK.getInstance().updatePCMData(sampleRate, channelCount,
                        channelNumber, buf, 0, buf.length);
            }
        });
        MediaDataProvider.getInstance().start(url, pos);

    }

    public void stopAudio() {
        MediaDataProvider.getInstance().stop();
    }

    public void pauseAudio() {
        MediaDataProvider.getInstance().pause();
    }

    public void resumeAudio() {
        MediaDataProvider.getInstance().resume();
    }

    public void setCloudMirrorListener(CloudMirrorListener listener) {
        cloudMirrorListener = listener;
    }

    /**
     * Returns 0 with no device. With an empty package name or a dongle it returns the Android
     * remote port; a package starting with "lb_dongle_linux" that is not a dongle returns the
     * remote port; any other package uses the Android remote port.
     */
    public int getPort() {
        int port = 0;
        if (onConnectServiceInfo != null) {
            if (!TextUtils.isEmpty(onConnectServiceInfo.getPackageName())) {
                if (currentConnectedIsDongle()) {
                    port = onConnectServiceInfo.getAndroidRemotePort();
                } else if (onConnectServiceInfo.getPackageName().startsWith("lb_dongle_linux")) {
                    port = onConnectServiceInfo.getRemotePort();
                } else {
                    port = onConnectServiceInfo.getAndroidRemotePort();
                }
            } else {
                port = onConnectServiceInfo.getAndroidRemotePort();
            }
        }
        return port;
    }

    public LelinkServiceInfo getDisConnectedServiceInfo() {
        return disConnectedServiceInfo;
    }

    public LelinkServiceInfo getOnConnectServiceInfo() {
        return onConnectServiceInfo;
    }


    public void setOnConnectServiceInfo(LelinkServiceInfo connectServiceInfo) {
        this.onConnectServiceInfo = connectServiceInfo;
    }

    public int getOnConnectedType() {
        return onConnectedType;
    }

    public void setOnConnectedType(int onConnectedType) {
        this.onConnectedType = onConnectedType;
    }

    /**
     * Saves the connected uid only while a device is connected; getLastCastDevice returns an empty
     * string until something has been saved.
     */
    public void saveLastCastDevice() {
        if (onConnectServiceInfo == null) {
            return;
        }
        SpUtils.putString("key_last_cast_uid", connectedUid);
    }

    public String getLastCastDevice() {
        return SpUtils.getString("key_last_cast_uid", "");
    }

    /**
     * True only for a DLNA connection whose browser info under key 3 has a non-empty app id.
     */
    public boolean isLoBoDLNA() {
        if (isDLNA()) {
            Map<Integer, BrowserInfo> map = onConnectServiceInfo == null ? null : onConnectServiceInfo.getBrowserInfos();
            BrowserInfo info = map == null ? null : map.get(3);
            if (info == null) {
                return false;
            }
            return !TextUtils.isEmpty(info.getAppID());
        }
        return false;
    }

    public void queryRate() {
        LelinkSourceSDK.getInstance().queryRate();
    }

    /**
     * 支持float类型的倍速
     *
     * @param rate
     */
    public void setRate(float rate) {
        LelinkSourceSDK.getInstance().setOption(1048629, rate);
        LelinkSourceSDK.getInstance().queryRate();
    }

    /**
     * Sends action 101 to listeners, clears the cloud, self-stop and pause flags, and mirrors with
     * no pipe path.
     */
    private void realStartMirror(final boolean isExternalScreen, Map<String, Object> mirrorExtMap) {
        callbackActionEvent(101);
        isCloudMirror = false;
        isStopBySelf = false;
        isMirrorPause = false;
        screenCast("", mirrorExtMap, isExternalScreen);
    }

    /**
     * Both notify methods read the volatile listener once into a local, so clearing it
     * concurrently cannot cause a null call.
     */
    private void notifyPushStarted() {
        MediaPushListener listener = mediaPushListener;
        if (listener != null) {
            listener.onPushStarted();
        }
    }

    private void notifyPushStopped() {
        MediaPushListener listener = mediaPushListener;
        if (listener != null) {
            listener.onPushStopped();
        }
    }

    /**
     * Builds a new LelinkPlayerInfo from preferences and sends it to the SDK as a mirror on the
     * main or the external screen. The transport channel, smoothness mode, full-screen flag, bit
     * rate, resolution, audio mode and rotation are all settled before the SDK call.
     */
    public void screenCast(String pipePath, Map<String, Object> mirrorExtMap, boolean isExternalScreen) {
        LePlayLog.i(TAG, "开始镜像:" + System.currentTimeMillis());
        String resolute = SpUtils.getString("qualityLevel", "");
        boolean fullScreenBoolean = SpUtils.getBoolean("fullScreenBoolean", isFullScreen);
        boolean isAutoBitrate = SpUtils.getBoolean("isAutoBitrate", true);
        boolean portraitFullScreen = SpUtils.getBoolean("portraitFull", false);
        boolean landScapePortrait = SpUtils.getBoolean("landScapeFull", true);
        LePlayLog.i(TAG, "portraitFull:" + portraitFullScreen + " landScapeFull:" + landScapePortrait);
        LelinkSourceSDK.getInstance().setOption(2097249, portraitFullScreen);
        LelinkSourceSDK.getInstance().setOption(2097250, landScapePortrait);
        // Defaults are quality 3 and bit-rate level 4; "high" gives quality 1, "middle" gives
        // quality 2 with level 5, and any other value keeps the defaults.
        int quality = 3;
        int bitRateLevel = 4;
        switch (resolute) {
            case "high":
                quality = 1;
                break;
            case "middle":
                quality = 2;
                bitRateLevel = 5;
                break;
        }
        String tquicConfig = Preference.getInstance().get("key_quic_config", "0");
        boolean enableQuickChannel;
        try {
            int connectFail = Preference.getInstance().get("tquic_connect_fail", 0);
            int sendFail = Preference.getInstance().get("tquic_send_fail", 0);
            int isCrash = Preference.getInstance().get("tquic_connect_crash", 0);
            LePlayLog.i(TAG, "tquic quiche:true quick config:" + tquicConfig);
            // Whole days since the quic channel was last used, by integer division: 30 hours gives
            // 1 and 5 hours gives 0.
            long timeDiff = (System.currentTimeMillis() - SpUtils.getLong("tquic_last_use_time", 0L)) / (1000 * 60 * 60 * 24);
            LePlayLog.i(TAG, "tquic tquicConFail: " + connectFail + " tquicSendFail:" + sendFail + " isCrash:" + isCrash + " quiche:" + true + " timeDiff:" + timeDiff);
            // If this is not the first open and either crashes exceed 2 or the channel was used
            // within a day, the stored counters decide: enabled only with fewer than 3 connect
            // failures and fewer than 2 crashes. For example, 3 crashes disable it. Otherwise both
            // counters are reset and it is enabled.
            if (!StoredData.getThis().isFirstOpen() && (isCrash > 2 || timeDiff < 1)) {
                enableQuickChannel = connectFail < 3 && isCrash < 2;
            } else {
                Preference.getInstance().put("tquic_connect_fail", 0);
                Preference.getInstance().put("tquic_connect_crash", 0);
                enableQuickChannel = true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            enableQuickChannel = true;
        }

        // The user preference "quiche" overrides the computed default, and the channel opens only
        // when the remote config is also "1"; otherwise option value 2 is sent.
        boolean quiche = SpUtils.getBoolean("quiche", enableQuickChannel);
        if (quiche && "1".equals(tquicConfig)) {
            LePlayLog.i(TAG, "tquic channel open");
            SpUtils.putLong("tquic_last_use_time", System.currentTimeMillis());
            LelinkSourceSDK.getInstance().setOption(2097252, 3);
        } else {
            LelinkSourceSDK.getInstance().setOption(2097252, 2);
        }
        lelinkPlayerInfo = new LelinkPlayerInfo();

        // 流畅度配置，设置模式
        setMirrorSmooth();
        lelinkPlayerInfo.setExtra(mirrorExtMap);
        if (!TextUtils.isEmpty(pipePath)) {
            lelinkPlayerInfo.setOption(65542, pipePath);
        }
        LePlayLog.i(TAG, "fullScreen Boolean = " + fullScreenBoolean);
        lelinkPlayerInfo.setOption(1048592, fullScreenBoolean ? 1 : 2);//是否全屏 @1全屏 @2非全屏
        lelinkPlayerInfo.setOption(1048625, isAutoBitrate);
        lelinkPlayerInfo.setBitRateLevel(bitRateLevel);
        // A VIP user starts at level 1, others at the chosen quality. A 720 or 1080 choice in
        // MirrorHelper then overrides this with 2 or 1.
        int resolutionInt = currentUserIsVip ? 1 : quality;
        if (MirrorHelper.INSTANCE.currentResolution720()) {
            resolutionInt = 2;
        } else if (MirrorHelper.INSTANCE.currentResolution1080()) {
            resolutionInt = 1;
        }
        lelinkPlayerInfo.setResolutionLevel(resolutionInt);
        boolean isHasPermission = Utils.checkAudioPermission();
        LePlayLog.i(TAG, "has audio permission=" + isHasPermission);
        boolean isAudioTrack = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;

        // 声音开关的默认值
        boolean defaultSoundOn = isAudioTrack ? true : isHasPermission;
        defaultSoundOn = Utils.isXiaoDu() ? true : defaultSoundOn;
        // 指定收端默认关闭声音
        if (onConnectServiceInfo != null && 16685 == onConnectServiceInfo.getAppId()) {
            defaultSoundOn = false;
        }
        boolean isSoundON = SpUtils.getBoolean("autoEnable", defaultSoundOn);
        LePlayLog.i(TAG, "autoEnable = " + isSoundON);
        // Mirror audio type: 0 when sound is off or the receiver is a dongle without permission; 1
        // before Q or for the Utils device check; 2 from Q upward.
        if (isSoundON) {
            if (isHasPermission) {
                LePlayLog.i(TAG, "has audio permission setMirrorAudioType open");
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    lelinkPlayerInfo.setMirrorAudioType(1);
                } else {
                    LePlayLog.i(TAG, "setMirrorAudioType auto");
                    lelinkPlayerInfo.setMirrorAudioType(2);
                }
            } else {
                if (currentConnectedIsDongle()) {
                    LePlayLog.i(TAG, "current connected is dongle setMirrorAudioType close");
                    lelinkPlayerInfo.setMirrorAudioType(0);
                } else {
                    if (Utils.isXiaoDu()) {
                        lelinkPlayerInfo.setMirrorAudioType(1);
                    } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                        LePlayLog.i(TAG, "setMirrorAudioType open");
                        lelinkPlayerInfo.setMirrorAudioType(1);
                    } else {
                        LePlayLog.i(TAG, "setMirrorAudioType auto");
                        lelinkPlayerInfo.setMirrorAudioType(2);
                    }
                }
            }
        } else {
            LePlayLog.i(TAG, "setMirrorAudioType close");
            lelinkPlayerInfo.setMirrorAudioType(0);
        }
        lelinkPlayerInfo.setLelinkServiceInfo(onConnectServiceInfo);
        setCastAction(MIRROR);
        // Reapplies the saved rotation to every new mirror; setMirrorRotation stores it again.
        int rotation = SpUtils.getInt("mirrorRotation", 0);
        setMirrorRotation(rotation);

        // 特定机型指定编码器
        if (TextUtils.equals("22041216UC", Build.MODEL)) {
            LelinkSourceSDK.getInstance().setOption(2097280, "c2.android.avc.encoder");
        }
        LePlayLog.online(TAG, "mirror_event:call sdk start mirror");
        // An external screen goes through LelinkSdkManager's expand mirror; otherwise the SDK's
        // normal mirror starts.
        if(isExternalScreen) {
            LelinkSdkManager.getInstance().startExpandMirror(lelinkPlayerInfo);
        } else {
            LelinkSourceSDK.getInstance().startMirror(lelinkPlayerInfo);
        }
        isStopBySelf = false;
        DataReportBaseHelperExtKt.applyFunctionSessionId();
    }


    /**
     * IM connections return before the rotation is saved or applied. Otherwise the rotation is
     * stored first and then sent together with the "mirrorAdjust" preference.
     */
    public void setMirrorRotation(int rotation) {
        if (isIM()) {
            //IM不支持
            LePlayLog.i(TAG, "IM connect not support setMirrorRotation");
            return;
        }
        boolean mirrorAsjust = SpUtils.getBoolean("mirrorAdjust", false);
        LePlayLog.i(TAG, "mirror adjust=" + mirrorAsjust);
        SpUtils.putInt("mirrorRotation", rotation);
        LelinkSourceSDK.getInstance().setMirrorRotation(rotation, mirrorAsjust);
    }

    /**
     * Reads one key from the "data" object of the stored SDK config JSON. It returns an empty
     * string when the config is empty, "data" is missing, or parsing fails; for example,
     * {"data":{"smth":"2"}} gives "2" for "smth".
     */
    public String getSDKConfigByKey(String key) {
        String sdkConfig = Preference.getInstance().get("key_sdk_config", "");
        if (!TextUtils.isEmpty(sdkConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(sdkConfig).optJSONObject("data");
                if (jsonObject == null) {
                    return "";
                }
                return jsonObject.optString(key);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                return "";
            }
        }
        return "";
    }

    public List<LelinkServiceInfo> getLelinkServiceInfos() {
        return lelinkServiceInfos;
    }

    public void setLelinkServiceInfos(List<LelinkServiceInfo> lelinkServiceInfos) {
        this.lelinkServiceInfos = lelinkServiceInfos;
    }

    public void setRcvPlatform(String rcvPlatform) {
        this.rcvPlatform = rcvPlatform;
    }

    public String getRcvPlatform() {
        return rcvPlatform;
    }

    /**
     * Returns its argument so a caller can set the flag and test it in one expression.
     */
    public boolean setCancelConnect(boolean cancelConnect) {
        isCancelConnect = cancelConnect;
        return cancelConnect;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * Resets the per-connection flags and enterprise and limit preferences, sends the user name
     * and token, and stops DMR before a new device is dialed.
     */
    private void beforeConnect() {
        setUserName();
        setUuidAndToken();
        CastModel.reset();
        manifestTypeIsSupportSassAuth = false;
        isSupportSink = false;
        noCollection = false;
        isCancelConnect = false;
        SpUtils.putBoolean("enterprise_auth", false);
        SpUtils.putBoolean("enterprise_could_cast_auth", false);
        SpUtils.putBoolean("cast_limit", false);
        needCheckPushMirror = false;
        castSpace = 0;
        setRcvPlatform("tv");
        DmrUtil.getInstance().stop("beforeConnect");
    }

    /**
     * Marks the device as requested before anything else, so callbacks for the earlier device are
     * then ignored. The earlier request is dropped at the SDK if it is not the connected device.
     * The real connect runs in the disConnect callback, after stopPlay finishes, and only if no
     * newer disConnect has started.
     */
    public void connect(LelinkServiceInfo lelinkServiceInfo, int connectPosition) {
        LePlayLog.i(TAG, "connect position = " + connectPosition);
        // This flag is written even when the device is null and the method returns.
        SpUtils.putBoolean("has_auto_connected", true);
        if (lelinkServiceInfo == null) {
            LePlayLog.i(TAG, "lelinkServiceInfo is null");
            return;
        }
        LelinkServiceInfo previousInfo = requestedConnectInfo;
        requestedConnectInfo = lelinkServiceInfo;
        // 上一个请求的设备已被取代且不是当前已连接设备时，将其断开
        if (previousInfo != null && isSupersededConnection(previousInfo)
                && !TextUtils.equals(getServiceInfoUid(previousInfo), getServiceInfoUid(onConnectServiceInfo))) {
            LelinkSourceSDK.getInstance().disconnect(previousInfo);
        }
        beforeConnect();
        disConnect(new Runnable() {
            @Override
            public void run() {
                ObserverManager.getInstance().observerBeforeConnect(lelinkServiceInfo);
                LePlayLog.online(TAG, "start connect = " + String.valueOf(lelinkServiceInfo));
                DataReportBaseHelper.Companion.getInstance()
                        .connectEvent("app_connection", "request_receiver_before", lelinkServiceInfo.getUid(),
                                lelinkServiceInfo.getAppId(), null, null, 1, connectPosition);
                lelinkServiceInfo.setAppConnectSessionID(DataReportBaseHelper.Companion.getInstance().getConnectSessionId());
                LelinkSourceSDK.getInstance().connect(lelinkServiceInfo);
                // Holds the uid of the device just dialed, until release clears it.
                tempTvUid = lelinkServiceInfo.getUid();
                LeboEvent.getDefault().post(new ConnectEvent(null));
            }
        });
    }

    /**
     * Reports the request and sets a session id, then calls connect with position 102, which
     * reports and sets the session id again.
     */
    public void reconnect(LelinkServiceInfo lelinkServiceInfo) {
        LePlayLog.i(TAG, "reconnect...");
        DataReportBaseHelper.Companion.getInstance()
                .connectEvent("app_connection", "request_receiver_before", lelinkServiceInfo.getUid(),
                        lelinkServiceInfo.getAppId(), null, null, 1);
        lelinkServiceInfo.setAppConnectSessionID(DataReportBaseHelper.Companion.getInstance().getConnectSessionId());
        connect(lelinkServiceInfo, 102);
    }

    public void disConnect() {
        disConnect(null);
    }

    /**
     * Each call takes a new generation, so only the newest disconnect's continuation acts. Without
     * a callback the requested device is also forgotten. The continuation disconnects the device
     * captured now, releases state, reports (100, -1) to observers and then runs the callback.
     * When a cloud carousel is playing, stopPlay is skipped and it all runs at once.
     */
    private void disConnect(final Runnable callback) {
        // 只执行最新一次断开操作
        final long operation = connectionOperation.incrementAndGet();
        if (callback == null) {
            requestedConnectInfo = null;
        }
        isReconnecting = false;
        mHandler.removeCallbacks(reconnectTimeoutRunnable);
        mHandler.removeCallbacks(showReconnectRunnable);
        ReCastManager.INSTANCE.stop(true);
        final LelinkServiceInfo connectInfo = onConnectServiceInfo;
        boolean cloudCarouselPlaying = LelinkSourceSDK.getInstance().isCloudCarouselPlaying(connectInfo);
        LePlayLog.i(TAG, "start disconnect, cloudCarouselPlaying=" + cloudCarouselPlaying);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (operation != connectionOperation.get()) {
                    return;
                }
                if (connectInfo != null) {
                    LelinkSourceSDK.getInstance().disconnect(connectInfo);
                }
                release();
                ObserverManager.getInstance().observerDisConnect(connectInfo, 100, -1);
                if (callback != null) {
                    callback.run();
                }
            }
        };
        if (cloudCarouselPlaying) {
            runnable.run();
        } else {
            stopPlay(0, runnable);
        }
    }

    /**
     * Releases local state at once, while the SDK devices are disconnected later, after the stop.
     * It does not touch connectionOperation or requestedConnectInfo.
     */
    public void disConnectAllDevices() {
        LePlayLog.i(TAG, "disConnectAllDevices");
        stopPlay(0, new Runnable() {
            @Override
            public void run() {
                List<LelinkServiceInfo> connectInfos = LelinkSourceSDK.getInstance().getConnectInfos();
                if (connectInfos != null) {
                    for (int i = 0; i < connectInfos.size(); i++) {
                        try {
                            LelinkSourceSDK.getInstance().disconnect(connectInfos.get(i));
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }
            }
        });
        DmrUtil.getInstance().stop("连接断开：disConnectAllDevices");
        SpUtils.putBoolean("isCastingSrcreen", false);
        release();
    }

    /**
     * Compares the uid as the connected uid is stored (getServiceInfoUid: ip + name when the uid
     * is null, empty or "null").
     */
    public boolean isConnected(LelinkServiceInfo lelinkServiceInfo) {
        if (lelinkServiceInfo == null) {
            return false;
        }
        return getConnectedUid().equals(getServiceInfoUid(lelinkServiceInfo));
    }

    /**
     * Only for a dongle connection: an existing record with the same name and uid is deleted and a
     * new one is added with the current timestamp.
     */
    public void bindDongle() {
        try {
            if (onConnectServiceInfo != null && currentConnectedIsDongle()) {
                if (DBUtil.getInstance()
                        .hasDongleDeviceInfo(onConnectServiceInfo.getName(), onConnectServiceInfo.getUid())) {
                    DBUtil.getInstance().deleteDongleDeviceInfo(onConnectServiceInfo.getUid());
                }
                DBUtil.getInstance()
                        .addDongleDeviceInfo(onConnectServiceInfo.getUid(), onConnectServiceInfo.getName(), DateUtils.getTimesStamp());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Asks the SDK to build device info from uid and app id; the result arrives through the parse
     * listener.
     */
    public void buildLelinkSeviceInfo(String uid, String appId, IServiceInfoParseListener serviceInfoParseListener) {
        LePlayLog.i(TAG, "buildLelinkSeviceInfo uid=" + uid + " appId=" + appId);
        SinkParameterBean bean = new SinkParameterBean();
        bean.createType = SinkParameterBean.CREATE_BY_SINK_APPID_UID;
        bean.uid = uid;
        bean.appID = appId;
        LelinkSourceSDK.getInstance().createLelinkSeviceInfo(bean, serviceInfoParseListener);
    }

    /**
     * Same as above, but the SDK builds the device from a DSN.
     */
    public void buildLelinkSeviceInfoByDSN(String dsn, String uid, String appId,
                                           IServiceInfoParseListener serviceInfoParseListener) {
        LePlayLog.i(TAG, "buildLelinkSeviceInfoByDSN dsn=" + dsn + " uid=" + uid + " appId=" + appId);
        SinkParameterBean bean = new SinkParameterBean();
        bean.createType = SinkParameterBean.CREATE_BY_SINK_DSN;
        bean.uid = uid;
        bean.dsn = dsn;
        bean.appID = appId;
        LelinkSourceSDK.getInstance().createLelinkSeviceInfo(bean, serviceInfoParseListener);
    }

    /**
     * Sets the connect style before reading the card, so the later connect is attributed to NFC;
     * the PIN and QR entry points do the same for their styles.
     */
    public void castByNFC(Intent intent, ServiceInfoParseListener listener) {
        CastModel.setConnectStyle(CastModel.ConnectStyle.NFC);
        NFCHelper.getInstance().readDeviceFromNfcCard(intent, listener);
    }

    public void castByPinCode(String code, ServiceInfoParseListener listener) {
        LePlayLog.i(TAG, "castByPinCode =" + code);
        CastModel.setConnectStyle(CastModel.ConnectStyle.PIN);
        LelinkSourceSDK.getInstance().addPinCodeToLelinkServiceInfo(code, listener);
    }

    public void castByQRCode(String code, ServiceInfoParseListener listener) {
        LePlayLog.i(TAG, "Qr code===" + code);
        CastModel.setConnectStyle(CastModel.ConnectStyle.SCAN);
        parseQrCode(code, listener);
    }

    /**
     * Unlike castByQRCode, this parses without setting the connect style.
     */
    public void parseQrCode(String code, ServiceInfoParseListener listener) {
        LelinkSourceSDK.getInstance().addQRCodeToLelinkServiceInfo(code, listener);
    }

    public void switchExpansionScreen(boolean enable) {
        LelinkSdkManager.getInstance().switchExpansionScreen(enable);
    }

    public boolean isManifestTypeIsSupportSassAuth() {
        return manifestTypeIsSupportSassAuth;
    }


    public void setDirectPublish(boolean directPublish) {
        this.directPublish = directPublish;
    }

    public boolean isDirectPublish() {
        return directPublish;
    }

    public void setMediaPushListener(@Nullable MediaPushListener listener) {
        this.mediaPushListener = listener;
    }

    public void setReconnectCountExceededListener(@Nullable ReconnectCountExceededListener listener) {
        this.reconnectCountListener = listener;
    }

    public boolean isSonyChannelTV() {
        if (onConnectServiceInfo == null) {
            return false;
        }
        return Utils.isSony(onConnectServiceInfo.getAppId() + "");
    }

    /**
     * Returns null with no device, when the last controller is stopped, or when it has no play
     * info. Exceptions, for example a missing controller, are logged and also give null.
     */
    public String getCastId() {
        if (onConnectServiceInfo == null) {
            return null;
        }
        try {
            PlayController controller = BusinessEntity.getInstance().getLastPlayController();
            if (!controller.isStopped) {
                OutParameter outParameter = controller.getPlayInfo();
                if (outParameter != null) {
                    return outParameter.urlID;
                }
                return null;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return null;
    }


    /**
     * True when the device's pol is non-null and not "0"; null input gives false.
     */
    public boolean isSupportCouldMirror(LelinkServiceInfo info) {
        if (info != null) {
            LePlayLog.i(TAG, "lelink pol==" + info.getPol());
            if (info.getPol() != null && !info.getPol().equals("0")) {
                return true;
            }
        }
        return false;
    }
    public TvPlayInfo getTvPlayInfo() {
        return cLeLinkPlayerListener.getTvPlayInfo();
    }

    /**
     * Runs initSDK with the context and OAID that setParam stored; setParam must be called before
     * run.
     */
    private class InitSDKRunnable implements Runnable {
        private Context context;
        private String oaid;

        @Override
        public void run() {
            initSDK(context, oaid);
        }

        public void setParam(Context context, String oaid) {
            this.context = context;
            this.oaid = oaid;
        }
    }

    /**
     * Called through notifyAuthSuccess after each successful auth; failures are not reported here.
     */
    public interface AuthStateListener {
        void onAuthSuccess();
    }

    /**
     * The bind callback in initSDK calls onCompleted with true; callers use it to wait for
     * binding.
     */
    public interface SDKBindListener {
        void onCompleted(boolean success);
    }
    /**
     * Listener interface for media push state callbacks
     */
    public interface MediaPushListener {
        /**
         * Called when media push has started
         */
        void onPushStarted();

        /**
         * Called when media push has stopped
         */
        void onPushStopped();
    }

    /**
     * Listener interface for reconnect count exceeded callback
     * Notifies when the 100s reconnect timeout is exceeded
     */
    public interface ReconnectCountExceededListener {
        /**
         * Called when reconnecting gave up
         * @param maxRetries value passed on timeout (100)
         */
        void onReconnectCountExceeded(int maxRetries);
    }

}
