package com.bytedance.sdk.commonsdk.biz.proguard.h8;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * Glide's in-memory resource cache of the given size in bytes.
 */
public class i extends LruResourceCache {

    public i(long size) {
        super(size);
    }
}
