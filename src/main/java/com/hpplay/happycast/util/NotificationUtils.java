/*
 * Posts system notifications on a single channel id, lebo_1, and checks whether the app may show
 * notifications. The static sendNotification needs no instance. It builds an auto-cancelling
 * notification with the given title, text and tap intent, creates the channel on Android O and
 * later, and posts it under a random id. An instance wraps a Context and fetches
 * NotificationManager lazily for createNotificationChannel. That method registers the same channel
 * id under the name lebo_channel.
 */
package com.hpplay.happycast.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.hpplay.happycast.R;

import java.util.Random;

public class NotificationUtils extends ContextWrapper {
    private final static String TAG = "NotificationUtils";
    private NotificationManager manager;
    public final static String id = "lebo_1";
    public final static String name = "lebo_channel";
    public Notification notification;
    private String url = "";

    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * NotificationChannel exists only from Android O, so callers must check the SDK level before
     * calling this.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {

        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Takes the system NotificationManager from the given context; if that is null, it skips both
     * channel creation and posting.
     */
    public static void sendNotification(Context context, String title, String message, PendingIntent intent) {
        // Each call uses a random id below 543254 as the basis of the notification id; all calls
        // share one channel.
        int notificationId = new Random().nextInt(543254);
        //发送系统通知
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);

        builder
                .setContentTitle(title)
                .setContentText(message)
                //通常会使用到PendingIntent,在收到状态栏通知后，点击通知会触发该意图
                .setContentIntent(intent)
                //在状态栏显示的文本信息
                .setTicker("")
                //优先级
                .setPriority(Notification.PRIORITY_DEFAULT)
                //取消通知后自动清除
                .setAutoCancel(true)
                //false:可删除  true:不可删除
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE);
        // From O on, a notification needs a channel, so the channel is created here with the app
        // name as its visible name. Calling this again with the same id does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String ch_name=context.getResources().getString(R.string.lebo_app_name);
            NotificationChannel channel = new NotificationChannel(id, ch_name, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(id);
            }
        }


        if (Build.VERSION.SDK_INT >= 21) {
            builder.setSmallIcon(R.mipmap.app_launcher);
        } else {
            builder.setSmallIcon(R.mipmap.app_launcher);
        }
        if (notificationManager != null) {
            // The random value is multiplied by 10, so ids run from 0 to 5432530 in steps of 10.
            // Two calls that draw the same number share an id, and the later notification replaces
            // the earlier one.
            notificationManager.notify(notificationId * 10, builder.build());
        }
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * 返回 true 已打开，返回 false 未打开
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide switch the user sets, not whether a single channel is blocked.
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }
}
