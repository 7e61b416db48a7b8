/* Stand-in for the uCrop library (not the vendor's code): the image to crop, scaled to cover the crop frame and centred on it; cropping cuts the
 * part of the picture under the overlay's frame and writes it to the output Uri. No pinch or rotate gestures. */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOverlayView(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        coverFrame();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        post(this::coverFrame); // after the overlay, laid out after this view, has its frame
    }

    /** The picture at the smallest scale that fills the frame, so that the crop has the frame's ratio. */
    private void coverFrame() {
        RectF frame = overlayView == null ? null : overlayView.getCropViewRect();
        if (bitmap == null || frame == null || frame.isEmpty()) {
            return;
        }
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        if (overlayView != null) {
            overlayView.setTargetAspectRatio(targetAspectRatio);
        }
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (bitmap == null || imageOutputUri == null || overlayView == null) {
            main.post(() -> callback.onCropFailed(new IllegalStateException("No image to crop")));
            return;
        }
        // The frame in view coordinates, mapped back into the picture's pixels.
        RectF frame = new RectF(overlayView.getCropViewRect());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        frame.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(frame);
        int left = clamp(Math.round(frame.left), bitmap.getWidth());
        int top = clamp(Math.round(frame.top), bitmap.getHeight());
        int width = clamp(Math.round(frame.right), bitmap.getWidth()) - left;
        int height = clamp(Math.round(frame.bottom), bitmap.getHeight()) - top;
        Bitmap source = bitmap;
        Uri output = imageOutputUri;
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            try {
                if (width <= 0 || height <= 0) {
                    throw new IllegalStateException("The frame lies outside the image");
                }
                Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                    if (out == null || !cropped.compress(format, quality, out)) {
                        throw new IOException("Cannot write " + output);
                    }
                }
                main.post(() -> callback.onCropped(output, left, top, width, height));
            } catch (Exception e) {
                main.post(() -> callback.onCropFailed(e));
            }
        }, "ucrop-save").start();
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
