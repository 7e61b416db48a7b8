/*
 * Draws a rounded track the size of the view and a circular handle whose diameter equals the view
 * height, shifted right by thumbOffset. Touch handling owns the drag state. A down on the handle
 * starts a drag, moves keep the handle inside the track, and an up or cancel always puts the
 * handle back at the start. The listener fires only on an up after a drag that brought the handle
 * to at least nine tenths of its travel.
 */
package com.hpplay.dongle.controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slide-to-unlock bar: the round handle is dragged from the left end; released at the right end
 * it calls the listener, released earlier it springs back.
 */
public class SlideUnlockView extends View {
    /**
     * The share of the track the handle must travel to count as unlocked.
     */
    private static final float UNLOCK_RATIO = 0.9f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private OnReleasedListener onReleasedListener;
    /**
     * Handle's distance from the left end, kept within 0..maxOffset() by the move handling.
     */
    private float thumbOffset;
    /**
     * Finger position relative to the handle's left edge, so the handle keeps the point where it
     * was grabbed instead of jumping under the finger.
     */
    private float downX;
    private boolean dragging;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33000000"));
        thumbPaint.setColor(Color.parseColor("#006aff"));
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        onReleasedListener = listener;
    }

    /**
     * Handle travel is the width minus the handle's diameter, 0 when the view is at least as tall
     * as wide; a 300 by 60 view gives 240.
     */
    private float maxOffset() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        trackRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        canvas.drawCircle(radius + thumbOffset, radius, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle starts a slide.
                dragging = event.getX() <= thumbOffset + getHeight();
                downX = event.getX() - thumbOffset;
                // Returning false for a down off the handle means this view receives no further
                // events of that gesture.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbOffset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Unlocking needs an up, not a cancel, and a track with room to move. With 240 of
                // travel, the handle must have reached 216.
                boolean unlocked = dragging && event.getAction() == MotionEvent.ACTION_UP
                        && maxOffset() > 0 && thumbOffset >= maxOffset() * UNLOCK_RATIO;
                // The handle is reset before the listener runs, so the bar is already at rest when
                // the listener is called.
                dragging = false;
                thumbOffset = 0;
                invalidate();
                if (unlocked && onReleasedListener != null) {
                    onReleasedListener.onReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnReleasedListener {
        void onReleased();
    }
}
