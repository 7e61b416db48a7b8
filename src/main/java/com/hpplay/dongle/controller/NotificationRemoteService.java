/*
 * Service that mirrors playback on the connected endpoint into a NotificationController
 * notification and turns notification button presses, delivered as start intents, into SendControl
 * commands. A start intent with isConnect=true builds the SendControl and registers callbacks that
 * push film name, play state, volume and progress into the controller. It then queries all four
 * values and enters the foreground with notification id 100. Later intents carry an operation
 * code. Volume and position are tracked locally from the callbacks and adjusted before each
 * command. onDestroy and the end-play operation both remove the notification.
 */
package com.hpplay.dongle.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.commonsdk.biz.proguard.notification.NotificationController;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.dongle.utils.VibratorPlayer;

import java.text.NumberFormat;
import java.util.Locale;

public class NotificationRemoteService extends Service {
    private static final String TAG = "NotificationRemoteService";
    private SendControl sendControl;
    private NotificationController controller;

    /**
     * currentPosition and duration come from playProgress and are shifted locally by seek
     * operations. volume starts at 0 and is updated by the volume callback and the step
     * operations.
     */
    private int currentPosition;
    private int duration;
    private int volume = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        controller = new NotificationController(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseController();
    }


    private void initControl() {
        try {
            sendControl = new SendControl();
            sendControl.registerRemoteControllerListener(new RemoteControllerListener() {
                @Override
                public void movieName(String s) {
                    controller.updateFilmName(s);
                }

                @Override
                public void playState(boolean s) {
                    controller.updatePlayState(s);
                }

                @Override
                public void volume(int s) {
                    volume = s;
                    LePlayLog.i(TAG, "音量=" + volume);
                    controller.updateVolumeProgress(volume);
                }

                @Override
                public void playProgress(int i1, int i2) {
                    duration = i1;
                    currentPosition = i2;
                    // Locale.US formatting keeps a '.' decimal separator, so parseFloat can read
                    // the result back.
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                    numberFormat.setMinimumFractionDigits(2);
                    numberFormat.setMaximumFractionDigits(2);
                    // The ratio is rounded to two decimals and scaled to a whole percent. For
                    // example, duration 200000 and position 50000 give 0.25, then "0.25", then 25.
                    // A zero or negative duration yields 0 instead of dividing by zero.
                    int pro = duration > 0 ? (int) (Float.parseFloat(numberFormat.format((float) currentPosition / duration)) * 100) : 0;
                    LePlayLog.i(TAG, "获取播放进度==" + pro);
                    controller.updateProgress(pro);
                }

                @Override
                public void playPause() {
                    controller.updatePlayState(false);
                }

                @Override
                public void playResume() {
                    controller.updatePlayState(true);
                }

                @Override
                public void playModel(int i) {

                }

                @Override
                public void playMultiple(int i) {

                }
            });
            if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                String ip = SDKManager.getInstance().getOnConnectServiceInfo().getIp();
                int port = SDKManager.getInstance().getPort();
                sendControl.init(ip, port);
            }
            sendControl.getPlayState();
            sendControl.getVolume();
            sendControl.getProgress();
            sendControl.getFilmName();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void startForegroundPlayback() {
        // initControl runs first so that sendControl exists before any operation in the same
        // intent is handled.
        initControl();
        if (controller != null) {
            startForeground(100, controller.buildNotification());
        }
    }

    public void releaseController() {
        if (controller != null) {
            controller.removeNotification();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception while reading the intent or sending a command is caught and logged, and
        // START_STICKY is returned either way.
        try {
            boolean isConnect = intent.getBooleanExtra("isConnect", false);
            LePlayLog.i(TAG, "是否连接===" + isConnect);
            if (isConnect) {
                startForegroundPlayback();
            }
            // -1 means no operation. Any other code, even one the switch does not match, triggers
            // a vibration.
            int operation = intent.getIntExtra("operation", -1);
            LePlayLog.i(TAG, "操作===" + operation);
            if (operation != -1) {
                VibratorPlayer.getInstance().play();
            }
            switch (operation) {
                case 10000:
                    sendControl.playResume();
                    break;
                case 10001:
                    sendControl.playPause();
                    break;
                case 10002:
                    // Steps by 10 and clamps to the range 0..100, then sends that absolute level.
                    // For example, 95 becomes 105, which is clamped to 100.
                    volume = volume + 10;
                    if (volume > 100) {
                        volume = 100;
                    }
                    sendControl.addVolume(volume);
                    controller.updateVolumeProgress(volume);
                    break;
                case 10003:
                    volume = volume - 10;
                    if (volume < 0) {
                        volume = 0;
                    }
                    sendControl.decVolume(volume);
                    controller.updateVolumeProgress(volume);
                    break;
                case 10004:
                    sendControl.endPlay();
                    // After playback ends the notification is removed, but the service and its
                    // sendControl remain.
                    releaseController();
                    break;
                case 10005:
                    // Seeks forward 15000 in the units playProgress reports, clamped to the known
                    // duration. For example, position 190000 with duration 200000 becomes 200000.
                    currentPosition = currentPosition + 15000;
                    if (currentPosition > duration) {
                        currentPosition = duration;
                    }
                    sendControl.fastForward(currentPosition);
                    break;
                case 1006:
                    // Rewinds by 15000 and clamps at 0, so position 10000 is sent as 0.
                    currentPosition = currentPosition - 15000;
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    sendControl.fastRewind(currentPosition);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return START_STICKY;
    }

}
