/*
 * Abstract MyHandler whose checkCanDoRefresh allows a refresh only when the content cannot scroll
 * further up; onRefreshBegin is left to subclasses. checkContentCanBePulledDown ignores frame and
 * header and negates canChildScrollUp, which reads RecyclerView layout state or a plain view's
 * scrollY.
 */
package com.hpplay.view.refreshLayout;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;

public abstract class DefaultHandler implements MyHandler {
    private static final String TAG = "DefaultHandler";


    /**
     * Default implement for check can perform pull to refresh
     */
    public static boolean checkContentCanBePulledDown(MyFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    public static boolean canChildScrollUp(View view) {
        try {
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                // An empty list counts as at the top. For example, first visible 0, a first child
                // top of -10 and paddingTop 0 give true, so no pull.
                return recyclerView.getChildCount() > 0 && (getFirstVisiblePosition(recyclerView) > 0 || recyclerView.getChildAt(0).getTop() < recyclerView.getPaddingTop());
            } else {
                // Other views count as scrolled only when their own scrollY is positive.
                return view.getScrollY() > 0;
            }
        } catch (Exception e) {
            // Any exception, including the one from a null view, is logged and treated as being at
            // the top, so pulling stays allowed.
            LePlayLog.w(TAG, e);
            return false;
        }
    }

    private static int getFirstVisiblePosition(RecyclerView recyclerView) {
        // Other layout managers report a non-zero position while the list can still scroll up.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            // This returns 1 or 0 as a flag rather than a real position, and it feeds the > 0 test
            // in canChildScrollUp.
            return recyclerView.canScrollVertically(-1) ? 1 : 0;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return manager.findFirstVisibleItemPosition();
    }


    @Override
    public boolean checkCanDoRefresh(MyFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
