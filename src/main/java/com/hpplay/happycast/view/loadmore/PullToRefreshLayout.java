/*
 * Keeps a TextView header as child 0 with height 0 and treats child 1 as the content.
 * onInterceptTouchEvent records where a gesture starts. It takes the gesture over once the finger
 * moves down more than the touch slop, pulling is allowed, no refresh is running and the content
 * cannot scroll further up. onTouchEvent then sizes the header to half the pull. On release it
 * either holds the header at refreshDistance and starts a refresh, or folds it away. The
 * refreshing and dragging flags are shared by both handlers and by the delayed fold in
 * refreshFinish.
 */
package com.hpplay.happycast.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.R;

/**
 * A vertical layout whose content (its first child) can be pulled down, when scrolled to its top,
 * to refresh: a header above it tells the state, and releasing past the header's height calls
 * the listener's onRefresh. The caller ends the refresh with refreshFinish (SUCCEED or FAIL).
 * Pulling can be switched off while the content handles drags itself (disPullDownable).
 */
public class PullToRefreshLayout extends LinearLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final TextView header;
    private final int refreshDistance;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean pullDownable = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp in pixels (120 px at density 2); it is both the release threshold and the header's
        // height while refreshing.
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Inserted at index 0 with height 0, so it takes no space until pulled, and children added
        // from the layout come after it.
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void pullDownable() {
        pullDownable = true;
    }

    public void disPullDownable() {
        pullDownable = false;
    }

    /** Ends a refresh: shows its result, then folds the header away. */
    public void refreshFinish(int refreshResult) {
        refreshing = false;
        // Any value other than SUCCEED shows the fail text.
        header.setText(refreshResult == SUCCEED ? R.string.pull_refresh_succeed : R.string.pull_refresh_fail);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a new pull or refresh has started within the 500 ms, the header is left alone
                // rather than collapsed under the finger.
                if (!refreshing && !dragging) {
                    setHeaderHeight(0);
                }
            }
        }, 500);
    }

    private View content() {
        // Returns null when there is no content, and the pull is then allowed without any scroll
        // check.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                // Only a downward move counts, because the difference must be positive.
                // canScrollVertically(-1) is true while the content can still scroll up, so the
                // pull starts only once the content is at its top.
                if (pullDownable && !refreshing && ev.getY() - downY > touchSlop
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                }
                break;
        }
        // Returning true takes the rest of the gesture from the content, which then gets a cancel
        // event.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached without a pull when, for example, no child handled the down event.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows at half the finger's travel: a 240 px pull gives 120 px, which
                // at density 2 reaches refreshDistance and shows the release text.
                int height = (int) Math.max(0, (ev.getY() - downY) / 2);
                setHeaderHeight(height);
                header.setText(height >= refreshDistance ? R.string.pull_refresh_release : R.string.pull_refresh_pull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // pullDownable is checked again because pulling may have been switched off during
                // the drag.
                if (header.getLayoutParams().height >= refreshDistance && pullDownable) {
                    refreshing = true;
                    // The header stays at exactly refreshDistance until refreshFinish is called.
                    setHeaderHeight(refreshDistance);
                    header.setText(R.string.pull_refresh_refreshing);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
