/*
 * Singleton ImageEngine for the picture library that loads images into views with Glide, either
 * through Glide4Helper or through direct Glide requests that share one placeholder and error
 * drawable. After each view load, checkCache asks CacheUtils whether memory use is trending toward
 * out-of-memory and, if so, tells Glide4Helper to drop its memory cache. loadBitmap and
 * loadDrawable hand results to listener callbacks and use the application context from Utils, so
 * those requests are not tied to any screen's lifecycle. The constructor is private; callers
 * obtain the single instance from createGlideEngine.
 */
package com.hpplay.externalscreen.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.CacheUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.picturelib.adapter.BitmapListener;
import com.hpplay.picturelib.adapter.DrawableListener;
import com.hpplay.picturelib.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    private final static String TAG = "GlideEngine";
    /**
     * Created lazily under the class lock in createGlideEngine and never reset.
     */
    private static GlideEngine instance;

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // The placeholder shows until Glide4Helper delivers the image; unlike the other view
        // loaders, this call is outside a try block, so an exception here reaches the caller.
        Glide4Helper.getInstance().loadImage(0, context.getResources().getDrawable(R.drawable.picture_image_placeholder), imageView, url);
        checkCache(context);
    }

    /**
     * Any exception from the memory probe or the cache drop is logged and swallowed, so the image
     * load that triggered the check still goes ahead.
     */
    private void checkCache(Context context) {
        try {
            if (CacheUtils.oomTrend(context)) {
                Glide4Helper.getInstance().leakMemoryCache();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        try {
            // Folder thumbnails are decoded at 180 by 180 and fitted inside that box, and RESOURCE
            // disk caching keeps the downsampled result rather than the full source file.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions()
                            .override(180, 180)
                            .placeholder(R.drawable.picture_image_placeholder)
                            .error(R.drawable.picture_image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .fitCenter())
                    .into(imageView);
            checkCache(context);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions()
                            .override(imageView.getMeasuredWidth(), imageView.getMeasuredHeight())
                            .placeholder(R.drawable.picture_image_placeholder)
                            .error(R.drawable.picture_image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .fitCenter())
                    .into(imageView);
            checkCache(context);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    @Override
    public void loadBitmap(String url, final BitmapListener bitmapListener) {
        // SimpleTarget with no size loads the bitmap at its original size. Only onResourceReady is
        // overridden, so the listener is never called on failure, and a null listener is skipped.
        Glide.with(Utils.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Log.i("bitmapget", "onResourceReady");
                        if (bitmapListener != null) bitmapListener.OnBitmapCallback(resource);
                    }
                });
    }

    /**
     * The drawable is capped at 1080 by 1920 before loading. The cast to a raw RequestBuilder lets
     * load be chained after override, and as in loadBitmap, a failed load gives no callback.
     */
    @Override
    public void loadDrawable(String url, final DrawableListener drawableListener) {
        ((RequestBuilder) Glide.with(Utils.getContext()).asDrawable()
                .override(1080, 1920))
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        Log.i("asDrawable", "onResourceReady");

                        if (drawableListener != null)
                            drawableListener.onDrawableCallback(drawable);
                    }
                });
    }


    @Override
    public void clear(View image) {
        // A null view is ignored; otherwise Glide cancels any pending load for the view and frees
        // what it held.
        if (image != null) {
            Glide.with(Utils.getContext()).clear(image);
        }
    }

    private GlideEngine() {
    }

    /**
     * Locking on the class means two threads making the first call at the same moment still
     * receive the same instance.
     */
    public static GlideEngine createGlideEngine() {
        synchronized (GlideEngine.class) {
            if (null == instance) {
                instance = new GlideEngine();
            }
            return instance;
        }
    }
}
