package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;

import java.util.List;

public interface SourceChangedListener {
    /**
     * @param ads the pool's ads after the change
     */
    void onSourceChanged(List<AdObject> ads);
}
