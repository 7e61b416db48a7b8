/*
 * Swaps the pager's internal scroller by reflection in the constructor, and keeps the replacement
 * so callers can toggle its fast scroll.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.scroll;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Field;

/**
 * Puts a {@link PagerScroller} scroller into a ViewPager, so that the pager's page changes can
 * be made instant.
 */
public class PagerScrollerInstaller {
    private static final String TAG = "PagerScrollerInstaller";

    private final PagerScroller scrollHandler;

    public PagerScrollerInstaller(ViewPager viewPager) {
        scrollHandler = new PagerScroller(viewPager.getContext(), new DecelerateInterpolator());
        try {
            // Depends on ViewPager's private field mScroller. If it is absent or not writable, the
            // warning is logged and the pager keeps its own scroller, so the handler's setting has
            // no effect.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, scrollHandler);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LePlayLog.w(TAG, e);
        }
    }

    public PagerScroller getScrollHandler() {
        return scrollHandler;
    }
}
