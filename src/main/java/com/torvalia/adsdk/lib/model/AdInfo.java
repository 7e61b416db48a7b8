package com.torvalia.adsdk.lib.model;

/**
 * What an ad filter knows of a loaded ad: its request, slot and price.
 */
public class AdInfo {
    private String requestId;
    private String slotId;
    private long price;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
