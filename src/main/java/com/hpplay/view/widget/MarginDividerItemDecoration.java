package com.hpplay.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the items of a vertical list: marginHorizontal on the left and right of every item
 * and marginVertical between items (none above the first).
 */
public class MarginDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int marginHorizontal;
    private final int marginVertical;

    public MarginDividerItemDecoration(Context context, int marginHorizontal, int marginVertical) {
        this.marginHorizontal = marginHorizontal;
        this.marginVertical = marginVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = marginHorizontal;
        outRect.right = marginHorizontal;
        outRect.top = position > 0 ? marginVertical : 0;
    }
}
