/*
 * Wraps Glide requests that put images from string, file or Uri sources, GIFs and video frames
 * into ImageViews or custom targets, and also builds tinted drawables. Several loaders funnel
 * through loadImageSafely. It picks a usable context, skips the load when available system memory
 * is 100 MB or less, and sends String models ending in ".gif" to loadGif. The other loaders build
 * their own RequestOptions and call Glide directly, some with the application context and some
 * with a caller or view context; several catch and log exceptions. The class keeps no state apart
 * from its lazily created singleton.
 */
package com.hpplay.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.GlideCircleTransform;
import com.hpplay.common.util.GlideRoundTransform;
import com.hpplay.common.util.Utils;
import com.hpplay.view.utils.ScreenUtils;

import java.io.File;

public class Glide4Helper {
    private static final String TAG = "Glide4Helper";
    /**
     * Created on the first getInstance call and reused afterwards; it is only written under the
     * class lock.
     */
    private static Glide4Helper instance;

    /**
     * Each call takes the class lock, so concurrent first calls still create only one instance.
     */
    public static Glide4Helper getInstance() {
        synchronized (Glide4Helper.class) {
            if (instance == null) {
                instance = new Glide4Helper();
            }
        }
        return instance;
    }

    /**
     * Returns the caller's context when isContextValid accepts it, otherwise the application
     * context from Utils, otherwise null. Callers treat null as "skip this load".
     */
    private Context getValidContext(Context context) {
        if (isContextValid(context)) {
            return context;
        }

        Context applicationContext = Utils.getContext();
        if (isContextValid(applicationContext)) {
            return applicationContext;
        }

        return null;
    }

    /**
     * Answers false only when ActivityManager reports availMem at or below 104,857,600 bytes. A
     * null context or a missing ActivityManager counts as enough memory, so missing information
     * never blocks a load.
     */
    private boolean hasEnoughMemory(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                // 检查可用内存是否不超过 100MB
                if (memoryInfo.availMem <= 100 * 1024 * 1024) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Any non-Activity context, such as the application context, passes. An Activity passes only
     * while it is neither finishing nor destroyed, which keeps loads from being bound to a screen
     * that is going away.
     */
    private boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        return true;
    }

    /**
     * Shared path for loadImage(Uri), loadImageNormal and loadImage(String path). It resolves a
     * context, then checks memory, then dispatches by model type. The memory check runs on the
     * caller's context, not validContext, so a null caller context passes it.
     */
    private void loadImageSafely(Context context, ImageView imageView, Object model, RequestOptions options) {
        try {
            Context validContext = getValidContext(context);
            if (validContext == null || imageView == null) {
                LePlayLog.w(TAG, "loadImageSafely: invalid context or imageView");
                return;
            }

            if (!hasEnoughMemory(context)) {
                LePlayLog.w(TAG, "Not enough memory to load image");
                return;
            }

            // The check is case-sensitive: "a/b.gif" goes to loadGif, "a/b.GIF" goes to the bitmap
            // path. loadGif repeats the context and memory checks from the ImageView and does not
            // receive options, so override, placeholder and cache settings are not applied to
            // GIFs.
            if(model instanceof String && ((String) model).endsWith(".gif")){
                loadGif(imageView, (String) model);
            }else {
                // asBitmap decodes the source as a single still bitmap, so animated sources show
                // one frame here.
                Glide.with(validContext)
                        .asBitmap()
                        .load(model)
                        .apply(options)
                        .into(imageView);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the ImageView keeps whatever it showed before.
            LePlayLog.w(TAG, "loadImageSafely failed", e);
        }
    }

    /**
     * 销毁对应的target
     */
    public void clear(Context context , Target target) {
        // Uses the caller's context as given, without the getValidContext fallback.
        Glide.with(context).clear(target);
    }

    /**
     * Delivers the image to a caller-supplied CustomTarget instead of a view. The memory cache is
     * skipped, and DiskCacheStrategy.DATA keeps only the original source bytes on disk, so each
     * request decodes again. time is Glide's request timeout in milliseconds.
     */
    public void getDrawableGlide(Context context, String url, int time, CustomTarget<Drawable> target) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        RequestBuilder<Drawable> drawableRequestBuilder = Glide
                .with(context).load(url).apply(options)
                .timeout(time);
        drawableRequestBuilder.into(target);
    }

    /**
     * 清除内存中的缓存图片
     */
    public void leakMemoryCache() {
        // Clears Glide's in-memory caches for the whole app, not just one screen. Glide requires
        // this call on the main thread.
        Glide.get(Utils.getContext()).clearMemory();
    }

    /**
     * 圆形图片、带边框
     */
    public void loadCircleCropImage(String uri, Drawable errDraw, ImageView view, int size, int color) {
        // errDraw is used both while loading and on failure. size and color go to
        // GlideCircleTransform, and RESOURCE keeps the transformed result on disk. The application
        // context ties the request to the app, not to the view's Activity.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideCircleTransform(size, color))
                .placeholder(errDraw)
                .error(errDraw)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(Utils.getContext())
                .load(uri)
                .apply(options)
                .into(view);
    }

    /**
     * 加载gif
     */
    public void loadGif(ImageView imageView, String loadUrl) {
        try {
            // The context comes from the view itself. Both a null result and low memory end the
            // call silently, with nothing shown.
            Context validContext = getValidContext(imageView.getContext());
            if (validContext == null) {
                return;
            }

            if (!hasEnoughMemory(validContext)) {
                LePlayLog.w(TAG, "Not enough memory to load image");
                return;
            }

            Glide.with(validContext)
                    .asGif()
                    .load(loadUrl)
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, "loadGif failed", e);
        }
    }

    /**
     * 加载项目图标
     */
    public void loadImage(int size, Drawable errDraw, ImageView imageView, Uri uri) {
        // override(size, size) together with fitCenter scales the image to fit inside a size×size
        // box, keeping its aspect ratio. For example, size 120 and a 400×200 source give 120×60.
        // Skipping the memory cache means each call decodes again from the disk copy.
        RequestOptions options = new RequestOptions()
                .override(size, size)
                .placeholder(errDraw)
                .error(errDraw)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter();
        loadImageSafely(imageView.getContext(), imageView, uri, options);
    }

    /**
     * Sets no size, placeholder or error drawable, so Glide sizes the request from the ImageView's
     * own dimensions.
     */
    public void loadImageNormal(ImageView imageView, String loadUrl) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        loadImageSafely(imageView.getContext(), imageView, loadUrl, options);
    }

    /**
     * 圆角图片1
     */
    public void loadImageRound(ImageView imageView, String loadUrl, int radius) {
        // Calls Glide directly instead of going through loadImageSafely, so a ".gif" URL is not
        // rerouted to loadGif here. The RoundedCorners radius is in pixels.
        try {
            Context validContext = getValidContext(imageView.getContext());
            if (validContext == null) {
                return;
            }

            if (!hasEnoughMemory(validContext)) {
                LePlayLog.w(TAG, "Not enough memory to load image");
                return;
            }

            Glide.with(validContext)
                    .load(loadUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, "loadImageRound failed", e);
        }
    }

    /**
     * 圆角图片2
     */
    public void loadRoundImage(int size, Drawable errDraw, ImageView imageView, String loadUrl) {
        try {
            // Uses the application context with no validity or memory check. DiskCacheStrategy.ALL
            // stores both the source data and the transformed result.
            Glide.with(Utils.getContext())
                    .asBitmap()
                    .load(loadUrl)
                    .apply(new RequestOptions()
                            .override(size, size)
                            .placeholder(errDraw)
                            .error(errDraw)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideRoundTransform()))
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载视频
     *
     * @param imageView 需要加载出来视频的容器
     * @param file      视频文件
     */
    public void loadVideoImage(Context context, int size, Drawable errDraw, final ImageView imageView, final File file) {
        // The scale type is set on the view before the load, so the placeholder is also
        // center-cropped.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // thumbnail(0.5f) first shows a half-resolution version of the same request. frame(100000)
        // asks for the video frame at 100000 µs, which is 0.1 s into the file.
        Glide.with(context)
                .load(file)
                .thumbnail(0.5f)
                .apply(new RequestOptions()
                        .frame(100000)
                        .override(size, size)
                        .placeholder(errDraw)
                        .centerCrop()
                        .error(errDraw))
                .into(imageView);
    }

    /**
     * Sizes are in dp. A one-element array gives a square, for example {24} makes 24dp by 24dp
     * converted to px, and two elements give width and height. An empty array reaches the else
     * branch and throws on size[0].
     */
    public Drawable wrapDrawable(int[] size, @DrawableRes int srcResId, @ColorRes int colorId) {
        Context context = Utils.getContext();
        Drawable srcDrawable = ContextCompat.getDrawable(context, srcResId);
        if (size.length == 1) {
            int sizel = ScreenUtils.dp2px(context, size[0]);
            srcDrawable.setBounds(0, 0, sizel, sizel);
        } else {
            srcDrawable.setBounds(0, 0, ScreenUtils.dp2px(context, size[0]), ScreenUtils.dp2px(context, size[1]));
        }
        // Mutating before wrapping keeps the tint from spreading to other drawables loaded from
        // the same resource, which share constant state.
        srcDrawable.mutate();
        Drawable drawable = DrawableCompat.wrap(srcDrawable);
        // One color is applied for every drawable state.
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
        return drawable;
    }

    /**
     * 圆形图片
     */
    public void loadCircleCropImage(String uri, Drawable errDraw, final ImageView view) {
        // Passes zero for both arguments that the bordered overload takes as size and color. No
        // disk cache strategy is set here, so Glide's default applies.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideCircleTransform(0.0F, 0))
                .placeholder(errDraw)
                .error(errDraw);
        Glide.with(Utils.getContext())
                .load(uri)
                .apply(options)
                .into(view);
    }

    /**
     * 加载gif
     */
    public void loadGif(ImageView imageView, String loadUrl, int width, int height) {
        try {
            // Unlike the two-argument loadGif, this overload does no memory check. override fixes
            // the decoded GIF size, and RESOURCE caches the decoded result at that size.
            Context validContext = getValidContext(imageView.getContext());
            if (validContext == null) {
                return;
            }

            Glide.with(validContext)
                    .asGif()
                    .override(width, height)
                    .load(loadUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, "loadGif failed", e);
        }
    }

    /**
     * 加载项目图标
     */
    public void loadImage(int size, Drawable errDraw, ImageView imageView, String path) {
        // Same as the Uri overload except that the memory cache stays enabled. Because the model
        // is a String, a path ending in ".gif" is rerouted to loadGif.
        RequestOptions options = new RequestOptions()
                .override(size, size)
                .placeholder(errDraw)
                .error(errDraw)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter();
        loadImageSafely(imageView.getContext(), imageView, path, options);
    }

    public void loadRoundImage(int size, ImageView imageView, String loadUrl) {
        try {
            // Same as the other loadRoundImage except that there is no placeholder or error
            // drawable.
            Glide.with(Utils.getContext())
                    .asBitmap()
                    .load(loadUrl)
                    .apply(new RequestOptions()
                            .override(size, size)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideRoundTransform()))
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载项目图标
     */
    public void loadImage(ImageView imageView, String loadUrl, @DrawableRes int errorRes) {
        try {
            // Only a placeholder is set. When no error drawable is given, Glide falls back to the
            // placeholder on failure, so errorRes is also shown when the load fails.
            Glide.with(Utils.getContext())
                    .asBitmap()
                    .load(loadUrl)
                    .apply(new RequestOptions()
                            .placeholder(errorRes)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载项目图标
     *
     * @param imageView 需要加载的容器
     */
    public void loadImage(ImageView imageView, String loadUrl, @DrawableRes int errorRes, int size) {
        try {
            // Same as the three-argument overload, with decoding limited to a size×size box.
            Glide.with(Utils.getContext())
                    .asBitmap()
                    .load(loadUrl)
                    .apply(new RequestOptions()
                            .placeholder(errorRes)
                            .override(size, size)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载项目图标
     */
    public void loadImage(Context context, int size, Drawable errDraw, final ImageView imageView, String path) {
        try {
            // Uses the caller's context directly, with no validity fallback or memory check.
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(new RequestOptions()
                            .override(size, size)
                            .placeholder(errDraw)
                            .error(errDraw)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .fitCenter())
                    .into(imageView);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }
}
