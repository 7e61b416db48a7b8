/*
 * Keeps a web-cast session alive as a connected-device foreground service. start launches it
 * through the application context. onStartCommand records the running instance in a static field,
 * goes foreground, and then takes the wake lock. stop tears the service down both through that
 * instance and through stopService, and onDestroy clears the instance and releases the lock.
 */
package com.hpplay.component.screencapture;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.hpplay.component.common.utils.CLog;

/**
 * Foreground keep-alive service for a connected web cast; holds a
 * partial wake lock while it runs.
 */
public class WebCastKeepAliveService extends Service {

    private static final String TAG = "WebCastKeepAliveSvc";
    /**
     * Set in onStartCommand and cleared in onDestroy only when it still points at this object, so
     * an older instance's destroy cannot clear a newer one.
     */
    public static volatile WebCastKeepAliveService instance;
    public PowerManager.WakeLock wakeLock;

    /**
     * On API 26+ startForegroundService is used, which obliges the service to call startForeground
     * soon after starting; toForeground either does so or stops the service. A null context is
     * ignored, and any throwable is logged rather than rethrown.
     */
    public static void start(Context context) {
        if (context == null) return;
        try {
            Intent intent = new Intent(context.getApplicationContext(),
                    WebCastKeepAliveService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } catch (Throwable t) {
            CLog.w(TAG, "start failed", t);
        }
    }

    /**
     * Stops through the live instance first so the notification is removed at once. It then also
     * calls stopService, which works even when no instance is recorded. A null context skips only
     * the second step.
     */
    public static void stop(Context context) {
        WebCastKeepAliveService svc = instance;
        CLog.i(TAG, "stop() called, ctx=" + (context != null)
                + " inst=" + (svc != null));
        if (svc != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    svc.stopForeground(STOP_FOREGROUND_REMOVE);
                } else {
                    svc.stopForeground(true);
                }
                svc.stopSelf();
                CLog.i(TAG, "stop() via instance stopForeground+stopSelf");
            } catch (Throwable t) {
                CLog.w(TAG, "instance stop failed", t);
            }
        }
        if (context == null) return;
        try {
            boolean ok = context.getApplicationContext()
                    .stopService(new Intent(context.getApplicationContext(),
                            WebCastKeepAliveService.class));
            CLog.i(TAG, "stop() stopService returned " + ok);
        } catch (Throwable t) {
            CLog.w(TAG, "stop failed", t);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects every bind request.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CLog.i(TAG, "onStartCommand: web cast keep-alive (connectedDevice) start");
        instance = this;
        toForeground();
        acquireWakeLock();
        // START_NOT_STICKY means the service is not recreated after its process is killed, so
        // keep-alive stays off until start is called again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
        releaseWakeLock();
        CLog.i(TAG, "onDestroy: web cast keep-alive stopped");
    }

    @SuppressLint("WakelockTimeout")
    public final void acquireWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) return;
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "sample:webcast_keepalive");
            wakeLock.acquire();
            CLog.i(TAG, "partial wake lock acquired");
        } catch (Throwable t) {
            CLog.w(TAG, "acquireWakeLock failed", t);
        }
    }

    /**
     * The field is nulled even when release throws, so the next acquire always creates a new lock.
     */
    public final void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        } catch (Throwable t) {
            CLog.w(TAG, "releaseWakeLock failed", t);
        }
        wakeLock = null;
    }

    @SuppressLint("WrongConstant")
    public final void toForeground() {
        Notification notification = createKeepAliveNotification();
        if (notification == null) {
            CLog.w(TAG, "toForeground: notification null, stopSelf to avoid FGS-timeout crash");
            stopSelf();
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(100251, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            } else {
                startForeground(100251, notification);
            }
        } catch (Throwable t) {
            CLog.w(TAG, "startForeground failed", t);
            stopSelf();
        }
    }

    /**
     * Builds the foreground notification: the host app's creator first,
     * then {@link DefaultNotification}, then an inline one. Returns
     * {@code null} if all of them fail.
     */
    public final Notification createKeepAliveNotification() {
        // On API 26+ each attempt registers its channel before building, because a notification
        // needs an existing channel; a creator failure falls through to the default notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (CaptureBridgeInfo.notificationCreator != null) {
                try {
                    NotificationChannel channel = CaptureBridgeInfo.notificationCreator
                            .createNotifyChannel();
                    manager.createNotificationChannel(channel);
                    return CaptureBridgeInfo.notificationCreator.createNotification();
                } catch (Throwable t) {
                    CLog.w(TAG, "notificationCreator failed, fallback to default", t);
                }
            }
            try {
                DefaultNotification defaultNotification = new DefaultNotification();
                NotificationChannel channel = defaultNotification.createChannel();
                manager.createNotificationChannel(channel);
                return defaultNotification.buildNotification(this);
            } catch (Throwable t) {
                CLog.w(TAG, "DefaultNotification failed, fallback to inline", t);
                try {
                    // As a last resort, registers a low-importance channel and builds a minimal
                    // ongoing notification on it.
                    manager.createNotificationChannel(new NotificationChannel(
                            "chatui_webcast_keepalive", "投屏保活",
                            NotificationManager.IMPORTANCE_LOW));
                    return new Notification.Builder(getApplicationContext(),
                            "chatui_webcast_keepalive")
                            .setContentTitle("投屏进行中")
                            .setOngoing(true)
                            .build();
                } catch (Throwable t2) {
                    CLog.w(TAG, "inline notification failed", t2);
                    return null;
                }
            }
        } else {
            if (CaptureBridgeInfo.notificationCreator != null) {
                try {
                    return CaptureBridgeInfo.notificationCreator.createNotification();
                } catch (Throwable t) {
                    CLog.w(TAG, "notificationCreator failed (pre-O)", t);
                }
            }
            // Before API 26 no channel is needed, so a bare builder is the fallback when the
            // creator is absent or fails.
            try {
                return new Notification.Builder(getApplicationContext()).build();
            } catch (Throwable t) {
                CLog.w(TAG, "pre-O notification failed", t);
                return null;
            }
        }
    }
}
