/*
 * Routes touches between a PaletteView child and the other child of this frame. A single finger
 * goes to the palette; once a second finger joins, events go to the other child, and the
 * registered listener hears that multi-touch started and, on the final up or cancel, that it
 * ended. If neither of the first two children is a palette, or the palette is GONE, the frame
 * dispatches normally. The flags persist across the events of one gesture and are reset on up or
 * cancel. Every event except down, and a pointer-down the palette keeps, also goes through normal
 * FrameLayout dispatch afterwards.
 */
package com.hpplay.externalscreen.doc;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hpplay.common.logcollector.LePlayLog;

public class MultiFrameLayout extends FrameLayout {
    private static final String TAG = "MultiFrameLayout";
    public interface MultipleTouchListener{
        void onMultiTouchStart();
        void onMultiTouchEnd();
    }

    /**
     * The same listener under the names DocExternalScreen implements: onMultipleTouch when a
     * second finger starts a multi-touch, onSingleTouch when it ends.
     */
    public interface OnMultipleTouchListener extends MultipleTouchListener {
        void onMultipleTouch();

        void onSingleTouch();

        @Override
        default void onMultiTouchStart() {
            onMultipleTouch();
        }

        @Override
        default void onMultiTouchEnd() {
            onSingleTouch();
        }
    }
    /**
     * Set when a second pointer starts a multi-touch; until the gesture ends it decides which
     * child gets move, pointer-up and up events.
     */
    private boolean isMultiTouching = false;
    private boolean isDragging = false;
    /**
     * Uptime of the first move in a single-finger drag; 0 means the drag has not been timed yet.
     */
    private long touchDownTime;
    private MultipleTouchListener touchListener;
    /**
     * Milliseconds a single-finger drag must have run before a second finger counts as part of the
     * drawing instead of starting multi-touch.
     */
    public static final int TOUCH_DELAY = 20;

    public MultiFrameLayout(@NonNull Context context) {
        super(context);
    }
    /**
     * Looked up once while still null and then kept for later events.
     */
    View firstChild;
    View secondChild;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (firstChild == null) {
                firstChild = getChildAt(0);
            }
            if (secondChild == null) {
                secondChild = getChildAt(1);
            }

            View otherView = null;
            PaletteView paletteView = null;
            if (firstChild instanceof PaletteView) {
                paletteView = (PaletteView) firstChild;
                otherView = secondChild;
            } else if (secondChild instanceof PaletteView) {
                paletteView = (PaletteView) secondChild;
                otherView = firstChild;
            }
            int action = ev.getActionMasked();

            if (paletteView == null || paletteView.getVisibility() == GONE) {
                return super.dispatchTouchEvent(ev);
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The down goes only to the palette, and returning true skips normal dispatch,
                    // so the other child receives no down.
                    paletteView.dispatchTouchEvent(ev);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up or cancel ends the gesture: the listener hears the end only if
                    // multi-touch had started, and the flags are cleared for the next gesture.
                    touchDownTime = 0;
                    isDragging = false;
                    if (isMultiTouching) {
                        if (otherView != null) {
                            otherView.dispatchTouchEvent(ev);
                        }
                        if (touchListener != null)
                            touchListener.onMultiTouchEnd();
                    } else {
                        paletteView.dispatchTouchEvent(ev);
                    }
                    isMultiTouching = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isMultiTouching) {
                        // Timing starts at the first move, not at the down, since the down case
                        // does not set the time.
                        if (touchDownTime <= 0) {
                            touchDownTime = SystemClock.uptimeMillis();
                        }
                        isDragging = true;
                        paletteView.dispatchTouchEvent(ev);
                    } else {
                        if (otherView != null) {
                            otherView.dispatchTouchEvent(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (!isMultiTouching) {
                        paletteView.dispatchTouchEvent(ev);
                    } else if (otherView != null) {
                        otherView.dispatchTouchEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                // pointer down of the second pointer (index 1)
                case 261:
                    // Example: a first move at 1000 ms and a second finger at 1050 ms gives 50 >
                    // 20, so the palette keeps the event and no multi-touch starts. A second
                    // finger within 20 ms, or before any move, starts multi-touch.
                    final long PASS = SystemClock.uptimeMillis() - touchDownTime;
                    if (!isMultiTouching && isDragging && PASS > TOUCH_DELAY) {
                        return paletteView.dispatchTouchEvent(ev);
                    }
                    isMultiTouching = true;
                    if (touchListener != null)
                        touchListener.onMultiTouchStart();
                    if (otherView != null) {
                        otherView.dispatchTouchEvent(ev);
                    }
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setMultipleTouchListener(MultipleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public MultiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MultiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
