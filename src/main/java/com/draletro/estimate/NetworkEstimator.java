/*
 * Contract for a network estimate: a listener, a time cap in ms, init with a config URL, then
 * start and stop.
 */
package com.draletro.estimate;

import com.draletro.estimate.network.NetworkEstimateListener;

public interface NetworkEstimator {

    void setNetworkEstimateListener(NetworkEstimateListener listener);

    void setMaxEstimateMs(long ms);

    void init(String configUrl);

    void start();

    void stop();

}
