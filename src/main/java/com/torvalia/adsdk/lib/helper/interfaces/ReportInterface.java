package com.torvalia.adsdk.lib.helper.interfaces;

import android.content.Context;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.TrackingData;

import java.util.Collection;

/**
 * Sends the SDK's reports: tracking URLs of ads and the SDK's own actions.
 */
public interface ReportInterface {
    void doSDKActionTracking(String action);

    void doApiTrackImp(Ad ad, AdSlot adSlot);

    void doApiTrackClk(Ad ad, AdSlot adSlot);

    void tryDoInitTracking(Context context, long time);

    void doActionTracking(Collection<String> urls, String serviceName, TrackingData data, String param);
}
