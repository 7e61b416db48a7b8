package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;

import java.util.List;

/**
 * A queue of loaded ads, first in first out, that tells its listeners when it changes.
 */
public interface AdPool {
    void addSourceChangedListener(SourceChangedListener listener);

    void removeSourceChangedListener(SourceChangedListener listener);

    List<AdObject> all();

    /**
     * Starts filling the pool from the loader; ads put meanwhile are kept and added after.
     */
    void init(InitLoader loader);

    boolean isEmpty();

    AdObject peek();

    AdObject pop();

    void put(AdObject adObject);
}
