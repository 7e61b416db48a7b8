/*
 * A RecyclerView that keeps its adapter and linear layout manager so a scroll listener can detect
 * when the last item is on screen and ask for more data. The adapter and layout manager must be
 * set through these overrides, since the check is skipped while either is null. Each
 * enableLoadMore call adds one more listener.
 */
package com.hpplay.view.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;

public class LoadMoreRecyclerView extends RecyclerView {
    private static final String TAG = "LoadMoreRecyclerView";
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private int mTotalItemCount;
    private int mVisibleItemCount;
    private int mFirstVisibleItemPosition;

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Any layout manager that is not a LinearLayoutManager, which GridLayoutManager extends,
        // throws ClassCastException here.
        mLayoutManager = (LinearLayoutManager) layout;
        super.setLayoutManager(mLayoutManager);
    }


    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableLoadMore(LoadMoreListener loadMoreListener) {
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager != null && mAdapter != null) {
                    if (recyclerView.isComputingLayout()) {
                        return;
                    }
                    // Only scrolling toward the end (dy > 0) triggers the check.
                    if (dy > 0) {
                        mVisibleItemCount = mLayoutManager.getChildCount();
                        mTotalItemCount = mLayoutManager.getItemCount();
                        mFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        LePlayLog.i(TAG, "current position=" + mVisibleItemCount + mFirstVisibleItemPosition + " total count=" + mTotalItemCount);
                        // Example: 20 items, 5 attached children, first visible position 15 gives
                        // 5 + 15 >= 20, so loadMore fires. It fires again on every downward scroll
                        // event while this still holds.
                        if ((mVisibleItemCount + mFirstVisibleItemPosition) >= mTotalItemCount) {
                            if (loadMoreListener != null) {
                                // loadMore is posted rather than called directly, so it runs after
                                // the current scroll callback; new Handler() uses the calling
                                // thread's looper.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadMoreListener.loadMore();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }
}
