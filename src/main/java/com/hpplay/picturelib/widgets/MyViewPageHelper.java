package com.hpplay.picturelib.widgets;

import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * Puts an MScroller into a ViewPager in place of its own scroller (the pager keeps it in a private
 * field), so that PreviewViewPager can turn the scroll duration off for long jumps.
 */
public class MyViewPageHelper {
    private final MScroller scroller;

    public MyViewPageHelper(ViewPager viewPager) {
        Interpolator interpolator = null;
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            interpolator = (Interpolator) interpolatorField.get(null);
        } catch (Exception ignore) {
        }
        scroller = new MScroller(viewPager.getContext(), interpolator);
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, scroller);
        } catch (Exception ignore) {
            // A pager without that field keeps its own scroller; setNoDuration then has no effect.
        }
    }

    public MScroller getScroller() {
        return scroller;
    }
}
