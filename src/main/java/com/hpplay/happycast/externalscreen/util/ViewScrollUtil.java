/*
 * Moves a view by two thirds of a screen per call, in one of four directions. It reads the current
 * offset from the DocumentViewController, clamps the new offset at zero, and pushes it past the
 * measured size once the end is reached. Then it applies the offset with View.scrollTo.
 */
package com.hpplay.happycast.externalscreen.util;

import android.app.Activity;
import android.view.View;

import com.hpplay.view.utils.ScreenUtils;
import com.lanrobex.sdk.DocumentViewController;

/**
 * 用于处理文档视图的翻页滚动
 */

public class ViewScrollUtil {

    public static final int SCROLL_TYPE_DOWN = 1;
    public static final int SCROLL_TYPE_UP = 0;
    public static final int SCROLL_TYPE_LEFT = 2;
    public static final int SCROLL_TYPE_RIGHT = 3;

    /**
     * 垂直方向滑动
     *
     * @param direction 滑动方向
     * @param view      需要滑动的view
     * @param controller  View的控制器
     * @param context   上下文
     */
    public static void scrollVertical(int direction, View view, DocumentViewController controller, Activity context) {
        if (view == null || controller == null) {
            return;
        }
        // The measured height is in pixels, the same unit as the step and scroll offsets.
        float density = ScreenUtils.getDensity(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);//屏幕高度
        int maxHeight = view.getMeasuredHeight();
        // Any direction other than SCROLL_TYPE_UP scrolls down. Integer division comes before the
        // doubling, so a 1920 px screen gives (1920/3)*2 = 1280 and an upward step of -1280.
        int step = direction == SCROLL_TYPE_UP ? -screenHeight / 3*2 : screenHeight / 3*2;
        //获取目前滑动位置
        int scrollX = controller.getScrollX();
        int y = controller.getScrollY();
        y = y + step;
        // Going below zero pins the offset to the top. Reaching or passing the measured height
        // jumps to 200 px beyond it, so a larger jump never lands short of the end.
        if (y <= 0) {
            y = 0;
        } else if (y >= maxHeight) {
            y = maxHeight + 200;//200为误差
        }
        view.scrollTo(scrollX, y);
    }

    /**
     * 左右滑动，方向默认是右
     */
    public static void scrollHorizontal(int direction, View view, DocumentViewController controller, Activity context) {
        if (view == null || controller == null) {
            return;
        }
        float desity = ScreenUtils.getDensity(context);
        int measuredWidth = view.getMeasuredWidth();
        int screenWidth = ScreenUtils.getScreenWidth(context);

        // Any direction other than SCROLL_TYPE_LEFT, including the vertical constants, scrolls
        // right by two thirds of the screen width.
        int step = direction == SCROLL_TYPE_LEFT ? -screenWidth / 3*2 : screenWidth / 3*2;
        int x = controller.getScrollX();
        // The vertical offset is kept as is, so only the horizontal position changes.
        int y = controller.getScrollY();
        x = x + step;
        if (x <= 0) {
            x = 0;
        } else if (x >= measuredWidth) {
            x = measuredWidth + 500;// 就是在最后或者是最开始的时候，多滑动一点，确保界面不会闪
        }
        view.scrollTo(x, y);
    }

    /**
     * 滑动恢复默认位置
     */
    public static void scrollStart(View view) {
        if (view == null) {
            return;
        }
        view.scrollTo(0, 0);

    }
}
