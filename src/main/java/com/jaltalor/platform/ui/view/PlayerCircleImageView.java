/*
 * Draws its image clipped to a circle centred in the view, with an optional ring around it.
 * setBorder stores the gap and width and repaints; onDraw derives the picture's radius from those
 * two values and draws the ring only when the width is positive.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片裁成圆形，外面可加一圈边框
 */
public class PlayerCircleImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderGap;
    private int borderWidth;

    public PlayerCircleImageView(Context context) {
        this(context, null);
    }

    public PlayerCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param gap   the space between the picture and the border, px
     * @param width the border's width, px (0: none)
     * @param color the border's colour
     */
    public void setBorder(int gap, int width, int color) {
        borderGap = gap;
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Example: a 100x80 view gives radius 40; with width 4 and gap 2 the picture circle has
        // radius 34.
        float pictureRadius = radius - borderWidth - borderGap;
        clipPath.reset();
        // Clamped at 0, so a border and gap larger than the view give an empty clip instead of a
        // negative radius.
        clipPath.addCircle(cx, cy, Math.max(pictureRadius, 0), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the ring
            // inside the view: width 4 draws at 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
