/*
 * Pull-to-refresh header view that shows a frame-animated spinner while pulling and refreshing,
 * and swaps it for a completion layout when the refresh ends. The frame drives it through the
 * UIHandler callbacks: reset, prepare and begin show the spinner and hide the completion layout,
 * while complete does the reverse and stops the animation. The animation itself starts only in
 * onUIPositionChange, when a touch drag crosses the refresh offset.
 */
package com.hpplay.happycast.refreshLayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class ClassicDefaultHeader extends FrameLayout implements UIHandler {

    /**
     * Spinner view whose background is the frame animation that start and stop control.
     */
    private View mRotateView;

    private TextView mHeadTextView;
    private AnimationDrawable frameAnim;
    /**
     * Completion layout; only onUIRefreshComplete makes it visible.
     */
    private RelativeLayout ptr_classic_header_rotate_rl;

    public ClassicDefaultHeader(Context context) {
        super(context);
        initViews(null);
    }

    public ClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public ClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_default_header, this);
        mRotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        mHeadTextView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_text);
        mHeadTextView.setText(getResources().getString(R.string.search_complete));
        ptr_classic_header_rotate_rl = (RelativeLayout) header.findViewById(R.id.ptr_classic_header_rotate_rl);
        // The drawable is cast to AnimationDrawable, so rotate_cube must be an animation-list
        // resource, or construction throws ClassCastException.
        frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.rotate_cube);
        mRotateView.setBackgroundDrawable(frameAnim);
        // Begins in the idle look, with the spinner shown and the completion layout hidden.
        resetView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void resetView() {
        if (null != mRotateView) {
            mRotateView.setVisibility(VISIBLE);
        }
        if (null != ptr_classic_header_rotate_rl) {
            ptr_classic_header_rotate_rl.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onUIReset(MyFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(MyFrameLayout frame) {
        mRotateView.setVisibility(VISIBLE);
        ptr_classic_header_rotate_rl.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIRefreshBegin(MyFrameLayout frame) {
        mRotateView.setVisibility(VISIBLE);
        ptr_classic_header_rotate_rl.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIRefreshComplete(MyFrameLayout frame) {
        // Reverses the pulling look and stops the spinner, so the animation runs from a crossing
        // of the refresh line until the refresh completes.
        ptr_classic_header_rotate_rl.setVisibility(VISIBLE);
        mRotateView.setVisibility(INVISIBLE);
        stop();
    }

    @Override
    public void onUIPositionChange(MyFrameLayout frame, boolean isUnderTouch, byte status, Indicator ptrIndicator) {
        // Starts the spinner when a drag crosses the refresh offset in either direction. Example
        // with offset 100: last 104 and current 96 takes the first branch, and last 96 and current
        // 104 takes the second. Last 100 and current 100 takes neither, because one test needs
        // current below 100 and the other needs it above 100.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // status 2: pull prepared, refresh not yet started
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Only a crossing made under touch while status is 2 changes anything; crossings
            // without a touch leave the views alone.
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    start();
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromTopUnderTouch(frame);

                if (mRotateView != null) {
                    start();
                }
            }
        }
    }

    /**
     * Used as the pull grows past the line. Outside pull-to-refresh mode it hides the completion
     * layout; in pull-to-refresh mode that layout's visibility is left as it is.
     */
    private void crossRotateLineFromTopUnderTouch(MyFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            ptr_classic_header_rotate_rl.setVisibility(INVISIBLE);
        }
    }

    /**
     * Used when the pull shrinks back past the line, and restores the pulling look.
     */
    private void crossRotateLineFromBottomUnderTouch(MyFrameLayout frame) {
        ptr_classic_header_rotate_rl.setVisibility(INVISIBLE);
        mRotateView.setVisibility(VISIBLE);
    }

    /**
     * start and stop check isRunning first, so a second crossing while the animation runs leaves
     * it as it is.
     */
    protected void start() {
        if (frameAnim != null && !frameAnim.isRunning()) {
            frameAnim.start();
        }
    }

    protected void stop() {
        if (frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }


}
