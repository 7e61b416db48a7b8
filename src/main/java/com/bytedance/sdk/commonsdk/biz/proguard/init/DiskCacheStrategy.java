package com.bytedance.sdk.commonsdk.biz.proguard.init;

/**
 * Glide's disk cache strategies under the names the image code uses: a all, b none, c source
 * data, d decoded resource, e automatic.
 */
public class DiskCacheStrategy {
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy a = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy b = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy c = com.bumptech.glide.load.engine.DiskCacheStrategy.DATA;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy d = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy e = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;

    protected DiskCacheStrategy() {
    }
}
