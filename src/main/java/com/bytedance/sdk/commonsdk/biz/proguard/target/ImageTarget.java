package com.bytedance.sdk.commonsdk.biz.proguard.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A {@link CustomTarget} whose users copy the image out in onResourceReady and hold no reference
 * to it, so there is nothing to drop when the load is cleared.
 */
public abstract class ImageTarget<R> extends CustomTarget<R> {

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
