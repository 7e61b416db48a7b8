/*
 * Checks, six seconds after a call to track, whether an ad slot's deep link took effect, and
 * reports the slot's deep-link tracking URLs or its error tracking URLs through TrackingManager.
 * The newer track decides by whether this SDK's process is in the background when the delay ends.
 * The deprecated track instead asks hasAppRunning, on an IO thread, whether the target package
 * shows up in usage stats, running tasks or running services. One shared instance owns a single
 * main-looper Handler that runs all these delayed checks.
 */
package com.torvalia.adsdk.lib.tracking;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.List;

public class DpTrackingManager {
    /**
     * Delay in milliseconds before either track variant inspects state: 6000 ms, or six seconds.
     */
    private static final long CHECK_DELAY_TIME = 6000L;
    private static final DpTrackingManager INSTANCE = new DpTrackingManager();
    /**
     * Bound to the main looper, so each delayed runnable starts on the main thread; the deprecated
     * track then moves its work to an IO thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DpTrackingManager() {
    }

    public static DpTrackingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only when the slot, its tracking data, its dispatch policy item and a non-empty
     * list of deep-link tracking URLs are all present. track checks this both before posting and
     * again when the runnable fires, so a slot whose data was cleared during the delay is skipped.
     */
    private boolean paramsIsLegal(AdSlot adSlot) {
        if (adSlot == null) return false;
        if (adSlot.getTrackingData() == null) return false;
        if (adSlot.getDispatchPolicyCustomerItem() == null) return false;
        if (adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls() == null)
            return false;
        if (adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls().isEmpty())
            return false;
        return true;
    }

    /**
     * Returns true as soon as any source shows the package: usage stats since startTime (only when
     * usage access is allowed), a running task whose base activity belongs to it, or one of its
     * running services. With no match it returns false, and if usage access was not allowed it
     * also sends an inAppErr report with error code 50013.
     */
    public boolean hasAppRunning(Context context, AdSlot adSlot, long startTime, String packageName) {
        // 数据不全，直接返回false
        if (TextUtils.isEmpty(packageName)) return false;

        // This local becomes true only when the app-op check below is not MODE_ALLOWED; it later
        // decides whether the error report is sent.
        boolean hasUsageStatsPermission = false;
        // Below KITKAT both the usage-stats query and the flag are skipped, so a failed lookup
        // there sends no error report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!hasUsageStatsPermission(context)) {
                hasUsageStatsPermission = true;
            } else {
                // 方案一，通过UsageStats判断app是否在运行
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                // Any daily bucket for packageName between startTime and now counts as running,
                // even if the package was only used briefly in that window.
                List<UsageStats> usageStatsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, System.currentTimeMillis());
                if (usageStatsList != null && usageStatsList.size() > 0) {
                    for (UsageStats usageStats : usageStatsList) {
                        if (usageStats != null && packageName.equals(usageStats.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        }
        // 方案二，通过ActivityManager判断app是否在运行
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {

            // Integer.MAX_VALUE asks for as many tasks as the system will return.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(Integer.MAX_VALUE);
            if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
                for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
                    if (runningTaskInfo.baseActivity != null && packageName.equals(runningTaskInfo.baseActivity.getPackageName())) {
                        return true;
                    }
                }
            }
            // 应用可能无前台activity，则检测service
            List<ActivityManager.RunningServiceInfo> runningServiceInfoList = am.getRunningServices(Integer.MAX_VALUE);
            if (runningServiceInfoList != null && runningServiceInfoList.size() > 0) {
                for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList) {
                    ComponentName service = runningServiceInfo.service;
                    if (service != null && !TextUtils.isEmpty(service.getPackageName())) {
                        if (packageName.equals(runningServiceInfo.service.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        }
        // The error report needs both a denied usage-access check and tracking data on the slot.
        if (hasUsageStatsPermission && adSlot != null && adSlot.getTrackingData() != null) {
            TrackingData trackingData = adSlot.getTrackingData();
            if (trackingData != null) {
                trackingData.setErrorCode(50013);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", trackingData);
            }
        }
        return false;
    }

    /**
     * Reads the usage-stats app-op for this app's own uid and package; only MODE_ALLOWED returns
     * true, so the default, ignored and errored modes all return false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Posts a single check that runs six seconds later. In the background it sends the deep-link
     * URLs with an empty description; otherwise it sets error code 50013 and sends the error URLs
     * as inAppErr.
     */
    public void track(final AdSlot adSlot) {
        // 数据不齐不处理
        if (!paramsIsLegal(adSlot)) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!paramsIsLegal(adSlot)) return;
                DispatchPolicyCustomerItem item = adSlot.getDispatchPolicyCustomerItem();
                // A process that is in the background after the delay selects the deep-link URLs;
                // a process still in the foreground selects the error path.
                if (Lifecycle.isBackgroundProcess(PtgAdSdk.getContext())) {
                    TrackingManager.get().doActionTracking(item.getDpTrackingUrls(), "", adSlot.getTrackingData());
                } else {
                    TrackingData data = adSlot.getTrackingData();
                    if (data != null) {
                        data.setErrorCode(50013);
                        TrackingManager.get().doActionTracking(item.getErrorTrackingUrls(), "inAppErr", data);
                    }
                }
            }
        }, CHECK_DELAY_TIME);
    }

    /**
     * Applies the same checks as paramsIsLegal plus a non-empty package name. After the delay it
     * sends the deep-link URLs only if hasAppRunning returns true and sends nothing itself
     * otherwise, although hasAppRunning may send its own error report.
     */
    @Deprecated
    public void track(final AdSlot adSlot, final String packageName) {
        // 数据不齐不处理
        if (adSlot == null) return;
        if (TextUtils.isEmpty(packageName)) return;
        if (adSlot.getTrackingData() == null) return;
        if (adSlot.getDispatchPolicyCustomerItem() == null) return;
        if (adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls() == null)
            return;
        if (adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls().isEmpty())
            return;

        // Captured before the delay, so the usage-stats query covers the whole window: a call at
        // time T queries from T to a moment at least 6000 ms later.
        final long startTime = System.currentTimeMillis();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hasAppRunning queries several system services, so it is taken off the main
                // thread that the handler runs on.
                ThreadUtils.runIO(new Runnable() {
                    @Override
                    public void run() {
                        // 判断app是否在运行
                        if (hasAppRunning(PtgAdSdk.getContext(), adSlot, startTime, packageName)) {
                            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls(), "", adSlot.getTrackingData());
                        }
                    }
                });
            }
        }, CHECK_DELAY_TIME);
    }
}
