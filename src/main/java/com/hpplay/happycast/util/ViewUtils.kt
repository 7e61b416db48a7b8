package com.hpplay.happycast.util

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

object ViewUtils {

        /**
         * 检查 View 是否在屏幕上曝光（可见）达到 60%
         * @param view 目标 View
         * @return 是否曝光
         */
        fun isViewExposed(view: View?): Boolean {
            // A view not yet laid out has zero size and counts as unexposed, which also avoids
            // dividing by a zero area.
            if (view == null || view.width == 0 || view.height == 0) {
                return false
            }

            // 获取 View 的屏幕矩形
            val viewRect = Rect()
            if (!view.getGlobalVisibleRect(viewRect)) {
                // 如果 View 完全不可见，直接返回 false
                return false
            }

            // 获取屏幕的可见区域
            val displayMetrics: DisplayMetrics = view.resources.displayMetrics
            // The screen rect uses display metrics, so on a 1080x2400 screen a view rect partly
            // above y=0 is clipped to that bounds.
            val screenRect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

            // 计算 View 与屏幕的交集区域
            val intersectRect = Rect(viewRect)
            // intersect changes intersectRect in place; example: a 100x100 view with 70x100 on
            // screen gives 7000 >= 6000, so it is exposed.
            intersectRect.intersect(screenRect)

            // 计算交集区域的面积
            val intersectArea: Int = intersectRect.width() * intersectRect.height()

            // 计算 View 的总面积
            val viewArea = view.width * view.height

            // 检查交集区域是否达到 View 总面积的 60%
            return intersectArea >= viewArea * 0.6
        }
    }
