/*
 * Looks at every touch before normal dispatch. A press that starts in the leftmost tenth of the
 * window and is released at least a third of the window width further right is handled as a back
 * press.
 */
package com.jaltalor.platform.ui.base.swipe;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 右滑返回：从屏幕左边缘向右滑过屏幕宽度的三分之一即返回
 */
public class SwipeBackActivity extends FragmentActivity {
    private static final float EDGE_FRACTION = 0.1f;
    private static final float BACK_FRACTION = 1f / 3;
    private boolean swipeBackEnabled = true;
    /**
     * -1 means no press started at the edge; any value of 0 or more is the x of an edge press.
     */
    private float downX = -1;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            int width = getWindow().getDecorView().getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX() <= width * EDGE_FRACTION ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // For example, on a 1080 px wide window the press must start at x ≤ 108, and
                    // the release must be at least 360 px right of it, or the touch slop if that
                    // is larger.
                    if (downX >= 0 && width > 0 && ev.getX() - downX >= Math.max(width * BACK_FRACTION,
                            ViewConfiguration.get(this).getScaledTouchSlop())) {
                        downX = -1;
                        onBackPressed();
                        // The up event is consumed, so views below never see it as a click.
                        return true;
                    }
                    downX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
