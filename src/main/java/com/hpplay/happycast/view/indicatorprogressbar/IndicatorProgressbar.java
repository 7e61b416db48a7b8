/*
 * Draws a track, a filled part up to the progress and a round indicator at its end, and maps
 * touches along the width to a progress between 0 and max. The usable track runs from radius to
 * width minus radius, where radius is half the view's height, so the indicator never leaves the
 * view. setProgress clamps and redraws, and onTouchEvent calls it on every touch event before
 * telling the listener according to the action.
 */
package com.hpplay.happycast.view.indicatorprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A thin progress bar with a round indicator at the played position that the user drags to seek;
 * the listener hears the drag start, each position on the way and the drag's end.
 */
public class IndicatorProgressbar extends View {

    public interface OnProgressIndictorListener {
        void onDragStarted();

        void onDraging(int progress);

        void onDragEnded();
    }

    /**
     * One paint is shared by the fallback track, the filled part and the fallback circle; its
     * colour is set again before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable indictor;
    private Drawable progressBg;
    private OnProgressIndictorListener listener;
    private int max = 100;
    private int progress;

    public IndicatorProgressbar(Context context) {
        this(context, null);
    }

    public IndicatorProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndictorView(int resId) {
        indictor = getResources().getDrawable(resId);
        invalidate();
    }

    public void setProgressBg(int resId) {
        progressBg = getResources().getDrawable(resId);
        invalidate();
    }

    public void setOnProgressIndictorListener(OnProgressIndictorListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        // Clamps the current progress to the new max, so progress 80 becomes 50 after setMax(50).
        setProgress(progress);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Kept within 0..max: -5 becomes 0, and 120 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Back to the start, e.g. when another song begins. */
    public void reset() {
        setProgress(0);
    }

    private int radius() {
        return getHeight() / 2;
    }

    private float indictorX() {
        int width = getWidth() - 2 * radius();
        // With height 20 and width 220, radius is 10 and the track 200 wide, so progress 25 of 100
        // puts the indicator at 10 + 50 = 60; max 0 keeps it at the left end instead of dividing
        // by zero.
        return radius() + (max > 0 ? width * (float) progress / max : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int r = radius();
        int cy = getHeight() / 2;
        // The line is an eighth of the height thick, but at least 2 px.
        int line = Math.max(2, getHeight() / 8);
        if (progressBg != null) {
            progressBg.setBounds(r, cy - line / 2, getWidth() - r, cy + line / 2);
            progressBg.draw(canvas);
        } else {
            paint.setColor(0xFFCCCCCC);
            canvas.drawRect(r, cy - line / 2, getWidth() - r, cy + line / 2, paint);
        }
        float x = indictorX();
        paint.setColor(0xFFFF5A5A);
        canvas.drawRect(r, cy - line / 2, x, cy + line / 2, paint);
        if (indictor != null) {
            // The indicator drawable is 2r wide, centred on x, and spans the full height.
            indictor.setBounds((int) x - r, 0, (int) x + r, getHeight());
            indictor.draw(canvas);
        } else {
            canvas.drawCircle(x, cy, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - 2 * radius();
        // When the view is no wider than its own height there is no track to map a touch onto, and
        // dividing by width would fail.
        if (width <= 0) {
            return false;
        }
        // Touch x 110 with radius 10, width 200 and max 100 gives (100 * 100) / 200 = 50; touches
        // left of the track go negative and are clamped to 0.
        setProgress((int) ((event.getX() - radius()) * max / width));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture once the finger is down on the
                // bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onDragStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Progress is already updated when each callback runs; down and up move it
                    // too, but only move reports the value.
                    listener.onDraging(progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onDragEnded();
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
