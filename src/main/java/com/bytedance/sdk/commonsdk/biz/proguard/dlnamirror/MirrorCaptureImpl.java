/*
 * Runs a screen-mirroring session: startCapture first tears down any previous bridge, sizes the
 * stream from the display, starts a MirrorBridge server and only then hands that bridge to
 * CaptureBridge as the encoder sink. The shared volatile bridge field is read by pause, resume and
 * stop, and cleared by stop or by the bridge's stop callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hpplay.common.log.LeLog;
import com.hpplay.sdk.source.api.IDlnaMirrorCapture;
import com.hpplay.sdk.source.protocol.CaptureBridge;

/**
 * Screen-capture provider built on {@link MirrorBridge}. Each session creates
 * one bridge instance, runs its embedded http live server, configures the
 * capture, and tears both down on stop. One active bridge at a time.
 */
public class MirrorCaptureImpl implements IDlnaMirrorCapture {
    private static final String TAG = "DlnaMirrorCaptureImpl";

    private volatile MirrorBridge bridge;

    @Override
    public void startCapture(Context context, Callback callback) {
        // tear down any previous session so only one bridge is ever active
        stopCapture(context);
        int[] size = getSize(context);
        int streamW = size[0];
        int streamH = size[1];
        // Each side is rounded down to an even value, so 1081 becomes 1080.
        int width = streamW & ~0x01;
        int height = streamH & ~0x01;
        int fps = DlnaCastHelper.getFps();
        // Megabits are scaled by 1024*1024, so 4 becomes 4,194,304.
        int bitrate = DlnaCastHelper.getBitrateMb() * 1024 * 1024;

        MirrorBridge b = new MirrorBridge(context, new MirrorBridge.MirrorCallback() {
            @Override
            public void onStarted() {
                if (callback != null) callback.onCaptureStarted();
            }

            @Override
            public void onStopped() {
                // Clears the shared field whichever path stopped this bridge.
                bridge = null;
                if (callback != null) callback.onCaptureStopped();
            }

            @Override
            public void onError(String msg) {
                if (callback != null) callback.onCaptureError(msg);
            }
        });
        // On failure the bridge is never stored or given to CaptureBridge, so no capture starts.
        if (!b.startServer()) {
            LeLog.e(TAG, "startCapture: failed to start http live server");
            if (callback != null) callback.onCaptureError("failed to start http live server");
            return;
        }
        bridge = b;
        LeLog.i(TAG, "startCapture " + width + "x" + height + "@" + fps + " bitrate " + bitrate);
        CaptureBridge.getInstance().setPlayInfo(null);
        CaptureBridge.getInstance().onSinkPrepared(3, b, width,
                height, fps, bitrate, "video/avc", -1);
    }

    @Override
    public void stopCapture(Context context) {
        MirrorBridge b = bridge;
        // Cleared before release so later pause or resume calls find no bridge.
        bridge = null;
        if (b != null) {
            b.release();
        }
    }

    @Override
    public void pauseCapture() {
        MirrorBridge b = bridge;
        if (b != null) {
            b.pauseEncoding();
        }
    }

    @Override
    public void resumeCapture() {
        MirrorBridge b = bridge;
        if (b != null) {
            b.resumeEncoding();
        }
    }

    @Override
    public String buildStreamUrl(String localIp) {
        // Joins the local address with the bridge's port and the /live.ts path.
        return "http://" + localIp + ":" + MirrorBridge.PORT + "/live.ts";
    }

    private int[] getSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include system decoration areas; resource metrics are the fallback when
        // there is no window manager.
        if (mWindowManager != null) {
            mWindowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        int[] size = new int[2];
        // Returns long side then short side, fitted to 1920x1080: 2400x1080 gives 1920x1080,
        // 1920x1200 gives 1728x1080, and smaller displays pass through unchanged.
        int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (maxSize > 1920) {
            if (maxSize / (float) minSize < 1.777f) {
                size[0] = 1920;
                size[1] = (int) (minSize * ((float) 1920 / maxSize));
            } else {
                size[0] = 1920;
                size[1] = 1080;
            }
        } else if (minSize > 1080) {
            if ((float) minSize / maxSize < 1.777f) {
                size[0] = (int) (maxSize * ((float) 1080 / minSize));
                size[1] = 1080;
            } else {
                size[0] = 1920;
                size[1] = 1080;
            }
        } else {
            size[0] = maxSize;
            size[1] = minSize;
        }
        return size;
    }
}
