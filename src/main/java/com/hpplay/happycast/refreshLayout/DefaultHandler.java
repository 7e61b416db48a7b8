/*
 * Refresh gate that allows a pull only when the content view is already at its top.
 * canChildScrollUp decides whether the content can still scroll upward, choosing its check by API
 * level and view type, and checkCanDoRefresh returns the negation. The class is abstract and
 * supplies only this check.
 */
package com.hpplay.happycast.refreshLayout;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.view.widget.MainDeviceListView;
import com.hpplay.view.refreshLayout.MyFrameLayout;
import com.hpplay.view.refreshLayout.MyHandler;

public abstract class DefaultHandler implements MyHandler {
    private static final String TAG = "DefaultHandler";
    public static boolean canChildScrollUp(View view) {
        try {
            // canScrollVertically exists only from API 14, so below it lists and plain views are
            // checked by hand.
            if (Build.VERSION.SDK_INT < 14) {
                if (view instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) view;
                    // Content is not at top when the first visible item is past position 0, or
                    // when item 0's top sits above the top padding. Example: first visible 0,
                    // child top 4 and padding 10 gives 4 < 10, so the list can scroll up and no
                    // refresh starts.
                    return absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                } else {
                    // Any other view counts as scrolled when scrollY is above 0.
                    return view.getScrollY() > 0;
                }
            } else if (Build.VERSION.SDK_INT > 14) {
                // On this path only MainDeviceListView gets the list check; other views fall back
                // to canScrollVertically.
                if (view instanceof MainDeviceListView) {
                    final MainDeviceListView absListView = (MainDeviceListView) view;
					LeLog.i(TAG, "MainDeviceListView  position = " + absListView.getFirstVisiblePosition());
                    return absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                } else
				{
					LeLog.i(TAG, "MainDeviceListView   else");
					return view.canScrollVertically(-1);
				}
            } else {
				LeLog.i(TAG, "canScrollVertically   else");
                return view.canScrollVertically(-1);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        // Any exception counts as not scrollable, which lets the pull start a refresh.
        return false;
    }

    /**
     * Default method to determine whether the content can be pulled to refresh
     *
     * @param content
     * @param header
     * @return
     */
    public static boolean checkContentCanBePulledDown(MyFrameLayout frame, View content, View header) {
        // frame and header are not consulted; only the content's upward scroll decides.
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(final MyFrameLayout frame, final View content, final View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

}
