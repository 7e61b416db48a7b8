/*
 * Sets spacing around the items of a linear RecyclerView through item offsets. Each inner gap is
 * split in half between the two neighbours, and the first and last items get their own edge
 * spacing only when it is enabled. The orientation decides whether the offsets go on top and
 * bottom or on left and right.
 */
package com.hpplay.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 适合线性 RecyclerView 为其 item 数据设置 margin 的辅助类
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * RecyclerView 的线性方向
     */
    private int orientation;
    /**
     * 第一个 item 上方的间隔
     */
    private int firstDividerHeight;
    /**
     * 最后一个 item 下方的间隔
     */
    private int lastDividerHeight;
    /**
     * item 间的间隔
     */
    private int dividerHeight;

    /**
     * 是否设置第一个 item 上方的间隔
     */
    private boolean showFirst;
    /**
     * 是否设置最后一个 item 下方的间隔
     */
    private boolean showLast;

    public LinearDividerDecoration(int linearOrientation, int height, boolean showFirst, boolean showLast) {
        // One height serves as the first, inner and last spacing.
        this(linearOrientation, height, height, height, showFirst, showLast);
    }

    public LinearDividerDecoration(int linearOrientation, int firstHeight, int dividerHeight, int lastHeight, boolean showFirst, boolean showLast) {
        this.orientation = linearOrientation;
        this.firstDividerHeight = firstHeight;
        this.dividerHeight = dividerHeight;
        this.lastDividerHeight = lastHeight;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter there is no item count to compare against, so outRect is left as
        // passed.
        if (null == adapter) {
            return;
        }
        //获得该子 View 在线性序列中的位置
        int childPosition = parent.getChildAdapterPosition(view);
        int top, bottom;
        // Example: dividerHeight 10, three items, showFirst false, showLast true, lastHeight 20
        // gives item 0 top 0 and bottom 5, item 1 5/5, item 2 top 5 and bottom 20. An odd height
        // loses a pixel (9 gives 4 + 4), and a view with position -1 falls to the middle case.
        if (childPosition == 0) {
            top = showFirst ? firstDividerHeight : 0;
            // A single-item list takes this branch, with position 0 also the last, so it gets the
            // last spacing.
            bottom = childPosition == adapter.getItemCount() - 1 ? (showLast ? lastDividerHeight : 0) : dividerHeight / 2;
        } else if (childPosition == adapter.getItemCount() - 1) {
            top = dividerHeight / 2;
            bottom = showLast ? lastDividerHeight : 0;
        } else {
            top = dividerHeight / 2;
            bottom = dividerHeight / 2;
        }
        // Any orientation other than VERTICAL is treated as horizontal, so top and bottom become
        // left and right.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, top, 0, bottom);
        } else {
            outRect.set(top, 0, bottom, 0);
        }
    }
}
