/* Stand-in for the NetEase NERTC SDK (not the vendor's code): receives the outcome of a network probe. */
package com.netease.lava.nertc.impl.channel;

import com.netease.lava.nertc.sdk.LastmileProbeResult;

public interface LastmileProbeStateObserver {
    void onLastmileProbeComplete();

    void onLastmileProbeFailed();

    void onLastmileProbeResultSuccess(LastmileProbeResult result);

    void onLastmileQualitySuccess(int quality);
}
