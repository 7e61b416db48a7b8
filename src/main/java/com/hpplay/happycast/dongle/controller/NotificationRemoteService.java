/*
 * Runs a notification-bar remote control for a connected receiver. An isConnect intent builds a
 * SendControl, registers a listener whose callbacks push play state, progress, volume and film
 * name into NotificationUtil, and puts the service in the foreground. Later intents carry an
 * operation code, which vibrates the device and is sent through that SendControl. The volume,
 * totalLen and currentLen fields are shared: the listener stores the receiver's last reported
 * values, and onStartCommand steps from them.
 */
package com.hpplay.happycast.dongle.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.dongle.utils.NotificationUtil;
import com.hpplay.dongle.utils.VibratorPlayer;

import java.text.NumberFormat;
import java.util.Locale;

public class NotificationRemoteService extends Service {
    private static final String TAG = "NotificationRemoteService";
    /**
     * Created in onCreate, before any onStartCommand, and used by start, cancel and every listener
     * callback.
     */
    private NotificationUtil notificationUtil;
    private SendControl sendControl;
    /**
     * Last volume reported by the receiver or set by a step; the volume cases move it in steps of
     * 10 within 0..100.
     */
    private int volume = 0;
    /**
     * Length and position from the last playProgress; the seek cases move currentLen by 15000 and
     * keep it within 0..totalLen.
     */
    private int totalLen;
    private int currentLen;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationUtil = new NotificationUtil(this);

    }

    /**
     * Each call builds a new SendControl and listener. The listener is registered before the four
     * get requests at the end, so their replies reach the notification. init runs only when
     * SDKManager has a connected service, using that service's IP and SDKManager's port. Any
     * exception is logged, and sendControl stays as far as it got.
     */
    private void initControl() {
        try {
            sendControl = new SendControl();
            sendControl.registerRemoteControllerListener(new RemoteControllerListener() {
                @Override
                public void playState(boolean isPlaying) {
                    //状态播放
                    notificationUtil.updatePlayState(isPlaying);
                }

                @Override
                public void playModel(int modelIndex) {

                }

                @Override
                public void playMultiple(int multipleIndex) {

                }

                @Override
                public void playPause() {
                    //暂停
                    notificationUtil.updatePlayState(false);
                }

                @Override
                public void playResume() {
                    //播放
                    notificationUtil.updatePlayState(true);
                }

                // The ratio is rounded to two decimals and scaled, e.g. 3000 of 12000 gives 0.25
                // and then 25. A total of 0 gives 0, as in the dongle's copy.
                @Override
                public void playProgress(int total, int current) {
                    totalLen = total;
                    currentLen = current;
                    // Formatted in Locale.US, so the text has the decimal point parseFloat reads.
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                    numberFormat.setMinimumFractionDigits(2);
                    numberFormat.setMaximumFractionDigits(2);
                    float result = total > 0 ? Float.parseFloat(numberFormat.format((float) current / (float) total)) : 0;
                    int progress = (int) (result * 100);
                    LePlayLog.i(TAG, "获取播放进度==" + progress);
                    //进度
                    notificationUtil.updatePlayProgress(progress);
                }

                @Override
                public void volume(int volume) {
                    // Stored so the next volume up or down steps from the receiver's value.
                    NotificationRemoteService.this.volume = volume;
                    LePlayLog.i(TAG, "音量=" + volume);
                    //音量
                    notificationUtil.updateVolumeProgress(NotificationRemoteService.this.volume);
                }

                @Override
                public void movieName(String name) {
                    //电影名字
                    notificationUtil.setFilmName(name);
                }
            });
            if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                String ip = SDKManager.getInstance().getOnConnectServiceInfo().getIp();
                int port = SDKManager.getInstance().getPort();
                sendControl.init(ip, port);
            }
            // Asks the receiver for its current state; the answers arrive through the listener
            // above.
            sendControl.getPlayState();
            sendControl.getVolume();
            sendControl.getProgress();
            sendControl.getFilmName();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // An isConnect intent, as RemoteServiceController sends, rebuilds the control and the
            // foreground notification; operation intents reuse the sendControl built then.
            boolean isConnect = intent.getBooleanExtra("isConnect", false);
            LePlayLog.i(TAG, "是否连接===" + isConnect);
            if (isConnect) {
                start();
            }
            int operation = intent.getIntExtra("operation", -1);
            LePlayLog.i(TAG, "操作===" + operation);
            // Any code other than the -1 default vibrates, including codes the switch below does
            // not handle.
            if (operation != -1) {
                //发送震动信号
                VibratorPlayer.getInstance().play();
            }
            switch (operation) {
                case 10000: // play
                    sendControl.playResume();
                    break;
                case 10001: // pause
                    sendControl.playPause();
                    break;
                case 10002: // volume up
                    // The new absolute level is sent: e.g. 95 becomes 105, is clamped to 100, and
                    // 100 goes to addVolume and to the notification.
                    volume = volume + 10;
                    if (volume > 100) {
                        volume = 100;
                    }
                    sendControl.addVolume(volume);
                    notificationUtil.updateVolumeProgress(volume);
                    break;
                case 10003: // volume down
                    // Same clamping downward: 5 becomes -5, then 0, which decVolume receives.
                    volume = volume - 10;
                    if (volume < 0) {
                        volume = 0;
                    }
                    sendControl.decVolume(volume);
                    notificationUtil.updateVolumeProgress(volume);
                    break;
                case 10004: // stop
                    sendControl.endPlay();
                    cancel();
                    break;
                case 1006: // rewind
                    // Seeks back 15000 from the last known position, in the units playProgress
                    // reports; e.g. 10000 gives -5000, clamped to 0.
                    currentLen = currentLen - 15000;
                    if (currentLen < 0) {
                        currentLen = 0;
                    }
                    sendControl.fastRewind(currentLen);
                    break;
                case 10005: // fast forward
                    // Forward seek is capped at totalLen: e.g. 50000 of 60000 gives 65000, clamped
                    // to 60000. Before any progress report both fields are 0, so it sends 0.
                    currentLen = currentLen + 15000;
                    if (currentLen > totalLen) {
                        currentLen = totalLen;
                    }
                    sendControl.fastForward(currentLen);
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void start() {
        initControl();
        if (notificationUtil != null) {
            // startForeground runs even when initControl logged an exception, since initControl
            // catches its own errors.
            startForeground(100, notificationUtil.initNotification());
        }
    }

    /**
     * 关闭通知栏
     */
    public void cancel() {
        if (notificationUtil != null) {
            notificationUtil.cancelNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancel();
    }
}
