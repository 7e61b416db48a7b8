/* Stand-in for the uCrop library (not the vendor's code): an ImageView that loads the picture to crop from a Uri off
 * the main thread and tells its listener. Listener's obfuscated names: c(scale) on scale, d(angle) on rotation. */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void c(float currentScale);

        void d(float currentAngle);
    }

    /**
     * Fixed cap on the decoded longer side, where uCrop works out its limit from the device; a
     * 5000×3000 picture gets sample size 4, halving to 2500 and then 1250.
     */
    private static final int MAX_SIDE = 2048;

    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // uCrop draws through ScaleType.MATRIX and reports scale and rotation through the
        // listener; this stub fits the picture centred, and nothing in this class calls c or d.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    public void setImageUri(Uri imageUri, Uri outputUri) {
        this.imageInputUri = imageUri;
        this.imageOutputUri = outputUri;
        Context context = getContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try {
                loaded = decode(context, imageUri);
                if (loaded == null) {
                    error = new IOException("Cannot decode " + imageUri);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = loaded;
            Exception failure = error;
            main.post(() -> {
                if (result != null) {
                    bitmap = result;
                    setImageBitmap(result);
                    if (transformImageListener != null) {
                        transformImageListener.onLoadComplete();
                    }
                } else if (transformImageListener != null) {
                    transformImageListener.onLoadFailure(failure);
                }
            });
        }, "ucrop-load").start();
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
