package com.torvalia.adsdk.lib.model;

import android.content.Context;

/**
 * An ad source: it loads each kind of ad for a slot and hears the clicks on its ads.
 */
public interface Core {
    void initialize(Context context);

    void getBannerAd(Context context, AdSlot adslot, Callback<AdObject> callback);

    void getFeedAd(Context context, AdSlot adslot, Callback<AdObject> callback);

    void getInteractionAd(Context context, AdSlot adslot, Callback<AdObject> callback);

    void getRewardVideoAd(Context context, AdSlot adslot, Callback<AdObject> callback);

    void getSplashAd(Context context, AdSlot adslot, Callback<AdObject> callback);

    void onAdClicked(Ad ad, AdSlot adSlot);
}
