package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.AdInfo;

/**
 * An interactive ad that the receiver wants the sender to show.
 */
public interface InteractiveAdListener {
    void onAdLoaded(AdInfo adInfo);
}
