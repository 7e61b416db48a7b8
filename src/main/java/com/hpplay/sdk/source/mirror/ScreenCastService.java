/*
 * Runs one screen-mirroring session as an Android service. Callers start or bind it with intent
 * extras that carry the target devices and a MirrorInfoBean, supply a MediaProjection through
 * restartProjection, and then call startMirror. startMirror builds a MirrorTarget for each device,
 * wraps them in a MirrorSession, starts a ProtocolClient on the session port, shows an overlay
 * view and, outside full-screen mode, follows the accelerometer to push orientation changes into
 * the session. A main-thread ServiceHandler serializes the delayed work: orientation rechecks, a
 * 10-second status loop, and the teardown that PlayerListener schedules after a stop or an error.
 * stopMirror and onDestroy drop the foreground state, cancel pending messages, stop the client and
 * sensor listener, and release the projection and the session.
 */
package com.hpplay.sdk.source.mirror;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.hpplay.sdk.source.api.IExternalScreenListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.device.BrowseDevice;
import com.hpplay.sdk.source.common.cloud.SourceDataReport;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.tools.Logger;
import com.hpplay.sdk.source.tools.PlatformUtil;
import com.hpplay.sdk.source.mirror.target.CloudMirrorTarget;
import com.hpplay.sdk.source.mirror.target.DefaultMirrorTarget;
import com.hpplay.sdk.source.mirror.target.MirrorTarget;
import com.hpplay.sdk.source.mirror.target.MirrorTargetSet;
import com.hpplay.sdk.source.mirror.target.WifiMirrorTarget;
import com.hpplay.sdk.source.protocol.ProtocolClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds at most one session, in mirrorSession. The pause, resume, audio, video, encoder, rotation
 * and push methods below do nothing while that field is null.
 */
public class ScreenCastService extends Service {
    public static final String KEY_MIRROR_INFO = "key_mirrorinfo";
    public static final String KEY_BROWSER_INFO = "key_browserinfo";
    public static final String KEY_HAS_WINDOW_PERMISSION = "key_has_window_permiss";
    /**
     * onBind and onStartCommand read this int extra. MIRROR_SWITCH_START (0) runs setupMirror,
     * MIRROR_SWITCH_STOP (1) runs stopMirror, and any other value does nothing, including the
     * default -1 used when the extra is absent.
     */
    public static final String EXTRA_MIRROR_SWITCH = "mirrorSwtich";
    public static final int MIRROR_SWITCH_START = 0;
    public static final int MIRROR_SWITCH_STOP = 1;
    public static final int SWITCH_ACTION_RESTART = 1;
    public static final int SWITCH_ACTION_PAUSE = 3;
    public static final int SWITCH_ACTION_RESUME = 4;
    /**
     * These message codes are all handled by the single ServiceHandler. Because of that,
     * removeCallbacksAndMessages(null) in startMirror and releaseResources cancels every pending
     * one at once.
     */
    public static final int MSG_UNREGISTER_SENSOR = 10;
    public static final int MSG_CHECK_SENSOR = 11;
    public static final int MSG_STOP_PLAYER = 12;
    public static final int MSG_CHECK_MIRROR = 13;
    public static final int MSG_SYNC_SETTING = 14;

    private static final String LOG_TAG = "ScreenCastService";
    private static final String SERVICE_CLASS_NAME = "com.hpplay.sdk.source.mirrorcast.ScreenCastService";
    private static final String CHANNEL_ID = "lelink_notification_channel";
    /**
     * This value is passed as the importance of the generic channel and equals
     * NotificationManager.IMPORTANCE_DEFAULT.
     */
    private static final int IMPORTANCE_DEFAULT = 3;

    private ServiceHandler handler;
    private WindowManager windowManager;
    private FrameKeepoutView frameKeepoutView;
    private SensorManager sensorManager;
    private ArrayList<BrowseDevice> devices;
    private MirrorInfoBean mirrorInfo;
    private MirrorSession mirrorSession;
    private ProtocolClient protocolClient;
    private NotificationBroadcastReceiver notificationReceiver;
    private PlayerListener playerListener;
    private IExternalScreenListener screenListener;
    private String deviceName;
    private String deviceModel;
    private String connectedText = "已连接到 ";
    private String disconnectText = "断开连接";
    protected MediaProjection mediaProjection;

    private boolean isAutoRotate = true;
    /**
     * setupMirror sets this field. SensorListener reads it to decide whether events from a sensor
     * other than the accelerometer are ignored.
     */
    private boolean isFullScreen;
    private boolean isMirroring;
    private boolean isLargeScreen = false;
    /**
     * startMirror sets this to the number of targets it built. onError sends it in the failure
     * report.
     */
    private int mirrorMode = 0;//几投模式

    /**
     * initSensor sets this to the accelerometer, and only when windowManager exists. Otherwise it
     * stays 0 and sensorManager stays null, so startMirror registers nothing.
     */
    private int sensorType;

    private int retryCount = 0;

    /**
     * These values are passed to MirrorSession.setOrientation by updateOrientation and by the
     * MSG_UNREGISTER_SENSOR handler.
     */
    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_REVERSE = 2;

    /**
     * sensor listener
     */
    final SensorEventListener sensorListener = new SensorListener();

    /**
     * Handles the same start and stop extras as onStartCommand, so a client can bind and set up in
     * one step. Each bind returns a new ServiceBinder that holds the service only weakly.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.i(LOG_TAG, "onBind");
        if (intent != null) {
            int action = intent.getIntExtra(EXTRA_MIRROR_SWITCH, -1);
            if (action == MIRROR_SWITCH_START) {
                MirrorInfoBean mirrorInfoBean = intent.getParcelableExtra(KEY_MIRROR_INFO);
                // setupMirror only stores the devices and settings. Capture begins later, when
                // startMirror runs after a projection has been supplied.
                setupMirror(intent.<BrowseDevice>getParcelableArrayListExtra(KEY_BROWSER_INFO), mirrorInfoBean);
            } else if (action == MIRROR_SWITCH_STOP) {
                stopMirror();
            }
        }
        return new ServiceBinder(this);
    }

    /**
     * Release the current session and obtain a new MediaProjection
     * @param toIntent 录屏授权返回的Intent
     */
    public void restartProjection(Intent toIntent){
        try{
            if (mirrorSession != null){
                mirrorSession.release();
                mirrorSession = null;
            }
            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, toIntent);
        }catch (Exception e){
            Logger.e(LOG_TAG, e);
        }
    }

    /**
     * Must run before startMirror, and mirrorInfoBean must not be null because both branches read
     * it. The method enters foreground state first. Each call replaces devices and mirrorInfo and
     * posts the foreground notification again.
     */
    public void setupMirror(ArrayList<BrowseDevice> browserInfoBeans, MirrorInfoBean mirrorInfoBean) {
        startForegroundService();
        devices = browserInfoBeans;
        mirrorInfo = mirrorInfoBean;
        //适配华为PC模式，云投屏除外
        if (HapplayUtils.getSystemPropertiesBoolean("ro.config.hw_emui_wfd_pc_mode", false) && !mirrorInfo.isCloudMirror()) {
            String pt = browserInfoBeans.get(0).getProperties().get("pt");
            if (TextUtils.isEmpty(pt) || !(pt.equals("windows") || pt.equals("3")) || mirrorInfoBean.isFullScreen()) {
                isFullScreen = true;
            } else {
                isFullScreen = false;
            }
            // The chosen value is written back into the bean. Later readers, such as the sensor
            // check in startMirror, therefore see the adjusted value rather than the caller's
            // value.
            mirrorInfoBean.setFullScreen(isFullScreen);
        } else {
            isFullScreen = mirrorInfoBean.isFullScreen();
        }
        // onCreate creates playerListener, so it is normally set here. It keeps the info so that
        // onError can report the session and connection IDs.
        if (playerListener != null) {
            playerListener.setMirrorInfo(mirrorInfoBean);
        }
    }

    /**
     * Returns true only while a session exists and reports itself running. After onStop detaches
     * the session, this returns false straight away.
     */
    public boolean isMirroring(){
        if (mirrorSession != null) {
            return mirrorSession.isRunning();
        }
        return false;
    }

    public void startMirror() {
        // Returns without any effect unless setupMirror has supplied devices and settings and a
        // projection exists.
        if (devices == null || mediaProjection == null || mirrorInfo == null) {
            return;
        }
        Logger.d(LOG_TAG, " -------------> startMirror " + mirrorInfo.isFullScreen());
        // Orientation tracking runs only in windowed mode. In full screen, any registration left
        // from an earlier start is removed, and a failure to remove it is only logged.
        if (sensorManager != null && !mirrorInfo.isFullScreen()) {
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_NORMAL);
        } else if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(sensorListener);
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
            }
        }
        setFrameKeepoutVisible(true);
        MirrorTargetSet mirrorTargets = new MirrorTargetSet(createMirrorTargets(devices));
        // Example: three non-cloud devices give three targets, so mirrorMode is 3. A cloud mirror
        // always yields 1, however many devices were passed.
        mirrorMode = mirrorTargets.count();
        mirrorSession = new MirrorSession(mirrorTargets, mediaProjection, playerListener, mirrorInfo);
        // The protocol client shares playerListener with the session. It listens on the local IP
        // at MirrorSession.PORT.
        protocolClient = new ProtocolClient(playerListener, HapplayUtils.getLoaclIp(), MirrorSession.PORT, false);
        protocolClient.start();
        // The capture type and the screen listener are applied to the session before start() is
        // called.
        mirrorSession.setCaptureType(mirrorInfo.getCaptureType());
        mirrorSession.setScreenListener(screenListener);
        mirrorSession.start();
        if (handler != null) {
            // Clears every pending message first, including sensor checks and any stop queued by
            // an earlier session. It then starts the 10-second MSG_CHECK_MIRROR loop, which
            // onMirrorStatus keeps rescheduling.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(MSG_CHECK_MIRROR, 10000);
        }
    }

    /**
     * A cloud mirror builds a single CloudMirrorTarget from the first device, so an empty list
     * throws there. Otherwise the method builds one target per device in list order, and an empty
     * list gives an empty result.
     */
    private LinkedList<MirrorTarget> createMirrorTargets(ArrayList<BrowseDevice> browserInfoBeans) {
        LinkedList<MirrorTarget> mirrorTargets = new LinkedList<>();
        if (mirrorInfo.isCloudMirror()) {
            mirrorTargets.add(new CloudMirrorTarget(getApplicationContext(), browserInfoBeans.get(0), mirrorInfo));
            return mirrorTargets;
        }
        for (BrowseDevice browserInfoBean : browserInfoBeans) {
            MirrorTarget mirrorTarget;
            String vv = browserInfoBean.getProperties().get("vv");
            // A "vv" value of "2" selects WifiMirrorTarget. When "htv" is also "2", the
            // constructor that takes an audio type from getAudioType is used. Any other vv,
            // including a missing one, gives DefaultMirrorTarget.
            if (!TextUtils.isEmpty(vv) && TextUtils.equals(vv, "2")) {
                String htv = browserInfoBean.getProperties().get("htv");
                if (!TextUtils.isEmpty(htv) && htv.equals("2")) {
                    mirrorTarget = new WifiMirrorTarget(getApplicationContext(), browserInfoBean, getAudioType(browserInfoBean), mirrorInfo);
                } else {
                    mirrorTarget = new WifiMirrorTarget(getApplicationContext(), browserInfoBean, mirrorInfo);
                }
            } else {
                mirrorTarget = new DefaultMirrorTarget(getApplicationContext(), browserInfoBean, mirrorInfo);
            }
            mirrorTargets.add(mirrorTarget);
        }
        return mirrorTargets;
    }

    /**
     * Maps the "atv" property "0", "1" or "2" to the same int. A missing value, an empty value or
     * any other value gives 0; for example "5" returns 0.
     */
    private int getAudioType(BrowseDevice browserInfoBean) {
        int aidoType = 0;
        if (TextUtils.isEmpty((CharSequence) browserInfoBean.getProperties().get("atv"))) {
            return aidoType;
        }
        String type = browserInfoBean.getProperties().get("atv");
        switch (type) {
            case "0":
                aidoType = 0;
                break;
            case "1":
                aidoType = 1;
                break;
            case "2":
                aidoType = 2;
                break;
        }
        return aidoType;
    }

    /**
     * Every step checks for null, so the method can run when nothing is active. releaseResources
     * clears the projection's mContext before mirrorSession.stop() runs.
     */
    public void stopMirror() {
        stopForegroundNotification();
        releaseResources();
        if (mirrorSession != null) {
            mirrorSession.stop();
            mirrorSession = null;
        }
    }

    /**
     * Removing all handler messages also ends the MSG_CHECK_MIRROR loop and discards any pending
     * MSG_STOP_PLAYER.
     */
    private void releaseResources() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (protocolClient != null) {
            protocolClient.stop();
            protocolClient = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if (mediaProjection != null){
            clearContextField(mediaProjection);
            mediaProjection = null;
        }
    }

    /**
     * Uses reflection on the fields declared by the object's own class, not its superclasses, and
     * sets mContext to null at the first match. A field whose name only contains mContext leads to
     * a lookup of exactly "mContext". Any reflection exception, including NoSuchFieldException, is
     * caught and logged.
     */
    public void clearContextField(Object object) {
        if (object == null) return;
        try {
            Logger.d(LOG_TAG, "=========clearMediaprojection");
            Class clazz = object.getClass();
            Field[] field = clazz.getDeclaredFields();
            for (Field value : field) {
                Logger.d(LOG_TAG, "name==" + value.getName());
                if (value.getName().contains("mContext")) {
                    Field v = clazz.getDeclaredField("mContext");
                    v.setAccessible(true);
                    Logger.d(LOG_TAG, "value ==" + (value == null));
                    v.set(object, null);
                    return;
                }
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, e);
        }
    }

    /**
     * Reschedules itself before doing anything else, so the 10-second loop keeps running until the
     * messages are removed. The overlay plays its scale animation only while the session is
     * active. After onDestroy sets handler to null, the call throws, the exception is logged, and
     * the loop ends.
     */
    public synchronized void onMirrorStatus(int errType, int errCode) {
        try {
            handler.sendEmptyMessageDelayed(MSG_CHECK_MIRROR, 10000);
            if (mirrorSession != null && mirrorSession.isActive()) {
                frameKeepoutView.playScaleAnimation();
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, e);
        }
    }

    public void pushDevices(ArrayList<BrowseDevice> newDevices) {
        // A null or empty list is ignored, so this path never hands the session an empty target
        // list.
        if (newDevices != null && !newDevices.isEmpty() && mirrorSession != null) {
            mirrorSession.setTargets(createMirrorTargets(newDevices));
        }
    }

    /**
     * Passes each device's getDeviceId() to the session, in list order.
     */
    public void pushDeviceNames(ArrayList<BrowseDevice> newDevices) {
        if (newDevices != null && !newDevices.isEmpty() && mirrorSession != null) {
            LinkedList<String> devices = new LinkedList<>();
            for (int i = 0; i < newDevices.size(); i++) {
                devices.add(newDevices.get(i).getDeviceId());
            }
            mirrorSession.setDeviceNames(devices);
        }
    }

    public void pauseMirror() {
        if (mirrorSession != null) {
            mirrorSession.pause();
        }
    }

    public void resumeMirror() {
        // Resume acts only when the session reports it is paused, while pauseMirror calls pause
        // unconditionally.
        if (mirrorSession != null && mirrorSession.isPaused()) {
            mirrorSession.resume();
        }
    }

    public void setAudioEnabled(boolean enabled) {
        if (mirrorSession != null) {
            mirrorSession.setAudioEnabled(enabled);
        }
    }

    public void setVideoEnabled(boolean enabled) {
        if (mirrorSession != null) {
            mirrorSession.setVideoEnabled(enabled);
        }
    }

    public void restartEncoder() {
        if (mirrorSession != null) {
            mirrorSession.restartEncoder();
        }
    }

    public void setAutoRotate(boolean enabled) {
        if (mirrorSession != null) {
            mirrorSession.setAutoRotate(enabled);
        }
    }

    /**
     * Stores the app's listener in the internal PlayerListener, which relays callbacks to it.
     * onError drops it after delivering one error, and MSG_STOP_PLAYER clears it.
     */
    public void setPlayerListener2(ILelinkPlayerListener listener) {
        if (playerListener != null) {
            playerListener.setPlayerListener(listener);
        }
    }


    public void setScreenListener(IExternalScreenListener listener) {
        screenListener = listener;
    }

    /**
     * The overlay is added to the window once, from onCreate. Later visibility changes go through
     * updateFlags rather than re-adding the view, and onDestroy removes it.
     */
    private void initWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        frameKeepoutView = new FrameKeepoutView(getApplicationContext());
        frameKeepoutView.attachToWindow(windowManager);
    }

    public void setFrameKeepoutVisible(boolean visible) {
        try {
            if (frameKeepoutView != null) {
                frameKeepoutView.updateFlags(windowManager, visible);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i(LOG_TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // Uses the same switch on EXTRA_MIRROR_SWITCH as onBind.
        if (intent != null) {
            int action = intent.getIntExtra(EXTRA_MIRROR_SWITCH, -1);
            if (action == MIRROR_SWITCH_START) {
                MirrorInfoBean mirrorInfoBean = intent.getParcelableExtra(KEY_MIRROR_INFO);
                setupMirror(intent.<BrowseDevice>getParcelableArrayListExtra(KEY_BROWSER_INFO), mirrorInfoBean);
            } else if (action == MIRROR_SWITCH_STOP) {
                stopMirror();
            }
        }
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    /**
     * The handler and playerListener are created before any start intent can reach setupMirror.
     * initWindow must run before initSensor, because initSensor obtains the sensor manager only
     * when windowManager is set.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(LOG_TAG, "onCreate");
        handler = new ServiceHandler(this);
        playerListener = new PlayerListener(this);
        //register receiver
        if (PlatformUtil.isReceiverRequired()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("notification_clicked");
            notificationReceiver = new NotificationBroadcastReceiver();
            registerReceiver(notificationReceiver, intentFilter);
        }
        //init data
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        initWindow();
        // Cached once at creation. A later configuration change does not update it.
        isLargeScreen = isLargeScreen(getApplicationContext());
        initSensor();
    }

    /**
     * When the app's task is removed, the foreground state is dropped and the service stops
     * itself. onDestroy then performs the full teardown.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopForegroundNotification();
        stopSelf();
    }

    private void initSensor() {
        if (windowManager != null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensorType = Sensor.TYPE_ACCELEROMETER;
        }
    }

    public boolean isLargeScreen(Context context) {
        // Masks out the size class of the screen layout. The result is true for LARGE and XLARGE
        // layouts and false for SMALL, NORMAL or an undefined size.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // 根据屏幕旋转方向设置镜像方向
    private void updateOrientation() {
        // On a screen that is not large, rotations 0 and 180 map to ORIENTATION_LANDSCAPE and 90
        // and 270 map to ORIENTATION_REVERSE. A large screen swaps the two, so rotation 0 gives
        // ORIENTATION_REVERSE.
        try {
            int rotation = windowManager.getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    if (mirrorSession != null) {
                        mirrorSession.setOrientation(isLargeScreen ? ORIENTATION_REVERSE : ORIENTATION_LANDSCAPE);
                    }
                    break;
                case Surface.ROTATION_90:
                    if (mirrorSession != null) {
                        mirrorSession.setOrientation(isLargeScreen ? ORIENTATION_LANDSCAPE : ORIENTATION_REVERSE);
                    }
                    break;
                case Surface.ROTATION_180:
                    if (mirrorSession != null) {
                        mirrorSession.setOrientation(isLargeScreen ? ORIENTATION_REVERSE : ORIENTATION_LANDSCAPE);
                    }
                    break;
                case Surface.ROTATION_270:
                    if (mirrorSession != null) {
                        mirrorSession.setOrientation(isLargeScreen ? ORIENTATION_LANDSCAPE : ORIENTATION_REVERSE);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // If reading the rotation fails, the periodic check is cancelled. One second later,
            // MSG_UNREGISTER_SENSOR fixes the orientation to ORIENTATION_REVERSE and removes the
            // sensor listener.
            Logger.e(LOG_TAG, e);
            if (handler != null) {
                handler.removeMessages(MSG_CHECK_SENSOR);
                handler.sendEmptyMessageDelayed(MSG_UNREGISTER_SENSOR, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(LOG_TAG, "onDestroy");
        // Each window-related cleanup step has its own try block, so a failure in one does not
        // skip the others.
        if (windowManager != null) {
            try {
                stopForegroundNotification();
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
            }
            try {
                windowManager.removeViewImmediate(frameKeepoutView);
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
            }
            try {
                if (PlatformUtil.isReceiverRequired()) {
                    unregisterReceiver(notificationReceiver);
                }
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
            }
        }
        // stopMirror already clears the projection through releaseResources. The clearContextField
        // call that follows handles the null case by returning at once.
        stopMirror();
        clearContextField(mediaProjection);
        mediaProjection = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        playerListener = null;
        handler = null;
    }

    //Service是默认运行在主线程的
    private class ServiceHandler extends Handler {
        private WeakReference<ScreenCastService> serviceRef;

        ServiceHandler(ScreenCastService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScreenCastService service = serviceRef.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                // Sent only from the failure path in updateOrientation. It fixes the orientation
                // to ORIENTATION_REVERSE and stops sensor updates.
                case MSG_UNREGISTER_SENSOR:
                    if (service.mirrorSession != null) {
                        service.mirrorSession.setOrientation(ORIENTATION_REVERSE);
                    }
                    Logger.i(LOG_TAG, "unregisterListener------------->2");
                    if (service.sensorManager != null) {
                        service.sensorManager.unregisterListener(service.sensorListener);
                    }
                    break;
                case MSG_CHECK_SENSOR:
                    // Re-posts itself every second while a session and a sensor manager exist, so
                    // orientation is still polled when the accelerometer stops reporting. Each
                    // sensor event pushes the next check back to two seconds.
                    if (service.mirrorSession != null && service.sensorManager != null) {
                        sendEmptyMessageDelayed(MSG_CHECK_SENSOR, 1000);
                        Logger.i(LOG_TAG, "------------handler check -------------");
                        service.updateOrientation();
                    }
                    break;
                case MSG_STOP_PLAYER:
                    // Clears the app listener, hides the overlay, and stops the session carried in
                    // msg.obj unless it is still the current one, which stopMirror stops. onStop
                    // sends this message with its detached session, and onError sends it with no
                    // object.
                    if (service.playerListener != null) {
                        service.playerListener.setPlayerListener(null);
                    }
                    service.setFrameKeepoutVisible(false);
                    if (msg.obj instanceof MirrorSession && msg.obj != service.mirrorSession) {
                        ((MirrorSession) msg.obj).stop();
                    }
                    service.stopMirror();
                    break;
                case MSG_CHECK_MIRROR:
                    service.onMirrorStatus(1, 1);
                    break;
                case MSG_SYNC_SETTING:
                    // Writes msg.arg1 to SettingsStore only when it differs from the stored mirror
                    // mode.
                    if (msg.arg1 == SettingsStore.getMirrorMode(service.getApplicationContext())) {
                        return;
                    }
                    SettingsStore.setMirrorMode(service.getApplicationContext(), msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One instance per service relays player callbacks to the app listener and schedules teardown
     * on stop or error. It reaches the service through a weak reference and skips service work
     * once that reference is cleared.
     */
    private class PlayerListener implements ILelinkPlayerListener {
        private WeakReference<ScreenCastService> serviceRef;
        private ILelinkPlayerListener playerListener;
        private MirrorInfoBean mirrorInfo;

        PlayerListener(ScreenCastService service) {
            serviceRef = new WeakReference<>(service);
        }

        public void setPlayerListener(ILelinkPlayerListener lelinkPlayerListener) {
            playerListener = lelinkPlayerListener;
        }

        public void setMirrorInfo(MirrorInfoBean mirrorInfoBean) {
            mirrorInfo = mirrorInfoBean;
        }

        private ScreenCastService getService() {
            if (serviceRef != null && serviceRef.get() != null) {
                return serviceRef.get();
            }
            return null;
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onStart() {
            Logger.d(LOG_TAG, "onStart");
            if (playerListener != null) {
                playerListener.onStart();
            }
            // Cancels a pending MSG_STOP_PLAYER. A start that arrives within the 100 ms after
            // onStop or onError therefore prevents the queued teardown.
            if (getService() != null) {
                if (getService().handler != null) {
                    getService().handler.removeMessages(MSG_STOP_PLAYER);
                }
            }
        }

        @Override
        public void onPause() {
            Logger.d(LOG_TAG, "onPause");
            if (playerListener != null) {
                playerListener.onPause();
            }
        }

        @Override
        public void onStop() {
            Logger.d(LOG_TAG, "onStop");
            if (playerListener != null) {
                playerListener.onStop();
            }
            // Detaches mirrorSession from the service immediately, so isMirroring returns false
            // and the control methods become no-ops. The detached session is passed in the message
            // so the handler can stop it 100 ms later.
            if (getService() != null && getService().handler != null) {
                MirrorSession stoppedSession = getService().mirrorSession;
                getService().mirrorSession = null;
                getService().handler.sendMessageDelayed(
                        getService().handler.obtainMessage(MSG_STOP_PLAYER, stoppedSession), 100);
            }
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onSeekComplete(int what) {
        }

        @Override
        public void onInfo(int what, String extra) {
        }

        @Override
        public void onInfo(int what, int extra) {
            if (playerListener != null) {
                playerListener.onInfo(what, extra);
            }
        }

        @Override
        public void onError(int what, int extra) {
            Logger.d(LOG_TAG, "onError --- > " + what + " extra " + extra);
            // The app listener receives the error once and is then dropped. Later callbacks are
            // not forwarded until setPlayerListener2 supplies a listener again.
            if (playerListener != null) {
                playerListener.onError(what, extra);
                playerListener = null;
            }
            if (mirrorInfo != null && getService() != null) {
                // The report reads mirrorMode from getService(), so it is sent only while the
                // service is still alive here.
                SourceDataReport.getInstance().onMirrorSend(mirrorInfo.getConnectSessionId(),
                        mirrorInfo.getSessionId(), mirrorInfo.getUri(), getService().mirrorMode,
                        0, String.valueOf(extra), null);
            }
            // This stop message carries no session. The handler's stopMirror call stops whichever
            // session is current at that moment.
            if (getService() != null && getService().handler != null) {
                getService().handler.sendEmptyMessageDelayed(MSG_STOP_PLAYER, 100);
            }
        }

        @Override
        public void onVolumeChanged(float percent) {
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
        }
    }

    /**
     * Only on Android O and later. It creates the "DlnaService" channel, named after the app
     * label, with lights, vibration, sound and badge turned off. The channel must exist before
     * showForegroundNotification posts to that channel ID.
     */
    private void createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = HapplayUtils.getAppName(getApplicationContext());
            String id = "DlnaService";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Three paths. On O and later on special platforms, it posts a titled notification with a
     * disconnect action under ID 1001. On O and later elsewhere, it posts an empty notification on
     * CHANNEL_ID. On Jelly Bean to pre-O on platforms that are not compat, it posts an empty
     * notification. Older or compat pre-O devices do not enter foreground.
     */
    private void startForegroundService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PlatformUtil.isSpecialPlatform()) {
                createNotificationChannel2();
                showForegroundNotification(this);
            } else {
                NotificationManager manager = getSystemService(NotificationManager.class);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
                notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                // The process ID serves as the notification ID. It is positive, which satisfies
                // startForeground's rule that the ID is not zero.
                startForeground(android.os.Process.myPid(), notification);
            }
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !PlatformUtil.isCompatPlatform())) {
            Notification notification = new Notification.Builder(getApplicationContext()).build();
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
            notification.defaults = Notification.DEFAULT_SOUND;
            startForeground(android.os.Process.myPid(), notification);
        }
    }

    private void showForegroundNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needs a non-empty devices list, because the title uses the first device's name.
            deviceName = devices.get(0).getName();
            String content = "已连接到 " + deviceName;
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(false);
            builder.setShowWhen(false);
            Drawable drawable = null;
            // The icon is taken from the app's "status_big" drawable. If that is missing, the
            // method falls back to the "status_big.png" asset, and then to the system default app
            // icon.
            try {
                drawable = getResources().getDrawable(getResources().getIdentifier("status_big", "drawable", getPackageName()));
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
            }
            Icon icon = null;
            if (drawable != null) {
                Logger.d("icontest", "get drawable success ");
                icon = Icon.createWithBitmap(HapplayUtils.drawableToBitmap(drawable));
            } else {
                Logger.d("icontest", "get drawable failed use local icon ");
                InputStream inputStream = null;
                try {
                    inputStream = getAssets().open("status_big.png");
                    icon = Icon.createWithBitmap(BitmapFactory.decodeStream(inputStream));
                } catch (IOException e) {
                    Logger.e(LOG_TAG, e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Logger.e(LOG_TAG, e);
                        }
                    }
                }
            }
            if (icon != null) {
                builder.setSmallIcon(icon);
            } else {
                builder.setSmallIcon(android.R.drawable.sym_def_app_icon);
            }
            builder.setContentTitle(content);
            builder.setChannelId("DlnaService");
            Intent intent = new Intent("coloros.intent.action.dlna.service.close");
            // The disconnect action starts a service by action string. FLAG_CANCEL_CURRENT
            // replaces any earlier pending intent, and FLAG_IMMUTABLE fixes its contents.
            PendingIntent pi = PendingIntent.getService(this, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String disconnectText;
            try {
                // getIdentifier returns 0 when the string is absent, and getString(0) throws
                // Resources.NotFoundException. That exception is caught here, and the built-in
                // text is then used, as it is for an empty resource.
                disconnectText = getResources().getString(getResources().getIdentifier("dlna_disconnect", "string", getPackageName()));
            } catch (Exception e) {
                Logger.e(LOG_TAG, e);
                disconnectText = null;
            }
            if (TextUtils.isEmpty(disconnectText)) {
                disconnectText = "断开连接";
            }
            builder.addAction(new Notification.Action.Builder(null, disconnectText, pi).build());
            // This fixed ID is separate from the process-ID path used by the other branches.
            startForeground(1001, builder.build());
        }
    }

    private void stopForegroundNotification() {
        // The foreground state is dropped on special platforms and on platforms that are not
        // compat, which mirrors the branches that call startForeground.
        if (PlatformUtil.isSpecialPlatform() || !PlatformUtil.isCompatPlatform()) {
            stopForeground(true);
        }
    }

    /**
     * Each event restarts the two-second MSG_CHECK_SENSOR timer and updates the orientation at
     * once. Events from sensors other than the accelerometer are ignored only in full-screen mode.
     */
    private class SensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER && isFullScreen) {
                return;
            }
            if (handler != null) {
                handler.removeMessages(MSG_CHECK_SENSOR);
                handler.sendEmptyMessageDelayed(MSG_CHECK_SENSOR, 2000);
            }
            updateOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Logger.d(LOG_TAG, "onAccuracyChanged");
        }
    }

    /**
     * Holds the service weakly. getService can return null once the service is gone, so callers
     * must check the result.
     */
    public class ServiceBinder extends Binder {
        private WeakReference<ScreenCastService> serviceRef;

        public ServiceBinder(ScreenCastService service) {
            serviceRef = new WeakReference<>(service);
        }

        public ScreenCastService getService() {
            return serviceRef.get();
        }
    }

    /**
     * Registered for the "notification_clicked" action only when PlatformUtil requires the
     * receiver. On receipt it stops the mirror and leaves foreground state.
     */
    public class NotificationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //点击通知栏停止服务
            Logger.d("NotificationBroadcastReceiver", "stop service");
            stopMirror();
            stopForegroundNotification();
        }
    }
}
