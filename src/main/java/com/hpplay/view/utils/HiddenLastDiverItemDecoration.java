/*
 * Draws a divider between list items like the library decoration, but leaves out the one after the
 * last item. getItemOffsets reserves the divider's intrinsic height below each other item
 * (VERTICAL) or its intrinsic width to the right. onDraw paints the divider into that reserved
 * space.
 */
package com.hpplay.view.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the items of a vertical or horizontal list, without one after the last item.
 */
public class HiddenLastDiverItemDecoration extends DividerItemDecoration {
    private final int orientation;
    /**
     * Kept here and updated in setDrawable, so drawing and offsets use the same drawable as the
     * base class.
     */
    private Drawable divider;
    private final Rect bounds = new Rect();

    public HiddenLastDiverItemDecoration(Context context, int orientation) {
        super(context, orientation);
        this.orientation = orientation;
        this.divider = getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        divider = drawable;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // With no adapter every item counts as last, so nothing is reserved or drawn.
        return adapter == null || position == adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // These bounds include the offsets from getItemOffsets, so the divider is placed at
            // their far edge, inside the reserved strip.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation keeps the divider under an item that an animation is
                // moving.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Same rule as onDraw: with no drawable, or for the last item, no space is reserved.
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
