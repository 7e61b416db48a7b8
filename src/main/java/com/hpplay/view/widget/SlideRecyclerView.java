/*
 * Intercepts sideways drags over a row and slides that row by scrolling its content, clamped
 * between closed (0) and fully showing its last child. onInterceptTouchEvent picks the row and its
 * menu width on DOWN and takes the gesture once the move is mostly sideways. onTouchEvent then
 * drags the row and, on release, starts a Scroller that computeScroll plays out. flingView,
 * menuWidth and sliding carry the gesture's state between these methods.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose rows slide left to show a menu: each row's view is a horizontal layout
 * whose last child is the menu, wider than the list. Dragging a row left by more than half of
 * its menu (or flinging it) leaves the menu open; a tap elsewhere or closeMenu() slides it back.
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * Measured in pixels per second, since velocity is computed per 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private ViewGroup flingView;
    private int menuWidth;
    private float firstX;
    private float firstY;
    private float lastX;
    private boolean sliding;
    private final Rect touchFrame = new Rect();

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // A new touch during a settle ends it at its target at once, so the row is not
                    // left halfway.
                    scroller.abortAnimation();
                    if (flingView != null) {
                        flingView.scrollTo(scroller.getFinalX(), 0);
                    }
                }
                firstX = lastX = x;
                firstY = y;
                ViewGroup touched = findRow(x, y);
                // Touching another row snaps an open one shut; touching the open row leaves it as
                // it is.
                if (flingView != null && flingView != touched && flingView.getScrollX() != 0) {
                    closeMenu();
                }
                flingView = touched;
                // A row with fewer than two children keeps width 0 here and never slides.
                menuWidth = 0;
                if (flingView != null && flingView.getChildCount() > 1) {
                    menuWidth = flingView.getChildAt(flingView.getChildCount() - 1).getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float dx = Math.abs(x - firstX);
                float dy = Math.abs(y - firstY);
                // For example, with touchSlop 8, dx 20 and dy 5 start a slide, while dx 20 and dy
                // 30 leave the list to scroll vertically.
                if (menuWidth > 0 && dx > touchSlop && dx > dy) {
                    sliding = true;
                    // Intercepting sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (sliding && flingView != null) {
            obtainVelocity(e);
            float x = e.getX();
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises scrollX to show the menu. For example, scrollX
                    // 40, lastX 300 and x 280 give 60, which is then clamped to 0..menuWidth.
                    int target = (int) (flingView.getScrollX() + lastX - x);
                    flingView.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                    lastX = x;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int scrollX = flingView.getScrollX();
                    // Negative velocity is leftward. With menuWidth 200, -800 opens and 800
                    // closes, while a slow release opens at scrollX 120 but closes at 80.
                    boolean open = velocity < -SNAP_VELOCITY || (velocity <= SNAP_VELOCITY && scrollX >= menuWidth / 2);
                    int dxToGo = (open ? menuWidth : 0) - scrollX;
                    // The duration in milliseconds equals the distance in pixels, so 80 px takes
                    // 80 ms.
                    scroller.startScroll(scrollX, 0, dxToGo, 0, Math.abs(dxToGo));
                    invalidate();
                    sliding = false;
                    releaseVelocity();
                    return true;
                default:
                    // Other events of an active slide are consumed, so the list does not scroll.
                    return true;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the scroller's position and invalidates until the animation
        // ends.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Slides the open row back so its menu is hidden.
     */
    public void closeMenu() {
        if (flingView != null && flingView.getScrollX() != 0) {
            // Jumps straight to closed, without animation.
            flingView.scrollTo(0, 0);
        }
    }

    private ViewGroup findRow(int x, int y) {
        // Searches from the last child so the topmost row under the point wins; hidden children
        // and plain views are skipped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(touchFrame);
                if (touchFrame.contains(x, y) && child instanceof ViewGroup) {
                    return (ViewGroup) child;
                }
            }
        }
        return null;
    }

    private void obtainVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            // The tracker is recycled on each release or cancel, and obtainVelocity makes a new
            // one on the next event.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
