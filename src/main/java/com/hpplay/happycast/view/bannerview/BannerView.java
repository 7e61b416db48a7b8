/*
 * Puts a ViewPager and a bottom-centred RadioGroup in one frame. Each adapter page gets one
 * non-clickable RadioButton, and selecting a page checks the dot at the same index; the RadioGroup
 * keeps only one checked. setAdapter and refresh rebuild the dots from the adapter's current
 * count, so the dots follow the data only when one of them is called after it changes.
 */
package com.hpplay.happycast.view.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A paged banner: a ViewPager of the adapter's pages with a row of radio dots that marks the page on show.
 * refresh/resetBannerView redraw it after the adapter's list changed in place.
 */
public class BannerView extends FrameLayout {
    private final ViewPager mPager;
    private final RadioGroup mRadioGroup;
    /**
     * Kept so refresh can notify the same adapter the pager shows.
     */
    private PagerAdapter mAdapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRadioGroup = new RadioGroup(context);
        mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        addView(mRadioGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkDot(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(adapter);
        // Runs after the pager has the adapter, so the current item is read from it.
        resetDots();
    }

    public void hideRadioGroup() {
        mRadioGroup.setVisibility(View.GONE);
    }

    public void refresh() {
        if (mAdapter != null) {
            // Notified before resetDots, which counts the dots from the adapter.
            mAdapter.notifyDataSetChanged();
        }
        resetDots();
    }

    /** After new pages: redraw and go back to the first one. */
    public void resetBannerView() {
        refresh();
        // Moves without animation; if the page changes, onPageSelected checks the first dot.
        mPager.setCurrentItem(0, false);
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    private void resetDots() {
        mRadioGroup.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            RadioButton dot = new RadioButton(getContext());
            // Dots are markers only; tapping them does nothing.
            dot.setClickable(false);
            mRadioGroup.addView(dot);
        }
        // Checks the dot of the page already on show, for which no selection callback comes.
        checkDot(mPager.getCurrentItem());
    }

    private void checkDot(int position) {
        // Positions without a dot, e.g. with no adapter, are ignored.
        if (position >= 0 && position < mRadioGroup.getChildCount()) {
            ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
        }
    }
}
