/*
 * Watches the default display's rotation and a foldable's screen size, and asks the capture object
 * to resize when either changes. After initRotationSensor supplies the system services,
 * startMonitor registers a display listener and starts a 750 ms polling loop on the main thread.
 * Both paths end in checkRotation, which runs at most once per 300 ms. checkRotation resizes on a
 * size mismatch and, when the rotation is unchanged, checks fold state through FoldScreenState.
 * The check, start and stop methods synchronize on the monitor, and stopMonitor empties the
 * handler queue and drops the capture object.
 */
package com.hpplay.component.screencapture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.hpplay.component.common.screencupture.IScreenCapture;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.encode.CaptureSizeUtils;
import com.hpplay.component.screencapture.utils.ScreenUtil;

public class ScreenRotationMonitor {
    private static final String TAG = "ScreenRotationMonitor";
    public Context context;
    public boolean isLargeScreen;
    public WindowManager windowManager;
    public DisplayManager displayManager;
    /**
     * Stays -1 until startMonitor records the current rotation; checkRotation compares against it
     * to decide when to run the fold check.
     */
    public int lastRotation = -1;
    public long lastLogTime = 0;
    /**
     * Every queued runnable reads this before acting, so no resize happens once stopMonitor has
     * cleared it.
     */
    public volatile boolean isMonitoring;
    public final FoldScreenState foldScreenState = new FoldScreenState();
    /**
     * Records the last checkRotation that passed the 300 ms throttle, whether or not a resize
     * followed.
     */
    public long lastResizeTime = 0;
    /**
     * Set after each fold check; checkRotation waits at least 500 ms before running another.
     */
    public long lastFoldCheckTime = 0;

    public IScreenCapture screenCapture;
    /**
     * Bound to the main looper, so both runnables and the display listener run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable rotationCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkRotation();
        }
    };
    /**
     * Checks rotation every 750 ms while monitoring is on and stops rescheduling itself once
     * isMonitoring turns false.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ScreenRotationMonitor.this) {
                if (!isMonitoring) {
                    return;
                }
                checkRotation();
                if (isMonitoring) {
                    handler.postDelayed(this, 750);
                }
            }
        }
    };

    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayChanged(int displayId) {
            // id=0 是主屏幕
            if (displayId == Display.DEFAULT_DISPLAY) {
                // Only the default display triggers a check, debounced through
                // scheduleRotationCheck; added or removed displays are ignored.
                scheduleRotationCheck();
            }
        }

        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }
    };

    /**
     * Must run before startMonitor. checkRotation reads windowManager and context without null
     * checks, and a NullPointerException there is only logged.
     */
    public void initRotationSensor(Context ctx) {
        this.context = ctx;
        CLog.i(TAG, "============initRotationSensor");
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        displayManager = (DisplayManager) ctx.getSystemService(Context.DISPLAY_SERVICE);
        isLargeScreen = checkLargeScreen(ctx);

    }

    /**
     * True for the LARGE and XLARGE size classes; for example, a layout masked to
     * SCREENLAYOUT_SIZE_NORMAL (2) is below LARGE (3) and returns false.
     */
    public boolean checkLargeScreen(Context ctx) {
        int screenLayout = ctx.getResources().getConfiguration().screenLayout;
        int layout = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (layout < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return false;
        }
        return true;
    }

    /**
     * Debounces bursts of display events: each event cancels the pending check and schedules a new
     * one 150 ms later, so only the last event in a burst reaches checkRotation.
     */
    public final void scheduleRotationCheck() {
        if (!isMonitoring) {
            return;
        }
        handler.removeCallbacks(rotationCheckRunnable);
        handler.postDelayed(rotationCheckRunnable, 50 * 3);
    }

    /**
     * @cn 停止监听，解绑屏幕旋转监听
     */
    public synchronized void stopMonitor() {
        CLog.i(TAG, "stopMonitor...");
        isMonitoring = false;
        handler.removeCallbacksAndMessages(null);
        screenCapture = null;
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    public final synchronized void checkRotation() {
        if (!isMonitoring) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            // Calls within 300 ms of the last accepted one are dropped; for example, a poll at
            // 1000 ms runs and a listener check at 1150 ms returns early.
            if (now - lastResizeTime < 300) {
                return;
            }
            lastResizeTime = now;
            int rotation = windowManager.getDefaultDisplay().getRotation();
            if (System.currentTimeMillis() - lastLogTime > 10000) {
                CLog.i(TAG, "============rotation " + rotation);
                lastLogTime = System.currentTimeMillis();
            }
            // In full-screen mode rotation is left unhandled, and the fold check is skipped too.
            if (screenCapture != null && screenCapture.isFullScreenMode()) {
                CLog.i(TAG, "============isFullScreenMode " + rotation);
                return;
            }

            //检测是否需要折叠屏逻辑
            if (CaptureSizeUtils.shouldForceLandscape(context)) {
                // Forcing ROTATION_270 sends the check through the landscape branch and also feeds
                // the lastRotation comparison below.
                rotation = Surface.ROTATION_270;
            }
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    // The cast requires a ScreenCaptureImpl; any other implementation throws
                    // ClassCastException, which the catch only logs. A pending reset forces a
                    // resize and returns, which skips the fold check.
                    if (screenCapture != null &&
                            ((ScreenCaptureImpl) screenCapture).isRotationNeedRest()) {
                        CLog.i(TAG, "=========isRotationNeedRest===ROTATION_180 ");
                        screenCapture.resize();
                        return;
                    } else {
                        // isSameSize(false) is asked whether the capture size still matches; only
                        // a mismatch resizes and updates lastRotation.
                        if (screenCapture != null && !screenCapture.isSameSize(false)) {
                            lastRotation = rotation;
                            CLog.i(TAG, "============ROTATION_180 ");
                            // On the one device model checked here, an open fold uses resize(3,
                            // true) instead of the plain resize.
                            if (foldScreenState.isOpen() && Build.MODEL.contains("VCA-AN00")) {
                                screenCapture.resize(3, true);
                            } else {
                                screenCapture.resize();
                            }
                        }
                        break;
                    }
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (screenCapture != null &&
                            ((ScreenCaptureImpl) screenCapture).isRotationNeedRest()) {
                        CLog.i(TAG, "======isRotationNeedRest======ROTATION_270 ");
                        screenCapture.resize();
                        return;
                    } else {
                        if (screenCapture != null && !screenCapture.isSameSize(false)) {
                            CLog.i(TAG, "============ROTATION_270 ");
                            screenCapture.resize();
                            lastRotation = rotation;

                        }
                        break;
                    }
            }
            //未发生旋转时，检测折叠状态是否变化
            if (rotation == lastRotation && System.currentTimeMillis() - lastFoldCheckTime > 500) {
                checkFoldState();
            }
        } catch (Exception exception) {
            CLog.w(TAG, exception);
        }
    }

    //根据屏幕尺寸变化检测折叠/展开
    public final void checkFoldState() {
        if (!isMonitoring || screenCapture == null) {
            return;
        }
        int[] screenSize = ScreenUtil.getScreenSize(context);
        // Only the CLOSED and OPENED results lead to a resize; any other result just updates
        // lastFoldCheckTime.
        FoldScreenState.Transition transition = foldScreenState.updateScreenSize(screenSize[0], screenSize[1]);
        if (!isMonitoring || screenCapture == null) {
            return;
        }
        if (transition == FoldScreenState.Transition.CLOSED) {
            CLog.i(TAG, "foldable screen close width: " + screenSize[0] + " height: " + screenSize[1]);
            if (Build.MODEL.contains("VCA-AN00")) {
                screenCapture.resize(3, true);
            }
            // After a close, a second resize(1, true) follows 500 ms later under the monitor lock,
            // and only while monitoring is still on.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (ScreenRotationMonitor.this) {
                        if (!isMonitoring) {
                            return;
                        }
                        if (screenCapture != null) {
                            CLog.i(TAG, "foldable screen resize");
                            screenCapture.resize(1, true);
                        }
                    }
                }
            }, 500);
        } else if (transition == FoldScreenState.Transition.OPENED) {
            CLog.i(TAG, "foldable screen open width: " + screenSize[0] + " height: " + screenSize[1]);
            screenCapture.resize(1, true);
        }
        // Recorded even when nothing changed, so the next fold check waits another 500 ms.
        lastFoldCheckTime = System.currentTimeMillis();
    }

    @SuppressLint("WrongConstant")
    public synchronized void startMonitor(IScreenCapture screenCapture) {
        CLog.i(TAG, "startMonitor...");
        this.screenCapture = screenCapture;
        if (isMonitoring) {
            return;
        }
        isMonitoring = true;
        if (windowManager != null) {
            lastRotation = windowManager.getDefaultDisplay().getRotation();
            if (CaptureSizeUtils.shouldForceLandscape(context)) {
                lastRotation = Surface.ROTATION_270;
            }
        }
        if (displayManager != null) {
            displayManager.registerDisplayListener(displayListener, handler);
        }
        handler.removeCallbacks(pollRunnable);
        handler.post(pollRunnable);
    }
}
