/* Stand-in for the MobTech MobPush SDK (not the vendor's code): whether the app may post notifications, and the push token. */
package com.mob.pushsdk.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.mob.MobSDK;
import com.mob.pushsdk.pushcache.PushCache;

public class NotifyPermissionChecker {
    private static final NotifyPermissionChecker INSTANCE = new NotifyPermissionChecker();

    public static NotifyPermissionChecker getInstance() {
        return INSTANCE;
    }

    /** The device token of the push channel; "" when none was ever given. */
    public String getToken() {
        String token = PushCache.getDeviceToken();
        return token == null ? "" : token;
    }

    public boolean isNotificationEnabled(ApplicationInfo info) {
        Context context = MobSDK.getContext();
        if (context == null) {
            return true;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null || nm.areNotificationsEnabled();
    }
}
