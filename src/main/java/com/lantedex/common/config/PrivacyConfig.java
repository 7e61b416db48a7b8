/*
 * Keeps the privacy switches and the device values supplied by the developer as static fields for
 * the rest of the SDK to read. Every switch starts as true, so until init copies a config every
 * use is allowed; the device values start as null.
 */
package com.lantedex.common.config;

import android.location.Location;

import com.lantedex.api.init.UMTPrivacyConfig;

import java.util.List;

/**
 * 当前生效的隐私合规设置：开发者的 UMTPrivacyConfig 在 init 时抄入；未设置的项保持默认（允许）。
 */
public class PrivacyConfig {
    public static boolean isProgrammaticRecommend = true;
    public static boolean isGetPersonAds = true;
    public static boolean isCanUseReadPhoneState = true;
    public static boolean isCanUseOaid = true;
    public static boolean isCanUseWifiState = true;
    public static boolean isCanUseLocation = true;
    public static boolean isCanAppList = true;
    public static boolean isCanUseAndroidId = true;
    public static boolean isCanUseWriteExternal = true;
    public static boolean isCanUseMacAddress = true;
    /**
     * init overwrites these with whatever the config returns, null included.
     */
    public static String imei;
    public static String oaid;
    public static String mac;
    public static String androidId;
    public static List<String> applist;
    public static Location location;

    /**
     * Copies the developer's answers; a null config keeps the current values.
     */
    public static synchronized void init(UMTPrivacyConfig config, boolean update) {
        // A null config leaves every switch and value as it was.
        if (config == null) {
            return;
        }
        // Every switch is taken from the config, so one init replaces all earlier answers instead
        // of merging with them.
        isProgrammaticRecommend = config.isProgrammaticRecommend();
        isGetPersonAds = config.canPersonalRecommend();
        isCanUseReadPhoneState = config.isCanUsePhoneState();
        isCanUseOaid = config.isCanUseOaid();
        isCanUseWifiState = config.isCanUseWifiState();
        isCanUseLocation = config.isCanUseLocation();
        isCanAppList = config.canReadInstalledPackages();
        isCanUseAndroidId = config.isCanUseAndroidId();
        isCanUseWriteExternal = config.isCanUseWriteExternal();
        isCanUseMacAddress = config.isCanUseMacAddress();
        imei = config.getDevImei();
        oaid = config.getDevOaid();
        mac = config.getMacAddress();
        androidId = config.getAndroidId();
        applist = config.getAppList();
        location = config.getLocation();
    }
}
