/*
 * Reserves space for a divider drawable after each list item and paints the divider there.
 * getItemOffsets adds the drawable's intrinsic height below the item (VERTICAL) or its intrinsic
 * width to the right (any other orientation), and onDraw fills exactly that gap. Both go through
 * skip, so an item that gets no space also gets no drawing.
 */
package com.hpplay.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawable between the items of a list, under each item (VERTICAL) or to its right
 * (HORIZONTAL); setShowLast(false) leaves it out after the last item.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Until a drawable is set, skip is true for every item, so the decoration takes no space and
     * draws nothing.
     */
    private Drawable drawable;
    private boolean showLast = true;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setShowLast(boolean showLast) {
        this.showLast = showLast;
    }

    private boolean skip(View view, RecyclerView parent) {
        if (drawable == null) {
            return true;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Only the adapter's final position is dropped, and only when showLast is false; with no
        // adapter every item keeps its divider.
        return !showLast && adapter != null && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skip(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The divider starts at the child's bottom edge, filling the strip that
                // getItemOffsets reserved below it, and spans the parent's width inside its
                // padding.
                int top = child.getBottom();
                drawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + drawable.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                drawable.setBounds(left, parent.getPaddingTop(), left + drawable.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            drawable.draw(c);
        }
    }
}
