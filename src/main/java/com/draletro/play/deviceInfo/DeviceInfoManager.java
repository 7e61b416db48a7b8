/*
 * Builds the device description from Build fields and the system display metrics on the first
 * request, then returns that same object on every later call. The synchronized getter keeps two
 * threads from building it twice.
 */
package com.draletro.play.deviceInfo;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device's description, read once from the build properties and the display.
 */
public class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private DeviceInfoEntity deviceInfo;

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized DeviceInfoEntity getDeviceInfo() {
        if (deviceInfo == null) {
            DeviceInfoEntity info = new DeviceInfoEntity();
            info.brand = Build.BRAND;
            info.model = Build.MODEL;
            info.board = Build.BOARD;
            info.hardware = Build.HARDWARE;
            info.manufacturer = Build.MANUFACTURER;
            info.produt = Build.PRODUCT;
            info.os_version = Build.VERSION.RELEASE;
            info.sdk = String.valueOf(Build.VERSION.SDK_INT);
            // The first supported ABI is the device's preferred one; an empty list gives an empty
            // string.
            info.cpu = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
            // Width then height in pixels as the system resources report them at the first call,
            // e.g. 1080 and 2400 give "1080x2400".
            info.resolution = m.widthPixels + "x" + m.heightPixels;
            deviceInfo = info;
        }
        return deviceInfo;
    }
}
