/*
 * Configures Glide's singleton as it is built. applyOptions sizes the memory cache from the screen
 * size, sets a 250 MB disk cache in the app's internal cache directory, makes non-hardware
 * ARGB_8888 bitmaps the default, and limits Glide logging to errors. Manifest parsing is off, so
 * Glide reads no modules declared in the manifest.
 */
package com.hpplay.common.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Custom AppGlideModule implementation for optimized image loading
 * Implements memory configuration and caching strategies
 */
@GlideModule
public class CustomAppGlideModule extends AppGlideModule {
    
    private static final String TAG = "AppGlideModule";
    /**
     * 250 × 1024 × 1024 = 262,144,000 bytes, which fits easily in an int.
     */
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024; // 250MB

    /**
     * Runs once while Glide builds its singleton, before any load starts. Banning hardware bitmaps
     * keeps decoded pixels in regular memory, where software can read them.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Size calculation for the memory cache
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(1.5f)
                .setBitmapPoolScreens(2f)
                .build();
        
        // Set memory cache
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        
        // Set disk cache
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE));
        
        // Configure default request options
        builder.setDefaultRequestOptions(new RequestOptions().apply(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)  // Use ARGB_8888
                        .disallowHardwareConfig()
        ));
        
        // Set log level
        builder.setLogLevel(android.util.Log.ERROR);
        
        Log.i(TAG, "Glide configured with optimized memory settings");
        // Integer division truncates to whole megabytes, so a cache of 40,000,000 bytes logs as
        // 38MB.
        Log.i(TAG, "Memory cache size: " + (calculator.getMemoryCacheSize() / 1024 / 1024) + "MB");
        Log.i(TAG, "Disk cache size: " + (DISK_CACHE_SIZE / 1024 / 1024) + "MB");
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Disable manifest parsing
        return false;
    }
}
