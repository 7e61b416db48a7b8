/*
 * Starts the app's services in a set order: channel info, third-party SDKs, customer service, the
 * login session, then broadcast listening, preference flags, early network requests, Bluetooth and
 * a token-expiry check. Crash reporting, the Mob verification SDK, the Lebo SDK and the
 * third-party initializer start only when the current process is the main one, as detected by
 * isMainPrecess. initNonCriticalSDK is a separate once-per-process step that starts network
 * diagnosis and schedules a log upload. A static main-looper Handler holds that delayed upload,
 * and cancelDelayUploadLog can remove it.
 */
package com.hpplay.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.EventCallback2;
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.bluetooth.BTManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.StoredData;
import com.hpplay.common.receivers.ModuleCommunicationReceiver;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DateUtils;
import com.hpplay.common.util.LogUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.ResourceBitObtainHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.sdk.source.common.store.Preference;
import com.mob.MobSDK;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.tencent.bugly.library.BuglyLogLevel;

import java.lang.reflect.Method;
import java.util.Iterator;

public class AppConfig {
    private static final String TAG = "AppConfig";
    private static volatile boolean sNonCriticalInitialized = false;
    /**
     * All delayed work in this class goes through this main-thread handler, so
     * cancelDelayUploadLog can clear it with one call.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void cancelDelayUploadLog() {
        LePlayLog.online(TAG, "cancelUploadLog");
        // A null token removes every pending callback and message on this handler. In this class,
        // that is the delayed log upload.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * On API 28 and later, finds the current process name by matching its pid among the running
     * app processes. When that name differs from the package name, it gives WebView a separate
     * data directory suffix for this process.
     */
    private void configWebViewCacheDirWithAndroidP() {
        // 非主进程中为WebView设置独立的数据目录后缀
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = "";
                ActivityManager manager = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                        if (process.pid == android.os.Process.myPid()) {
                            processName = process.processName;
                            break;
                        }
                    }
                }
                if (!Utils.getContext().getPackageName().equals(processName)) {
                    LePlayLog.i(TAG, "setDataDirectorySuffix processName=" + processName);
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public static void delayUploadLog() {
        LePlayLog.online(TAG, "delayUploadLog");
        // The upload runs 120000 ms (two minutes) after the call. Each call queues one more
        // upload.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The upload tag is the stored "mobile" value. When none is stored, it falls back
                // to the session uid.
                String tag = SpUtils.getString("mobile", AppSession.getInstance().uid);
                LePlayLog.online(TAG, "execute delayUploadLog....tag:" + tag);
                LogUtil.getInstance().uploadLog(tag);
            }
        }, 120000L);
    }

    /**
     * ChannelUtil.initChannel runs first because initCrashReport builds the crash-report channel
     * from ChannelUtil.CHANNEL and APP_KEY. The session is loaded before initConfig, which ends by
     * checking the token expiry.
     */
    public static void init() {
        ChannelUtil.initChannel();
        Application application = (Application) Utils.getContext();
        initThirdSDK(application);
        CustomerServiceHelper.initUnicorn(application);
        AppSession.getInstance().loadSession();
        initConfig(application);
    }

    /**
     * Resets three UI and connection flags to false on every start, so state left from an earlier
     * run does not carry over.
     */
    private static void initAppState() {
        SpUtils.putBoolean("collect_red_point", false);
        SpUtils.putBoolean("has_auto_connected", false);
        SpUtils.putBoolean("is_auto_connecting", false);
    }

    public static void initConfig(Application application) {
        // 在程序入口处监听模块间的通信
        ModuleCommunicationReceiver.getInstance().init(application);
        ModuleCommunicationReceiver.getInstance().register();
        initAppState();
        ResourceBitObtainHelper.loadH5Url();
        //提前请求后台接口
        CommonDataSource.getInstance().getAppConfig();
        //提前缓存资源
        CommonDataSource.getInstance().cacheAppResource();
        CommonDataSource.getInstance().getAppPackageName();
        //初始化蓝牙
        BTManager.getInstance().initialize(application);
        // The first-open timestamp is written only when StoredData reports a first open, so later
        // starts keep the original time.
        if (StoredData.getThis().isFirstOpen()) {
            SpUtils.putString("firstOpenTimeStamp", DateUtils.getTimeStamp());
        }
        AppSession.getInstance().checkTokenExpiry();
    }

    private static void initCrashReport(Application application) {
        // Only the exact value "0" turns crash reporting off. Any other value, or no stored value,
        // lets it start.
        String buglySwitch = Preference.getInstance().get("key_app_bugly_switch");
        if ("0".equals(buglySwitch)) {
            LePlayLog.i(TAG, "bugly switch is off");
            return;
        }
        BuglyBuilder builder = new BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY");
        builder.uniqueId = SpUtils.getString("uid", "");
        builder.userId = SpUtils.getString("user_id", "");
        builder.deviceModel = Build.MODEL;
        builder.appVersion = "6.0.50";
        builder.buildNumber = "6.0.50";
        builder.appVersionType = "false";
        // The channel is reported as CHANNEL and APP_KEY joined by "_".
        builder.appChannel = ChannelUtil.CHANNEL + "_" + ChannelUtil.APP_KEY;
        builder.logLevel = BuglyLogLevel.LEVEL_DEBUG;
        builder.enableAllThreadStackCrash = true;
        builder.enableAllThreadStackAnr = true;
        builder.enableCrashProtect = true;
        builder.debugMode = false;
        Bugly.init(application, builder);
        LePlayLog.i(TAG, "init bugly sdk completed!");
    }

    private static void initLeboSDK(Application application) {
        SDKManager.getInstance().init(application);
    }

    private static void initMobSDK(final Application application) {
        MobSDK.init(application);
        // Reports the privacy-policy grant as accepted to the Mob SDK before the verification
        // helper is set up.
        MobSDK.submitPolicyGrantResult(true);
        VerificationHelperFactory.getInstance().init(application, new EventCallback2() {

            @Override
            public void onEventCallBack(int eventTag, Context context, Object event) {
                // Every event is cast to a Bundle. Tags other than 256, 257 and 260 are ignored.
                Bundle bundle = (Bundle) event;
                switch (eventTag) {
                    case 256: {
                        // 启动指定的Activity
                        boolean isFinish = bundle.getBoolean("isFinish");
                        try {
                            // The target Activity class is loaded by the name in "class" and
                            // started with the whole bundle as extras, but only when the context
                            // is an Activity. An unknown class name is only logged.
                            Class<?> clazz = Class.forName(bundle.getString("class"));
                            if (context instanceof Activity) {
                                ActivityUtils.startActivity((Activity) context, clazz, bundle, isFinish);
                            }
                        } catch (ClassNotFoundException e) {
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    }
                    case 257: {
                        // 断开连接，按需退出所有页面
                        boolean isExit = bundle.getBoolean("isExit");
                        SDKManager.getInstance().disConnect();
                        if (isExit) {
                            ActivityUtils.getInstance().exitAllActivitys();
                        }
                        break;
                    }
                    case 260: {
                        // 关闭指定的Activity
                        boolean condition = bundle.getBoolean("condition");
                        String className = bundle.getString("class");
                        LePlayLog.i(TAG, "condition:" + condition + "activity.getClass().getName():" + context.getClass().getName());
                        // The Activity finishes only when "condition" is true and the context's
                        // class name equals the given "class" name.
                        if (condition && context.getClass().getName().equals(className)) {
                            ((Activity) context).finish();
                            LePlayLog.i(TAG, "finish");
                        }
                        break;
                    }
                }
            }
        });
        // Pre-login is requested only after the verification helper has been initialized with its
        // callback.
        VerificationHelperFactory.getInstance().preLogin();
        LePlayLog.i(TAG, "init mob sdk completed!");
    }

    private static void initNetDiagnosis(Application application) {
        LePlayLog.i(TAG, "initNetDiagnosis++++");
        NetDiagnosisManager.getInstance().init(application);
        NetDiagnosisManager.getInstance().updateConfig();
    }

    /**
     * 初始化非关键的第三方SDK，只执行一次
     *
     * @param application
     */
    public static void initNonCriticalSDK(Application application) {
        // The flag is set before the main-process check, so in a non-main process the first call
        // also marks the work as done. Later calls return at once.
        if (sNonCriticalInitialized) {
            return;
        }
        sNonCriticalInitialized = true;
        boolean mainPrecess = isMainPrecess(application);
        if (mainPrecess) {
            LePlayLog.i(TAG, "init non-critical third sdk...");
            initNetDiagnosis(application);
            initUmSDK(application);
            delayUploadLog();
            LePlayLog.i(TAG, "init non-critical third sdk end...");
        }
    }

    public static void initThirdSDK(Application application) {
        boolean mainPrecess = isMainPrecess(application);
        if (mainPrecess) {
            LePlayLog.i(TAG, "init critical third sdk...");
            // Crash reporting starts first among the critical SDKs, ahead of the Mob, Lebo and
            // third-party initializations.
            initCrashReport(application);
            initMobSDK(application);
            initLeboSDK(application);
            com.bytedance.sdk.commonsdk.biz.proguard.thirdparty.ThirdPartyInitializer.initialize(application);
            LePlayLog.i(TAG, "init critical third sdk end...");
        }
    }

    public static void initUmSDK(Application application) {
        LePlayLog.i(TAG, "initUmSDK+++++");
        preInitUmSDK(application);
    }

    /**
     * Reads the process name through the static ActivityThread.currentProcessName method using
     * reflection. If the lookup throws, or the result is not a String, processName stays null and
     * the process is treated as non-main. For example, a process named "com.x:remote" in package
     * "com.x" is not the main one.
     */
    private static boolean isMainPrecess(Context context) {
        String mainPack = context.getPackageName();
        String processName = null;
        try {
            Method currentProcessName = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
            currentProcessName.setAccessible(true);
            Object invoke = currentProcessName.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            LePlayLog.w(TAG, e);
        }
        return mainPack.equals(processName);
    }

    public static void preInitUmSDK(Application application) {
        LePlayLog.i(TAG, "preInitUmSDK");
    }

}
