/*
 * Answers privacy questions by reading static fields of PrivacyConfig on each call: which
 * identifiers, permissions, location and app list the program may use, and which device values to
 * supply. Nothing is stored per instance, so every instance reports the same shared values, and a
 * change to PrivacyConfig shows in the next call. The class is not final and its methods are
 * public, so a subclass can override any answer.
 */
package com.lantedex.api.init;

import android.location.Location;

import com.lantedex.common.config.PrivacyConfig;

import java.util.List;

public class UMTPrivacyConfig {
    /**
     * 是否允许程序化广告推荐
     */
    public boolean isProgrammaticRecommend() {
        return PrivacyConfig.isProgrammaticRecommend;
    }

    /**
     * 是否允许访问个性化广告推荐数据
     */
    public boolean canPersonalRecommend() {
        return PrivacyConfig.isGetPersonAds;
    }

    /**
     * 是否允许程序使用IMEI
     */
    public boolean isCanUsePhoneState() {
        return PrivacyConfig.isCanUseReadPhoneState;
    }

    /**
     * 是否允许程序获取使用OAID
     */
    public boolean isCanUseOaid() {
        return PrivacyConfig.isCanUseOaid;
    }

    /**
     * 是否允许程序获取ACCESS_WIFI_STATE权限
     */
    public boolean isCanUseWifiState() {
        return PrivacyConfig.isCanUseWifiState;
    }

    /**
     * 是否允许程序使用地理位置
     */
    public boolean isCanUseLocation() {
        return PrivacyConfig.isCanUseLocation;
    }

    /**
     * 是否允许程序使用应用列表
     */
    public boolean canReadInstalledPackages() {
        return PrivacyConfig.isCanAppList;
    }

    /**
     * 是否允许程序使用Android_ID
     */
    public boolean isCanUseAndroidId() {
        return PrivacyConfig.isCanUseAndroidId;
    }

    /**
     * 是否允许程序使用WRITE_EXTERNAL_STORAGE
     */
    public boolean isCanUseWriteExternal() {
        return PrivacyConfig.isCanUseWriteExternal;
    }


    /**
     * 是否允许程序使用MAC_ADDRESS
     */
    public boolean isCanUseMacAddress() {
        return PrivacyConfig.isCanUseMacAddress;
    }




    /**
     * 设备imei
     */
    public String getDevImei() {
        return PrivacyConfig.imei;
    }


    /**
     * 设备oaid
     */
    public String getDevOaid() {
        return PrivacyConfig.oaid;
    }


    /**
     * Mac地址
     */
    public String getMacAddress() {
        return PrivacyConfig.mac;
    }

    /**
     * AndroidId
     */
    public String getAndroidId() {
        return PrivacyConfig.androidId;
    }

    /**
     * 安装列表
     */
    public List<String> getAppList() {
        // Returns PrivacyConfig's own list object, so if that list is mutable, a change a caller
        // makes to it alters what every later call sees.
        return PrivacyConfig.applist;
    }

    /**
     * 设备location
     */
    public Location getLocation() {
        return PrivacyConfig.location;
    }
}
