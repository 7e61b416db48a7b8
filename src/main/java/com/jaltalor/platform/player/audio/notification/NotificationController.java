/*
 * Posts and removes the single ongoing notification that shows the playing track's title and album
 * title, behind a process-wide switch the host can turn off. show and cancel use the same fixed
 * id, so each show replaces the previous notification and cancel removes it.
 */
package com.jaltalor.platform.player.audio.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 播放通知：播放时在通知栏显示正在播放的节目，宿主可关闭
 */
public class NotificationController {
    private static final String CHANNEL_ID = "jaltalor_player";
    private static final int NOTIFICATION_ID = 0x4a41;
    /**
     * Starts on; volatile so a change made on one thread is seen by a later show on another.
     */
    private static volatile boolean visible = true;

    public static void setVisible(boolean isShow) {
        visible = isShow;
    }

    public static boolean isVisible() {
        return visible;
    }

    /**
     * Shows the playing track, when notifications are switched on.
     */
    public static void show(Context context, Playable playable) {
        // When switched off, show posts nothing, but a notification already posted stays until
        // cancel is called.
        if (!visible) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // From Android 8.0 a notification needs a channel; the system keeps one channel per id, so
        // creating it on every show is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "播放", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Ongoing keeps the user from swiping the notification away, so it stays until cancel.
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(playable.getTitle())
                .setContentText(playable.getAlbumTitle())
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
