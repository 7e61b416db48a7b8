package com.bytedance.sdk.commonsdk.biz.proguard.x8;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * An {@link e} target for callers that only take the loaded image and keep no reference to it.
 */
public abstract class n<R> extends e<R> {

    public n() {
        super();
    }

    public n(int width, int height) {
        super(width, height);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // The image was handed on in onResourceReady; this target holds nothing to release.
    }
}
