/*
 * Provides the default foreground notification for screen capture: a quiet, high-importance
 * channel and an ongoing notification titled with the app label and using the app icon, both tied
 * to the same channel id. Below Android 8 both methods return null, so callers get neither a
 * channel nor a notification there.
 */
package com.hpplay.component.screencapture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hpplay.component.common.utils.CLog;

public class DefaultNotification {

    /**
     * Returns null instead of throwing when the label cannot be read, and the notification then
     * has no title.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            CLog.w("DefaultNotification", e);
            return null;
        }
    }

    public NotificationChannel createChannel() {
        // The channel is only built here and is not registered with NotificationManager; its id
        // must match the one used in buildNotification.
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance with lights, vibration and badge turned off, and full content shown
            // on the lock screen.
            notificationChannel = new NotificationChannel("lelink_screen_capture_notification_channel", "lelink_mirror", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return notificationChannel;
    }
    /**
     * Content text of the ongoing notification; it is public and mutable, so it can be replaced
     * before building.
     */
    public String runningText ="正在镜像投屏中";
    public String stopText ="结束镜像投屏";

    public Notification buildNotification(Context context) {
        CLog.i("DefaultNotification", "getDefaultNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, "lelink_screen_capture_notification_channel");
            // Marked ongoing, and with autoCancel off a tap does not dismiss it.
            builder.setAutoCancel(false);
            builder.setShowWhen(false);
            builder.setContentTitle(getAppLabel(context));
            builder.setSmallIcon(getAppIcon(context));
            builder.setOngoing(true);
            builder.setContentText(runningText);
            Intent stopIntent = new Intent("lelink.intent.action.mirror.service.close");
            stopIntent.setPackage(context.getPackageName());
            PendingIntent.getService(context, 0, stopIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            return builder.build();
        }
        return null;
    }

    /**
     * Returns 0 when the application info cannot be read.
     */
    public static int getAppIcon(Context context) {
        int applicationIcon = 0;
        try {
            applicationIcon = context.getApplicationInfo().icon;
        } catch (Exception e) {
            CLog.w("DefaultNotification", e);
        }
        return applicationIcon;
    }
}
