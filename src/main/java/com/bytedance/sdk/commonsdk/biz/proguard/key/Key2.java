package com.bytedance.sdk.commonsdk.biz.proguard.key;

/**
 * A cache key of the image loader (Glide's {@link com.bumptech.glide.load.Key}, served): its
 * digest update, {@code CHARSET}, equals and hashCode come from there.
 */
public interface Key2 extends com.bumptech.glide.load.Key {
}
