/*
 * Scrolls a document view by two thirds of the screen per step, horizontally or vertically. Each
 * step reads the current offset from a DocumentViewController and applies the new offset to the
 * given View, while resetScroll returns the view to its origin. Every method is static, and the
 * two scroll methods do nothing when the view or the controller is null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan2;

import android.app.Activity;
import android.view.View;

import com.hpplay.view.utils.ScreenUtils;
import com.lanrobex.sdk.DocumentViewController;

public class DocumentScrollHelper {
    /**
     * Only DIRECTION_LEFT reverses horizontal scrolling and only DIRECTION_UP reverses vertical
     * scrolling; any other value scrolls right or down.
     */
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    /**
     * 横向滚动
     */
    public static void scrollHorizontally(int direction, View lanroBexView,
                                          DocumentViewController docViewController, Activity activity) {
        if (null == lanroBexView || null == docViewController) {
            return;
        }
        float density = ScreenUtils.getDensity(activity);
        int width = ScreenUtils.getScreenWidth(activity);
        // viewWidth is in pixels, the same unit as the scroll values.
        int viewWidth = lanroBexView.getMeasuredWidth();
        // 滑动距离
        int scrollPixel = width / 3 * 2;
        // 判断方向
        if (direction == DIRECTION_LEFT) {
            // With a 1080 px wide screen the step is 1080 / 3 * 2 = 720 px, which becomes -720 for
            // a left scroll.
            scrollPixel = -scrollPixel;
        }
        // 目标水平滑动距离
        int scrollX = docViewController.getScrollX();
        int scrollY = docViewController.getScrollY();
        // The position is read from the controller but applied to lanroBexView.
        int desX = scrollX + scrollPixel;
        // A target at or below zero clamps to 0, and a target at or past the view width jumps to
        // viewWidth + 500: viewWidth 2000 and target 2220 give 2500.
        if (desX <= 0) {
            desX = 0;
        } else if (desX >= (viewWidth)) {
            desX = viewWidth + 500;
        }
        // The vertical offset is kept as the controller reported it, so only x changes.
        lanroBexView.scrollTo(desX, scrollY);
    }

    /**
     * 恢复滚动位置
     */
    public static void resetScroll(View lanroBexView) {
        if (null == lanroBexView) {
            return;
        }
        // Only the view is moved; no controller is involved here.
        lanroBexView.scrollTo(0, 0);
    }

    /**
     * 纵向滚动
     */
    public static void scrollVertically(int direction, View lanroBexView,
                                        DocumentViewController docViewController, Activity activity) {
        if (null == lanroBexView || null == docViewController) {
            return;
        }
        float density = ScreenUtils.getDensity(activity);
        int height = ScreenUtils.getScreenHeight(activity);
        int viewHeight = lanroBexView.getMeasuredHeight();
        // 滑动高度，按2/3页来滚动
        int scrollPixel = height / 3 * 2;
        // 判断方向
        if (direction == DIRECTION_UP) {
            scrollPixel = -scrollPixel;
        }
        // 目标垂直滑动距离
        int scrollX = docViewController.getScrollX();
        int scrollY = docViewController.getScrollY();
        // Uses the same clamp as the horizontal case but with a 200 px overshoot: viewHeight 3000
        // and target 3100 give 3200.
        int desY = scrollY + scrollPixel;
        if (desY <= 0) {
            desY = 0;
        } else if (desY >= viewHeight) {
            desY = viewHeight + 200;
        }
        lanroBexView.scrollTo(scrollX, desY);
    }
}
