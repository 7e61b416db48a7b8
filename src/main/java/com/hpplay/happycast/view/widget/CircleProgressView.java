/*
 * Draws a full background ring and, over it, an arc from the top whose sweep grows 3.6 degrees per
 * percent. setmCurrent clamps the value, redraws, and tells the listener the first time the value
 * reaches 100. The completed flag is only ever set in this class, so later returns to 100 stay
 * silent.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100); reaching 100 tells the
 * loading-complete listener once.
 */
public class CircleProgressView extends View {

    public interface OnLoadingCompleteListener {
        void complete();
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int mCurrent;
    private boolean completed;
    private OnLoadingCompleteListener listener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp for both rings.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps give the progress arc rounded ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setOnLoadingCompleteListener(OnLoadingCompleteListener listener) {
        this.listener = listener;
    }

    /** Sets the progress, kept within 0..100. */
    public void setmCurrent(int current) {
        // 150 becomes 100 and -3 becomes 0.
        mCurrent = Math.max(0, Math.min(100, current));
        invalidate();
        // The completed flag is set even with no listener, so a listener attached after reaching
        // 100 is not called.
        if (mCurrent == 100 && !completed) {
            completed = true;
            if (listener != null) {
                listener.complete();
            }
        }
    }

    public int getmCurrent() {
        return mCurrent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke's outer edge meets the view's edges
        // instead of being clipped.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // An angle of -90 starts at the top, since 0 degrees is the right-hand side; 25 gives a
        // 90-degree sweep, a quarter clockwise.
        canvas.drawArc(oval, -90, 360f * mCurrent / 100, false, progressPaint);
    }
}
