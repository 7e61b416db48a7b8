package com.zaltelio.proto;

/**
 * An ad that a network answered: the ad object itself and the eCPM it bid.
 */
public class AdResult<T> {
    public T ad;
    public long biddingEcpm;

    public void setBiddingEcpm(long ecpm) {
        this.biddingEcpm = ecpm;
    }
}
