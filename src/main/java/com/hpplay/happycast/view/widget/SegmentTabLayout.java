/*
 * Builds a horizontal row of equal-width text tabs inside a rounded, outlined frame and keeps one
 * tab highlighted. setTabData replaces all children and wires each tab's click either to a
 * reselect callback or to setCurrentTab followed by a select callback. setTabData and
 * setCurrentTab both repaint through updateTabs, which compares each child's index with
 * currentTab.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A segmented control: a row of tabs of which one is selected. A tap selects its tab and tells the listener
 * (onTabReselect when it was already selected).
 */
public class SegmentTabLayout extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    /**
     * One blue is used for the frame stroke, the unselected tab text and the selected tab fill, so
     * the selected tab shows the colours inverted.
     */
    private static final int SELECTED = Color.parseColor("#1E88E5");
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        // Math.max keeps the stroke at least one pixel wide when dp(1) rounds down to 0 on a very
        // low density.
        frame.setStroke(Math.max(1, dp(1)), SELECTED);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // The loop index is copied into an effectively final local so each click lambda
            // captures its own position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), dp(6), dp(12), dp(6));
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally among the tabs; with three tabs each
            // gets a third of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps the kept selection into the new tab count: with currentTab 4 and three titles it
        // becomes 2; with no titles it becomes 0.
        currentTab = Math.min(currentTab, Math.max(0, titles.length - 1));
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so the layout should hold only the tabs added by
            // setTabData.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : SELECTED);
            tab.setBackgroundColor(selected ? SELECTED : Color.TRANSPARENT);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 12dp at density 2.75 gives 33
        // + 0.5 = 33.5, truncated to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
