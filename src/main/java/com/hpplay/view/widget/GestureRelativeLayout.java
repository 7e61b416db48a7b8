/*
 * Gives a RelativeLayout simple fling detection. The layout passes its own touches to a
 * GestureDetector, with itself as that detector's listener. A leftward fling wider than a fixed
 * pixel distance is reported to one registered listener. All other gesture callbacks do nothing.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.hpplay.common.logcollector.LePlayLog;

public class GestureRelativeLayout extends RelativeLayout implements GestureDetector.OnGestureListener {

    private static final String TAG = "GestureRelativeLayout";
    private static final int FLING_MIN_DISTANCE = 50;
    /**
     * This runs after the super constructor, so getContext() is already set.
     */
    GestureDetector mDetector = new GestureDetector(getContext(), this);

    GestureRelativeLayoutListener gestureRelativeLayoutListener;

    public GestureRelativeLayout(Context context) {
        super(context);
    }

    public GestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true makes the detector report the down as handled. Through onTouchEvent the
     * layout then keeps receiving the move and up events, which onFling needs.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Logs only the vertical positions, although the check below uses horizontal distance.
        LePlayLog.i(TAG, "onFling=========" + e1.getY() + " " + e2.getY());
        // Start x minus end x above 50 means the finger moved left. For example, 300 to 220 gives
        // 80, so onLeft fires. Vertical travel and velocity are ignored, and the threshold is in
        // raw pixels, not scaled for density.
        if ((e1.getX() - e2.getX()) >  FLING_MIN_DISTANCE) {
            if (gestureRelativeLayoutListener != null) {
                gestureRelativeLayoutListener.onLeft();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        LePlayLog.i(TAG, "onTouchEvent=");
        // The detector's result becomes this view's touch result, so the layout consumes the
        // gesture from its down event on.
        return mDetector.onTouchEvent(arg0);
    }

    public void setGestureRelativeLayoutListener(GestureRelativeLayoutListener gestureRelativeLayoutListener) {
        this.gestureRelativeLayoutListener = gestureRelativeLayoutListener;
    }

    public interface GestureRelativeLayoutListener {

        void onLeft();
    }
}
