/*
 * Sends tracking hits through NetUtils as GETs whose results are only logged. doActionTracking is
 * the shared path. It first shows the action to every registered TrackingActionCallback, then
 * fills the macros and fires one request per non-empty URL. Impression and click reports use the
 * ad's URL lists. SDK actions build one URL from the report URL, and init is sent at most once,
 * guarded by TrackingManager.hasInitReport.
 */
package com.torvalia.adsdk.lib.helper.core;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.helper.interfaces.ReportInterface;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.TrackingActionCallback;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Sends the reports: each tracking URL is called once (GET), with its macros __TS__ (time in ms)
 * and __ERR_CODE__ filled; the SDK's own actions go to the report URL, when there is one.
 */
public class ReportManager implements ReportInterface {
    public static final String ACTION_INIT = "init";

    @Override
    public void doSDKActionTracking(String action) {
        String reportUrl = PtgAdSdkInternal.getInstance().getReportUrl();
        if (TextUtils.isEmpty(reportUrl) || TextUtils.isEmpty(action)) {
            return;
        }
        // Adds action as a query parameter, joined with & when the report URL already has a query.
        // Example: a URL ending in ?a=1 gets &action=init; one with no ? gets ?action=init.
        String url = reportUrl + (reportUrl.contains("?") ? "&" : "?") + "action=" + CommonUtil.encodingUTF8(action);
        // With null tracking data, __ERR_CODE__ becomes 0.
        doActionTracking(Collections.singletonList(url), action, null, null);
    }

    @Override
    public void doApiTrackImp(Ad ad, AdSlot adSlot) {
        if (ad != null) {
            doActionTracking(ad.getImp_tracking(), "imp", adSlot == null ? null : adSlot.getTrackingData(), null);
        }
    }

    @Override
    public void doApiTrackClk(Ad ad, AdSlot adSlot) {
        if (ad != null) {
            doActionTracking(ad.getClick_tracking(), "clk", adSlot == null ? null : adSlot.getTrackingData(), null);
        }
    }

    @Override
    public void tryDoInitTracking(Context context, long time) {
        // compareAndSet lets only the first caller through, even across threads; context and time
        // are not used.
        if (TrackingManager.hasInitReport.compareAndSet(false, true)) {
            doSDKActionTracking(ACTION_INIT);
        }
    }

    @Override
    public void doActionTracking(Collection<String> urls, String serviceName, TrackingData data, String param) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        List<TrackingActionCallback> callbacks;
        // The callbacks are copied under the list's lock and called outside it, so a callback can
        // add or remove callbacks without a ConcurrentModificationException.
        synchronized (TrackingManager.get().actionCallbacks) {
            callbacks = new ArrayList<>(TrackingManager.get().actionCallbacks);
        }
        for (TrackingActionCallback callback : callbacks) {
            callback.onAction(serviceName, urls, data);
        }
        String errorCode = data == null ? "0" : String.valueOf(data.getErrorCode());
        // One timestamp serves all URLs of this call, so they report the same __TS__.
        String ts = String.valueOf(System.currentTimeMillis());
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Example: t=__TS__&e=__ERR_CODE__ with no tracking data becomes t=<current ms>&e=0.
            String target = url.replace("__TS__", ts).replace("__ERR_CODE__", errorCode);
            NetUtils.asyncFormRequestGet(target, new HttpCallbackListener() {
                @Override
                public boolean onPreRequest(HttpJobMsg msg) {
                    // Returns false, so the request is never cancelled or altered.
                    return false;
                }

                @Override
                public void onResult(HttpJobMsg msg, int statusCode, String result) {
                    Logger.d("report " + msg.getUrl() + " -> " + statusCode);
                }
            });
        }
    }
}
