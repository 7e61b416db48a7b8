/*
 * Builds one equal-width TextView per title in setTabData and keeps the selected index in
 * currentTab. Clicks go through each segment's listener, which either reports a reselect or moves
 * currentTab and then reports the selection. updateTabs repaints every segment after each change.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments, one per title, of which one is selected: touching another selects it and
 * tells the listener, touching the selected one tells it again as a reselect.
 */
public class SegmentTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF0065FF;
    private static final int UNSELECTED_TEXT_COLOR = 0xFF0065FF;

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    // currentTab is updated before the listener runs, so getCurrentTab inside
                    // onTabSelect already returns the new position.
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the segments.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A selection that still fits the new titles is kept. For example, tab 3 with two new
        // titles resets to 0, and the listener is not told.
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range positions are ignored, and this method never calls the listener, so only
     * touches report a change.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            // Each repaint makes a new drawable per segment. Selected segments are filled blue
            // with white text, the others are white with blue text, and all have a 2 px blue
            // outline.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? SELECTED_COLOR : Color.WHITE);
            bg.setStroke(2, SELECTED_COLOR);
            tab.setBackground(bg);
            tab.setTextColor(selected ? Color.WHITE : UNSELECTED_TEXT_COLOR);
            tab.setSelected(selected);
        }
    }
}
