/*
 * Keeps a header view that is not a child of the list. It is measured and laid out by hand in
 * onMeasure and onLayout, and drawn last in dispatchDraw so it covers the rows. The list is its
 * own scroll listener. On each scroll it maps the first visible flat position to a group and child
 * and asks the adapter, when it is a HeaderAdapter, which state the header is in.
 * configureHeaderView then places and fades the header. A caller's scroll listener is stored and
 * called afterwards. Touches that start and end on the hovering header are taken by the list and
 * toggle the top group.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose top group's header hovers over the list while its children scroll by, and is
 * pushed up by the next group's header. Tapping the hovering header collapses or expands its group.
 */
public class HeaderHoverExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** What the adapter tells of the hovering header and remembers of each group. */
    public interface HeaderAdapter {
        /**
         * The three values getHeaderState returns: hidden, fixed at the top, or being slid up by
         * the next group's row.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View headerView, int groupPosition, int childPosition, int alpha);

        /**
         * Receives 0 after the hovering header collapses a group and 1 after it expands one.
         */
        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private HeaderAdapter headerAdapter;
    /**
     * The caller's listener; the list's own listener slot holds this view.
     */
    private OnScrollListener userScrollListener;
    private float downX;
    private float downY;

    public HeaderHoverExpandableListView(Context context) {
        this(context, null);
    }

    public HeaderHoverExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderHoverExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass setter because the override below only stores the caller's
        // listener; without this, onScroll here would never run.
        super.setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves headerAdapter null, and configureHeaderView then hides the
        // header.
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs, so the header can be as wide as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // The header is placed again after each layout because rows can move without a scroll
            // event.
            configureHeaderView(getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition())),
                    getPackedPositionChild(getExpandableListPosition(getFirstVisiblePosition())));
        }
    }

    /** Places the hovering header for the group and child at the top of the list. */
    public void configureHeaderView(int groupPosition, int childPosition) {
        // A negative group means the first visible flat position maps to no group.
        if (headerView == null || headerAdapter == null || groupPosition < 0
                || getExpandableListAdapter() == null || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        switch (headerAdapter.getHeaderState(groupPosition, childPosition)) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                headerAdapter.configureHeader(headerView, groupPosition, childPosition, 255);
                // The header is laid out again only when it has moved.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
            default:
                View first = getChildAt(0);
                // With no rows, the header is treated as fully shown.
                int bottom = first == null ? headerHeight : first.getBottom();
                // With headerHeight 60 and the first row's bottom at 40, y is -20, so the header's
                // bottom meets that row's and alpha is 255 * 40 / 60 = 170. A bottom of 60 or more
                // gives y 0 and alpha 255.
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
                headerAdapter.configureHeader(headerView, groupPosition, childPosition, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // drawChild is called directly because the header is not a child; drawing it after the
            // rows puts it on top.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // A press inside the header's box is consumed, so the row underneath does not
                    // see it.
                    if (downX <= headerWidth && downY <= headerView.getBottom()) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    // It counts as a tap on the header when it started there, moved sideways less
                    // than the header's width and ended no lower than its bottom.
                    if (downX <= headerWidth && downY <= headerView.getBottom()
                            && Math.abs(x - downX) < headerWidth && y <= headerView.getBottom()) {
                        toggleTopGroup();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void toggleTopGroup() {
        // The top visible position gives the group whose header is hovering.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || headerAdapter == null) {
            return;
        }
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            headerAdapter.setGroupClickStatus(group, 0);
        } else {
            expandGroup(group);
            headerAdapter.setGroupClickStatus(group, 1);
        }
        // Brings the toggled group's row to the top of the list.
        setSelectedGroup(group);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long packed = getExpandableListPosition(firstVisibleItem);
        // Runs before the caller's listener, so the header is already placed when that listener
        // sees the scroll.
        configureHeaderView(getPackedPositionGroup(packed), getPackedPositionChild(packed));
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
