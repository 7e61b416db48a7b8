/*
 * Stretches the first child to the row's full width, so the last child, the button, starts out
 * beyond the right edge. Sliding moves the view's scroll offset between 0 (closed) and the
 * button's width (open). A move counts as a slide when it goes sideways more than the touch slop
 * and further than it goes up or down, whether seen while intercepting or in onTouchEvent; the
 * parent is then stopped from taking the gesture. While sliding, the offset follows the finger
 * from where the row rested; on release it snaps open or closed.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.hpplay.happycast.model.interfaces.LeftSlideListener;

/**
 * A list row that slides left to uncover the button laid out after its content (a delete button). A slide
 * past half the button's width opens the row, a shorter one closes it; the listener is told each slide with
 * the distance slid and the button's width.
 */
public class LeftSlideItemLayout extends LinearLayout {

    private final int touchSlop;
    private LeftSlideListener listener;
    private float downX;
    private float downY;
    private boolean sliding;
    /**
     * Changed only by open and close, not while the finger drags the row.
     */
    private boolean open;

    public LeftSlideItemLayout(Context context) {
        this(context, null);
    }

    public LeftSlideItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSlideListener(LeftSlideListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        scrollTo(buttonWidth(), 0);
        open = true;
    }

    public void close() {
        scrollTo(0, 0);
        open = false;
    }

    private int buttonWidth() {
        // The button is the last child, and only when there are at least two; otherwise the width
        // is 0 and the row cannot slide.
        View button = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        return button == null ? 0 : button.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the content fills the row; the button sits beyond its right edge
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Child 0 is measured again exactly to the row's size, so it fills the visible width.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Taking the gesture here means taps and vertical moves still reach the
                    // children.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = buttonWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                if (!sliding && Math.abs(moveX) > touchSlop && Math.abs(moveX) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (sliding) {
                    // The offset is counted from where the row rested at the down event, so an
                    // open row starts from the button's width.
                    int start = open ? width : 0;
                    // With a 200 px button and a closed row, moving 120 px left gives x = 120,
                    // moving 250 px left is clamped to 200, and moving right stays at 0.
                    int x = (int) Math.max(0, Math.min(width, start + downX - ev.getX()));
                    scrollTo(x, 0);
                    if (listener != null) {
                        listener.onSlide(x, width);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // With a 200 px button, 120 opens the row and exactly 100 closes it.
                    if (getScrollX() > width / 2) {
                        open();
                    } else {
                        close();
                    }
                    sliding = false;
                }
                return true;
            default:
                // Every event is consumed, so the move and up events of the gesture keep arriving
                // here.
                return true;
        }
    }
}
