/*
 * Runs a started, not bound, service whose only job is to show an ongoing, silent foreground
 * notification. Callers use start and stop from the companion. After start launches the service,
 * onStartCommand makes sure the notification channel exists, builds the notification and promotes
 * the service to the foreground. A null intent or any failure stops it again, and START_NOT_STICKY
 * asks the system not to recreate it after it is killed.
 */
package com.hpplay.common.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog

/**
 * 投屏期间显示常驻通知的前台服务
 */
class MediaPushService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        LePlayLog.i(TAG, "foreground stopped")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LePlayLog.i(TAG, "onStartCommand, action:$intent")
        // A null intent is treated as nothing to show, so the service stops itself.
        if (intent == null) {
            stopService()
        } else {
            try {
                createChannel()
                val notification = createForegroundNotification()
                // From API 29 the foreground types are declared explicitly, combining connected
                // device and media playback.
                if (Build.VERSION.SDK_INT >= 29) {
                    startForeground(NOTIF_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    startForeground(NOTIF_ID, notification)
                }
                LePlayLog.i(TAG, "foreground started")
            } catch (e: Exception) {
                LePlayLog.w(TAG, "startForeground fail:", e)
                // Stopping on failure keeps the service from running without its notification.
                stopService()
            }
        }
        return START_NOT_STICKY
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Returns early when the channel already exists, so repeated starts do not recreate it.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) != null) {
            return
        }
        // Low importance, with sound, vibration, lights and badge disabled, keeps the notification
        // quiet.
        val channel = NotificationChannel(
            CHANNEL_ID,
            "媒体推送",
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setShowBadge(false)
        channel.setSound(null, null)
        channel.enableVibration(false)
        channel.enableLights(false)
        notificationManager.createNotificationChannel(channel)
    }

    private fun createForegroundNotification(): Notification {
        val builder =
            if (Build.VERSION.SDK_INT >= 26) Notification.Builder(
                this,
                CHANNEL_ID
            ) else Notification.Builder(this)
        return builder.setContentTitle("乐播投屏")
            .setContentText("已开启投屏增强保护")
            .setSmallIcon(R.drawable.icon_tv)
            .setOngoing(true)
            .build()
    }

    private fun stopService() {
        LePlayLog.i(TAG, "stopFGService +++++")
        // Passing true also removes the notification.
        stopForeground(true)
        stopSelf()
    }

    companion object {
        private const val TAG = "MediaPushFGS"
        private const val CHANNEL_ID = "chatui_media_push"
        private const val NOTIF_ID = 10025


        private fun startServiceInternal(context: Context) {
            try {
                val intent = Intent(context, MediaPushService::class.java)
                if (Build.VERSION.SDK_INT >= 26) {
                    // From API 26 a service started this way must call startForeground promptly,
                    // which onStartCommand does on its non-null-intent path.
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                LePlayLog.online(TAG, "start foreground service failed: ${e.message}")
            }
        }

        @JvmStatic
        fun start(context: Context) {
            startServiceInternal(context)
        }

        @JvmStatic
        fun stop(context: Context) {
            try {
                // Exceptions are only logged, so a failure to stop the service is not thrown to
                // the caller.
                context.stopService(Intent(context, MediaPushService::class.java))
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }
}
