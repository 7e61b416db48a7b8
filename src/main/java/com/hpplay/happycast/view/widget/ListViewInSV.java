/*
 * Measures to its full content height so every row shows inside a scrolling parent; the
 * constructors just pass through to ListView.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewInSV extends ListView{
    public ListViewInSV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListViewInSV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInSV(Context context) {
        super(context);
    }

    // Measure with an unbounded AT_MOST height so the list shows all rows inside a ScrollView
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the largest size that fits is
        // MAX_VALUE shifted right by two.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
