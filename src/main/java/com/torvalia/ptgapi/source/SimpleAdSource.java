/*
 * Hands each ad request for a slot to ResourceApi through one shared instance, created when the
 * class loads. Results come back only through the callback passed to load.
 */
package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;

/**
 * Loads ads of the ad API for a slot.
 */
public class SimpleAdSource {
    private static final SimpleAdSource INSTANCE = new SimpleAdSource();

    public static SimpleAdSource get() {
        return INSTANCE;
    }

    public void load(AdSlot adSlot, Callback<AdObject> callback) {
        ResourceApi.request(adSlot, callback);
    }
}
