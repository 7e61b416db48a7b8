/*
 * Pages a view by two thirds of the screen, reading the current offset from the controller but
 * applying the new one with View.scrollTo; scrollStart returns to the origin. Any type other than
 * UP scrolls down, and any other than LEFT scrolls right.
 */
package com.hpplay.externalscreen.util;

import android.app.Activity;
import android.view.View;

import com.hpplay.view.utils.ScreenUtils;
import com.lanrobex.sdk.DocumentViewController;

public class ViewScrollUtil {

    public static final int SCROLL_TYPE_UP = 0;
    public static final int SCROLL_TYPE_DOWN = 1;
    public static final int SCROLL_TYPE_LEFT = 2;
    public static final int SCROLL_TYPE_RIGHT = 3;

    public static void scrollVertical(int type, View view, DocumentViewController controller, Activity activity) {
        if (view == null || controller == null) {
            return;
        }
        float density = ScreenUtils.getDensity(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // The measured height is in pixels, the same unit as the step and scroll offsets.
        int viewHeight = view.getMeasuredHeight();
        // Integer division comes first: a 1920-pixel screen gives 1920 / 3 * 2 = 1280, negated for
        // UP.
        int move = type == SCROLL_TYPE_UP ? -(screenHeight / 3 * 2) : (screenHeight / 3 * 2);
        int x = controller.getScrollX();
        int y = controller.getScrollY() + move;
        // Offsets below zero clamp to 0; once the target reaches the measured height it becomes
        // height plus 200, e.g. height 3000 and target 3100 gives 3200.
        if (y <= 0) {
            y = 0;
        } else if (y >= viewHeight) {
            y = viewHeight + 200;
        }
        view.scrollTo(x, y);
    }

    public static void scrollHorizontal(int type, View view, DocumentViewController controller, Activity activity) {
        if (view == null || controller == null) {
            return;
        }
        float density = ScreenUtils.getDensity(activity);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int viewWidth = view.getMeasuredWidth();
        int move = type == SCROLL_TYPE_LEFT ? -(screenWidth / 3 * 2) : (screenWidth / 3 * 2);
        int x = controller.getScrollX() + move;
        int y = controller.getScrollY();
        // Same clamp on x, with 500 added past the measured width.
        if (x <= 0) {
            x = 0;
        } else if (x >= viewWidth) {
            x = viewWidth + 500;
        }
        view.scrollTo(x, y);
    }

    public static void scrollStart(View view) {
        if (view == null) {
            return;
        }
        view.scrollTo(0, 0);
    }
}
