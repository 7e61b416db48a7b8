/*
 * Turns report events into JSON payloads and posts them to the cloud report endpoint through a
 * bounded queue with at most five concurrent sends. report adds a task to the queue, but
 * drainQueue starts nothing until notifyAuthed sets authed, so events raised earlier wait there,
 * up to fifty of them. Each task builds the payload, reorders it with ShuffleCodec, URL-encodes it
 * and calls sendRequest, which stores failed sends in ReportCache; notifyAuthed also resends that
 * cache once. Session id, start time and depth live in the single instance, while the anonymous id
 * and first-session flag come from shared preferences.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.sdk.source.business.cloud.CloudAPI;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

class DataReporter {
    private static final String TAG = "DataReportNew";
    private static final String SDK_VERSION = "4.33.14";
    private static final String SCHEMA_VERSION = "1.4";

    /**
     * Upper bound for availableSlots; releaseSlot clamps to it and an empty queue resets the free
     * count to it minus the tasks still running.
     */
    private final int maxConcurrentTasks = 5; // 最大并发任务数
    private final int maxQueueSize = 50; // 最大队列长度（超过则丢弃最早的任务）
    /**
     * Free send slots: drainQueue takes one for each task it starts, releaseSlot gives one back,
     * and an empty queue resets the count to 5 minus runningTasks.
     */
    private final AtomicInteger availableSlots = new AtomicInteger(maxConcurrentTasks);
    private final ArrayList<Runnable> taskQueue = new ArrayList<>();
    private int runningTasks = 0; // guarded by this
    /**
     * Header map shared by every request built in sendRequest; the constructor puts Connection:
     * close into it once.
     */
    private final Map<String, String> requestHeaders = new HashMap<>();
    /**
     * Stays false until notifyAuthed runs; while it is false, drainQueue returns at once and tasks
     * only pile up.
     */
    private volatile boolean authed = false;
    private volatile boolean cacheResent = false; // 缓存是否已补发（仅首次认证后）

    // 会话信息（App 生命周期内不变）
    private final String sessionId;
    private final long sessionStartTime;
    /**
     * Counts the payloads built in this process, so the first event gets depth 1, the next 2, and
     * so on.
     */
    private final AtomicInteger sessionDepth = new AtomicInteger(0);

    // 身份信息（从 SharedPreferences 恢复，跨 session 持久化）
    private String anonymousId;
    private boolean isFirstSession;

    /**
     * Optional source of the cast, connect-session and user ids; when it is null or throws, the
     * getters below fall back to null or an empty string.
     */
    private volatile EventReporter.SessionProvider sessionProvider = null;

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private volatile static DataReporter instance = null;

    private DataReporter() {
        requestHeaders.put("Connection", "close");

        // 生成新的 sessionId 和 sessionStartTime（每次 App 启动都是新的 session）
        this.sessionId = UUID.randomUUID().toString();
        this.sessionStartTime = System.currentTimeMillis();

        // Needs the application context from HapplayUtils; if reading preferences throws,
        // anonymousId can stay null and isFirstSession false.
        restoreIdentity();
    }

    private static DataReporter getInstance() {
        if (instance == null) {
            synchronized (DataReporter.class) {
                if (instance == null) {
                    instance = new DataReporter();
                }
            }
        }
        return instance;
    }

    // 入队任务：构建报文 → 加扰 → URL 编码 → 发送
    private synchronized void enqueue(ReportEvent reportEvent) {
        // Drops the oldest pending tasks so that after the add below at most 50 are waiting; with
        // 50 already queued, the head is removed and the new task goes to the tail.
        while (taskQueue.size() >= maxQueueSize) {
            taskQueue.remove(0);
        }
        final AsyncHttpRequestListener listener = reportEvent.listener;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String str = null;
                try {
                    // A failed build still calls releaseSlot, giving back the slot drainQueue took
                    // for this task.
                    str = buildEventObject(reportEvent).toString();
                } catch (Exception e) {
                    SourceLog.w(TAG, e);
                    releaseSlot();
                    return;
                }

                SourceLog.i(TAG, "exeTask -----> " + str);

                if (!TextUtils.isEmpty(str)) {
                    try {
                        // If scrambling or encoding throws, the task goes on with the string from
                        // the step before instead of dropping the event.
                        str = ShuffleCodec.scramble(str);
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    try {
                        str = URLEncoder.encode(str, "utf-8");
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                }
                // Sends with save true so a failed post is cached; releaseSlot runs as soon as
                // sendRequest returns.
                sendRequest(str, true, listener);
                releaseSlot();
            }
        };
        try {
            taskQueue.add(runnable);
        } catch (Exception e) {
            SourceLog.w(TAG, "addTask " + e);
        }
        // Starts at most one task per call, and none before authentication.
        drainQueue();
    }

    // 构建新协议 JSON 报文（嵌套子对象结构）
    private JSONObject buildEventObject(ReportEvent reportEvent) throws Exception {
        Context context = HapplayUtils.getApplication();
        long clientTime = System.currentTimeMillis();

        JSONObject root = new JSONObject();
        // event_time is when the ReportEvent was created and client_time is when the payload is
        // built, so they differ by the time the event spent waiting in the queue.
        root.put("event", reportEvent.eventName);
        root.put("event_id", UUID.randomUUID().toString());
        root.put("event_time", reportEvent.timestamp);
        root.put("event_type", reportEvent.eventType);
        root.put("schema_version", SCHEMA_VERSION);
        root.put("client_time", clientTime);

        // user
        String uid = getUserId();
        JSONObject user = new JSONObject();
        // A non-empty user id from the provider marks a logged-in user; otherwise the persisted
        // anonymous id is sent.
        if (!TextUtils.isEmpty(uid)) {
            user.put("user_id", uid);
            user.put("is_login", true);
        } else {
            user.put("anonymous_id", anonymousId);
            user.put("is_login", false);
        }
        root.put("user", user);

        // device
        JSONObject device = new JSONObject();
        device.put("uid", nonNull(Session.getInstance().getUID()));
        device.put("os", "Android");
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("manufacturer", Build.MANUFACTURER);
        DisplayMetrics dm = context.getResources() != null
                ? context.getResources().getDisplayMetrics() : null;
        if (dm != null) {
            device.put("screen_width", dm.widthPixels);
            device.put("screen_height", dm.heightPixels);
        }
        device.put("device_type", getDeviceType(dm));
        device.put("is_emulator", false);
        device.put("oaid", DeviceUtil.getOAID(HapplayUtils.getApplication()));
        root.put("device", device);

        // app
        JSONObject app = new JSONObject();
        app.put("app_id", nonNull(Session.getInstance().appKey));
        app.put("app_version", HapplayUtils.getVersionName(context));
        app.put("app_build", String.valueOf(HapplayUtils.getAppVersion(context)));
        app.put("sdk_version", SDK_VERSION);
        root.put("app", app);

        // session（会话信息由内部生成，cast_id/connect_session_id 由 SessionProvider 提供）
        JSONObject sess = new JSONObject();
        sess.put("session_id", sessionId);
        sess.put("session_start_time", sessionStartTime);
        // incrementAndGet is atomic, so concurrent tasks get distinct depths even if their
        // requests go out in another order.
        sess.put("session_depth", sessionDepth.incrementAndGet());
        sess.put("is_first_session", isFirstSession);
        // Android's JSONObject.put removes the key when the value is null, so without a provider
        // cast_id and connect_session_id are left out of the payload.
        sess.put("cast_id", getCastId());
        sess.put("connect_session_id", getConnectSessionId());
        root.put("session", sess);

        // page
        JSONObject page = new JSONObject();
        page.put("page_name", reportEvent.pageName);
        page.put("page_title", reportEvent.pageTitle);
        root.put("page", page);

        // network
        JSONObject network = new JSONObject();
        network.put("network_type", getNetworkTypeName(context));
        String carrier = getCarrierName(context);
        if (!TextUtils.isEmpty(carrier)) {
            network.put("carrier", carrier);
        }
        root.put("network", network);

        // location
        JSONObject location = new JSONObject();
        location.put("timezone", TimeZone.getDefault().getID());
        location.put("language", Locale.getDefault().toLanguageTag());
        root.put("location", location);

        // attribution
        PackageInfo packageInfo = getPackageInfo(context);
        // attribution appears only when a positive install time could be read.
        if (packageInfo != null && packageInfo.firstInstallTime > 0) {
            JSONObject attribution = new JSONObject();
            attribution.put("install_time", packageInfo.firstInstallTime);
            root.put("attribution", attribution);
        }

        // properties — 仅包含本次事件参数；null value 过滤掉
        JSONObject properties = new JSONObject();
        Map<String, Object> props = reportEvent.properties;
        if (props != null) {
            for (Map.Entry<String, Object> entry : props.entrySet()) {
                // Null values are skipped; the action key that EventReporter adds arrives in this
                // map as well.
                if (entry.getValue() != null) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        }
        root.put("properties", properties);

        return root;
    }

    // 获取 SessionProvider 提供的 castId
    private String getCastId() {
        if (sessionProvider != null) {
            try {
                return sessionProvider.getCastId();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        return null;
    }

    // 获取 SessionProvider 提供的 connectSessionId
    private String getConnectSessionId() {
        if (sessionProvider != null) {
            try {
                return sessionProvider.getConnectSessionId();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        return null;
    }

    // 获取 SessionProvider 提供的 userId
    private String getUserId() {
        if (sessionProvider != null) {
            try {
                return sessionProvider.getUserId();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        // Empty, not null, so buildEventObject takes the anonymous branch.
        return "";
    }

    // 发送上报请求；save 为 true 且请求失败时落盘缓存，认证后统一补发
    static void sendRequest(final String params, final boolean save, final AsyncHttpRequestListener listener) {
        final String url = CloudAPI.sReportRoot + "/app_event";
        AsyncHttpParameter in = new AsyncHttpParameter(url, params);
        // Every request shares the singleton's header map.
        in.in.requestHeaders = getInstance().requestHeaders;
        in.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTask("darep", in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                // The caller's listener runs first, before the cache logic, and is called even
                // when the result is null.
                if (listener != null) {
                    listener.onRequestResult(param);
                }
                if (param == null) {
                    SourceLog.w(TAG, "doHttpRequest result is null, url:" + url);
                    return;
                }
                if (param.out != null) {
                    SourceLog.debug(TAG, "doHttpRequest onRequestResult: " + param.out.responseCode + " / " + param.out.result + " url:" + url);
                }
                // 请求失败，存到本地等待补发
                if (save && (param.out == null || param.out.responseCode != 200)) {
                    // What gets cached is the body that was already scrambled and encoded, so a
                    // resend posts it unchanged.
                    if (param.in != null && !TextUtils.isEmpty(param.in.params)) {
                        ReportCache.getInstance().saveData(param.in.params);
                    }
                }
            }
        });
    }

    // 释放并发槽位，并继续取任务
    private synchronized void releaseSlot() {
        runningTasks--;
        // The clamp keeps slots at 5 at most: with 5 free, the increment gives 6 and min sets it
        // back to 5.
        availableSlots.set(Math.min(maxConcurrentTasks, availableSlots.incrementAndGet()));
        drainQueue();
    }

    // 取任务 → 异步执行
    private synchronized void drainQueue() {
        if (!authed) {
            return;
        }

        // Starts a single task; callers that want more call again, as notifyAuthed does in its
        // loop.
        if (taskQueue.size() > 0 && availableSlots.get() > 0) {
            availableSlots.getAndDecrement();
            try {
                Runnable task = taskQueue.remove(0);
                runningTasks++;
                AsyncManager.getInstance("APP").exeRunnable("daexet", task, null);
            } catch (Exception e) {
                runningTasks--;
                SourceLog.w(TAG, e);
                drainQueue();
            }
        } else if (taskQueue.size() == 0) {
            // With nothing waiting, the free count is rebuilt from the tasks still running; for
            // example, 2 running gives 3 free.
            availableSlots.set(maxConcurrentTasks - runningTasks);
        }
    }

    private String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns an empty string when there is no telephony service or any call throws, and
     * buildEventObject then leaves carrier out.
     */
    @SuppressLint("MissingPermission")
    private String getCarrierName(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String getNetworkTypeName(Context context) {
        // Maps NetworkUtil's type to the label sent as network_type; any type not listed becomes
        // NETWORK_UNKNOWN.
        switch (NetworkUtil.getNetworkType(context)) {
            case NETWORK_WIFI: return "WIFI";
            case NETWORK_4G: return "4G";
            case NETWORK_3G: return "3G";
            case NETWORK_2G: return "2G";
            case NETWORK_NO: return "NETWORK_NO";
            default: return "NETWORK_UNKNOWN";
        }
    }

    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            return null;
        }
    }

    private String getDeviceType(DisplayMetrics dm) {
        if (dm == null || dm.density <= 0) return "phone";
        // The smallest side in dp decides: 1200x1920 px at density 2.0 is 600 dp and gives pad,
        // while 1080x2340 px at 2.75 is about 393 dp and gives phone.
        float smallestDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        return smallestDp >= 600 ? "pad" : "phone";
    }

    /**
     * Creates and stores the anonymous id once and reuses it on later launches; the first-session
     * flag is written after it is read, so only the launch that finds it missing sees true.
     */
    private void restoreIdentity() {
        try {
            Context context = HapplayUtils.getApplication();
            SharedPreferences sp = context.getSharedPreferences("track_sdk", Context.MODE_PRIVATE);
            anonymousId = sp.getString("anonymous_id", null);
            if (TextUtils.isEmpty(anonymousId)) {
                anonymousId = UUID.randomUUID().toString();
                sp.edit().putString("anonymous_id", anonymousId).apply();
            }
            isFirstSession = !sp.getBoolean("had_first_session", false);
            if (isFirstSession) {
                sp.edit().putBoolean("had_first_session", true).apply();
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * 对外入口：业务代码可直接调用上报一条事件。异步、带缓存降级。
     */
    static void report(ReportEvent event) {
        // Events that are null or have no name are dropped without a log.
        if (event == null || TextUtils.isEmpty(event.eventName)) return;
        getInstance().enqueue(event);
    }

    /**
     * 认证完成后调用：置位、启动首批任务，并补发本地缓存（仅一次）。
     */
    static void notifyAuthed() {
        DataReporter dr = getInstance();
        SourceLog.i(TAG, "notifyAuthed, pending=" + dr.taskQueue.size() + " cacheResent=" + dr.cacheResent);
        dr.authed = true;
        // drainQueue starts one task per call, so five calls can fill every slot at once.
        for (int i = 0; i < dr.maxConcurrentTasks; i++) {
            dr.drainQueue();
        }
        // The cache is resent only on this instance's first notifyAuthed; later calls only restart
        // queued tasks.
        if (!dr.cacheResent) {
            dr.cacheResent = true;
            ReportCache.getInstance().resendCachedData();
        }
    }

    static void setSessionProvider(EventReporter.SessionProvider provider) {
        getInstance().sessionProvider = provider;
    }
}
