/*
 * Holds the media's settings as plain mutable fields with defaults, plus one static DeviceInfo
 * shared by the whole process. PtgAdSdk.init keeps a non-null config it is given, or the default
 * instance otherwise, and then assigns deviceInfo. Setters store values without checks.
 */
package com.torvalia.adsdk.lib.core;

import com.hpplay.common.manager.ServerAddress;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.interf.PtgCustomController;

/**
 * The SDK's settings as the media gives them at init, and the device info of this process. The ad
 * API address goes through {@link ServerAddress#of}, so the setting "happycast.server" points it at
 * this machine.
 */
public class SdkConfig {
    /**
     * These also seed DeviceInfo's sdkVersionName and sdkVersionCode, so every new DeviceInfo
     * starts from them.
     */
    public static final String SDK_VERSION_NAME = "1.0.0";
    public static final String SDK_VERSION_CODE = "100";
    /**
     * The creative types this SDK renders, sent as "mimes" with each ad request.
     */
    private static final String MIMES = "jpg,jpeg,png,gif,mp4";
    /**
     * Used until setPtgApiUrl replaces it. setPtgApiUrl(null) stores null, which is then passed to
     * ServerAddress.of.
     */
    private static final String DEFAULT_PTG_API_URL = "https://ptgapi.invalid/api/ad";

    /**
     * Null until PtgAdSdk.init runs; a later init replaces it.
     */
    public static DeviceInfo deviceInfo;

    private String mediaId;
    private String mediaSecret;
    private String vendorId;
    private String channel;
    private String ptgApiUrl = DEFAULT_PTG_API_URL;
    private String detectRule;
    private boolean support = true;
    /**
     * Direct download starts allowed over Wi-Fi and not allowed over mobile networks, and support
     * starts true.
     */
    private boolean allowDirectDownloadOverMobileNetwork;
    private boolean allowDirectDownloadOverWifiNetwork = true;
    private PtgCustomController ptgCustomController;

    public static String getMimes() {
        return MIMES;
    }

    /**
     * An instance getter for the static code, the same for every config.
     */
    public String getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaSecret() {
        return mediaSecret;
    }

    public void setMediaSecret(String mediaSecret) {
        this.mediaSecret = mediaSecret;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPtgApiUrl() {
        // The stored value goes through ServerAddress.of on each call rather than when it is set,
        // so the field keeps the raw string.
        return ServerAddress.of(ptgApiUrl);
    }

    public void setPtgApiUrl(String ptgApiUrl) {
        this.ptgApiUrl = ptgApiUrl;
    }

    public String getDetectRule() {
        return detectRule;
    }

    public void setDetectRule(String detectRule) {
        this.detectRule = detectRule;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public boolean isAllowDirectDownloadOverMobileNetwork() {
        return allowDirectDownloadOverMobileNetwork;
    }

    public void setAllowDirectDownloadOverMobileNetwork(boolean allow) {
        this.allowDirectDownloadOverMobileNetwork = allow;
    }

    public boolean isAllowDirectDownloadOverWifiNetwork() {
        return allowDirectDownloadOverWifiNetwork;
    }

    public void setAllowDirectDownloadOverWifiNetwork(boolean allow) {
        this.allowDirectDownloadOverWifiNetwork = allow;
    }

    public PtgCustomController getPtgCustomController() {
        return ptgCustomController;
    }

    public void setPtgCustomController(PtgCustomController ptgCustomController) {
        this.ptgCustomController = ptgCustomController;
    }
}
