/*
 * Wraps the caller's adapter with header views before its items and foot views after.
 * Pull-to-refresh comes from a RefreshHeader at header key 0, and load-more from a
 * LoadingMoreFooter at foot key 0, created hidden. When scrolling settles at the last position of
 * a list longer than the screen, with noMoreData unset and the refresh header below state 2, it
 * sets isLoading, shows the footer and calls onLoadMore, one second later when offline. The caller
 * answers with loadingComplete: during a load, updateFootState compares the item count with
 * lastItemCount to tell more data from the end of data; otherwise the refresh header is completed.
 * A release that starts a refresh clears noMoreData and lastItemCount and hides the footer.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.ui.refresh.LoadingMoreFooter;
import com.jaltalor.platform.ui.refresh.RefreshHeader;
import com.jaltalor.platform.util.Log2;
import com.jaltalor.platform.util.NetworkUtils;

/**
 * 支持下拉刷新和加载更多的RecyclerView
 */
public class HeaderRecyclerView extends RecyclerView {

    /**
     * Key 0 holds the RefreshHeader; content headers get the array size at the time they are
     * added, so each key equals the header's position.
     */
    private SparseArray<View> headerViews = new SparseArray<>();
    /**
     * Key 0 holds the load-more footer while loading more is enabled.
     */
    private SparseArray<View> footViews = new SparseArray<>();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private float lastTouchY = -1;
    private WrapperAdapter wrapperAdapter;
    /**
     * Set when a load-more starts and cleared by updateFootState or onLoadComplete; it blocks new
     * load-more triggers and tells loadingComplete which operation ended.
     */
    private boolean isLoading;
    private int pullDistance;
    private boolean loadingMoreEnabled = true;
    /**
     * Fully transparent ARGB, passed to each LoadingMoreFooter created here.
     */
    private int footColor = 0x00000000;
    /**
     * Set when a load adds no items or when onLoadComplete is called; within this class only a
     * pull refresh clears it.
     */
    public boolean noMoreData;
    /**
     * Wrapper item count, headers and feet included, recorded after the last load; reset to 0 on
     * refresh.
     */
    public int lastItemCount;
    private RefreshHeader refreshHeader;

    public HeaderRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the field initializers, so a refresh header is always created here.
        initHeaders(context);
    }

    private void initHeaders(Context context) {
        if (pullRefreshEnabled) {
            RefreshHeader refreshHeader = new RefreshHeader(context);
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
        }
        LoadingMoreFooter footView = new LoadingMoreFooter(context, footColor);
        addFootView(footView);
        // The footer added just above is key 0; it stays hidden until a load starts.
        footViews.get(0).setVisibility(GONE);
    }

    public void addHeaderView3(View view) {
        // Recreates the refresh header when pull refresh is enabled and key 0 holds none.
        if (pullRefreshEnabled && !(headerViews.get(0) instanceof RefreshHeader)) {
            RefreshHeader refreshHeader = new RefreshHeader(getContext());
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
            Log2.verbose("DynPageRecyclerView", "addHeaderView() create refreshHeader.");
        }
        // The size becomes the key, so with the refresh header at 0 and headers at 1 and 2, the
        // next view gets key 3.
        int viewSize = headerViews.size();
        headerViews.put(viewSize, view);
        Log2.verbose("DynPageRecyclerView", "addHeaderView()   view = ", view);
    }

    public void addFootView(View view) {
        int pos = footViews.size();
        footViews.put(pos, view);
    }

    public View getFootView() {
        // Returns the view at key 0, or null when no foot views remain.
        if(footViews.size()>0){
            return footViews.get(0);
        }
        return null;
    }

    /**
     * 根据本次加载后的条目数更新底部状态，条目数没有增加时视为没有更多数据
     */
    private void updateFootState() {
        isLoading = false;
        View footView = footViews.get(0);
        // A count that grew means the load produced data; no growth marks the end of the
        // data.
        if (lastItemCount < getLayoutManager().getItemCount()) {
            if (footView instanceof LoadingMoreFooter) {
                ((LoadingMoreFooter) footView).setState(1);
            } else {
                footView.setVisibility(GONE);
            }
        } else {
            if (footView instanceof LoadingMoreFooter) {
                ((LoadingMoreFooter) footView).setState(2);
            } else {
                footView.setVisibility(GONE);
            }
            noMoreData = true;
        }
        // The stored count is the baseline for the next load: e.g. 22 before and 32 now keeps
        // loading, while 32 again next time sets noMoreData.
        lastItemCount = getLayoutManager().getItemCount();
    }

    /**
     * Marks the end of data without comparing counts; load-more stays off until a refresh clears
     * noMoreData.
     */
    public void onLoadComplete() {
        isLoading = false;
        View footView = footViews.get(0);
        noMoreData = true;
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(2);
        } else if (footView != null) {
            footView.setVisibility(GONE);
        }
    }

    public void loadingComplete() {
        // isLoading tells which operation ended: a load-more updates the footer, and anything else
        // is treated as the end of a pull refresh.
        if (isLoading) {
            updateFootState();
        } else {
            refreshHeader.refreshComplete();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapperAdapter != null && wrapperAdapter.wrappedAdapter != null) {
            wrapperAdapter.wrappedAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        wrapperAdapter = new WrapperAdapter(headerViews, footViews, adapter);
        super.setAdapter(wrapperAdapter);
        // adapter must not be null here, since the observer is registered on it directly.
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    public interface LoadingListener {
        void onRefresh();
        void onLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is only checked when scrolling has settled, a listener is set, no load is
        // running and loading more is enabled.
        if (state == RecyclerView.SCROLL_STATE_IDLE && loadingListener != null && !isLoading && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            // GridLayoutManager is a LinearLayoutManager, so it gets the same answer as the last
            // branch; any layout manager outside these three types fails the final cast.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Staggered grids report one last position per span; the largest is used.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMaxValue(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // The last position counts headers and the footer even while it is GONE; e.g. 30
            // items, 8 attached children and last visible position 29 starts a load, while a list
            // that fits on screen never does.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !noMoreData
                    && refreshHeader.getState() < 2) {
                View footView = footViews.get(0);
                // Set before onLoadMore, so a settle that arrives while the load runs does not
                // start another.
                isLoading = true;
                if (footView instanceof LoadingMoreFooter) {
                    ((LoadingMoreFooter) footView).setState(0);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }

                // When offline, onLoadMore is still called, one second later.
                if (NetworkUtils.isConnected(getContext())) {
                    loadingListener.onLoadMore();
                } else {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingListener.onLoadMore();
                        }
                    }, 1000);

                }
            }
        }
    }

    private int findMaxValue(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                if (isRefreshHeaderShown() && pullRefreshEnabled) {
                    // Movement is damped by 1.75, so a 35px drag pulls the header 20px.
                    pullDistance = refreshHeader.onPull(deltaY / 1.75f);
                    // While the header is pulled out and below state 2, super.onTouchEvent is
                    // skipped so the list does not scroll along.
                    if (pullDistance > 0 && refreshHeader.getState() < 2) {
                        return false;
                    }
                }
                break;
            default:
                // Every action other than DOWN and MOVE ends the gesture.
                lastTouchY = -1; // reset
                if (isRefreshHeaderShown() && pullRefreshEnabled) {
                    if (refreshHeader.onRelease()) {
                        if (loadingListener != null) {
                            loadingListener.onRefresh();
                            // A refresh reopens load-more: with lastItemCount at 0, the first load
                            // afterwards counts as growth whenever any item exists.
                            noMoreData = false;
                            lastItemCount = 0;
                            View footView = footViews.get(0);
                            // Only a LoadingMoreFooter is hidden here; other foot views keep their
                            // visibility.
                            if (footView instanceof LoadingMoreFooter) {
                                if (footView.getVisibility() != GONE) {
                                    footView.setVisibility(GONE);
                                }
                            }
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isRefreshHeaderShown() {
        // The refresh header counts as shown only while it has a parent, i.e. while it is attached
        // as an item.
        return headerViews != null && headerViews.size() != 0 && headerViews.get(0).getParent() != null;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling removes foot key 0 and refreshes the wrapper so the footer position
        // disappears.
        if (!loadingMoreEnabled) {
            if (footViews != null) {
                footViews.remove(0);
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Re-enabling creates a footer only when no foot views remain; it keeps its default
            // visibility and the wrapper is not notified.
            if (footViews.size() == 0) {
                LoadingMoreFooter footView = new LoadingMoreFooter(getContext(), footColor);
                addFootView(footView);
            }
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * Maps positions to headers first, then inner items, then feet; view types are -5 for position
     * 0, -(1<<14) minus the position for other headers, and -1024 minus the foot index for feet.
     */
    public class WrapperAdapter extends Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter wrappedAdapter;
        private SparseArray<View> headerViews;
        private SparseArray<View> footViews;

        public WrapperAdapter(SparseArray<View> headerViews, SparseArray<View> footViews, RecyclerView.Adapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
            this.headerViews = headerViews;
            this.footViews = footViews;
        }

        public boolean isRefreshPosition(int position) {
            return position == 0;
        }

        public boolean isHeaderPosition(int position) {
            return position >= 0 && position < headerViews.size();
        }

        public boolean isFootPosition(int position) {
            return position < getItemCount() && position >= (getItemCount() - footViews.size());
        }

        public int getHeaderCount() {
            return headerViews.size();
        }

        public int getFootCount() {
            return footViews.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == -5) {
                return new FixedViewHolder(headerViews.get(0));
            } else if (viewType <= -1 << 14) {
                int key = -(1 << 14) - viewType;
                return new FixedViewHolder(headerViews.get(key));
            } else if (viewType <= -1024) {
                int key = -1024 - viewType;
                return new FixedViewHolder(footViews.get(key));
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Headers wrap fixed views and need no binding; foot positions fall past the inner
            // count below and are skipped.
            if (isHeaderPosition(position)) {
                // Do nothing
                return;
            }
            int adjPosition = position - getHeaderCount();
            int adapterCount;
            if (wrappedAdapter != null) {
                adapterCount = wrappedAdapter.getItemCount();
                if (adjPosition < adapterCount) {
                    wrappedAdapter.onBindViewHolder(holder, adjPosition);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (wrappedAdapter != null) {
                return getHeaderCount() + getFootCount() + wrappedAdapter.getItemCount();
            } else {
                return getHeaderCount() + getFootCount();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshPosition(position)) {
                return -5;
            } else if (isHeaderPosition(position)) {
                // Using the position as identity works because addHeaderView3 assigns keys by
                // size, so position and key match.
                return -(1 << 14) - position;
            } else if (isFootPosition(position)) {
                int adjPosition = position - (getItemCount() - footViews.size());
                // E.g. 12 items with 1 foot: position 11 gives index 0 and type -1024.
                return -1024 - adjPosition;
            }
            int adjPosition = position - getHeaderCount();
            int adapterCount;
            if (wrappedAdapter != null) {
                adapterCount = wrappedAdapter.getItemCount();
                if (adjPosition < adapterCount) {
                    return wrappedAdapter.getItemViewType(adjPosition);
                }
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            if (wrappedAdapter != null) {
                if (position >= getHeaderCount()) {
                    int adjPosition = position - getHeaderCount();
                    int adapterCount = wrappedAdapter.getItemCount();
                    if (adjPosition < adapterCount) {
                        return wrappedAdapter.getItemId(adjPosition);
                    }
                }
            }
            // Returns -1, which is RecyclerView.NO_ID, for headers and feet.
            return -1;
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Observers are only registered or unregistered while an inner adapter exists.
            if (wrappedAdapter != null) {
                super.unregisterAdapterDataObserver(observer);
            }
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (wrappedAdapter != null) {
                super.registerAdapterDataObserver(observer);
            }
        }


        private class FixedViewHolder extends RecyclerView.ViewHolder {
            public FixedViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Inserted, changed and removed ranges are forwarded with the header count added to their
     * start.
     */
    private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // E.g. with 2 headers, an insert at inner position 0 is reported at wrapper position
            // 2.
            wrapperAdapter.notifyItemRangeInserted(positionStart + wrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + wrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + wrapperAdapter.getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart + wrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Forwarded as one notifyItemMoved of the shifted positions; itemCount is not passed
            // on.
            wrapperAdapter.notifyItemMoved(fromPosition + wrapperAdapter.getHeaderCount(), toPosition + wrapperAdapter.getHeaderCount());
        }
    };
}
