/*
 * Maps each ad slot or ad to one tracking context, created on first request as a child of the
 * single app context. Every lookup goes through one shared map under its lock, so concurrent
 * callers asking for the same key get the same context.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the tracking context of a slot or an ad, creating it under the app's context the first
 * time; a slot that is itself a context is its own.
 */
public class WftTracker {
    private static final WftTracker INSTANCE = new WftTracker();

    private final AppWftContext appContext = new AppWftContext();
    /**
     * Weak keys mean the map does not keep a slot or ad alive; its entry is dropped once the key
     * is unreachable. Keys match by equals and hashCode.
     */
    private final Map<Object, WftContext<?>> contexts = new WeakHashMap<>();

    private WftTracker() {
    }

    public static WftTracker getInstance() {
        return INSTANCE;
    }

    public AppWftContext getAppContext() {
        return appContext;
    }

    public WftContext<?> track(AdSlot adSlot) {
        if (adSlot == null) {
            return null;
        }
        // A slot that is already a WftContext is returned as is and never stored in the map.
        if (adSlot instanceof WftContext) {
            return (WftContext<?>) adSlot;
        }
        synchronized (contexts) {
            WftContext<?> context = contexts.get(adSlot);
            if (context == null) {
                context = new AdSlotWftContext(appContext, adSlot);
                contexts.put(adSlot, context);
            }
            return context;
        }
    }

    public WftContext<?> track(PtgAd ad) {
        if (ad == null) {
            return null;
        }
        synchronized (contexts) {
            WftContext<?> context = contexts.get(ad);
            if (context == null) {
                context = new PtgAdWftContext(appContext, ad);
                contexts.put(ad, context);
            }
            return context;
        }
    }
}
