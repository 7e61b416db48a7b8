package com.torvalia.adsdk.lib.model;

/**
 * The optional ext block of an ad: the advertiser's logo and name.
 */
public class AdExt implements java.io.Serializable {
    private String logo;
    private String advertiserName;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }
}
