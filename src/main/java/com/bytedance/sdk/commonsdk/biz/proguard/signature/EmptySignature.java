/*
 * Singleton Glide key that adds no bytes to the disk-cache digest, so it leaves a combined digest
 * unchanged; it has no equals override, so it equals only its single instance.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements com.bumptech.glide.load.Key {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() { }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
