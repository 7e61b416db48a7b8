/*
 * Decides whether the sticky collapse bar should show, based on where the show-more row sits
 * inside the scroll view. It reads and writes state owned by its CollapseScrollListener: the
 * views, the last-run timestamp and a reusable Rect. That listener runs it either at once or after
 * a throttle delay.
 */
package com.hpplay.happycast.view;

import android.graphics.Rect;
import android.view.View;

import com.bytedance.sdk.commonsdk.biz.proguard.capture.ViewRectUtils;

// 根据"展开更多"按钮的位置显示或隐藏吸底收起按钮
class CollapseCheckTask implements Runnable {
    final CollapseScrollListener scrollListener;

    CollapseCheckTask(CollapseScrollListener collapseScrollListener) {
        this.scrollListener = collapseScrollListener;
    }

    @Override
    public void run() {
        // Stamping the time before the check lets the listener measure the throttle gap from this
        // run, whether it came directly or from the handler.
        this.scrollListener.lastRunTime = System.currentTimeMillis();

        if (DevicesCastView.isExpanded(this.scrollListener.castView)) {
            // Fills the shared rect with the show-more row's bounds relative to the scroll view,
            // so its bottom is in the same content coordinates as scrollY plus height.
            ViewRectUtils.INSTANCE.computeRectInParent(this.scrollListener.castView.binding.llShowMoreHistory, this.scrollListener.scrollView, this.scrollListener.visibleRect);

            // For example, scrollY 400 and height 800 give 1200; a row 80 tall ending at 1240
            // passes (1240 <= 1200 + 40), so the bar is hidden.
            int scrollViewBottom = this.scrollListener.scrollView.getScrollY() + this.scrollListener.scrollView.getHeight();
            Rect visibleRect = this.scrollListener.visibleRect;

            // "展开更多"按钮基本进入可见区域时隐藏吸底按钮
            if (visibleRect.bottom <= scrollViewBottom + this.scrollListener.castView.binding.llShowMoreHistory.getHeight() / 2) {
                this.scrollListener.collapseView.setVisibility(View.GONE);
            } else {
                this.scrollListener.collapseView.setVisibility(View.VISIBLE);
            }
        } else if (this.scrollListener.collapseView.getVisibility() == View.VISIBLE) {
            // When history is collapsed, the bar is hidden only if it is currently shown.
            this.scrollListener.collapseView.setVisibility(View.GONE);
        }
    }
}
