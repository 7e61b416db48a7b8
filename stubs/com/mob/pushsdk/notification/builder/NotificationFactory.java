/* Stand-in for the MobTech MobPush SDK (not the vendor's code): builds a notification from a push message. */
package com.mob.pushsdk.notification.builder;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.core.ChannelManager;
import com.mob.pushsdk.pushcache.PushCache;

public class NotificationFactory {
    private static final NotificationFactory INSTANCE = new NotificationFactory();

    public static NotificationFactory getInstance() {
        return INSTANCE;
    }

    /** style is the layout kind; 0 is the plain title-and-text notification. */
    public Notification.Builder createBuilder(MobPushNotifyMessage message, int style) {
        Context context = MobSDK.getContext();
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, ChannelManager.getInstance().getChannelId())
                : new Notification.Builder(context);
        int icon = PushCache.getSmallIconRes();
        builder.setSmallIcon(icon > 0 ? icon : context.getApplicationInfo().icon);
        if (message != null) {
            builder.setContentTitle(message.getTitle());
            builder.setContentText(message.getContent());
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        return builder;
    }
}
