package com.hpplay.sdk.source.process;

import android.app.Activity;
import android.view.View;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.api.MirrorDataCallbackListener;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.protocol.CaptureBridge;

/**
 * The SDK's in-process entry for what the app does with the screen capture itself: external-screen
 * (expansion) mirroring, and captures whose data the app sends on its own (screen share, meetings).
 * Anything else is an SDK option and goes to LelinkSourceSDK.
 */
public class LelinkSdkManager {
    private static final String TAG = "LelinkSdkManager";
    /**
     * Option: the capture's resolution, width and height.
     */
    public static final int OPTION_MIRROR_RESOLUTION = 2097272;
    private static final int APP_CAPTURE_FPS = 30;
    private static final int APP_CAPTURE_BITRATE = 4 * 1024 * 1024;
    private static volatile LelinkSdkManager sInstance;
    private boolean mExpansionScreen;

    private LelinkSdkManager() {
    }

    public static LelinkSdkManager getInstance() {
        if (sInstance == null) {
            synchronized (LelinkSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new LelinkSdkManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The activity and view that the expansion screen shows in place of the phone's screen; null
     * clears them.
     */
    public void setExpansionScreenInfo(Activity activity, View view) {
        CaptureBridge.getInstance().setExpansionScreenInfo(activity, view);
    }

    public void switchExpansionScreen(boolean enable) {
        SourceLog.i(TAG, "switchExpansionScreen " + enable);
        mExpansionScreen = enable;
        CaptureBridge.getInstance().switchExpansionScreen(enable);
    }

    public boolean isExpansionScreen() {
        return mExpansionScreen;
    }

    public void setSecondMirrorView(View view) {
        CaptureBridge.getInstance().setSecondMirrorView(view);
    }

    /**
     * Mirrors the expansion screen to the receiver that info names.
     */
    public void startExpandMirror(LelinkPlayerInfo info) {
        SourceLog.i(TAG, "startExpandMirror");
        mExpansionScreen = true;
        LelinkSourceSDK.getInstance().startMirror(info);
        CaptureBridge.getInstance().switchExpansionScreen(true);
    }

    /**
     * Captures the screen for the app, which receives the encoded data: at the size the listener
     * asks for, else at the screen's own size.
     */
    public void startCaptureByApp(MirrorDataCallbackListener listener) {
        startAppCapture(listener, false);
    }

    /**
     * Captures the screen for the app's own sending; reusePermission keeps the projection that an
     * earlier capture was granted.
     */
    public void startMirrorByWR(MirrorDataCallbackListener listener, boolean reusePermission) {
        startAppCapture(listener, reusePermission);
    }

    private void startAppCapture(MirrorDataCallbackListener listener, boolean reusePermission) {
        int[] size = ScreenUtil.getRelScreenSize(ModuleLinker.getInstance().getContext());
        if (listener.sinkWidth > 0 && listener.sinkHeight > 0) {
            size = new int[]{listener.sinkWidth, listener.sinkHeight};
        }
        SourceLog.i(TAG, "startAppCapture " + size[0] + "x" + size[1] + " reuse " + reusePermission);
        CaptureBridge.getInstance().startCaptureForListener(listener, size[0], size[1], APP_CAPTURE_FPS,
                APP_CAPTURE_BITRATE, reusePermission);
    }

    public void stopMirrorByWR() {
        SourceLog.i(TAG, "stopMirrorByWR");
        CaptureBridge.getInstance().stopCaptureForListener();
    }

    public Object setOption(int option, Object... values) {
        if (option == OPTION_MIRROR_RESOLUTION && values != null && values.length >= 2) {
            CaptureBridge.getInstance().setResolution((Integer) values[0], (Integer) values[1]);
            return null;
        }
        return LelinkSourceSDK.getInstance().setOption(option, values);
    }
}
