/*
 * ViewPager whose swiping can be turned off at run time through canSlide, which both touch
 * handlers read on every event.
 */
package com.hpplay.externalscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.fx.NeverNull;

/**
 * ViewPager 滑动控制
 */
public class SlidingControlViewPager extends ViewPager {
    public SlidingControlViewPager(@NonNull @NeverNull Context context) {
        super(context);
    }

    public SlidingControlViewPager(@NonNull @NeverNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so the pager acts like a plain ViewPager until setCanSlide(false) is
     * called.
     */
    private boolean canSlide = true;

    public boolean getCanSlide() {
        return canSlide;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When sliding is off the pager consumes no touch, and the event goes back up to its
        // parent.
        if (canSlide) {
            return super.onTouchEvent(ev);
        }
        return false;  //禁止滑动
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here never intercepts, so child views keep getting the whole gesture
        // while sliding is off.
        if (canSlide) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;  //禁止滑动
    }
}
