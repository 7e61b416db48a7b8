/*
 * Service that opens the remote-control screen whenever the display turns on, as long as the
 * connected endpoint last reported play model 0. onCreate registers a ScreenOnReceiver for
 * screen-on broadcasts. Each start request builds a SendControl, asks it for the play model and
 * enters the foreground. The playModel callback writes lockEnabled, which the receiver reads
 * before launching TeleControllerActivity with isLock set. Until a model arrives, lockEnabled
 * stays true.
 */
package com.hpplay.dongle.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.dongle.activities.TeleControllerActivity;

public class LockScreenRemoteService extends Service {
    private static final String TAG = "LockScreenRemoteService";
    private static final String CHANNEL_ID = "lock_screen";
    /**
     * Starts true so the lock screen appears before any play model reply arrives. Only the
     * playModel callback changes it.
     */
    private boolean lockEnabled = true;
    private ScreenOnReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        screenReceiver = new ScreenOnReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(screenReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(screenReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenReceiver != null) {
            LockScreenRemoteService.this.unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Remote control is set up before going foreground, and on every start request rather than
        // once in onCreate, so each start builds a new SendControl.
        initRemoteControl();
        startForegroundNotification();
        return START_STICKY;
    }


    private void initRemoteControl() {
        try {
            SendControl sendControl = new SendControl();
            sendControl.registerRemoteControllerListener(new RemoteControllerListener() {
                @Override
                public void movieName(String s) {

                }

                @Override
                public void playState(boolean s) {

                }

                @Override
                public void volume(int s) {

                }

                @Override
                public void playProgress(int i1, int i2) {

                }

                @Override
                public void playPause() {

                }

                @Override
                public void playResume() {

                }

                @Override
                public void playModel(int i) {
                    // Model 0 enables the lock screen; any other value, such as 1, disables it.
                    lockEnabled = i == 0;
                }

                @Override
                public void playMultiple(int i) {

                }
            });
            // Without connected service info the controller is not pointed at any address, yet
            // getPlayModel is still sent. Any exception from these calls is only logged, which
            // leaves lockEnabled unchanged.
            if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                String ip = SDKManager.getInstance().getOnConnectServiceInfo().getIp();
                int port = SDKManager.getInstance().getPort();
                sendControl.init(ip, port);
            }
            sendControl.getPlayModel();

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /***
     * 设置前台服务
     */
    private void startForegroundNotification() {
        // Before API 26 the notification is built without a channel and plays the default sound.
        // From API 26 a channel named lock_screen is created first. If NotificationManager is
        // unavailable, the service does not enter the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (null != notificationManager) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
                notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                startForeground(Process.myPid(), notification);
            }
        } else {
            Notification notification = new Notification.Builder(getApplicationContext()).build();
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
            notification.defaults = Notification.DEFAULT_SOUND;
            startForeground(Process.myPid(), notification);
        }
    }

    class ScreenOnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    if (lockEnabled) {
                        // 开启锁屏界面
                        LePlayLog.i(TAG, "屏幕锁屏...");
                        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not
                        // an Activity. The intent passes isLock=true to TeleControllerActivity.
                        Intent lockIntent = new Intent(context, TeleControllerActivity.class);
                        lockIntent.putExtra("isLock", true);
                        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(lockIntent);
                    }
                }
            }
        }
    }
}
