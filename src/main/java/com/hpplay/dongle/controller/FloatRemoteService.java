/*
 * Service that keeps an app-level floating window alive. On creation it registers a
 * HomeWatcherReceiver for system-dialog-close broadcasts and asks FloatWindowManager to add the
 * float view. Each start request promotes it to a foreground service. The receiver registered in
 * onCreate is the one unregistered in onDestroy, so registration and teardown are paired for each
 * service instance. Binding is not supported and returns null.
 */
package com.hpplay.dongle.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import androidx.annotation.Nullable;

import com.hpplay.happycast.HomeWatcherReceiver;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.FloatWindowManager;

public class FloatRemoteService extends Service {
    private static final String TAG = "FloatRemoteService";
    private static final String CHANNEL_ID = "float_remote";
    private HomeWatcherReceiver dialogReceiver;

    private void showFloatView() {
        FloatWindowManager.addFloatViewAtApp();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        dialogReceiver = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The three-argument form with RECEIVER_NOT_EXPORTED, available from API 33, keeps other
        // apps from sending to this receiver. Older versions fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(dialogReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(dialogReceiver, intentFilter);
        }
        showFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "float remote service destroyed");
        if (dialogReceiver != null) {
            FloatRemoteService.this.unregisterReceiver(dialogReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, so each startService call posts the foreground notification
        // again. START_STICKY asks the system to recreate the service after it is killed.
        startForegroundNotification();
        return START_STICKY;
    }

    /***
     * 设置前台服务
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (null != notificationManager) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
                notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                // The process id serves as the notification id. It is nonzero, which
                // startForeground requires.
                startForeground(Process.myPid(), notification);
            }
        } else {
            Notification notification = new Notification.Builder(getApplicationContext()).build();
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
            notification.defaults = Notification.DEFAULT_SOUND;
            startForeground(Process.myPid(), notification);
        }
    }
}
