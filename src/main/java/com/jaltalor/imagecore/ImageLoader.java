/*
 * Static facade over Glide. On first use it picks a wrapper for whichever Glide generation is on
 * the classpath, then delegates request building and bitmap transforms to it. The nested enum and
 * interfaces define the request API the wrappers implement: callers chain ImageRequest calls and
 * finish with into().
 */
package com.jaltalor.imagecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.jaltalor.reflect.ClassAvailability;
import com.jaltalor.wrapper.glide3.StaticImageLoaderImpl;

/**
 * Description :图片加载器
 * PackageName : com.jaltalor.imagecore
 */
public class ImageLoader {
    /**
     * Chosen once by checkStaticImageLoader and reused for every later call.
     */
    private static StaticImageLoader staticImageLoader;

    public static ImageRequest with(Context context) {
        checkStaticImageLoader();
        return staticImageLoader.with(context);
    }

    public static Bitmap transformBitmap(Context context, Bitmap bitmap, BitmapTransform... bitmapTransform){
        checkStaticImageLoader();
        return staticImageLoader.transformBitmap(context, bitmap, bitmapTransform);
    }

    private static void checkStaticImageLoader(){
        if (null == staticImageLoader) {
            // The Glide 3 class is tested first, so when both classes are present the glide3
            // wrapper is used. When neither is present, the error is logged and thrown on every
            // call, since the field stays null.
            if (ClassAvailability.isClassAvailable("com.bumptech.glide.DrawableTypeRequest")) {
                staticImageLoader = new StaticImageLoaderImpl();
            } else if (ClassAvailability.isClassAvailable("com.bumptech.glide.request.RequestOptions")) {
                staticImageLoader = new com.jaltalor.wrapper.glide4.StaticImageLoaderImpl();
            } else {
                final RuntimeException exception = new RuntimeException("Glide not exist. please setting 3.xx or 4.xx version.");
                Log.e("JaltalorPlatformTAG", "ImageLoader with()", exception);
                throw exception;
            }
        }
    }

    /**
     * 缓存规则
     */
    public enum DiskCacheStrategy {
        ALL, NONE, SOURCE,
        RESULT,
    }

    public interface BitmapTransform<T> {

        T getValue();
    }

    public interface RequestListener {
        boolean onException(Exception e, String model, boolean isFirstResource);

        boolean onResourceReady(Drawable resource, String model, boolean isFromMemoryCache, boolean isFirstResource);
    }

    public interface Target {
        void onResourceReady(Drawable resource);
    }

    /**
     * Builder returned by with(). Each configuring method returns an ImageRequest for chaining,
     * and either into() overload ends the chain with no return value.
     */
    public interface ImageRequest {

        ImageRequest diskCacheStrategy(DiskCacheStrategy diskCacheStrategy);

        ImageRequest load(String imagePath);

        ImageRequest placeholder(int resourceId);

        ImageRequest error(int resourceId);

        ImageRequest bitmapTransform(BitmapTransform... bitmapTransform);

        ImageRequest listener(RequestListener listener);

        void into(ImageView imageView);

        ImageRequest crossFade();

        ImageRequest crossFade(int duration);

        void into(Target target);
    }

}
