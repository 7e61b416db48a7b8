package com.torvalia.adsdk.lib.interf;

import android.location.Location;

/**
 * What the media lets the SDK read from the device. By default everything is allowed; where a
 * subclass refuses a value, the SDK uses the one the media hands in instead.
 */
public abstract class PtgCustomController {

    public boolean isAllowSDKObtainPhoneInfo() {
        return true;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }

    public boolean isAllowSDKObtainLocation() {
        return true;
    }

    public boolean isAllowSDKObtainMacAddress() {
        return true;
    }

    public boolean isAllowSDKObtainOaId() {
        return true;
    }

    public String getMediaAndroidId() {
        return "";
    }

    public String getMediaDeviceImei() {
        return "";
    }

    public Location getMediaLocation() {
        return null;
    }

    public String getMediaMacAddress() {
        return "";
    }

    public String getMediaDeviceOaId() {
        return "";
    }

    public String getAliBoot() {
        return "";
    }

    public String getAliUpdate() {
        return "";
    }
}
