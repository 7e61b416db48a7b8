package com.hpplay.component.common.screencupture;

import android.app.Notification;
import android.app.NotificationChannel;

/**
 * Supplies the notification that keeps a capture service in the foreground.
 */
public interface INotificationCreator {
    NotificationChannel createNotifyChannel();

    Notification createNotification();
}
