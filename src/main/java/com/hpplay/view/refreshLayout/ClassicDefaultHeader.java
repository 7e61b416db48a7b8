/*
 * Header view for MyFrameLayout that shows either a frame-animated rotating view or an alternate
 * RelativeLayout, switching between them as the layout reports refresh events through UIHandler.
 * initViews inflates the layout into this FrameLayout, sets fixed text, installs the
 * AnimationDrawable as the rotating view's background and calls resetView. Every constructor
 * therefore leaves the rotating view visible and the RelativeLayout invisible. onUIPositionChange
 * starts the animation when a touched drag crosses the refresh offset, and onUIRefreshComplete
 * stops it and swaps the two views; prepare, begin and reset bring the rotating view back.
 */
package com.hpplay.view.refreshLayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.R;

public class ClassicDefaultHeader extends FrameLayout implements UIHandler {
    // 圆圈
    private View mRotateView;
    // 文本
    private TextView mHeadTextView;

    private RelativeLayout ptr_classic_header_rotate_rl;

    /**
     * This is the same instance set as the rotating view's background, so start and stop drive
     * what is drawn.
     */
    private AnimationDrawable frameAnim;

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

    /**
     * Runs when a touched drag moves back below the refresh offset: it hides the RelativeLayout
     * and shows the rotating view; frame is not read.
     */
    private void crossRotateLineFromBottomUnderTouch(MyFrameLayout frame) {
        ptr_classic_header_rotate_rl.setVisibility(View.INVISIBLE);
        mRotateView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when a touched drag moves past the refresh offset. The RelativeLayout is hidden only
     * when frame.isPullToRefresh() is false, and the rotating view's visibility is left as it is.
     */
    private void crossRotateLineFromTopUnderTouch(MyFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            ptr_classic_header_rotate_rl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The null checks let this run even if a view lookup found nothing; otherwise it sets the same
     * visibility pair as prepare and begin.
     */
    private void resetView() {
        if (mRotateView != null) {
            mRotateView.setVisibility(View.VISIBLE);
        }
        if (ptr_classic_header_rotate_rl != null) {
            ptr_classic_header_rotate_rl.setVisibility(View.INVISIBLE);
        }
    }

    protected void initViews(AttributeSet attrs) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_default_header, this);
        mRotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        mHeadTextView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_text);
        mHeadTextView.setText(getResources().getString(R.string.search_complete));
        ptr_classic_header_rotate_rl = (RelativeLayout) header.findViewById(R.id.ptr_classic_header_rotate_rl);
        // The cast needs rotate_cube to inflate as an AnimationDrawable, or construction throws
        // ClassCastException.
        frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.rotate_cube);
        mRotateView.setBackgroundDrawable(frameAnim);
        resetView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onUIPositionChange(MyFrameLayout frame, boolean isUnderTouch, byte status, Indicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Only a strict crossing counts. With offset 100, last 120 and current 90 the first branch
        // runs; with last 80 and current 100 neither branch runs, since current must exceed the
        // offset.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // The animation starts only while under touch with status equal to 2; other statuses
            // change nothing here.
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
     * This does not start the animation itself; the animation runs only if a position change
     * already started it.
     */
    @Override
    public void onUIRefreshBegin(MyFrameLayout frame) {
        mRotateView.setVisibility(View.VISIBLE);

        ptr_classic_header_rotate_rl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIRefreshComplete(MyFrameLayout frame) {
        ptr_classic_header_rotate_rl.setVisibility(View.VISIBLE);
        mRotateView.setVisibility(View.INVISIBLE);
        // Stopping after the swap halts the frames while the rotating view is hidden; a later
        // start resumes them.
        stop();
    }

    @Override
    public void onUIRefreshPrepare(MyFrameLayout frame) {
        mRotateView.setVisibility(View.VISIBLE);

        ptr_classic_header_rotate_rl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIReset(MyFrameLayout frame) {
        resetView();
        // 重置
    }

    protected void start() {
        // The guards make repeated calls harmless: start on a running animation, stop on an idle
        // one, and any call with a null drawable are all skipped.
        if (frameAnim != null && !frameAnim.isRunning())
            frameAnim.start();
    }

    protected void stop() {
        if (frameAnim != null && frameAnim.isRunning())
            frameAnim.stop();
    }

}
