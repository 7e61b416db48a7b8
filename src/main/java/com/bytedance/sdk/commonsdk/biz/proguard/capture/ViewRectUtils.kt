/*
 * Geometry helpers for views. One maps a view's bounds into an ancestor's coordinates; the other
 * decides whether at least 60% of a view's area lies on screen.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View

object ViewRectUtils {

    /**
     * Adds each intermediate ancestor's left/top and stops before parent. Example: a view at
     * (10,20) inside a child at (5,5) of parent gives (15,25). Scroll offsets are not applied.
     */
    fun computeRectInParent(targetView: View, parent: View, out: Rect) {
        out.set(targetView.left, targetView.top, targetView.right, targetView.bottom)
        var p = targetView.parent as? View
        while (p != null && p != parent) {
            out.offset(p.left, p.top)
            p = p.parent as? View
        }
    }

    @SuppressLint("CheckResult")
    fun isViewSufficientlyVisible(view: View?): Boolean {
        if (view == null) return false
        // A zero-sized view counts as not visible.
        if (view.width == 0 || view.height == 0) return false

        val r = Rect()
        if (!view.getGlobalVisibleRect(r)) return false

        // 限制在屏幕范围内
        r.intersect(0, 0,
            view.resources.displayMetrics.widthPixels,
            view.resources.displayMetrics.heightPixels)

        val visibleArea = r.width() * r.height()
        val totalArea = view.width * view.height
        // Example: a 100x100 view with 60x100 visible gives 6000 >= 6000, so it passes.
        return visibleArea >= totalArea * 0.6
    }
}
