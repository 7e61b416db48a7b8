package com.bytedance.sdk.commonsdk.biz.proguard.engine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.imageload.BitmapCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.imageload.DrawableCallback;

/**
 * Loads the picture selector's images (thumbnails, previews, sized grid cells), so the selector
 * does not depend on one image loader.
 */
public interface ImageEngine {
    void loadDrawable(String url, DrawableCallback callback);

    void clearImage(View view);

    void loadBitmap(String url, BitmapCallback callback);

    void loadThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadImageLegacy(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadSizedThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);
}
