/*
 * A ViewPager that ignores swipes until setScroll(true) is called. While swiping is off, it never
 * intercepts touches, so its children still get them, and it consumes its own touches without
 * paging. While on, it passes touches to ViewPager and logs any exception, treating that event as
 * not handled.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.hpplay.common.logcollector.LePlayLog;

public class NoScrollViewPager extends ViewPager {
    private static final String TAG = "NoScrollViewPager";
    /**
     * Swiping is off by default.
     */
    private boolean isScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                return false;
            }
        }
        // Consuming the event here stops it from reaching parent views, while the page stays where
        // it is.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                return false;
            }
        }
        // Not intercepting leaves touches to the child views.
        return false;
    }

    public void setScroll(boolean isScroll) {
        // Only touch handling reads this flag, so page changes set in code still work.
        this.isScroll = isScroll;
    }
}
