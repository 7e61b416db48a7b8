/*
 * Adds spaces and dividers to a RecyclerView grid whose items fill rows of spanCount positions in
 * order; Builder sets everything, and it is fixed at build. getItemOffsets reserves horizontalSize
 * below items and splits verticalSize between columns. onDraw paints the horizontal drawable below
 * each child and the vertical one to its right, starting past the child's margins.
 */
package com.hpplay.view.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers for a list or a grid of spanCount columns, built with newBuilder(): a horizontal
 * divider of the given height under each row and a vertical one of the given width between
 * columns. With includeEdge the divider is also drawn after the last row (or column).
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final Drawable horizontalDrawable;
    private final int horizontalSize;
    private final boolean horizontalEdge;
    private final Drawable verticalDrawable;
    private final int verticalSize;
    private final boolean verticalEdge;

    private ItemDecoration(Builder builder) {
        // A span count below 1 is treated as 1, so the modulo and the divisions below never divide
        // by zero.
        spanCount = Math.max(1, builder.spanCount);
        horizontalDrawable = builder.horizontalDrawable;
        horizontalSize = builder.horizontalSize;
        horizontalEdge = builder.horizontalEdge;
        verticalDrawable = builder.verticalDrawable;
        verticalSize = builder.verticalSize;
        verticalEdge = builder.verticalEdge;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private boolean isLastRow(int position, int count) {
        // Rounds up: 7 items in 3 columns make 3 rows, and positions 6 and higher are in the last
        // row.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position gets no offsets.
        if (position < 0) {
            return;
        }
        int count = state.getItemCount();
        int column = position % spanCount;
        // Without includeEdge, the last row gets no space below it.
        if (horizontalDrawable != null && (horizontalEdge || !isLastRow(position, count))) {
            outRect.bottom = horizontalSize;
        }
        // A single column has no gaps between columns.
        if (verticalDrawable != null && spanCount > 1) {
            if (verticalEdge) {
                // With includeEdge the outer edges get space too. With 3 columns and size 30, the
                // left/right offsets are 30/10, 20/20 and 10/30, so each cell gives up 40 px.
                outRect.left = verticalSize - column * verticalSize / spanCount;
                outRect.right = (column + 1) * verticalSize / spanCount;
            } else {
                // Without includeEdge the offsets are 0/20, 10/10 and 20/0, so every cell gives up
                // 20 px and all cells keep one width with no outer space.
                outRect.left = column * verticalSize / spanCount;
                outRect.right = verticalSize - (column + 1) * verticalSize / spanCount;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontalDrawable != null) {
                // The bottom margin is added so the divider starts past the child's margin.
                int top = child.getBottom() + params.bottomMargin;
                horizontalDrawable.setBounds(child.getLeft(), top, child.getRight(), top + horizontalSize);
                horizontalDrawable.draw(c);
            }
            if (verticalDrawable != null && spanCount > 1) {
                int left = child.getRight() + params.rightMargin;
                verticalDrawable.setBounds(left, child.getTop(), left + verticalSize, child.getBottom());
                verticalDrawable.draw(c);
            }
        }
    }

    public static class Builder {
        /**
         * Defaults to one column; the drawables stay null, and a null drawable turns its divider
         * off.
         */
        private int spanCount = 1;
        private Drawable horizontalDrawable;
        private int horizontalSize;
        private boolean horizontalEdge;
        private Drawable verticalDrawable;
        private int verticalSize;
        private boolean verticalEdge;

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder horizontalDivider(Drawable drawable, int size, boolean includeEdge) {
            horizontalDrawable = drawable;
            horizontalSize = size;
            horizontalEdge = includeEdge;
            return this;
        }

        public Builder verticalDivider(Drawable drawable, int size, boolean includeEdge) {
            verticalDrawable = drawable;
            verticalSize = size;
            verticalEdge = includeEdge;
            return this;
        }

        public ItemDecoration build() {
            return new ItemDecoration(this);
        }
    }
}
