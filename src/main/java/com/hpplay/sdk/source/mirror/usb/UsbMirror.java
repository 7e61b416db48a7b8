/*
 * Starts and stops USB mirroring without calling a controller class directly: it fetches that
 * class's instance through ModuleLoadUtils.getSingleInstance by class name and invokes its methods
 * by name. start passes the Context to the controller's init method, and stop calls stopUsbMirror.
 */
package com.hpplay.sdk.source.mirror.usb;

import android.content.Context;

import com.hpplay.component.modulelinker.ModuleLoadUtils;
import com.hpplay.sdk.source.log.SourceLog;

/**
 * @ClassName: UsbMirror
 * @Description: 通过反射加载的 UsbMirrorController 启动和停止 USB 投屏
 */
public class UsbMirror {
    private static final String TAG = "UsbMirror";
    private static UsbMirror instance;

    public static final String CONTROLLER_CLASS_NAME = "com.hpplay.sdk.source.usb.UsbMirrorController";

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling it first at the
     * same time cannot each build their own.
     */
    public static synchronized UsbMirror getInstance() {
        if (instance == null) {
            instance = new UsbMirror();
        }
        return instance;
    }

    public void stop() {
        // The controller is fetched again on every call rather than cached here.
        Object obj = ModuleLoadUtils.getSingleInstance(CONTROLLER_CLASS_NAME, "getInstance", null, null);
        try {
            SourceLog.online(TAG, "stopUsbMirror  " + obj);
            ModuleLoadUtils.exeMethod(obj, "stopUsbMirror");
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    public void start(Context context) {
        Object obj = ModuleLoadUtils.getSingleInstance(CONTROLLER_CLASS_NAME
                , "getInstance", null, null);
        try {
            SourceLog.online(TAG, "startUsbMirror getInstance " + obj);
            ModuleLoadUtils.exeMethod(obj, "init", context);
        } catch (Exception e) {
            // As in stop, a failed init is only logged, so start gives its caller no result.
            SourceLog.w(TAG, e);
        }
    }
}
