/*
 * Builds a Glide transformation that shrinks an image to a fixed size and blurs it with
 * RenderScript to make a page background. The radius and size are fixed at creation. All three
 * feed one key string, which is used both for Glide's disk-cache key and for equals and hashCode,
 * so two instances with the same numbers count as the same transformation.
 */
package com.jaltalor.platform.ui.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.wrapper.glide4.internal.RSBlur;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 模糊背景：把图片缩小后模糊，作为页面背景
 */
public class BackgroundTransformation implements ImageLoader.BitmapTransform<Transformation<Bitmap>> {
    /**
     * Stored as given; the clamp to 1–25 happens only at blur time.
     */
    private final int radius;
    private final int width;
    private final int height;

    private BackgroundTransformation(int radius, int width, int height) {
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    /**
     * @param radius the blur radius, 1 to 25
     * @param width  the width the image is scaled down to before the blur
     * @param height the height the image is scaled down to before the blur
     */
    public static BackgroundTransformation create(int radius, int width, int height) {
        return new BackgroundTransformation(radius, width, height);
    }

    @Override
    public Transformation<Bitmap> getValue() {
        // The key is built once per getValue call, so create(20, 100, 50) gives
        // "jaltalor.Background20_100_50".
        final String key = "jaltalor.Background" + radius + "_" + width + "_" + height;
        return new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // The target size comes from the fields, so outWidth and outHeight are ignored.
                Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
                // createScaledBitmap can return the input itself when the size already matches.
                // Copying gives the blur its own mutable ARGB_8888 bitmap instead of the one Glide
                // passed in.
                if (small == toTransform) {
                    small = toTransform.copy(Bitmap.Config.ARGB_8888, true);
                }
                // The radius is clamped to 1–25, so 40 blurs at 25 and 0 blurs at 1.
                return RSBlur.blur(AppContext.get(), small, Math.max(1, Math.min(radius, 25)));
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // The key must change whenever radius, width or height changes, or Glide would
                // serve a cached result made with other numbers.
                messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public boolean equals(Object o) {
                // Equality is decided by class and key hash, in step with hashCode below.
                return o != null && o.getClass() == getClass() && o.hashCode() == hashCode();
            }

            @Override
            public int hashCode() {
                return key.hashCode();
            }
        };
    }
}
