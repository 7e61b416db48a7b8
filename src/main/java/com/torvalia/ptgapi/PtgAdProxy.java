package com.torvalia.ptgapi;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.model.Core;
import com.torvalia.ptgapi.source.InnerTextCore;

/**
 * The SDK's own ad API as an ad source: each load goes to its core.
 */
public class PtgAdProxy {
    private static final Core CORE = new InnerTextCore();

    public static void getBannerAd(Context context, AdSlot adSlot, Callback<AdObject> callback) {
        CORE.getBannerAd(context, adSlot, callback);
    }

    public static void getFeedAd(Context context, AdSlot adSlot, Callback<AdObject> callback) {
        CORE.getFeedAd(context, adSlot, callback);
    }
}
