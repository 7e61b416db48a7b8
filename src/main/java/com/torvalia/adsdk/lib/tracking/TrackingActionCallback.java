package com.torvalia.adsdk.lib.tracking;

import java.util.Collection;

/**
 * Hears each tracking action that is reported: its name and the URLs it calls.
 */
public interface TrackingActionCallback {
    void onAction(String serviceName, Collection<String> urls, TrackingData data);
}
