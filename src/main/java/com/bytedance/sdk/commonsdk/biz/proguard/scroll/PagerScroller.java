package com.bytedance.sdk.commonsdk.biz.proguard.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The scroller of a preview pager: while fast scroll is on, a page change jumps at once instead of
 * animating.
 */
public class PagerScroller extends Scroller {
    private boolean fastScroll;

    public PagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setFastScroll(boolean fastScroll) {
        this.fastScroll = fastScroll;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, fastScroll ? 0 : duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, fastScroll ? 0 : 250);
    }
}
