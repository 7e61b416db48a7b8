/*
 * Lays a header above one content child and moves both down by an offset kept in an Indicator, so
 * dragging the content down reveals the header. dispatchTouchEvent turns finger moves into
 * offsets. movePos stores each offset, moves the status INIT → PREPARE → LOADING → COMPLETE → INIT
 * and reports to every UIHandler, and onLayout then places the views at that offset. Release,
 * autoRefresh and refreshComplete hand the offset to a ValueAnimator whose frames go through the
 * same movePos. The MyHandler decides when a pull may begin and is told when a refresh starts.
 */
package com.hpplay.view.refreshLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh: the header sits above the content; pulling the content down (when the handler
 * says it can refresh) moves both, divided by the resistance. Let go past the refresh offset (the
 * header's height times the ratio) and the refresh begins, keeping the header shown if asked;
 * refreshComplete closes it. With pullToRefresh the refresh begins as soon as the offset is
 * passed, without letting go.
 */
public class MyFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private View mHeaderView;
    private View mContent;
    private MyHandler mPtrHandler;
    private final List<UIHandler> mUIHandlers = new ArrayList<>();
    private final Indicator mIndicator = new Indicator();
    private byte mStatus = PTR_STATUS_INIT;

    /**
     * A finger move is divided by this value: with 1.7, dragging 34 px moves the header 20 px.
     */
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;

    private float mLastY;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; only then does pullToRefresh start a
     * refresh in movePos.
     */
    private boolean mUnderTouch;
    private ValueAnimator mAnimator;

    public MyFrameLayout(Context context) {
        this(context, null);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View header) {
        // Setting the attached header again does nothing; a different header replaces the old one.
        if (header != null && header == mHeaderView && header.getParent() == this) {
            return;
        }
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // mHeaderView is set before addView, so onViewAdded does not take the header as the
        // content.
        mHeaderView = header;
        addView(header);
    }

    public void addUIHandler(UIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(MyHandler handler) {
        mPtrHandler = handler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    public int getOffsetToRefresh() {
        int headerHeight = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        // For example, a 100 px header with the ratio 1.2 gives 120 px; with no header it is 0.
        return (int) (headerHeight * mRatioOfHeaderHeightToRefresh);
    }

    private int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The last child that is not the header becomes the content.
            if (child != mHeaderView) {
                mContent = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Any child added later, other than the header, replaces the content.
        if (child != mHeaderView) {
            mContent = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                // The header's height is left unspecified, so it takes its own height; the content
                // is forced to fill the padded area exactly.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            // The header's bottom touches the content's top. At offset 0 the header sits wholly
            // above the padded area, and at an offset equal to its height it is fully shown.
            int headerTop = top + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            mContent.layout(left, top + offset, left + mContent.getMeasuredWidth(), top + offset + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mUnderTouch = true;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Children still get the DOWN, but returning true keeps the rest of the gesture
                // coming here; cancelling the animator lets the finger take over.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - mLastY) / mResistance;
                boolean canRefresh = mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
                boolean moveDown = dy > 0;
                // Pulls when moving down and the handler allows it, or pushes back up while the
                // header is out; other moves go to the children.
                if ((moveDown && canRefresh) || (!moveDown && !mIndicator.isInStartPosition())) {
                    // Only the whole pixels applied are removed from the drag. Moving 35 px gives
                    // dy 20.59, so 20 px are applied and mLastY advances 34, and 1 px carries into
                    // the next move. Math.max keeps the offset at 0 or more.
                    mLastY += (int) dy * mResistance;
                    movePos(Math.max(0, mIndicator.getCurrentPosY() + (int) dy));
                    return true;
                }
                // Restarting from here means a pull that begins later does not jump by the
                // distance already moved.
                mLastY = ev.getY();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                // A release with the header out is consumed and settles the header; a release at
                // offset 0 reaches the children.
                if (!mIndicator.isInStartPosition()) {
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void movePos(int to) {
        // An unchanged offset sends no callbacks and no layout request.
        if (to == mIndicator.getCurrentPosY()) {
            return;
        }
        mIndicator.setCurrentPos(to);
        if (mStatus == PTR_STATUS_INIT && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (UIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // With pullToRefresh the refresh starts mid-drag once the finger carries the offset to the
        // refresh offset; animator frames never do this, since mUnderTouch is false then.
        if (mStatus == PTR_STATUS_PREPARE && mPullToRefresh && mUnderTouch && to >= getOffsetToRefresh()) {
            beginRefresh();
        }
        for (UIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mUnderTouch, mStatus, mIndicator);
        }
        // Coming back to 0 ends any cycle except a running refresh: PREPARE or COMPLETE return to
        // INIT.
        if (to == 0 && mStatus != PTR_STATUS_LOADING) {
            reset();
        }
        requestLayout();
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.getCurrentPosY() >= getOffsetToRefresh()) {
            beginRefresh();
        }
        // A refresh started here or earlier in the drag settles at the header's height when the
        // header is kept; every other case returns to 0.
        if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh) {
            animateTo(getHeaderHeight(), mDurationToClose);
        } else {
            animateTo(0, mDurationToClose);
        }
    }

    private void beginRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (UIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (UIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }

    private void animateTo(int to, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset; the new animation replaces any running one, so two never
        // move the header at once.
        mAnimator = ValueAnimator.ofInt(mIndicator.getCurrentPosY(), to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> movePos((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }

    /**
     * Starts a refresh as if the header had been pulled past the offset.
     */
    public void autoRefresh() {
        // Runs only from the resting state; a call during a pull or a refresh is ignored.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (UIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        beginRefresh();
        animateTo(mKeepHeaderWhenRefresh ? getHeaderHeight() : 0, mDurationToClose);
    }

    /**
     * The refresh is over: the header tells so and closes.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (UIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // At offset 0, an animation from 0 to 0 would never reach movePos with a new value, so the
        // reset is done here directly.
        if (mIndicator.isInStartPosition()) {
            reset();
        } else {
            // Closing uses the longer mDurationToCloseHeader, and movePos resets the status when
            // the offset reaches 0.
            animateTo(0, mDurationToCloseHeader);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params fill the layout; setHeaderView gives the header
        // WRAP_CONTENT height instead.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
