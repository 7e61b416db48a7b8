/*
 * Extends H264Encoder with a still-image source. start records the output size and delegates to
 * start5. setBitmap swaps the image at any time through a volatile field. Each encodeFrame call
 * paints one frame onto the encoder's input surface, where the parent's drain thread collects the
 * result. The caller sets the frame rate by how often it calls encodeFrame; ptsUsec appears only
 * in the failure log.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.codec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Surface;

import com.hpplay.common.log.LeLog;

/**
 * Encodes a still image as H.264: each {@link #encodeFrame} draws the current bitmap, scaled to
 * fit and centred on black, onto the encoder's input surface.
 */
public class BitmapH264Encoder extends H264Encoder {
    private static final String TAG = "BitmapH264Encoder";
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private volatile Bitmap bitmap;
    private int width;
    private int height;

    public boolean start(int width, int height, int fps, int bitrate) {
        // The size is stored before start5, so encodeFrame scales to the same size the codec was
        // configured with.
        this.width = width;
        this.height = height;
        return start5(width, height, fps, bitrate);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Draws one frame; the encoder stamps it as it arrives on the surface.
     */
    public void encodeFrame(long ptsUsec) {
        Surface surface = getSurface();
        Bitmap current = bitmap;
        // Skips silently when not started, when no bitmap is set, or when the bitmap was recycled.
        if (surface == null || current == null || current.isRecycled()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surface.lockHardwareCanvas();
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(current, fitCenter(current.getWidth(), current.getHeight(), width, height), paint);
        } catch (Exception e) {
            LeLog.w(TAG, "encodeFrame at " + ptsUsec + " failed: " + e);
        } finally {
            // Posts only when the lock succeeded, so a failed lock never unlocks a canvas it does
            // not hold.
            if (canvas != null) {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    static Matrix fitCenter(int srcW, int srcH, int dstW, int dstH) {
        // The smaller ratio makes the whole image fit. For example, 1000x500 into 1280x720 gives
        // min(1.28, 1.44) = 1.28, so the image becomes 1280x640, offset (0, 40), with 40 px black
        // bars above and below.
        float scale = Math.min(dstW / (float) srcW, dstH / (float) srcH);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((dstW - srcW * scale) / 2f, (dstH - srcH * scale) / 2f);
        return matrix;
    }
}
