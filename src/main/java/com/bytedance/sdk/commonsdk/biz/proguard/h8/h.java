package com.bytedance.sdk.commonsdk.biz.proguard.h8;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Glide's disk cache in the app's internal cache directory, limited to the given size.
 */
public final class h extends DiskLruCacheFactory {

    public h(Context context, long diskCacheSize) {
        this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSize);
    }

    public h(final Context context, final String diskCacheName, long diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                return diskCacheName != null ? new File(cacheDirectory, diskCacheName) : cacheDirectory;
            }
        }, diskCacheSize);
    }
}
