package com.torvalia.adsdk.lib.model;

/**
 * Why an ad lost a bid, as the media reports it.
 */
public enum AdBidLossReason {
    LOW_PRICE(1),
    TIME_OUT(2),
    NO_AD(3),
    AD_DATA_ERROR(4),
    OTHER(10001);

    private final int code;

    AdBidLossReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
