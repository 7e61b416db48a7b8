/*
 * Adapts the imagecore loader API to Glide 4. A call to with() returns a fresh Request that
 * gathers the path, RequestOptions, listener and transition through chained calls in any order.
 * Nothing is sent to Glide until into() builds a RequestBuilder from the fields as they stand at
 * that moment. A BitmapTransform's value is cast to Transformation<Bitmap>. transformBitmap
 * applies those values to a bitmap at once, while a request folds them into one
 * MultiTransformation.
 */
package com.jaltalor.wrapper.glide4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.StaticImageLoader;

/**
 * {@link ImageLoader} over Glide 4. A {@link ImageLoader.BitmapTransform}'s value is a Glide
 * {@code Transformation<Bitmap>}.
 */
public class StaticImageLoaderImpl implements StaticImageLoader {
    @Override
    public ImageLoader.ImageRequest with(Context context) {
        return new Request(context);
    }

    @Override
    public Bitmap transformBitmap(Context context, Bitmap bitmap, ImageLoader.BitmapTransform... bitmapTransform) {
        // Wraps the bitmap in a Glide resource backed by the bitmap pool. Each transformation is
        // given the previous step's output, but every step gets the input bitmap's own size. For
        // example, two transforms on a 200x100 bitmap are both called with 200 and 100.
        Resource<Bitmap> resource = BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
        for (ImageLoader.BitmapTransform transform : bitmapTransform) {
            @SuppressWarnings("unchecked")
            Transformation<Bitmap> transformation = (Transformation<Bitmap>) transform.getValue();
            resource = transformation.transform(context, resource, bitmap.getWidth(), bitmap.getHeight());
        }
        // With no transforms the loop never runs, so the wrapped input bitmap itself is returned.
        return resource.get();
    }

    @SuppressWarnings("unchecked")
    static Transformation<Bitmap>[] transformations(ImageLoader.BitmapTransform... bitmapTransform) {
        // The array is created raw because Java cannot create generic arrays. A value that is not
        // a Transformation throws ClassCastException in the loop below.
        Transformation<Bitmap>[] result = new Transformation[bitmapTransform.length];
        for (int i = 0; i < bitmapTransform.length; i++) {
            result[i] = (Transformation<Bitmap>) bitmapTransform[i].getValue();
        }
        return result;
    }

    private static class Request implements ImageLoader.ImageRequest {
        private final Context context;
        private String path;
        /**
         * Each setter stores the RequestOptions that the call returns rather than relying on the
         * call to change this instance.
         */
        private RequestOptions options = new RequestOptions();
        private ImageLoader.RequestListener listener;
        private DrawableTransitionOptions transition;

        Request(Context context) {
            this.context = context;
        }

        @Override
        public ImageLoader.ImageRequest diskCacheStrategy(ImageLoader.DiskCacheStrategy strategy) {
            com.bumptech.glide.load.engine.DiskCacheStrategy value;
            // SOURCE maps to DATA, which caches the fetched source data, and RESULT maps to
            // RESOURCE, which caches the decoded result. Every other constant maps to ALL. A null
            // strategy throws NullPointerException at the switch.
            switch (strategy) {
                case NONE: value = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE; break;
                case SOURCE: value = com.bumptech.glide.load.engine.DiskCacheStrategy.DATA; break;
                case RESULT: value = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE; break;
                default: value = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL; break;
            }
            options = options.diskCacheStrategy(value);
            return this;
        }

        @Override
        public ImageLoader.ImageRequest load(String imagePath) {
            this.path = imagePath;
            return this;
        }

        @Override
        public ImageLoader.ImageRequest placeholder(int resourceId) {
            options = options.placeholder(resourceId);
            return this;
        }

        @Override
        public ImageLoader.ImageRequest error(int resourceId) {
            options = options.error(resourceId);
            return this;
        }

        @Override
        public ImageLoader.ImageRequest bitmapTransform(ImageLoader.BitmapTransform... bitmapTransform) {
            // An empty call keeps any transform set earlier. Several transforms run in the order
            // given, as one MultiTransformation.
            if (bitmapTransform.length > 0) {
                options = options.transform(new MultiTransformation<>(transformations(bitmapTransform)));
            }
            return this;
        }

        @Override
        public ImageLoader.ImageRequest listener(ImageLoader.RequestListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public ImageLoader.ImageRequest crossFade() {
            // Only the last crossFade call counts. Without any call, no transition is set and
            // Glide's default is used.
            transition = DrawableTransitionOptions.withCrossFade();
            return this;
        }

        @Override
        public ImageLoader.ImageRequest crossFade(int duration) {
            transition = DrawableTransitionOptions.withCrossFade(duration);
            return this;
        }

        private RequestBuilder<Drawable> build() {
            // Runs again on every into(), so each target gets a request built from the current
            // field values.
            RequestBuilder<Drawable> builder = Glide.with(context).load(path).apply(options);
            if (transition != null) {
                builder = builder.transition(transition);
            }
            if (listener != null) {
                // The listener is captured now, but the callbacks read the path field when they
                // fire, so a later load() call changes the path they report.
                final ImageLoader.RequestListener l = listener;
                builder = builder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The listener's return value goes back to Glide, where true means the
                        // failure has been handled.
                        return l.onException(e, path, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The memory-cache flag is true only for DataSource.MEMORY_CACHE. A load
                        // from the disk cache, for example, reports false.
                        return l.onResourceReady(resource, path, dataSource == DataSource.MEMORY_CACHE, isFirstResource);
                    }
                });
            }
            return builder;
        }

        @Override
        public void into(ImageView imageView) {
            build().into(imageView);
        }

        @Override
        public void into(final ImageLoader.Target target) {
            // A CustomTarget built without a size asks Glide for the image at its original size.
            build().into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    target.onResourceReady(resource);
                }

                // Clearing is not passed on to the imagecore target, which receives only ready
                // resources.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }
}
