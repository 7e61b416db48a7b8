/*
 * Runs the foreground service that turns a screen-capture consent result into a capture session.
 * On each start command it first goes foreground once, guarded by foregroundStarted. That step
 * takes a Wi‑Fi lock and a partial wake lock, adds a 1x1 transparent overlay on API 23–28, posts a
 * notification and calls startForeground with a type chosen by API level. It then reads the
 * projection Intent from the "mpIntent" extra, obtains a MediaProjection, hands it to the shared
 * CaptureBridgeInfo.screenCapture and reports success to CaptureBridgeInfo.permissionListener.
 * Session state is shared through CaptureBridgeInfo's static fields, and serviceToClose undoes the
 * foreground state, the overlay and the locks.
 */
package com.hpplay.component.screencapture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.component.common.screencupture.IScreenCapturePermissionListener;
import com.hpplay.component.common.utils.CLog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCaptureService extends Service {
    private final static String TAG = "ScreenCaptureService";
    /**
     * When no external notification creator is set, serviceToForeground posts the built-in
     * notification only while this is true. onStartCommand overwrites it from
     * CaptureBridgeInfo.autoStart.
     */
    public boolean useDefaultNotification = true;
    /**
     * Set by addOverlayView and read by serviceToClose to remove the overlay. Both fields stay
     * null when no overlay was added: before API 23, from API 29, or without overlay permission.
     */
    public TextView overlayView;
    public android.view.WindowManager windowManager;
    /**
     * Created and acquired by startBackgroundKeep and released by releaseBackgroundKeep; null
     * until the first foreground setup.
     */
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock wakeLock;
    /**
     * Lets the lock, overlay and notification setup run once per foreground period; serviceToClose
     * sets it back to false.
     */
    public boolean foregroundStarted = false;

    @Override
    public IBinder onBind(Intent intent) {
        // A new empty binder is returned on each bind; it exposes no methods.
        return new ScreenBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        CLog.i(TAG, "onDestroy...");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        CLog.i(TAG, "onStartCommand ..");
        // Foreground setup runs before the null-intent check, so the service is already in the
        // foreground before any early stopSelf.
        startServiceToForeground();
        // A null intent carries no projection data, so the service stops and asks not to be
        // recreated.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The consent result Intent arrives under the "mpIntent" extra; when it is absent,
        // setupMediaProjection receives null.
        Intent m = intent.getParcelableExtra("mpIntent");
        // This assignment runs after startServiceToForeground above, so the notification choice on
        // this call used the field's earlier value.
        useDefaultNotification = CaptureBridgeInfo.autoStart;
        CLog.i(TAG, "mpIntent .." + m + " isUseDefaultNotification:" + useDefaultNotification);
        setupMediaProjection(m);
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Turns the consent data into a MediaProjection and hands it to the shared capture object;
     * with null data it asks that object to create its display without a projection. The listener
     * receives 0 only after createCaptureDisplay returns. On any exception the projection is
     * stopped if the hand-off never completed, otherwise the running capture is stopped. In both
     * cases the service then closes itself.
     */
    public void setupMediaProjection(Intent data) {
        CLog.i(TAG, "service Get MediaProjection,data:" + data);
        MediaProjection mp = null;
        boolean success = false;
        try {
            if (data != null) {
                MediaProjectionManager projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // RESULT_OK is passed because the data is the granted result of the consent
                // screen.
                mp = projectionManager.getMediaProjection(Activity.RESULT_OK, data);
                ScreenCaptureImpl screenCapture = CaptureBridgeInfo.screenCapture;
                // A null capture object is treated as a stop request made while consent was
                // pending. The new projection then has no owner, so it is stopped rather than left
                // running.
                if (screenCapture == null) {
                    CLog.i(TAG, " user call stop capture ");
                    stopOrphanProjection(mp);
                    serviceToClose();
                    return;
                }
                screenCapture.createCaptureDisplay(mp);
            } else {
                CaptureBridgeInfo.screenCapture.createCaptureDisplay(null);
            }
            // Set only after the capture object has taken the projection; the catch block uses it
            // to decide which cleanup applies.
            success = true;
            IScreenCapturePermissionListener listener = CaptureBridgeInfo.permissionListener;
            if (listener != null) {
                listener.onPermissionResult(0);
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
            if (!success) {
                stopOrphanProjection(mp);
            } else {
                CaptureBridgeInfo.screenCapture.stopCapture();
            }
            serviceToClose();
        }
    }

    /**
     * Stops a projection that no capture object has taken. Null is ignored, and a failing stop is
     * only logged so the caller's cleanup continues.
     */
    public final void stopOrphanProjection(MediaProjection projection) {
        if (projection == null) {
            return;
        }
        try {
            projection.stop();
            CLog.i(TAG, "orphan MediaProjection stopped");
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    public class ScreenBinder extends Binder {
    }

    /**
     * Starts the foreground using CaptureBridgeInfo.captureMode as the notification id. On API 29
     * only the media-projection type is declared. Above 29 the microphone and data-sync types are
     * added only when RECORD_AUDIO is granted. Below 29 the two-argument startForeground without a
     * type is used.
     */
    @SuppressLint("WrongConstant")
    public final void startForegroundByType(Notification notification) {
        CLog.i(TAG, "startForegroundByType,notification:" + notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                boolean hasAudioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                int foregroundServiceType = hasAudioPermission
                        ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                                | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                                | ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                        : ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
                startForeground(CaptureBridgeInfo.captureMode, notification, foregroundServiceType);
            } else {
                startForeground(CaptureBridgeInfo.captureMode, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            }
        } else {
            startForeground(CaptureBridgeInfo.captureMode, notification);
        }
    }

    /**
     * Releases only the locks that exist and are still held, so a call before startBackgroundKeep,
     * or a repeated call, does nothing beyond logging.
     */
    public final void releaseBackgroundKeep() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        CLog.i(TAG, "background Release successful");
    }

    @SuppressLint("InvalidWakeLockTag")
    public final void startBackgroundKeep() {
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "MyWifiLock");
            } else {
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");
            }
            wifiLock.acquire();
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
            // Auto-release after 2 h; releaseBackgroundKeep() releases it
            // earlier when the service stops.
            wakeLock.acquire(120L * 60L * 1000L);
            CLog.i(TAG, "backgroundKeep start successful");
        } catch (Exception e) {
            CLog.w(TAG, e);
        }

    }

    /**
     * Adds a 1x1 transparent window only on API 23–28 and only when overlay permission is granted;
     * otherwise windowManager and overlayView keep their previous values.
     */
    public final void addOverlayView() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (Settings.canDrawOverlays(this)) {
                    windowManager = (android.view.WindowManager) getSystemService(WINDOW_SERVICE);
                    android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
                    // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; the older type
                    // is used only on API 23–25.
                    layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                    layoutParams.format = PixelFormat.RGBA_8888;
                    // These flags let touches and key focus pass through the window to whatever
                    // lies underneath.
                    layoutParams.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.horizontalMargin = 1920f;
                    layoutParams.verticalMargin = 1080f;
                    TextView textView = new TextView(ScreenCaptureService.this.getApplicationContext());
                    textView.setHeight(1);
                    textView.setWidth(1);
                    textView.setBackgroundColor(Color.TRANSPARENT);
                    this.overlayView = textView;
                    windowManager.addView(textView, layoutParams);
                }
            }
        } catch (Exception e) {
            // Overlay view failures are ignored.
        }
    }

    /**
     * Ensures a positive notification id, then builds a notification and goes foreground. An
     * external CaptureBridgeInfo.notificationCreator takes precedence. Otherwise the built-in
     * notification is used only while useDefaultNotification is true, and when neither applies
     * startForeground is not called at all.
     */
    public void serviceToForeground() {
        // captureMode doubles as the foreground notification id, which startForeground rejects
        // when it is 0. The process id is the fallback; for example, pid 12345 gives id 12345.
        if (CaptureBridgeInfo.captureMode <= 0) {
            CaptureBridgeInfo.captureMode = android.os.Process.myPid();
        }
        CLog.i(TAG, "serviceToForeground,mNotificationChannel  " + CaptureBridgeInfo.notificationCreator);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification;

            // On API 26+ a notification needs a registered channel, so the channel is created
            // before the notification is built.
            NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (CaptureBridgeInfo.notificationCreator != null) {
                CLog.i(TAG, " external mNotification  :" + CaptureBridgeInfo.notificationCreator.createNotifyChannel());
                nm.createNotificationChannel(CaptureBridgeInfo.notificationCreator.createNotifyChannel());
                notification = CaptureBridgeInfo.notificationCreator.createNotification();
                startForegroundByType(notification);
            } else if (useDefaultNotification) {
                DefaultNotification defaultNotification = new DefaultNotification();
                NotificationChannel channel = defaultNotification.createChannel();
                nm.createNotificationChannel(channel);
                notification = defaultNotification.buildNotification(this);
                startForegroundByType(notification);
            }
        } else {
            Notification notification;
            if (CaptureBridgeInfo.notificationCreator != null) {
                notification = CaptureBridgeInfo.notificationCreator.createNotification();
                startForegroundByType(notification);
            } else if (useDefaultNotification) {
                // Before API 26 no channel exists, so an empty notification is built and flagged
                // as a foreground-service notification by hand.
                Notification.Builder builder = new Notification.Builder(getApplicationContext());
                notification = builder.build();
                notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                notification.defaults = Notification.DEFAULT_SOUND;
                startForegroundByType(notification);
            }
        }
    }

    /**
     * Synchronized together with the flag check so that concurrent starts run the setup once. The
     * flag is set before setup, so a failure partway leaves it true and later starts skip setup
     * until serviceToClose resets it. Setup order is locks, then overlay, then notification and
     * startForeground.
     */
    public synchronized void startServiceToForeground() {
        CLog.i(TAG, "startServiceToForeground  notifyIsStarted " + foregroundStarted);
        try {
            if (foregroundStarted) {
                CLog.i(TAG, "notifyIsStart");
                return;
            }
            foregroundStarted = true;
            startBackgroundKeep();
            addOverlayView();
            serviceToForeground();
            CLog.i(TAG, "startServiceToForeground,>>>> end");
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    /**
     * Tears down in three separately guarded steps: leave the foreground and stop the service,
     * remove the overlay, then release the locks. A failure in one step does not skip the others.
     * The flag is cleared first so that a later start command repeats the full setup.
     */
    public void serviceToClose() {
        try {
            CLog.i(TAG, "service stop ...");
            foregroundStarted = false;
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        try {
            if (this.windowManager != null && this.overlayView != null) {
                this.windowManager.removeViewImmediate(this.overlayView);
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        releaseBackgroundKeep();
    }

}
