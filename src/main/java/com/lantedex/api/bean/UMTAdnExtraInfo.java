/*
 * Holder for a network ad's download and landing-page URLs. Both setters return this so they can
 * be chained, and unset values stay null.
 */
package com.lantedex.api.bean;

/**
 * 客户端adn广告额外信息
 */
public class UMTAdnExtraInfo {
    private String appDownloadUrl;  //应用下载地址
    private String landingPageUrl;  //落地页地址

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public UMTAdnExtraInfo setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
        return this;
    }

    public UMTAdnExtraInfo setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
        return this;
    }
}
