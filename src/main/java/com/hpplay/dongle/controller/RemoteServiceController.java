/*
 * Starts and stops three controller services, the floating, notification and lock-screen remotes,
 * through one lazily created shared instance. Each check asks Utils.isServiceRunning by fully
 * qualified class name, so those strings must match the class names if they are renamed. The
 * notification and lock-screen starts first stop any running instance, then start a new one only
 * if the matching saved preference is true.
 */
package com.hpplay.dongle.controller;

import android.content.Context;
import android.content.Intent;

import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;

public class RemoteServiceController {
    private static RemoteServiceController sInstance;

    //单例模式
    private RemoteServiceController() {
    }

    public static RemoteServiceController getInstance() {
        // Created on the first call and returned on every later one.
        if (sInstance == null) {
            sInstance = new RemoteServiceController();
        }
        return sInstance;
    }

    public void startFloatRemoteService(Context context) {
        // Unlike the other two starts, this one keeps a running service instead of restarting it.
        if (Utils.isServiceRunning("com.hpplay.dongle.controller.FloatRemoteService")) {
            return;
        }
        Intent intent = new Intent(context, FloatRemoteService.class);
        context.startService(intent);
    }

    public void stopFloatRemoteService(Context context) {
        if (Utils.isServiceRunning("com.hpplay.dongle.controller.FloatRemoteService")) {
            context.stopService(new Intent(context, FloatRemoteService.class));
        }
    }

    public void startNotificationRemoteService(Context context) {
        // Stopping first makes repeated calls restart the service; a false preference leaves it
        // stopped.
        stopNotificationRemoteService(context);
        // A missing key reads as false, so the service stays off until the preference is saved as
        // true.
        boolean channelStatus = SpUtils.getBoolean("notification", false);
        if (channelStatus) {
            Intent intent = new Intent(context, NotificationRemoteService.class);
            intent.putExtra("isConnect", true);
            context.startService(intent);
        }
    }

    public void stopNotificationRemoteService(Context context) {
        if (Utils.isServiceRunning("com.hpplay.dongle.controller.NotificationRemoteService")) {
            context.stopService(new Intent(context, NotificationRemoteService.class));
        }
    }

    public void startLockScreenRemoteService(Context context) {
        stopLockScreenRemoteService(context);
        // Same restart pattern as the notification service, gated by the lock_screen preference.
        boolean channelStatus = SpUtils.getBoolean("lock_screen", false);
        if (channelStatus) {
            Intent intent = new Intent(context, LockScreenRemoteService.class);
            context.startService(intent);
        }
    }

    public void stopLockScreenRemoteService(Context context) {
        if (Utils.isServiceRunning("com.hpplay.dongle.controller.LockScreenRemoteService")) {
            context.stopService(new Intent(context, LockScreenRemoteService.class));
        }
    }


}
