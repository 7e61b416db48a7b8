/*
 * Captures device, OS, locale and app attributes into public fields when the single shared
 * instance is first built, turning any null string into an empty one. Callers get it through
 * getInstance and may then call applyPrivacy to re-read the IMEI and OAID under a privacy flag,
 * while every other field keeps its first value.
 */
package com.zaltelio.proto;

import android.os.Build;

import com.zaltelio.utils.BaseUtils;

import java.util.Locale;

public class DeviceInfo2 {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    public static volatile DeviceInfo2 instance;
    public String imei = emptyIfNull(DeviceHelper.imei);
    public String oaid = emptyIfNull(DeviceHelper.oaid);
    public String model = emptyIfNull(Build.MODEL);
    public int screenWidth = DeviceHelper.screenWidth;
    public int screenHeight = DeviceHelper.screenHeight;
    public int dpi = DeviceHelper.getDpi();
    public int platform = 1;
    public String androidId = emptyIfNull(DeviceHelper.getAndroidId());
    public String osVersion = emptyIfNull(Build.VERSION.RELEASE);
    public String manufacturer = emptyIfNull(Build.MANUFACTURER);
    public String brand = emptyIfNull(Build.BRAND);
    public String product = emptyIfNull(Build.PRODUCT);
    public String cpuAbi = emptyIfNull(Build.CPU_ABI);
    public String hardware = emptyIfNull(Build.HARDWARE);
    public String language = emptyIfNull(Locale.getDefault().getLanguage());
    public int cpuCores = DeviceHelper.getCpuCores();
    public float brightness = DeviceHelper.getBrightness();
    public String device = emptyIfNull(Build.DEVICE);
    public int orientation = DeviceHelper.getOrientation();
    public String appVersion = emptyIfNull(DeviceHelper.getAppVersion());
    public String networkOperator = emptyIfNull(DeviceHelper.getNetworkOperator());
    /**
     * Construction throws NullPointerException if BaseUtils.getContext() returns null at that
     * moment.
     */
    public String packageName = emptyIfNull(BaseUtils.getContext().getPackageName());
    public String userAgent = emptyIfNull(DeviceHelper.getUserAgent());

    /**
     * Called from the field initializers during construction, which works because it reads no
     * instance state.
     */
    public String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static DeviceInfo2 getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }

    // Re-reads the identifiers whose availability depends on the privacy setting
    public DeviceInfo2 applyPrivacy(boolean enablePrivacy) {
        this.oaid = emptyIfNull(DeviceHelper.getOaid(enablePrivacy));
        this.imei = emptyIfNull(DeviceHelper.getImei(enablePrivacy));
        return instance;
    }
}
