/*
 * Loads images with Glide for the ImageEngine interface, using one shared instance from
 * getInstance. The drawable and bitmap loads use the context from Utils.getContext() and pass
 * results to a callback. The thumbnail loads draw into an ImageView with a placeholder, then call
 * trimMemoryIfNeeded. That helper asks CacheUtils.oomTrend and, when it returns true, calls
 * Glide4Helper.leakMemoryCache. Failures in the thumbnail paths and in trimming are logged as
 * warnings and not rethrown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.commonsdk.biz.proguard.engine.ImageEngine;
import com.bytedance.sdk.commonsdk.biz.proguard.imageload.BitmapCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.imageload.DrawableCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.request.ImageRequestOptions;
import com.bytedance.sdk.commonsdk.biz.proguard.target.ImageTarget;
import com.bytedance.sdk.commonsdk.biz.proguard.transition.ImageTransition;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.CacheUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;
import com.hpplay.helper.Glide4Helper;

public class GlideEngine implements ImageEngine {

    private static final String TAG = "GlideEngine";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static GlideEngine INSTANCE = null;

    /**
     * Runs after each thumbnail request is started, not after it finishes. Any exception from the
     * check or the cache call is logged and swallowed, so a caller never sees it.
     */
    private void trimMemoryIfNeeded(@NonNull Context context) {
        try {
            if (CacheUtils.oomTrend(context)) {
                Glide4Helper.getInstance().leakMemoryCache();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        // The check and the creation happen under the class lock, so two threads calling at the
        // same moment get a single instance.
        synchronized (GlideEngine.class) {
            if (null == INSTANCE) {
                INSTANCE = new GlideEngine();
            }
        }
        return INSTANCE;
    }

    /**
     * @describe 加载网络/本地图片
     */
    @Override
    public void loadDrawable(String url, DrawableCallback callback) {
        // The 1080 by 1920 override limits the decoded size. The callback is invoked only from
        // onResourceReady, and a null callback is skipped.
        Glide.with(Utils.getContext()).asDrawable().override(1080, 1920)
                .load(url)
                .into(new ImageTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable ImageTransition<? super Drawable> transition) {
                        Log.i("asDrawable", "onResourceReady");
                        if (callback != null) {
                            callback.onDrawableReady(resource);

                        }
                    }
                });

    }

    /**
     * @describe 清除之前的图片
     */
    @Override
    public void clearImage(View view) {
        if (view != null) {
            // A null view is ignored.
            Glide.with(Utils.getContext()).clear(view);
        }
    }

    /**
     * @describe 加载网络/本地图片
     */
    @Override
    public void loadBitmap(String url, BitmapCallback callback) {
        // No size override is set here, unlike loadDrawable. The callback is called only on
        // onResourceReady and is null-checked.
        Glide.with(Utils.getContext()).asBitmap()
                .load(url)
                .into(new ImageTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable ImageTransition<? super Bitmap> transition) {
                        Log.i("bitmapget", "onResourceReady");
                        if (callback != null) {
                            callback.onBitmapReady(resource);

                        }
                    }
                });

    }


    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 显示图片的控件
     */
    @Override
    public void loadThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        try {
            // Decodes to a bitmap of at most 180 by 180 with fitCenter, and uses the same
            // placeholder while loading and on error. DiskCacheStrategy.RESOURCE stores the
            // decoded resource on disk.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new ImageRequestOptions()
                            .override(180, 180)
                            .placeholder(R.drawable.picture_image_placeholder)
                            .error(R.drawable.picture_image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .fitCenter()
                    )
                    .into(imageView);
            // Reached only if building the request threw nothing.
            trimMemoryIfNeeded(context);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 显示图片的控件
     */
    @Override
    public void loadImageLegacy(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Delegates to Glide4Helper with 0 and the placeholder drawable. Unlike the other loaders
        // this call has no try, so its exceptions reach the caller; only the trimming step catches
        // its own.
        Glide4Helper.getInstance().loadImage(0,
                context.getResources().getDrawable(R.drawable.picture_image_placeholder),
                imageView, url);
        trimMemoryIfNeeded(context);
    }


    /**
     * 按控件测量尺寸加载图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 显示图片控件
     */
    @Override
    public void loadSizedThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The size is the view's measured width and height at call time. Before the view has been
        // laid out, both may still be 0. Any exception is caught below and logged.
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)

                    .apply(new ImageRequestOptions()
                            .override(imageView.getMeasuredWidth(), imageView.getMeasuredHeight())
                            .placeholder(R.drawable.picture_image_placeholder)
                            .error(R.drawable.picture_image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .fitCenter()
                    )

                    .into(imageView);
            trimMemoryIfNeeded(context);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
