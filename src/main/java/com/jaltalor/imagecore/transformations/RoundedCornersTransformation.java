/*
 * Wraps a Glide BitmapTransformation that paints the source through a clamped BitmapShader into a
 * rounded rectangle inset by the margin on every side. Everything outside that rectangle stays
 * transparent. The cache key, hashCode and equals all come from the same radius-and-margin string,
 * so instances with equal values share Glide cache entries.
 */
package com.jaltalor.imagecore.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaltalor.imagecore.ImageLoader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 圆角：图片四角按半径裁圆，四周留出边距
 */
public class RoundedCornersTransformation implements ImageLoader.BitmapTransform<Transformation<Bitmap>> {
    private final int radius;
    private final int margin;

    /**
     * @param radius the corner radius in px
     * @param margin the space left around the image in px
     */
    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Transformation<Bitmap> getValue() {
        return new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                int width = toTransform.getWidth();
                int height = toTransform.getHeight();
                // The output keeps the source's size; outWidth and outHeight are not used.
                Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
                // Keeps the alpha channel, so the cut corners and the margin stay transparent.
                result.setHasAlpha(true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // Example: for a 100x80 source with margin 5, the rectangle is (5,5,95,75). The
                // shader is not scaled, so the margin crops the outer band of the image rather
                // than shrinking it.
                new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
                return result;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // The key changes with radius and margin, so Glide caches each combination
                // separately.
                messageDigest.update(("jaltalor.RoundedCorners" + radius + "_" + margin).getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public boolean equals(Object o) {
                // Two transformations are equal when their classes match and their key strings
                // hash alike.
                return o != null && o.getClass() == getClass() && o.hashCode() == hashCode();
            }

            @Override
            public int hashCode() {
                return ("jaltalor.RoundedCorners" + radius + "_" + margin).hashCode();
            }
        };
    }
}
