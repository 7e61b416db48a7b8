/* Stand-in for the MobTech MobPush SDK (not the vendor's code): the notification channel the SDK posts in, created on first use. */
package com.mob.pushsdk.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.mob.MobSDK;

public class ChannelManager {
    private static final String CHANNEL_ID = "mobpush_notify";
    private static final ChannelManager INSTANCE = new ChannelManager();
    private boolean created;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getChannelId() {
        Context context = MobSDK.getContext();
        if (!created && context != null && Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            created = true;
        }
        return CHANNEL_ID;
    }
}
