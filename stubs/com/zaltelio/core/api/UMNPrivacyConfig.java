/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the privacy answers the app overrides. */
package com.zaltelio.core.api;

import android.location.Location;

import java.util.List;

public abstract class UMNPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public List<String> getAppList() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean appList() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    /** OAID */
    public String getO() {
        return null;
    }

    /** Android id */
    public String getA() {
        return null;
    }

    /** May the OAID be used */
    public boolean isO() {
        return true;
    }

    /** May the Wi-Fi state be used */
    public boolean isW() {
        return true;
    }

    /** May the Android id be used */
    public boolean isA() {
        return true;
    }
}
