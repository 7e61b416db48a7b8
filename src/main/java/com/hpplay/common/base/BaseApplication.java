/*
 * Process-wide startup that runs both before and after the platform creates the application.
 * attachBaseContext gives each non-default process its own WebView data directory and installs
 * multidex. onCreate then sets the shared context and ActivityLifecycle, optionally installs a
 * main-thread crash guard, and empties the QueuedWork finisher queue. It goes on to start the
 * configured modules, configure screen adaptation and stored flags, and finally apply reflection
 * tweaks to ArrayMap, the process Instrumentation and the default uncaught-exception handler. Each
 * reflective step catches and logs its own failures, so one failing does not stop the rest.
 */
package com.hpplay.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bytedance.sdk.commonsdk.biz.proguard.fx.NeverNull;
import com.hpplay.arouter.IComponentApplication;
import com.hpplay.arouter.ModuleConfig;
import com.hpplay.common.AgreementData;
import com.hpplay.common.AppConfig;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.StoredData;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeoutException;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class BaseApplication extends com.hpplay.happycast.MediaCenterApplication {
    private static final String TAG = "BaseApplication";

    private void configWebViewCacheDirWithAndroidP() {
        try {
            // 1. 获取当前进程名
            // 2. 以进程名作为分隔， 为不同的进程设置不同的缓存目录
            if (Build.VERSION.SDK_INT >= 28) {
                // On API 28+ WebView cannot share one data directory between processes, so every
                // process not named after the package gets its process name as a suffix.
                String processName = getCurrentProcessNameByActivityThread();
                if (!getPackageName().equals(processName)) {// 判断不等于默认进程名称
                    LePlayLog.i(TAG, "setDataDirectorySuffix processName=" + processName + " pageName=" + getPackageName());
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void fixArrayMapIssue() {//通过反射修改ArrayMap的缓存大小
        try {
            // Both static cache-size fields are set to 100 through reflection. If a field is
            // missing, the throwable is only logged, and a failure on the second field leaves the
            // first one changed.
            Field criticalField = ArrayMap.class.getDeclaredField("mBaseCacheSize");
            criticalField.setAccessible(true);
            criticalField.set(null, 100);
            Field twiceCriticalField = ArrayMap.class.getDeclaredField("mTwiceBaseCacheSize");
            twiceCriticalField.setAccessible(true);
            twiceCriticalField.set(null, 100);
        } catch (Throwable ignore) {
            LePlayLog.w(TAG, ignore.toString());
        }
    }

    /**
     * Asks the framework's ActivityThread for the current process name; returns null if the call
     * fails or yields a non-string.
     */
    private String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            LePlayLog.w(TAG, e);
        }
        return processName;
    }

    private void initFinalizeHandle() {
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The new handler drops a TimeoutException thrown on the FinalizerWatchdogDaemon thread
        // and passes every other crash to the previous handler. If there was no previous handler,
        // the crash is dropped silently.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NeverNull Thread t, @NeverNull Throwable e) {
                if (t.getName().equals("FinalizerWatchdogDaemon") && (e instanceof TimeoutException)) {
                    LePlayLog.w(TAG, "FinalizerWatchdogDaemon media player ignore... " + e.getMessage());
                    return;
                }
                if (originalHandler != null) {
                    originalHandler.uncaughtException(t, e);
                }
            }
        });
    }

    private void modulesApplicationInit() {
        List<IComponentApplication> registers = new ArrayList<>();
        //只初始化配置好了的组件
        for (String moduleClassName : ModuleConfig.MODULE_LIST) {
            try {
                Class cls = Class.forName(moduleClassName);
                Object o = cls.newInstance();
                if (o instanceof IComponentApplication)
                    registers.add((IComponentApplication) o);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                LePlayLog.w(TAG, e);
            }
        }
        // The routes of every module are registered before any module's onCreate runs, so a module
        // can route to another during its own start.
        for (IComponentApplication module : registers) {
            module.registerRoutes();
        }
        for (IComponentApplication module : registers) {
            module.onCreate(this);
        }
    }

    /**
     * 使用反射将QueuedWork中的sFinishers（或sPendingWorkFinishers）
     * 替换为poll()始终返回null的队列。
     */
    private void optimizeQueuedWork() {
        try {
            Class<?> queuedWorkClass = Class.forName("android.app.QueuedWork");
            Field field;
            try {
                field = queuedWorkClass.getDeclaredField("sFinishers");
            } catch (NoSuchFieldException e) {
                field = queuedWorkClass.getDeclaredField("sPendingWorkFinishers");
            }
            field.setAccessible(true);
            Object originalValue = field.get(null);
            // The replacement matches the original queue type so the static field accepts it.
            // Items added later are stored, but poll never returns them, so anything draining the
            // queue with poll finds it empty at once.
            Object emptyValue = originalValue instanceof ConcurrentLinkedQueue
                    ? new ConcurrentLinkedQueue<Runnable>() {
                @Override
                public Runnable poll() {
                    return null;
                }
            }
                    : new LinkedList<Runnable>() {
                @Override
                public Runnable poll() {
                    return null;
                }
            };
            field.set(null, emptyValue);
            LePlayLog.i(TAG, "optimizeQueuedWork installed");
        } catch (Throwable e) {
            LePlayLog.w(TAG, "optimizeQueuedWork failed: " + e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate; MultiDex is installed after the WebView directory setup.
        super.attachBaseContext(base);
        configWebViewCacheDirWithAndroidP();
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.setApplicationContext(this);
        // Registered here, before any activity is created, so the activity stack and the
        // foreground state see every activity.
        ActivityLifecycle.init(this);
        LePlayLog.i(TAG, "onCreate");
        if (LegacyA11yGuardPolicy.shouldInstall(this)) {
            MainThreadCrashGuard.install();
        }
        optimizeQueuedWork();

        modulesApplicationInit();

        AutoSizeConfig.getInstance().
                setBaseOnWidth(true).
                getUnitsManager().setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.MM);
        StoredData.getThis().markOpenApp();
        if (!AgreementData.getThis().isUpgrade()) {
            AgreementData.getThis().mark();
        }
        // With the default of true the app counts as in first use, so AppConfig.init is skipped
        // until isFirstUse has been stored as false.
        if (!SpUtils.getBoolean("isFirstUse", true)) {
            AppConfig.init();
        }
        fixArrayMapIssue();
        // Swaps in the wrapping Instrumentation; the handler set next wraps whatever default
        // handler is present at this point.
        BaseInstrumentation.setBaseInstrumentation();
        initFinalizeHandle();
        LePlayLog.i(TAG, "onCreate end");
    }
}
