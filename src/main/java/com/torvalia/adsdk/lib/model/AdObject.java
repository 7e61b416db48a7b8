package com.torvalia.adsdk.lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * An ad response: the request it answers and its ads, best first.
 */
public class AdObject implements Serializable {
    private String requestId;
    private List<Ad> ad;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<Ad> getAd() {
        return ad;
    }

    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }

    /**
     * The price of the first ad, which is the one shown; 0 without ads.
     */
    public long getPrice() {
        return ad == null || ad.isEmpty() || ad.get(0) == null ? 0 : ad.get(0).getPrice();
    }
}
