package com.bytedance.sdk.commonsdk.biz.proguard.scroll;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Field;

/**
 * Puts a {@link ClipboardListener} scroller into a ViewPager, so that the pager's page changes can
 * be made instant.
 */
public class CastLauncher {
    private static final String TAG = "CastLauncher";

    private final ClipboardListener scrollHandler;

    public CastLauncher(ViewPager viewPager) {
        scrollHandler = new ClipboardListener(viewPager.getContext(), new DecelerateInterpolator());
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, scrollHandler);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LePlayLog.w(TAG, e);
        }
    }

    public ClipboardListener getScrollHandler() {
        return scrollHandler;
    }
}
