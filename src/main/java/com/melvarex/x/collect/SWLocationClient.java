/*
 * Keeps one process-wide client that starts and binds a local location service, forwards location,
 * collect, query and delete requests to it over its binder interface, and passes the service's
 * answers to app listeners on the main thread. Listeners, a Wi-Fi interpolater and Wi-Fi
 * intercepters are stored in fields first. Each is registered with the service right away if it is
 * already connected, and otherwise when onServiceConnected runs, which replays every stored one.
 * Callers must run initialization before getInstance, and start before any request can succeed;
 * until the connection exists, request methods return false. When the service's binder dies while
 * the client counts as started, the client binds again, and the stored registrations are replayed.
 */
package com.melvarex.x.collect;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melvarex.x.collect.core.CollectConfig;
import com.melvarex.x.collect.entities.CollectData;
import com.melvarex.x.collect.entities.CollectResponseData;
import com.melvarex.x.collect.entities.DeleteData;
import com.melvarex.x.collect.entities.DeleteResponseData;
import com.melvarex.x.collect.entities.LocationData;
import com.melvarex.x.collect.entities.QueryData;
import com.melvarex.x.collect.entities.QueryResponseData;
import com.melvarex.x.collect.entities.WifiItem2;
import com.melvarex.x.collect.intercepters.wifi.WifiIntercepter;
import com.melvarex.x.collect.interpolaters.wifi.WifiInterpolater;
import com.melvarex.x.collect.service.ISWLocationService;
import com.melvarex.x.collect.service.ISWLocationServiceCollectCallback;
import com.melvarex.x.collect.service.ISWLocationServiceCycleCallback;
import com.melvarex.x.collect.service.ISWLocationServiceDeleteCallback;
import com.melvarex.x.collect.service.ISWLocationServicePassiveCallback;
import com.melvarex.x.collect.service.ISWLocationServiceQueryCallback;
import com.melvarex.x.collect.service.SWLocationService;
import com.melvarex.x.collect.util.CollectUtils;
import com.melvarex.x.collect.util.LoggerFactory;
import com.melvarex.x.collect.util.ProcessUtils;
import com.melvarex.x.log.DebugLogPrinter;
import com.melvarex.x.log.SWLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

/**
 * 主客户端入口类。
 * <li/>初始化：{@link #initialization(Context)}
 * <li/>获取实例：{@link #getInstance()}
 * <li/>启动服务：{@link #start()}
 * <li/>接收结果：{@link #registerLocationListener(LocationListener)}
 * <li/>发起定位：{@link #sceneRecognizeUI()}
 */
public class SWLocationClient implements ServiceConnection {

    public static final String TAG = "SWLocationClient";

    /**
     * Volatile, so the double-checked lock in initialization publishes a fully built object to
     * other threads; it stays null until then, and getInstance throws in that case.
     */
    private static volatile SWLocationClient instance;
    private static WeakReference<Handler> mainHandlerRef;
    /**
     * The application context is held rather than the caller's, so this long-lived singleton never
     * keeps an Activity alive.
     */
    private final Context context;

    /**
     * Remote proxy of the service. It is null before the first connection and after disconnect,
     * binder death or stop(); most request methods check it and return false when it is null.
     */
    private ISWLocationService service;
    /**
     * Kept locally so onServiceConnected can register it again; InterpolaterStub reads this field
     * on every remote call.
     */
    private WifiInterpolater wifiInterpolater;

    /**
     * True from a successful onServiceConnected until disconnect, binder death or stop(). The
     * register methods use it to decide between registering now and leaving it to the replay, and
     * start() uses it to skip binding again.
     */
    private AtomicBoolean serviceStarted = new AtomicBoolean(false);
    /**
     * Set once bindService has returned. stop() clears it with getAndSet, so unbindService runs at
     * most once per bind and a repeated stop() does nothing.
     */
    private final AtomicBoolean serviceBound = new AtomicBoolean(false);


    /**
     * Each listener is stored even while disconnected, because onServiceConnected registers a
     * remote callback only for the listeners that are non-null; the callback stubs read these
     * fields again on the main thread.
     */
    private LocationListener locationListener;
    private CollectListener collectListener;
    private QueryListener queryListener;
    private DeleteListener deleteListener;
    private CycleLocationListener cycleListener;

    /**
     * Created lazily on the main looper; all callback stubs post through it, so listener methods
     * run on the main thread instead of a binder thread.
     */
    private Handler handler;

    /**
     * Keyed by each intercepter's getName(), so adding a second intercepter with the same name
     * replaces the first. The service only gets one WifiIntercepterStub, which fans out to the
     * entries present at call time.
     */
    private Map<String, WifiIntercepter> intercepters;

    private boolean isMainProcess;
    /**
     * Optional; when null, start results are not reported.
     */
    private OnClientStartListener clientStartListener;

    /**
     * {@link SWLocationService} 的 Binder 死亡时的回调。
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        // Runs on a binder thread when the service process dies. It does nothing if the proxy was
        // already cleared, for example by stop() or onServiceDisconnected; otherwise it drops the
        // proxy so requests return false.
        @Override public void binderDied() {
            SWLog.tag("e").w("ISWLocationService binder is died.");
            if (service != null) {
                service.asBinder().unlinkToDeath(deathRecipient, 0);
                service = null;

                if (serviceStarted.get()) {
                    // The flag must be cleared before start(), because start() binds only while
                    // isServiceStarted() is false; the new connection then replays every stored
                    // registration.
                    serviceStarted.set(false);
                    // Service 被动挂掉后，应尝试重建
                    SWLocationClient.this.start();
                }
            }
        }
    };

    /**
     * Only reached through initialization, inside its lock.
     */
    private SWLocationClient(Context context) {
        this.context = context.getApplicationContext();
        CollectUtils.init(this.context);

        // CollectConfig.debug is set by initialization just before this constructor runs, so the
        // debug printer follows the first initialization call.
        if (CollectConfig.debug) {
            SWLog.addPrinter(new DebugLogPrinter());
        }

        SWLog.addPrinter(LoggerFactory.create());

        // 注册 Activity 生命周期回调
        Application app = (Application) this.context;
        // The cast needs the application context to be an Application, which holds in a normal
        // app; any other context type would throw ClassCastException here.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());

        // 存放 WifiIntercepter，key 为其名称
        intercepters = CollectUtils.createMap(String.class, WifiIntercepter.class, 3);
    }


    /**
     * Returns true only when the cycle and location listeners and the interpolater are all null
     * and the intercepter map is null or empty. The collect, query and delete listeners are not
     * considered.
     */
    private boolean hasNoListeners() {
        return null == cycleListener
                && null == locationListener
                && null == wifiInterpolater
                && (null == intercepters || intercepters.isEmpty());
    }

    /**
     * Called when the binder passed to onServiceConnected converts to a null proxy; it does
     * nothing when no start listener is set.
     */
    private void notifyStartFail() {
        if (null != clientStartListener) {
            clientStartListener.onStartFail();
        }
    }

    /**
     * Called once per successful connection, including reconnections after binder death.
     */
    private void notifyStartSuccess() {
        if (null != clientStartListener) {
            clientStartListener.onStartSuccess();
        }
    }

    /*-------------------------------------------------------------------------------------------*/

    /**
     * 获取 SDK 实例，请在调用其之前保证进行过初始化 {@link #initialization(Context)}.
     *
     * @return SDK 实例。
     */
    public static SWLocationClient getInstance() {
        // Never creates the instance, since creation needs a Context; it throws until
        // initialization has run.
        if (null == instance) {
            throw new RuntimeException("Have you ever call SWLocationClient#initialization first?");
        }
        return instance;
    }

    /**
     * 快速进行初始。
     *
     * @param ctx {@link Application}
     */
    public static void initialization(Context ctx) {
        // Same as initialization(ctx, false).
        initialization(ctx, false);
    }

    /**
     * 快速进行初始。
     *
     * @param ctx {@link Application}
     */
    public static void initialization(Context ctx, boolean debug) {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // racing threads from both constructing. Later calls ignore both ctx and debug, so the
        // first call fixes the debug flag.
        if (null == instance) {
            synchronized (SWLocationClient.class) {
                if (null == instance) {
                    // This must come before the constructor, which reads the flag to decide on the
                    // debug log printer.
                    CollectConfig.debug = debug;
                    instance = new SWLocationClient(ctx);
                }
            }
        }
    }

    /**
     * A null intercepter is rejected with IllegalArgumentException before any state changes.
     */
    public void addWifiIntercepter(WifiIntercepter intercepter) {
        if (null == intercepter) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", WifiIntercepter.class.getSimpleName())
            );
        }

        // The map is always updated, so the intercepter is registered again on the next
        // connection; the remote registration happens only while started. The map is changed only
        // when getName() succeeds.
        try {
            SWLog.d("getIntercepterName start");
            // A name equal to an existing key replaces that entry.
            intercepters.put(intercepter.getName(), intercepter);
            SWLog.d("getIntercepterName succ");
        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "addWifiIntercepter fail 2");
        }

        // If the client is not started, nothing is sent now; onServiceConnected registers the
        // proxy because the map is non-empty.
        if (serviceStarted.get()) {
            try {
                SWLog.v("addWifiIntercepter start");
                // A new proxy is created on each call. It reads the intercepter map when invoked,
                // so it reaches every entry present at that time.
                service.registerWifiIntercepter(new WifiIntercepterStub());
                SWLog.v("addWifiIntercepter succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "addWifiIntercepter fail 1");
            }
        }
    }

    /**
     * Only the service side is cleared. The local map keeps its entries, so the next
     * onServiceConnected registers the proxy again while the map is non-empty. It does nothing
     * while disconnected.
     */
    public void clearIntercepters() {
        if (null != service) {
            try {
                SWLog.v("clearIntercepters start");
                service.clearIntercepters();
                SWLog.v("clearIntercepters succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "clearIntercepters fail");
            }
        }
    }

    /**
     * 检测当前服务是否已经启动。
     *
     * @return true - 已启动，否则为停止状态。
     */
    public boolean isServiceStarted() {
        return serviceStarted.get();
    }

    /**
     * Android calls this on the main thread after bindService, and again after the service
     * restarts while the binding is still held.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = ISWLocationService.Stub.asInterface(service);

        // A null proxy leaves the started flag false and reports the failure to the start
        // listener.
        if (null != this.service) {
            // Service started
            serviceStarted.set(true);

            SWLog.v("Service start success.");
            // Success is reported before the death link and the replay below, so at that moment
            // the stored listeners have no remote callbacks yet.
            notifyStartSuccess();

            // 监听 Service 死亡
            try {
                // If linking fails, the connection is still used, but binder death will then not
                // trigger the automatic restart.
                this.service.asBinder().linkToDeath(deathRecipient, 0);
            } catch (Throwable t2) {
                SWLog.tag("e").w(t2, "registerCollectSignal fail");
            }

            // The replay steps are each wrapped separately and catch Throwable, so one failed
            // registration does not skip the ones after it. Each step registers a fresh callback
            // stub.
            if (null != locationListener) {
                try {
                    this.service.registerPassive(new PassiveCallback());
                    SWLog.v("registerPassive succ");
                } catch (Throwable t) {
                    SWLog.tag("e").w(t, "onServiceConnected fail 1");
                }
            }

            if (null != cycleListener) {
                try {
                    this.service.registerCycle(new CycleCallback());
                    SWLog.v("registerCycle succ");
                } catch (Throwable t) {
                    SWLog.tag("e").w(t, "onServiceConnected fail 2");
                }
            }

            if (null != collectListener) {
                try {
                    this.service.registerCollect(new CollectCallback());
                    SWLog.v("registerCollect succ");
                } catch (Throwable t) {
                    SWLog.tag("e").w(t, "onServiceConnected fail 5");
                }
            }

            // One fan-out proxy covers all stored intercepters; it is skipped when the map is
            // empty.
            if (intercepters.size() > 0) {
                try {
                    SWLog.v("addWifiIntercepter start");
                    this.service.registerWifiIntercepter(new WifiIntercepterStub());
                    SWLog.v("addWifiIntercepter succ");
                } catch (Throwable t1) {
                    SWLog.tag("e").w(t1, "onServiceConnected fail 3");
                }
            }

            // Registered through InterpolaterStub, which delegates to whatever interpolater the
            // field holds at call time.
            if (null != wifiInterpolater) {
                try {
                    SWLog.v("interpolater start");
                    this.service.registerWifiInterpolater(new InterpolaterStub());
                    SWLog.v("interpolater succ");
                } catch (Throwable t) {
                    SWLog.tag("e").w(t, "onServiceConnected fail 4");
                }
            }

            if (null != deleteListener) {
                try {
                    SWLog.v("registerDelete start");
                    this.service.registerDelete(new DeleteCallback());
                    SWLog.v("registerDelete succ");
                } catch (Throwable throwable) {
                    SWLog.tag("e").w(throwable, "failed with RemoteException");
                }
            }

            if (null != queryListener) {
                try {
                    SWLog.v("registerQuery start");
                    this.service.registerQuery(new QueryCallback());
                    SWLog.v("registerQuery succ");
                } catch (Throwable throwable) {
                    SWLog.tag("e").w(throwable, "failed with RemoteException");
                }
            }

        } else {
            notifyStartFail();
        }
    }

    /**
     * The listeners stay stored, so when Android reconnects the binding, onServiceConnected
     * registers them again.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        serviceStarted.set(false);
    }

    /*-------------------------------------------------------------------------------------------*/

    /**
     * 注册采集结果监听器。
     *
     * @param listener {@link CollectListener}
     */
    public void registerCollectListener(CollectListener listener) {
        // The register methods share one pattern: reject null, store the listener, and register
        // remotely only if started; otherwise the replay in onServiceConnected does it.
        if (null == listener) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", CollectListener.class.getSimpleName())
            );
        }

        SWLog.v("registerCollect start");
        // Stored before the remote call, so the listener is still replayed later if the remote
        // registration throws.
        collectListener = listener;
        if (serviceStarted.get()) {
            try {
                service.registerCollect(new CollectCallback());
                SWLog.v("registerCollect succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "failed with RemoteException");
            }
        }
    }

    /**
     * 注册单点位置监听器。
     *
     * @param listener 监听器
     */
    public void registerLocationListener(LocationListener listener) {
        if (null == listener) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", LocationListener.class.getSimpleName())
            );
        }

        SWLog.v("registerPassive start");
        // Replaces any earlier location listener; sceneRecognizeUI returns false until a listener
        // is stored here.
        locationListener = listener;
        if (serviceStarted.get()) {
            try {
                service.registerPassive(new PassiveCallback());
                SWLog.v("registerPassive succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "registerLocationListener");
            }
        }

    }

    /**
     * 注册持续性定位监听器。
     *
     * @param listener 监听器
     */
    public void registerCycleLocationListener(CycleLocationListener listener) {
        if (null == listener) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", CycleLocationListener.class.getSimpleName())
            );
        }

        SWLog.v("registerCycle start");
        // startCycleSceneRecognizeUI and stopCycleSceneRecognizeUI return false until a listener
        // is stored here.
        cycleListener = listener;
        if (serviceStarted.get()) {
            try {
                service.registerCycle(new CycleCallback());
                SWLog.v("registerCycle succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "registerCycleLocationListener");
            }
        }
    }

    /**
     * 注册删除结果监听器。
     *
     * @param listener {@link DeleteListener}
     */
    public void registerDeleteListener(DeleteListener listener) {
        if (null == listener) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", DeleteListener.class.getSimpleName())
            );
        }

        SWLog.v("registerDelete start");
        // deleteCollectDataUI returns false until a listener is stored here.
        deleteListener = listener;
        if (serviceStarted.get()) {
            try {
                service.registerDelete(new DeleteCallback());
                SWLog.v("registerDelete succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "failed with RemoteException");
            }
        }
    }

    /**
     * 注册查询结果监听器。
     *
     * @param listener {@link QueryListener}
     */
    public void registerQueryListener(QueryListener listener) {
        if (null == listener) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", QueryListener.class.getSimpleName())
            );
        }

        SWLog.v("registerQuery start");
        // queryCollectDataUI returns false until a listener is stored here.
        queryListener = listener;
        if (serviceStarted.get()) {
            try {
                service.registerQuery(new QueryCallback());
                SWLog.v("registerQuery succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "failed with RemoteException");
            }
        }
    }

    /**
     * 注册插值器。
     *
     * @param interpolater 插值器
     */
    public void registerWifiInterpolater(WifiInterpolater interpolater) {
        if (null == interpolater) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", WifiInterpolater.class.getSimpleName())
            );
        }

        wifiInterpolater = interpolater;
        // Unlike the other register methods, this one also checks the proxy. Unlike the replay in
        // onServiceConnected, which sends an InterpolaterStub, it passes the given interpolater
        // object itself.
        if (serviceStarted.get() && null != service) {
            try {
                SWLog.v("registerinterpolater start");
                service.registerWifiInterpolater(interpolater);
                SWLog.v("registerinterpolater succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "registerWifiInterpolater fail");
            }
        }
    }

    /**
     * 移除已注册的 Wifi 拦截器。
     *
     * @param intercepter 拦截器
     */
    public void removeWifiIntercepter(WifiIntercepter intercepter) {
        // A null intercepter is rejected with IllegalArgumentException.
        if (null == intercepter) {
            throw new IllegalArgumentException(
                    String.format("请传入非空的 %s !", WifiIntercepter.class.getSimpleName())
            );
        }

        if (!intercepters.isEmpty()) {
            try {
                SWLog.d("getIntercepterName start");
                // Removal goes by name, so any intercepter reporting the same name removes the
                // stored entry. If getName throws, the map stays unchanged.
                intercepters.remove(intercepter.getName());
                SWLog.d("getIntercepterName succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "removeWifiIntercepter fail 1");
            }
        }

        // The remote proxy is unregistered only when no intercepters remain. Until then it keeps
        // fanning out to the remaining ones. This also runs when the map was already empty before
        // the call.
        if (intercepters.isEmpty() && null != service) {
            try {
                SWLog.v("removeWifiIntercepter start");
                service.unregisterWifiIntercepter();
                SWLog.v("removeWifiIntercepter succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "removeWifiIntercepter fail 2");
            }
        }
    }

    /**
     * 发起请求。
     *
     * @return 是否产生有效的请求
     */
    @Deprecated
    public synchronized boolean requestLocationData() {
        // Same as sceneRecognizeUI(null).
        return requestLocationData(null);
    }

    /**
     * 发起请求。
     *
     * @return 是否产生有效的请求
     */
    @Deprecated
    public synchronized boolean requestLocationData(String sceneTag) {
        // Kept as a delegate to sceneRecognizeUI(sceneTag).
        return sceneRecognizeUI(sceneTag);
    }

    public synchronized boolean sceneRecognizeUI() {
        return sceneRecognizeUI(null);
    }

    /**
     * Returns whether the service accepted the one-shot request; the location itself arrives later
     * through PassiveCallback to the location listener. It returns false when no listener is
     * stored, when disconnected, or when the binder call throws. Because the method is
     * synchronized on the client, concurrent callers run one after another.
     */
    public synchronized boolean sceneRecognizeUI(String sceneTag) {
        if (null == locationListener) {
            SWLog.v("Need to register relevant listener first.");
            return false;
        }

        if (null == service) {
            SWLog.v("Service not ready yet");
            return false;
        }

        boolean state = false;
        byte[] bytes = null;
        try {
            // A null tag is sent as null bytes. UTF-8 is a charset every Java platform must
            // support, so the catch below only logs; bytes stays null in that case.
            bytes = null != sceneTag ? sceneTag.getBytes("UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            SWLog.tag("e").w(e, "sceneRecognize fail 1");
        }

        try {
            state = service.passiveCall(bytes);

            SWLog.d("Binder Passive call %s", state);

        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "sceneRecognize fail 2");
        }
        return state;
    }

    /**
     * 设置周期定位的扩展参数。
     *
     * @param cycle 扩展参数
     */
    public void setExtendParameterCycle(String cycle) {
        // These parameter setters forward the value only while connected and keep no local copy.
        // Values are therefore not replayed after a reconnection and must be set again, for
        // example from onStartSuccess.
        if (null == service) {
            SWLog.v("Service not ready yet");
            return;
        }

        try {
            service.setExtendParameterCycle(cycle);
        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "setExtCycle fail");
        }
    }

    public void setOnClientStartListener(OnClientStartListener listener) {
        // A null argument stops start results from being reported.
        this.clientStartListener = listener;
    }

    public void setPassThroughCycle(String cycle) {
        if (null == service) {
            SWLog.v("Service not ready yet");
            return;
        }

        try {
            service.setPassThroughCycle(cycle);
        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "setPassThroughCycle fail");
        }
    }

    public void setPassThroughPassive(String passive) {
        if (null == service) {
            SWLog.v("Service not ready yet");
            return;
        }

        try {
            service.setPassThroughPassive(passive);
        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "setPassThroughPassive fail");
        }
    }

    public void setPoiGroupId(String poiGroupId) {
        if (null == service) {
            SWLog.v("Service not ready yet");
            return;
        }

        try {
            service.setPoiGroupId(poiGroupId);
        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "setPoiGroupId fail");
        }
    }

    /**
     * 启动服务。
     */
    public void start() {
        // The started flag is set only in onServiceConnected. A second start() before that
        // callback runs passes this check and binds again.
        if (!isServiceStarted()) {
            try {
                Intent params = new Intent(context, SWLocationService.class);
                // The service is started as well as bound, so it keeps running when unbound;
                // stop() has to call stopService for that reason.
                context.startService(params);
                context.bindService(params, this, Context.BIND_AUTO_CREATE);
                // Set whenever bindService returns without throwing, whatever its boolean result
                // is.
                serviceBound.set(true);
                isMainProcess = ProcessUtils.isMainProcess(context);
                if (isMainProcess) {
                    SWLog.v("Main-Process initialization.");
                } else {
                    SWLog.v("Sub-Process initialization.");
                }

            } catch (Exception e) {
                SWLog.tag("e").w(e, "startService fail");
            }
        }
    }

    /**
     * Requires a stored cycle listener and a connection; the results arrive through CycleCallback
     * and are posted to the main thread.
     */
    public boolean startCycleSceneRecognizeUI() {
        if (null == cycleListener) {
            SWLog.v("Need to register relevant listener first.");
            return false;
        }

        if (null == service) {
            SWLog.v("Service not ready yet");
            return false;
        }

        boolean state = false;
        try {
            state = service.startCycleSceneRecognize();
        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "startCycleSceneRecognizeUI");
        }

        return state;
    }

    /**
     * 停止服务。
     */
    public void stop() {
        // The proxy is cleared first, so requests return false immediately and a later binderDied
        // finds no proxy and does not restart the service.
        service = null;
        if (serviceBound.getAndSet(false)) {
            try {
                context.unbindService(this);
                // If unbindService throws, the started flag stays as it was and stopService is
                // skipped.
                serviceStarted.set(false);
                context.stopService(new Intent(context, SWLocationService.class));
            } catch (Exception e) {
                SWLog.tag("e").w(e, "stopService fail");
            }
        }
    }

    /**
     * Same checks as the start method; returns the service's answer, or false on a binder error.
     */
    public boolean stopCycleSceneRecognizeUI() {
        if (null == cycleListener) {
            SWLog.v("Need to register relevant listener first.");
            return false;
        }

        if (null == service) {
            SWLog.v("Service not ready yet");
            return false;
        }

        boolean state = false;
        try {
            state = service.stopCycleSceneRecognize();
        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "stopCycleSceneRecognizeUI");
        }

        return state;
    }

    /**
     * A null data object throws NullPointerException at getName(). An empty name returns false
     * before the listener and connection checks run.
     */
    public synchronized boolean submitCollectDataUI(CollectData data) {
        // 先校验基本字段
        if (TextUtils.isEmpty(data.getName())) {
            return false;
        }

        if (null == collectListener) {
            SWLog.v("Need to register relevant listener first.");
            return false;
        }

        if (null == service) {
            SWLog.v("Service not ready yet");
            return false;
        }

        // Prepares the main-thread handler early; the callback stubs would otherwise create it on
        // first use.
        if (null == handler) {
            handler = newMainHandlerRef().get();
        }

        boolean state = false;
        try {
            state = service.submitCollectData(data);

            SWLog.d("Binder Collect call %s", state);

        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "Binder Collect call %s", false);
        }
        return state;
    }


    /**
     * Results arrive through DeleteCallback; this method returns false without a delete listener,
     * without a connection, or on a binder error.
     */
    public synchronized boolean deleteCollectDataUI(DeleteData data) {
        if (null == deleteListener) {
            SWLog.v("Need to register relevant listener first.");
            return false;
        }

        if (null == service) {
            SWLog.v("Service not ready yet");
            return false;
        }

        boolean state = false;
        try {
            state = service.deleteCollectData(data);

            SWLog.d("Binder Collect call %s", state);

        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "Binder Collect call %s", false);
        }
        return state;
    }

    /**
     * Unlike submit and delete, this method is not synchronized, so concurrent query calls are not
     * serialized.
     */
    public boolean queryCollectDataUI(QueryData data) {
        if (null == queryListener) {
            SWLog.v("Need to register relevant listener first.");
            return false;
        }

        if (null == service) {
            SWLog.v("Service not ready yet");
            return false;
        }

        boolean state = false;
        try {
            state = service.queryCollectData(data);

            SWLog.d("Binder Collect call %s", state);

        } catch (RemoteException e) {
            SWLog.tag("e").w(e, "Binder Collect call %s", false);
        }
        return state;
    }

    /**
     * 注销采集结果监听器。
     */
    public void unregisterCollectListener() {
        // The unregister methods all tell the service when connected and then clear the local
        // listener in any case, even when the remote call fails, so it is not replayed on the next
        // connection.
        if (null != service) {
            try {
                SWLog.v("unregisterCollect start");
                service.unregisterCollect();
                SWLog.v("unregisterCollect succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "failed with RemoteException");
            }
        }
        collectListener = null;
    }

    /**
     * 注销持续性定位监听。
     */
    public void unregisterCycleLocationListener() {
        if (null != service) {
            try {
                SWLog.v("unregisterCycle start");
                service.unRegisterCycle();
                SWLog.v("unregisterCycle succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "unregisterCycleLocationListener");
            }
        }
        cycleListener = null;
    }

    /**
     * Mirrors unregisterCollectListener for the delete listener.
     */
    public void unregisterDeleteListener() {
        if (null != service) {
            try {
                SWLog.v("unregisterCollect start");
                service.unregisterDelete();
                SWLog.v("unregisterCollect succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "failed with RemoteException");
            }
        }
        deleteListener = null;
    }

    /**
     * 注销单点定位监听。
     */
    public void unregisterLocationListener() {
        // After this, sceneRecognizeUI returns false until a location listener is registered
        // again.
        if (null != service) {
            try {
                SWLog.v("unregisterPassive start");
                service.unRegisterPassive();
                SWLog.v("unregisterPassive succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "unregisterLocationListener fail");
            }
        }
        locationListener = null;
    }

    /**
     * Mirrors unregisterCollectListener for the query listener.
     */
    public void unregisterQueryListener() {
        if (null != service) {
            try {
                SWLog.v("unregisterCollect start");
                service.unregisterQuery();
                SWLog.v("unregisterCollect succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "failed with RemoteException");
            }
        }
        queryListener = null;
    }

    /**
     * 注销插值监听。
     */
    public void unregisterWifiInterpolater() {
        // Clearing the field also affects InterpolaterStub, which reads it on every call.
        if (null != service) {
            try {
                SWLog.v("unregisterinterpolater start");
                service.unregisterWifiInterpolater();
                SWLog.v("unregisterinterpolater succ");
            } catch (RemoteException e) {
                SWLog.tag("e").w(e, "unregisterWifiInterpolater fail");
            }

        }
        wifiInterpolater = null;
    }

    /*-------------------------------------------------------------------------------------------*/

    private static WeakReference<Handler> newMainHandlerRef() {
        // Callers call get() right away and keep the strong Handler in the handler field; the
        // WeakReference itself is not stored.
        return new WeakReference<>(new Handler(Looper.getMainLooper()));
    }


    /**
     * onStartSuccess fires when the service binder converts to a proxy, onStartFail when it
     * converts to null; neither fires on disconnect or binder death.
     */
    public interface OnClientStartListener {
        void onStartFail();

        void onStartSuccess();
    }

    /*-------------------------------------------------------------------------------------------*/

    class WifiIntercepterStub extends WifiIntercepter.Stub {

        @Override
        public String getName() throws RemoteException {
            // Returns a fixed name, so this proxy reports the same identity to the service however
            // many times it is registered.
            return WifiIntercepterStub.class.getSimpleName();
        }

        @Override
        public void intercept(List<WifiItem2> origins) throws RemoteException {
            // Reads the intercepters field at call time, so additions and removals made after
            // registration take effect without registering again.
            dispatchIntercepts(origins, intercepters);
        }

        /**
         * Hands the same list to each stored intercepter in turn. A RemoteException from one is
         * logged and the rest still run.
         */
        private void dispatchIntercepts(
                final List<WifiItem2> origins,
                Map<String, WifiIntercepter> intercepters
        ) {
            // Map.forEach 仅在 Android N(24) 及以上可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Map.forEach exists only from API 24, hence this version branch.
                intercepters.forEach(new BiConsumer<String, WifiIntercepter>() {
                    @Override
                    public void accept(String s, WifiIntercepter wifiIntercepter) {
                        try {
                            SWLog.v("intercept start");
                            wifiIntercepter.intercept(origins);
                            SWLog.v("intercept succ");
                        } catch (RemoteException e) {
                            SWLog.tag("e").w(e, "handleIntercept fail 1");
                        }
                    }
                });

            } else {
                // Do not use 'Map.forEach' for devices lower than Android N
                Set<Map.Entry<String, WifiIntercepter>> entries = intercepters.entrySet();
                // The entry-set loop does the same dispatch on devices below API 24.
                for (Map.Entry<String, WifiIntercepter> entry : entries) {
                    WifiIntercepter intercepter = entry.getValue();
                    try {
                        SWLog.v("intercept start");
                        intercepter.intercept(origins);
                        SWLog.v("intercept succ");
                    } catch (RemoteException e) {
                        SWLog.tag("e").w(e, "handleIntercept fail 2");
                    }
                }
            }
        }

    }

    class InterpolaterStub extends WifiInterpolater.Stub {

        @Override
        public List<WifiItem2> interpolate() throws RemoteException {
            // Delegates to whichever interpolater the field holds when the service calls.
            return wifiInterpolater.interpolate();
        }

    }

    /**
     * The service calls these methods on a binder thread; each one posts to the main thread so
     * location listener code runs there.
     */
    private class PassiveCallback extends ISWLocationServicePassiveCallback.Stub {
        @Override
        public void callbackPassiveFail(final int failType, final String failMsg) throws RemoteException {
            SWLog.d(
                    "Passive callbackFail failType:%s failMsg:%s",
                    failType, failMsg
            );

            // Checked before posting and again inside the Runnable, because the listener may be
            // unregistered between the post and the run.
            if (null != locationListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != locationListener) {
                            locationListener.onError(failType, failMsg);
                        }
                    }
                });
            }
        }

        @Override
        public void callbackPassiveSuccess(final int retCode, final String msg, final LocationData locationData)
                throws RemoteException {
            // The isPassiveCall value in the log is the constant true.
            SWLog.d(
                    "Passive callbackSuccess retCode:%s msg:%s isPassiveCall:%s LocationData:%s",
                    retCode, msg, true, locationData
            );

            if (null != locationListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != locationListener) {
                            locationListener.onLocationSuccess(retCode, msg, locationData);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same main-thread hand-off as PassiveCallback, targeting the cycle listener.
     */
    private class CycleCallback extends ISWLocationServiceCycleCallback.Stub {
        @Override public void callbackCycleFail(final int failType, final String failMsg) throws RemoteException {
            SWLog.d(
                    "Cycle callbackFail failType:%s failMsg:%s",
                    failType, failMsg
            );

            // Checked both here and in the Runnable, since unregisterCycleLocationListener may
            // clear the field before the post runs.
            if (null != cycleListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != cycleListener) {
                            cycleListener.onCycleError(failType, failMsg);
                        }
                    }
                });
            }
        }

        @Override
        public void callbackCycleSuccess(final int retCode, final String msg, final LocationData locationData)
                throws RemoteException {
            SWLog.d(
                    "Cycle callbackSuccess retCode:%s msg:%s LocationData:%s",
                    retCode, msg, locationData
            );

            if (null != cycleListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != cycleListener) {
                            cycleListener.onCycleLocationSuccess(retCode, msg, locationData);
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes submit results to the collect listener on the main thread, skipping them when no
     * listener is set.
     */
    private class CollectCallback extends ISWLocationServiceCollectCallback.Stub {
        @Override
        public void callbackCollectFail(final int retCode, final String msg) throws RemoteException {
            if (null != collectListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != collectListener) {
                            collectListener.onCollectError(retCode, msg);
                        }
                    }
                });
            }
        }

        @Override public void callbackCollectSuccess(final int retCode, final String msg, final CollectResponseData data) throws RemoteException {
            if (null != collectListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != collectListener) {
                            collectListener.onCollectSuccess(retCode, msg, data);
                        }
                    }
                });
            }
        }
    }


    /**
     * Passes query results to the query listener on the main thread, re-checking it at run time.
     */
    private class QueryCallback extends ISWLocationServiceQueryCallback.Stub {
        @Override
        public void callbackQueryFail(final int retCode, final String msg) throws RemoteException {
            if (null != queryListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != queryListener) {
                            queryListener.onQueryError(retCode, msg);
                        }
                    }
                });
            }
        }

        @Override
        public void callbackQuerySuccess(final int retCode, final String msg, final QueryResponseData data) throws RemoteException {
            if (null != queryListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != queryListener) {
                            queryListener.onQuerySuccess(retCode, msg, data);
                        }
                    }
                });
            }
        }
    }


    /**
     * Passes delete results to the delete listener on the main thread, re-checking it at run time.
     */
    private class DeleteCallback extends ISWLocationServiceDeleteCallback.Stub {
        @Override
        public void callbackDeleteFail(final int retCode, final String msg) throws RemoteException {
            if (null != deleteListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != deleteListener) {
                            deleteListener.onDeleteError(retCode, msg);
                        }
                    }
                });
            }
        }

        @Override
        public void callbackDeleteSuccess(final int retCode, final String msg, final DeleteResponseData data) throws RemoteException {
            if (null != deleteListener) {
                if (null == handler) {
                    handler = newMainHandlerRef().get();
                }
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (null != deleteListener) {
                            deleteListener.onDeleteSuccess(retCode, msg, data);
                        }
                    }
                });
            }
        }
    }
}
