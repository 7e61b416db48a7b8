package com.hpplay.happycast.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top (or on autoRefresh) and asks for more when its footer is
 * tapped or, with auto load, scrolled into view. Its owner answers with stopRefresh/stopLoadMore, and with
 * noticeMoreData when there is no more to load.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 120;

    private final TextView mHeader;
    private final TextView mFooter;
    private IXListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mAutoLoadEnable = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mHasMore = true;
    private float mDownY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = newBar(context, "下拉刷新");
        mHeader.setVisibility(View.GONE);
        addHeaderView(mHeader, null, false);
        mFooter = newBar(context, "加载更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    private static TextView newBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(0, padding, 0, padding);
        return bar;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        mAutoLoadEnable = enable;
    }

    /** Refreshes as a pull would, when pulling is enabled. */
    public void autoRefresh() {
        if (!mPullRefreshEnable || mRefreshing || mListener == null) {
            return;
        }
        mRefreshing = true;
        mHasMore = true;
        mFooter.setText("加载更多");
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(View.VISIBLE);
        mListener.onRefresh();
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        if (mHasMore) {
            mFooter.setText("加载更多");
        }
    }

    /** No more data: the footer says so and no further load is asked for. */
    public void noticeMoreData() {
        mHasMore = false;
        mLoading = false;
        mFooter.setText("没有更多了");
    }

    private void startLoadMore() {
        if (mLoading || mRefreshing || !mHasMore || mListener == null) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > PULL_DISTANCE) {
                    autoRefresh();
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer counts as an item, so data rows exist once the total passes header and footer.
        if (mAutoLoadEnable && totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
