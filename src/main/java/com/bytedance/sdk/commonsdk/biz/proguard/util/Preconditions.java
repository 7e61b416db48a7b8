package com.bytedance.sdk.commonsdk.biz.proguard.util;

/**
 * Argument checks of the image-cache keys; hands on to Glide's.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
    }
}
