package com.bytedance.sdk.commonsdk.biz.proguard.util;

/**
 * Hash helpers of the image-cache keys; hands on to Glide's.
 */
public final class Util {
    private Util() {
    }

    public static int hashCode(Object object, int accumulator) {
        return com.bumptech.glide.util.Util.hashCode(object, accumulator);
    }
}
