package com.bytedance.sdk.commonsdk.biz.proguard.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A {@link CustomTarget} for callers that only take the loaded image: clearing the load needs no
 * work since the target holds no view.
 */
public abstract class ImageTarget<Z> extends CustomTarget<Z> {

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
