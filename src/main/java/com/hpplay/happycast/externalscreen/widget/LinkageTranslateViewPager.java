package com.hpplay.happycast.externalscreen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that follows another one: once a control pager is set, each page the control pager
 * settles on is shown here too, so the external screen turns its photos with the phone's pager.
 */
public class LinkageTranslateViewPager extends ViewPager {
    private LinkageTranslateViewPager mControlViewPager;

    private final OnPageChangeListener mFollowListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelectedPosition(position);
        }
    };

    public LinkageTranslateViewPager(Context context) {
        super(context);
    }

    public LinkageTranslateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Links this pager to the given one; a null pager unlinks it.
     */
    public void setControlViewPager(LinkageTranslateViewPager controlViewPager) {
        if (mControlViewPager != null) {
            mControlViewPager.removeOnPageChangeListener(mFollowListener);
        }
        mControlViewPager = controlViewPager;
        if (controlViewPager != null) {
            controlViewPager.addOnPageChangeListener(mFollowListener);
        }
    }

    public void setSelectedPosition(int position) {
        if (getCurrentItem() != position) {
            setCurrentItem(position, false);
        }
    }
}
