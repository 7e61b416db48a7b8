/*
 * Draws a bitmap clipped to a rounded rectangle. The constructor scales a clamped BitmapShader so
 * the whole bitmap maps onto clipWidth by clipHeight, and builds a rounded-rectangle path of that
 * size starting at the origin. draw fills that path with the shaded paint and does not read the
 * drawable's bounds.
 */
package com.evvolin.ssp.ad.shake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public  class RoundedBitmapDrawable extends BitmapDrawable {
    private final Paint paint;
    private final float cornerRadius;
    private final Path path;
 
    public RoundedBitmapDrawable(Context context, Bitmap bitmap, float clipWidth, float clipHeight, float cornerRadius) {
        super(context.getResources(), bitmap);
 
        this.cornerRadius = cornerRadius;
        this.paint = new Paint();
        paint.setAntiAlias(true);
 
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The x and y scales are independent, so the aspect ratio can change; for example, a
        // 200x100 bitmap with a 100x100 clip gives scales 0.5 and 1.0.
        float xScaleFactor = clipWidth / bitmap.getWidth();
        float yScaleFactor = clipHeight / bitmap.getHeight();
        matrix.setScale(xScaleFactor, yScaleFactor);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
 
        this.path = new Path();
        RectF rect = new RectF(0, 0, clipWidth, clipHeight);
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }
    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
 
    /**
     * Reports the bitmap's own pixel size, not the clip size, so a layout that wraps content sizes
     * to the bitmap rather than to the drawn shape.
     */
    @Override
    public int getIntrinsicWidth() {
        return getBitmap().getWidth();
    }
 
    @Override
    public int getIntrinsicHeight() {
        return getBitmap().getHeight();
    }
}
