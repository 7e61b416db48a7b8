/*
 * Image loader for the picture library, built on Glide. Thumbnails go into ImageViews with a
 * shared placeholder and error drawable. Whole images are handed back as a Bitmap or Drawable
 * through listener callbacks. After each ImageView load, checkCache asks CacheUtils whether memory
 * use is trending towards running out, and if so calls Glide4Helper's leakMemoryCache. Exceptions
 * from the folder and grid loaders and from the cache check are logged and not rethrown. One
 * instance is shared through createGlideEngine, and the listener-based loads use the application
 * context from Utils instead of the caller's.
 */
package com.hpplay.happycast.externalscreen.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.util.CacheUtils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.picturelib.adapter.BitmapListener;
import com.hpplay.picturelib.adapter.DrawableListener;
import com.hpplay.picturelib.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    private static final String TAG = "GlideEngine";

    /**
     * Lazily created shared instance; it is set only inside the synchronized block of
     * createGlideEngine.
     */
    private static GlideEngine instance;

    /**
     * Delegates to Glide4Helper with the picture placeholder drawable, then runs the memory check;
     * unlike the other view loaders this call is not wrapped in a try block.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide4Helper.getInstance().loadImage(0, context.getResources().getDrawable(R.drawable.picture_image_placeholder), imageView, url);
        checkCache(context);
    }

    /**
     * Runs after every ImageView load so memory pressure is checked as images accumulate; any
     * exception from CacheUtils or the helper is only logged, so loading never fails because of
     * the check.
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

    /**
     * Folder covers are decoded as bitmaps at a fixed 180x180 and scaled with fitCenter.
     * DiskCacheStrategy.RESOURCE keeps the decoded, transformed result on disk, so the same cover
     * at this size is not decoded again.
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().override(180, 180)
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

    /**
     * Grid cells are decoded at the view's measured size, which is taken from the last measure
     * pass; before the view's first layout both values are zero.
     */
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

    /**
     * Loads at the source size through a SimpleTarget on the application context, so the request
     * is not tied to a screen lifecycle. Only onResourceReady is overridden: on failure the
     * listener is never called. A null listener is allowed and the bitmap is dropped.
     */
    @Override
    public void loadBitmap(String coverPath, final BitmapListener bitmapListener) {

        Glide.with(Utils.getContext())
                .asBitmap()
                .load(coverPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Log.i("bitmapget", "onResourceReady");
                        if (bitmapListener != null) {
                            bitmapListener.OnBitmapCallback(resource);
                        }
                    }
                });

    }

    /**
     * Same pattern as loadBitmap, but the drawable is limited to 1080x1920 by the override placed
     * before load. Failures produce no callback.
     */
    @Override
    public void loadDrawable(String coverPath, final DrawableListener drawableListener) {
        Glide.with(Utils.getContext())
                .asDrawable()
                .override(1080, 1920)
                .load(coverPath)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        Log.i("asDrawable", "onResourceReady");
                        if (drawableListener != null) {
                            drawableListener.onDrawableCallback(resource);
                        }
                    }

                });
    }

    /**
     * Cancels any pending Glide request for the view and frees its resource; a null view is
     * ignored.
     */
    @Override
    public void clear(View imageView) {
        if (imageView != null) {
            Glide.with(Utils.getContext()).clear(imageView);
        }
    }

    private GlideEngine() {
    }

    /**
     * Package-private factory. The null check and construction run under the class lock, so
     * concurrent first calls build only one engine.
     */
    static GlideEngine createGlideEngine() {
        synchronized (GlideEngine.class) {
            if (instance == null) {
                instance = new GlideEngine();
            }
        }
        return instance;
    }
}
