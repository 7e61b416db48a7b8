package com.bytedance.sdk.commonsdk.biz.proguard.h8;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * Glide's cache sizes for this device: memory cache and bitmap pool, in screens' worth of pixels.
 */
public final class l {
    private final MemorySizeCalculator calculator;

    l(MemorySizeCalculator calculator) {
        this.calculator = calculator;
    }

    /** Bitmap pool size in bytes. */
    public int c() {
        return calculator.getBitmapPoolSize();
    }

    /** Memory cache size in bytes. */
    public int d() {
        return calculator.getMemoryCacheSize();
    }

    public static final class a {
        private final MemorySizeCalculator.Builder builder;

        public a(Context context) {
            builder = new MemorySizeCalculator.Builder(context);
        }

        /** Size of the bitmap pool, in screens. */
        public a d(float bitmapPoolScreens) {
            builder.setBitmapPoolScreens(bitmapPoolScreens);
            return this;
        }

        /** Size of the memory cache, in screens. */
        public a g(float memoryCacheScreens) {
            builder.setMemoryCacheScreens(memoryCacheScreens);
            return this;
        }

        public l a() {
            return new l(builder.build());
        }
    }
}
