/*
 * Pages a RecyclerView one item at a time with PagerSnapHelper and reports page events to an
 * OnViewPagerListener. onAttachedToWindow wires the snap helper and a child attach listener. Both
 * scroll overrides store the latest scroll delta in drift. The detach and idle callbacks read
 * drift to tell forward from backward. Every callback checks for a null listener, so
 * setOnViewPagerListener can be called before or after attaching.
 */
package com.hpplay.movies.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.movies.widget.listener.OnViewPagerListener;

/**
 * A list that pages like a pager: one item a screen, snapped into place, telling its listener when
 * the first page is laid out, when a page leaves and which page settles, whether it is the last one
 * and whether it was reached by scrolling forward.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * The last delta passed to a scroll, where positive moves toward later items. Zero counts as
     * forward: drift -30 reports backward, 0 or 30 forward.
     */
    private int drift;
    private RecyclerView.OnChildAttachStateChangeListener childListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // SnapHelper.attachToRecyclerView throws IllegalStateException when an OnFlingListener is
        // already set. In that case the existing one is kept, and findSnapView is still used on
        // idle.
        if (view.getOnFlingListener() == null) snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // The attach callback runs after the child is added, so a count of 1 means this
                // child is the only one, as for the first page after an empty list.
                if (listener != null && getChildCount() == 1) listener.onInitComplete(child);
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) listener.onPageRelease(drift >= 0, getPosition(child), child);
            }
        });
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removes the same instance added on attach; otherwise a later attach would add a second
        // listener and every callback would fire twice.
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Reports only when scrolling has settled. recyclerView stays null until the first attach.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && recyclerView != null) {
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                // With 5 items, position 4 is reported as the last page.
                listener.onPageSelected(position, position == getItemCount() - 1, drift >= 0);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keeps the requested delta before super consumes it, so drift records the direction asked
        // for even when an edge stops the scroll.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
