/*
 * Routes touches between two child views, one of which is a PaletteView: single-finger input goes
 * to the palette, while a gesture that adds a second pointer early enough is sent to the other
 * child and reported through OnMultipleTouchListener. The mode is decided within each gesture
 * using mIsMultiplePointer, mDrawBoardViewMoving and mFirstActionMovingTime, and all three are
 * cleared on up or cancel. Without a visible palette, touches follow the normal FrameLayout
 * dispatch.
 */
package com.hpplay.happycast.externalscreen.doc;

import com.hpplay.externalscreen.doc.PaletteView;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hpplay.common.logcollector.LePlayLog;

public class MultiFrameLayout extends FrameLayout {
    private static final String TAG = "MultiFrameLayout";

    /**
     * Set once a gesture switches to multi-pointer mode; it stays set until up or cancel, so later
     * moves and pointer-ups keep going to the other child.
     */
    private boolean mIsMultiplePointer = false;
    private OnMultipleTouchListener mMultipleTouchListener;
    /**
     * Uptime of the first single-pointer move in the current gesture; zero means no move has
     * happened yet.
     */
    private long mFirstActionMovingTime;
    private boolean mDrawBoardViewMoving = false;

    /**
     * Milliseconds after the first move within which a second pointer still counts as a
     * multi-finger gesture rather than part of a stroke.
     */
    public static final int MULTIPLE_SINGLE_TOUCH_TIME_INTERVAL = 20;

    public MultiFrameLayout(Context context) {
        super(context);
    }

    public MultiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Children 0 and 1 are looked up on the first dispatch and reused while non-null; either one
     * may be the palette.
     */
    View firstView;
    View secondView;

    // Single-finger strokes go to the palette, multi-finger gestures go to the other child.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (firstView == null) {
                firstView = getChildAt(0);
            }
            if (secondView == null) {
                secondView = getChildAt(1);
            }
            View otherView = null;
            PaletteView paletteView = null;
            if (firstView instanceof PaletteView) {
                paletteView = (PaletteView) firstView;
                otherView = secondView;
            } else if (secondView instanceof PaletteView) {
                paletteView = (PaletteView) secondView;
                otherView = firstView;
            }

            int action = ev.getActionMasked();
            // A missing or GONE palette means no routing at all, so the event takes the normal
            // path.
            if (paletteView == null || paletteView.getVisibility() == View.GONE) {
                return super.dispatchTouchEvent(ev);
            } else if (action == MotionEvent.ACTION_DOWN) {
                paletteView.dispatchTouchEvent(ev);
                // Consuming the down sends the start of every gesture to the palette, before it is
                // known whether a second finger will follow.
                return true;
            } else if (action == 261 || action == MotionEvent.ACTION_POINTER_DOWN) {
                long durationTime = SystemClock.uptimeMillis() - mFirstActionMovingTime;
                // A new pointer stays with the palette only if a single-finger stroke has already
                // been moving longer than the interval. For example, a first move at 1000 ms and a
                // pointer down at 1030 ms gives 30 > 20, so drawing continues. A pointer down at
                // 1015 ms, or one before any move, switches to multi mode.
                if (!mIsMultiplePointer && mDrawBoardViewMoving && durationTime > MULTIPLE_SINGLE_TOUCH_TIME_INTERVAL) {
                    return paletteView.dispatchTouchEvent(ev);
                } else {
                    // Each pointer down that reaches this branch calls onMultipleTouch again,
                    // including extra fingers after the switch.
                    mIsMultiplePointer = true;
                    if (mMultipleTouchListener != null) {
                        mMultipleTouchListener.onMultipleTouch();
                    }
                    if (otherView != null) {
                        otherView.dispatchTouchEvent(ev);
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE && !mIsMultiplePointer) {
                // Only the first move sets the start time, so the interval is measured from when
                // drawing began.
                if (mFirstActionMovingTime <= 0) {
                    mFirstActionMovingTime = SystemClock.uptimeMillis();
                }
                mDrawBoardViewMoving = true;
                paletteView.dispatchTouchEvent(ev);
            } else if (action == MotionEvent.ACTION_MOVE && mIsMultiplePointer) {
                if (otherView != null) {
                    otherView.dispatchTouchEvent(ev);
                }
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                if (!mIsMultiplePointer) {
                    paletteView.dispatchTouchEvent(ev);
                } else if (otherView != null) {
                    otherView.dispatchTouchEvent(ev);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Clearing the timing and moving state here makes the next gesture start again as
                // single-pointer.
                mFirstActionMovingTime = 0L;
                mDrawBoardViewMoving = false;
                if (mIsMultiplePointer) {
                    if (otherView != null) {
                        otherView.dispatchTouchEvent(ev);
                    }
                    if (mMultipleTouchListener != null) {
                        // onSingleTouch is sent only when the gesture had switched to multi mode.
                        mMultipleTouchListener.onSingleTouch();
                    }
                } else {
                    paletteView.dispatchTouchEvent(ev);
                }
                mIsMultiplePointer = false;
            }
        } catch (Exception e) {
            // An exception during routing is logged, and the event falls through to the normal
            // dispatch below.
            LePlayLog.w(TAG, e);
        }
        // Actions not returned above are routed to a child first and then also pass through
        // FrameLayout's own dispatch.
        return super.dispatchTouchEvent(ev);
    }

    public void setMultipleTouchListener(OnMultipleTouchListener listener) {
        mMultipleTouchListener = listener;
    }

    public interface OnMultipleTouchListener {
        void onMultipleTouch();

        void onSingleTouch();
    }

}
