/*
 * A GridView that measures its height without the parent's limit, so all rows are laid out when it
 * sits inside a scrolling parent.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 防止scrollview滚动cell错乱
 */

public class GridViewInSV extends GridView {
    public GridViewInSV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInSV(Context context) {
        super(context);
    }

    public GridViewInSV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by two fits the size into the 30 bits MeasureSpec keeps for it, and
        // AT_MOST lets the grid take its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
