package com.bytedance.sdk.commonsdk.biz.proguard.w8;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide request options whose builder methods return this type.
 */
public class g extends BaseRequestOptions<g> {

    /** Options that apply {@code transformation} to the decoded bitmap. */
    @NonNull
    public static g bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return new g().transform(transformation);
    }
}
