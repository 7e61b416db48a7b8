/*
 * A ViewPager whose swiping can be switched off at runtime with setCanSlide; it is on by default.
 * While off, it neither intercepts touches from its children nor handles touches itself, so paging
 * by drag stops, while child views still get their events.
 */
package com.hpplay.happycast.externalscreen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlidingControlViewPager extends ViewPager {
    private boolean mCanSlide = true;

    public SlidingControlViewPager(Context context) {
        super(context);
    }

    public SlidingControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mCanSlide) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false keeps the pager from taking over a child's drag while sliding is
            // off.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanSlide) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public boolean isCanSlide() {
        return mCanSlide;
    }

    /**
     * Takes effect on the next touch event.
     */
    public void setCanSlide(boolean canSlide) {
        mCanSlide = canSlide;
    }
}
