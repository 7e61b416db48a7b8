/*
 * Draws a progress ring sized from the view's smaller side: a faint full circle as the track, with
 * an opaque arc over it for the percent set by setProgress.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring shown while a download runs.
 */
public class DonutProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFF0065FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ringPaint.setStrokeWidth(stroke);
        // With a 100 px square the stroke is 10 px and the radius 40 px, so the centred stroke
        // ends 5 px inside the edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        ringPaint.setAlpha(0x40);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
        ringPaint.setAlpha(0xFF);
        arcBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // Starting at -90 degrees puts the start of the arc at the top; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(arcBounds, -90f, 360f * progress / 100f, false, ringPaint);
    }

    /** Percent done, 0 to 100; the arc grows clockwise from the top. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }
}
