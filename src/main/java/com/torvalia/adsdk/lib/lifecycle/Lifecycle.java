/*
 * Keeps a count of started activities and reports app launch and exit to ActionTrackManager each
 * time that count moves between zero and one. init is called once through the singleton. It seeds
 * the count from the process state, then registers GlobalLifecycleHolder with the Application.
 * After that, the holder's started and stopped callbacks raise and lower the count. The count and
 * the background flag are static, so the singleton and the nested holder share them. The two
 * static query helpers work without init.
 */
package com.torvalia.adsdk.lib.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.torvalia.adsdk.lib.tracking.ActionTrackManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * 应用生命周期监听类
 */
public class Lifecycle {

    /**
     * The only instance; the private constructor leaves getInstance as the single way to reach
     * init.
     */
    private final static Lifecycle INSTANCE = new Lifecycle();
    //生命周期
    private final GlobalLifecycleHolder lifeHolder = new GlobalLifecycleHolder();
    //是否是在后台运行
    private static boolean isRunInBackground = false;
    //是否初始化
    private volatile boolean hasInit;
    //是否在前台的Activity数量
    private static int appFrontendActivityCount = 0;

    private Lifecycle() {
    }

    /**
     * 获取在前台的Activity数量（存在Activity时为1，否则为0）
     */
    public static int getFrontendActivityCount() {
        // Stays 0 when reflection fails or the map is empty, since every Throwable is caught and
        // discarded, so this method never throws.
        int instances = 0;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver; mActivities
            // is private, which is why setAccessible comes next.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            // The map's size is not returned: three entries still give 1, so init can seed at most
            // one activity.
            if (activities != null && activities.size() > 0) {
                instances = 1;
            }
        } catch (Throwable e) {
        }
        return instances;
    }

    public static Lifecycle getInstance() {
        return INSTANCE;
    }

    /**
     * 判断当前进程是否不在前台
     */
    public static boolean isBackgroundProcess(Context context) {
        // A null context, a missing ActivityManager or a null process list are all treated as
        // background.
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return true;
        }
        final String pkgName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // Only the process whose name equals the package name is checked; importance
            // FOREGROUND or VISIBLE means front, while IMPORTANCE_SERVICE, for example, returns
            // true. With no matching entry the loop falls through to true.
            if (processInfo.processName.equals(pkgName)) {
                return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            }
        }
        return true;
    }

    public void init(Context context) {
        // Locks on the class, not the instance; with the hasInit check, later calls do nothing, so
        // the callbacks are registered at most once.
        synchronized (Lifecycle.class) {
            if (!hasInit) {
                // The count is seeded before the callbacks are registered, so an activity already
                // present counts as in front. Its next stop then drops the count to 0 and reports
                // exit. A second activity starting meanwhile does not report a launch. In the
                // background every activity is stopped, so the count starts at 0 there.
                appFrontendActivityCount = isBackgroundProcess(context) ? 0 : getFrontendActivityCount();
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifeHolder);
            }
            hasInit = true;
        }
    }

    public static final class GlobalLifecycleHolder implements Application.ActivityLifecycleCallbacks {


        @Override
        public void onActivityStarted(Activity activity) {
            // Only the move from 0 reports launch. When activity A opens B, B starts (count 2)
            // before A stops (count 1), so no exit and launch pair is sent.
            if (appFrontendActivityCount == 0) {
                isRunInBackground = false;
                ActionTrackManager.getInstance().reportLaunchApp();
            }
            appFrontendActivityCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count at or above 0. The test below still fires on a stop when
            // the count was already 0, so exit can be reported more than once.
            if (appFrontendActivityCount > 0) {
                appFrontendActivityCount--;
            }
            if (appFrontendActivityCount <= 0) {
                isRunInBackground = true;
                ActionTrackManager.getInstance().reportExitApp();
            }
        }

        /**
         * The remaining callbacks are intentionally empty; only start and stop change the count.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPreStarted(Activity activity) {
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
        }

        @Override
        public void onActivityPreResumed(Activity activity) {
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
        }


        @Override
        public void onActivityPrePaused(Activity activity) {
        }

        @Override
        public void onActivityPostPaused(Activity activity) {
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
        }

        @Override
        public void onActivityPostStopped(Activity activity) {
        }

        @Override
        public void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPostDestroyed(Activity activity) {
        }

    }
}
