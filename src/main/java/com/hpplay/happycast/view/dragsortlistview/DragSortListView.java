package com.hpplay.happycast.view.dragsortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows the user can drag to another place while dragging is enabled: a row
 * pressed and moved past the touch slop is dropped on the row under the finger when it is lifted
 * (the first or last visible row when lifted above or below them), and the drop listener is told
 * both positions; the listener moves the item in its adapter.
 */
public class DragSortListView extends ListView {
    private DropListener mDropListener;
    private boolean mDragEnabled = false;
    private boolean mDragging = false;
    private int mFromPosition = INVALID_POSITION;
    private float mDownY;
    private final int mTouchSlop;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragEnabled || mDropListener == null) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFromPosition = pointToPosition((int) ev.getX(), y);
                mDownY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mFromPosition != INVALID_POSITION && Math.abs(y - mDownY) > mTouchSlop) {
                    // the press becomes a drag: the list neither scrolls nor clicks
                    mDragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    int to = pointToPosition((int) ev.getX(), y);
                    if (to == INVALID_POSITION && getChildCount() > 0
                            && y > getChildAt(0).getTop() && y < getChildAt(getChildCount() - 1).getBottom()) {
                        // on the divider between two rows: the row below it
                        to = pointToPosition((int) ev.getX(), y + getDividerHeight());
                    }
                    if (to == INVALID_POSITION) {
                        to = y < mDownY ? getFirstVisiblePosition() : getLastVisiblePosition();
                    }
                    if (to != mFromPosition) {
                        mDropListener.drop(mFromPosition, to);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
