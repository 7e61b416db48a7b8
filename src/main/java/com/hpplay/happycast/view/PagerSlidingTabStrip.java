/*
 * Builds one centred TextView tab per page title of a ViewPager inside a horizontally scrolling
 * LinearLayout, and draws a bar under the tab at index selected. setViewPager wires both
 * directions: a tab click sets the pager's page, and the pager's page-selected callback updates
 * selected, recolours the tabs and forwards to the delegate. Style setters store their value and
 * then either invalidate (indicator and dividers, read in onDraw) or rerun updateTabs (text size
 * and colours). shouldExpand is read only while tabs are built, so it must be set before
 * setViewPager.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one for each page title of a ViewPager, with an indicator under the selected one;
 * a tap on a tab shows its page, and paging moves the selection.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds the tab TextViews in page order, so child index i is page i; updateTabs and onDraw
     * rely on this.
     */
    private final LinearLayout tabsContainer;
    /**
     * Reused for both the indicator rectangle and the divider lines; its colour is set before each
     * use.
     */
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Receives every pager callback after the strip has handled it, because setViewPager takes the
     * pager's single listener slot.
     */
    private ViewPager.OnPageChangeListener delegate;
    private boolean shouldExpand;
    private int dividerColor;
    private int dividerPadding;
    private int indicatorHeight;
    private int indicatorWidth;
    private int indicatorColor = 0xFF666666;
    private Drawable indicatorDrawable;
    private int textSize = 14;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * Index of the tab that gets selectedTextColor and the indicator; it follows the pager's
     * current item.
     */
    private int selected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the viewport so expanded tabs (weight 1) share the full width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator and dividers are drawn there, so
        // drawing must be turned on.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already on the pager, so other code listens through this strip's
        // setOnPageChangeListener. The indicator moves only on selection, so it jumps to the new
        // tab rather than sliding with onPageScrolled.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                updateTabs();
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        // Read before the tabs exist so the first updateTabs already colours the current page.
        selected = pager.getCurrentItem();
        // A second setViewPager rebuilds all tabs from the adapter's current count and titles.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // With shouldExpand each tab has width 0 and weight 1, so 4 tabs on a 400 px strip get
            // 100 px each; otherwise each tab is as wide as its title and the strip scrolls when
            // they overflow.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // textSize is in pixels, not sp, so the default 14 means 14 px.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
        // The indicator depends on selected, so a redraw follows every recolour.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when selected is past the last tab, e.g. before setViewPager or
        // with an empty adapter; nothing is drawn then.
        View tab = tabsContainer.getChildAt(selected);
        // A height of 0 (the default) turns off the indicator, and because of this early return,
        // the dividers as well.
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        // A set indicatorWidth is capped at the tab width and centred: tab left 200, width 120 and
        // indicatorWidth 40 give width 40 and left 200 + (120 - 40) / 2 = 240. With indicatorWidth
        // 0 the bar spans the whole tab.
        int width = indicatorWidth > 0 ? Math.min(indicatorWidth, tab.getWidth()) : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        int bottom = getHeight();
        // A drawable, when set, takes the place of indicatorColor.
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(left, bottom - indicatorHeight, left + width, bottom);
            indicatorDrawable.draw(canvas);
        } else {
            paint.setColor(indicatorColor);
            canvas.drawRect(left, bottom - indicatorHeight, left + width, bottom, paint);
        }
        // Colour 0 (the default) means no dividers; otherwise one line is drawn at the right edge
        // of each tab but the last, inset by dividerPadding at top and bottom.
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
                View child = tabsContainer.getChildAt(i);
                canvas.drawLine(child.getRight(), dividerPadding, child.getRight(), getHeight() - dividerPadding, paint);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    /**
     * Affects only tabs built by a later setViewPager call; existing tabs keep their layout
     * params.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorDrawable(int resId) {
        this.indicatorDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * Pixels; applied to every existing tab at once.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabs();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabs();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTextColor = getResources().getColor(resId);
        updateTabs();
    }
}
