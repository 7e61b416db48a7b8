/*
 * Declares how to get a request builder for a context and how to apply bitmap transforms directly.
 */
package com.jaltalor.imagecore;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The Glide-version side of {@link ImageLoader}.
 */
public interface StaticImageLoader {
    ImageLoader.ImageRequest with(Context context);

    Bitmap transformBitmap(Context context, Bitmap bitmap, ImageLoader.BitmapTransform... bitmapTransform);
}
