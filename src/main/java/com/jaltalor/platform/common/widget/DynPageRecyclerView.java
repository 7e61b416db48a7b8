/*
 * Wraps the caller's adapter so header views come before its items and foot views after them, with
 * a pull-to-refresh header kept under key 0 of the header array. Other headers are keyed by their
 * SortableView sort value, which doubles as their view type, while foot views are keyed in order
 * of addition. setAdapter builds a WrapperAdapter over the same header and foot arrays and
 * registers adapterObserver on the inner adapter, so inner changes reach the wrapper shifted past
 * the headers. onTouchEvent feeds vertical drags to the refresh header while it is attached, and
 * calls the LoadingListener and onLoadingStart when a release starts a refresh.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.dynamicpage.view.SortableView;
import com.jaltalor.platform.ui.refresh.RefreshHeader;
import com.jaltalor.platform.util.Log2;

/**
 * 动态布局的RecyclerView
 */
public class DynPageRecyclerView extends RecyclerView {

    /**
     * Key 0 holds the RefreshHeader and other keys are sort values; SparseArray keeps keys in
     * ascending order, which is the order valueAt walks when headers are laid out.
     */
    private SparseArray<View> headerViews = new SparseArray<>();
    /**
     * Keys run 0, 1, 2 in order of addition and become the foot index encoded in view types.
     */
    private SparseArray<View> footViews = new SparseArray<>();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    /**
     * -1 marks that no touch position has been recorded since the last gesture ended.
     */
    private float lastTouchY = -1;
    private WrapperAdapter wrapperAdapter;
    private int pullDistance;
    /**
     * Read each time a refresh header is created; setRefreshHeaderBgColor also pushes new values
     * to an existing header.
     */
    private int refreshHeaderBgColor = 0;
    protected RefreshHeader refreshHeader;
    private OnClickListener imgClickListener;

    public DynPageRecyclerView(Context context) {
        this(context, null);
    }

    public DynPageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynPageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the field initializers, so pullRefreshEnabled is still true and a refresh
        // header is created with the default color and no click listener.
        initRefreshHeader(context);
    }

    protected void initRefreshHeader(Context context) {
        if (pullRefreshEnabled) {
            RefreshHeader refreshHeader = new RefreshHeader(context);
            refreshHeader.setRefreshHeaderBgColor(refreshHeaderBgColor);
            refreshHeader.setImgClickListener(imgClickListener);
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
        }
    }

    public void addHeaderView2(View view) {
        // Recreates the refresh header when pull refresh is enabled and key 0 holds no
        // RefreshHeader, copying the current color and click listener.
        if (pullRefreshEnabled && !(headerViews.get(0) instanceof RefreshHeader)) {
            RefreshHeader refreshHeader = new RefreshHeader(getContext());
            refreshHeader.setRefreshHeaderBgColor(refreshHeaderBgColor);
            refreshHeader.setImgClickListener(imgClickListener);
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
            Log2.verbose("DynPageRecyclerView", "addHeaderView() create refreshHeader.");
        }
        // The view must implement SortableView or the cast throws; its sort value is its key, so a
        // view whose sort is already used replaces the earlier one, and a sort of 0 replaces the
        // refresh header.
        int viewType = ((SortableView)view).getSourceSort();
        headerViews.put(viewType, view);
        Log2.verbose("DynPageRecyclerView", "addHeaderView()   view = ", view);
    }

    public void addFootView(View view) {
        // Using the current size as the key appends; after removeFootViews, keys start again at 0.
        int pos = footViews.size();
        footViews.put(pos, view);
    }


    public void removeHeaderViews() {
        // The refresh header is taken out before clearing and put back, so only content headers
        // are dropped.
        View refreshHeader = headerViews.get(0);
        headerViews.clear();
        if (refreshHeader instanceof RefreshHeader) {
            headerViews.put(0, refreshHeader);
        }
    }

    public void removeFootViews() {
        footViews.clear();
    }


    public void refreshComplete() {
        refreshHeader.refreshComplete();
    }

    public boolean hasNoHeaders() {
        if (headerViews.size() == 0) return true;
        else {
            return headerViews.size() == 1 && headerViews.get(0) instanceof RefreshHeader;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous inner adapter so its later changes stop reaching
        // the new wrapper.
        if (wrapperAdapter != null && wrapperAdapter.wrappedAdapter != null) {
            wrapperAdapter.wrappedAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        // The wrapper holds these same arrays, so header and foot changes alter its counts
        // directly.
        wrapperAdapter = new WrapperAdapter(headerViews, footViews, adapter);
        super.setAdapter(wrapperAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position on the first event after a reset so the first MOVE gets a real delta.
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
                    // Finger movement is damped by 1.75, so a 35px drag pulls the header 20px.
                    pullDistance = refreshHeader.onPull(deltaY / 1.75f);
                    // While the header is pulled out and its state is below 2, super.onTouchEvent
                    // is skipped so the list does not scroll along.
                    if (pullDistance > 0 && refreshHeader.getState() < 2) {
                        return false;
                    }
                }
                break;
            default:
                // Every action other than DOWN and MOVE ends the gesture and lets the header
                // decide whether to refresh.
                lastTouchY = -1; // reset
                if (isRefreshHeaderShown() && pullRefreshEnabled) {
                    // A true result from onRelease starts the refresh; without a listener nothing
                    // further happens.
                    if (refreshHeader.onRelease()) {
                        if (loadingListener != null) {
                            loadingListener.onRefresh();
                            onLoadingStart();
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Empty hook called right after onRefresh; subclasses can override it.
     */
    protected void onLoadingStart() {
    }

    public boolean isRefreshHeaderShown() {
        // The refresh header counts as shown only while it has a parent, which it has while
        // RecyclerView holds it as an attached item.
        return headerViews != null && headerViews.size() != 0 && headerViews.get(0).getParent() != null;
    }

    public interface LoadingListener {
        /**
         * refresh
         */
        void onRefresh();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setRefreshHeaderBgColor(int color) {
        this.refreshHeaderBgColor = color;
        if (refreshHeader != null) {
            refreshHeader.setRefreshHeaderBgColor(refreshHeaderBgColor);
        }
    }

    public void setImgClickListener(OnClickListener onClickListener) {
        this.imgClickListener = onClickListener;
        if (refreshHeader != null) {
            refreshHeader.setImgClickListener(onClickListener);
        }
    }

    /**
     * Maps wrapper positions to headers first, then inner items, then foot views; e.g. 3 headers,
     * 5 items and 1 foot give headers at 0–2, inner items 0–4 at 3–7 and the foot at 8.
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
            // Position 0 always gets the refresh type -5, which onCreateViewHolder resolves to
            // whatever view sits at key 0.
            return position == 0;
        }

        public boolean isHeaderPosition(int position) {
            return position >= 0&& position < headerViews.size();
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
            // Types decode as follows: -5 is key 0; values whose shift by 28 gives 1, i.e.
            // 0x10000000 to 0x1FFFFFFF, are header sort values used as keys; -1024 and below are
            // foot index -1024 minus the type, e.g. -1026 is foot 2; anything else goes to the
            // inner adapter.
            if (viewType == -5) {
                return new FixedViewHolder(headerViews.get(0));
            } else if (viewType>>28 == 1) {
                int key = viewType;
                return new FixedViewHolder(headerViews.get(key));
            } else if (viewType <= -1024) {
                int key = -1024 - viewType;// offset the position.
                return new FixedViewHolder(footViews.get(key));
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isHeaderPosition(position)) {
                // Do nothing
                return;
            }
            int adjPosition = position - getHeaderCount();
            int adapterCount;
            if (wrappedAdapter != null) {
                adapterCount = wrappedAdapter.getItemCount();
                // Foot positions map past the inner count and are skipped here.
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
                // valueAt(position) takes the header at that index in ascending key order, so
                // headers appear sorted by sort value.
                View tView = headerViews.valueAt(position);
                return ((SortableView)tView).getSourceSort();
            } else if (isFootPosition(position)) {
                // E.g. 10 wrapper items with 2 feet: position 9 gives index 1 and type -1025.
                int adjPosition = position - (getItemCount() - footViews.size());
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
            // -1 equals RecyclerView.NO_ID and is returned for headers and feet.
            return -1;
        }

        /**
         * Observers are kept on the wrapper; inner changes reach them through adapterObserver.
         */
        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }


        private class FixedViewHolder extends RecyclerView.ViewHolder {
            public FixedViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Inner positions are forwarded shifted by the header count.
     */
    private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full inner change refreshes the whole wrapper, headers and feet included.
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // E.g. with 3 headers, an insert at inner position 0 is reported at wrapper position
            // 3.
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
            // Forwarded as one notifyItemMoved of the shifted from and to positions; itemCount is
            // not passed on.
            wrapperAdapter.notifyItemMoved(fromPosition + wrapperAdapter.getHeaderCount(), toPosition + wrapperAdapter.getHeaderCount());
        }
    };
}
