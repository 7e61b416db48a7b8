package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;

import java.util.List;

/**
 * Gives an ad pool its first ads; called on an IO thread.
 */
public interface InitLoader {
    List<AdObject> onInit();
}
