/*
 * Starts and stops the three remote-control services (floating window, notification bar and lock
 * screen) from one lazily created singleton. Each start method returns early when
 * Utils.isServiceRunning reports the service running, so repeated calls send no second start
 * intent. Each stop method calls stopService only in that same case. The notification and
 * lock-screen starts also need a stored preference, which defaults to true.
 */
package com.hpplay.happycast.dongle.controller;

import android.content.Context;
import android.content.Intent;

import com.hpplay.common.util.SpUtils;
import com.hpplay.dongle.controller.FloatRemoteService;
import com.hpplay.dongle.controller.LockScreenRemoteService;
import com.hpplay.common.util.Utils;

public class RemoteServiceController {
    private static RemoteServiceController sInstance;

    private RemoteServiceController() {

    }

    /**
     * Creates the instance on the first call and returns that one on later calls.
     */
    public static RemoteServiceController getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteServiceController();
        }
        return sInstance;
    }

    /**
     * 启动浮窗遥控服务
     */
    public void startFloatRemoteService(Context context) {
        if (Utils.isServiceRunning(FloatRemoteService.class.getName())) {
            return;
        }
        Intent floatRemoteService = new Intent(context, FloatRemoteService.class);
        context.startService(floatRemoteService);
    }

    /**
     * 停止浮窗遥控服务
     */
    public void stopFloatRemoteService(Context context) {
        if (Utils.isServiceRunning(FloatRemoteService.class.getName())) {
            Intent floatRemoteService = new Intent(context, FloatRemoteService.class);
            context.stopService(floatRemoteService);
        }
    }

    /**
     * 启动通知栏遥控服务
     */
    public void startNotificationRemoteService(Context context) {
        // The service is checked by its fully qualified name as a string, the same name
        // NotificationRemoteService.class.getName() gives.
        if (Utils.isServiceRunning("com.hpplay.happycast.dongle.controller.NotificationRemoteService")) {
            return;
        }
        if (SpUtils.getBoolean("notification", true)) {
            Intent notificationRemoteService = new Intent(context, NotificationRemoteService.class);
            // isConnect makes NotificationRemoteService build its SendControl and go to the
            // foreground; without it the service would only handle operation codes.
            notificationRemoteService.putExtra("isConnect", true);
            context.startService(notificationRemoteService);
        }
    }

    /**
     * 停止通知栏遥控服务
     */
    public void stopNotificationRemoteService(Context context) {
        if (Utils.isServiceRunning("com.hpplay.happycast.dongle.controller.NotificationRemoteService")) {
            Intent notificationRemoteService = new Intent(context, NotificationRemoteService.class);
            context.stopService(notificationRemoteService);
        }

    }

    /**
     * 开启锁屏遥控
     */
    public void startLockScreenRemoteService(Context context) {
        if (Utils.isServiceRunning(LockScreenRemoteService.class.getName())) {
            return;
        }
        // Skipped when the lock_screen preference is false; an unset preference counts as on.
        if (SpUtils.getBoolean("lock_screen", true)) {
            Intent lockScreenRemoteService = new Intent(context, LockScreenRemoteService.class);
            context.startService(lockScreenRemoteService);
        }
    }

    /**
     * 关闭锁屏遥控
     */
    public void stopLockScreenRemoteService(Context context) {
        if (Utils.isServiceRunning(LockScreenRemoteService.class.getName())) {
            Intent lockScreenRemoteService = new Intent(context, LockScreenRemoteService.class);
            context.stopService(lockScreenRemoteService);
        }

    }
}
