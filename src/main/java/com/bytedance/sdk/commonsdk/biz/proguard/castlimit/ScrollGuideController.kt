/*
 * Thin wrapper over a ScrollGuideView that forwards the guide image, text and scroll view binding
 * and the jump callback to it, and hides it by setting its visibility to GONE.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castlimit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.happycast.view.CustomNestedScrollView
import com.hpplay.happycast.view.ScrollGuideView

/**
 * 滚动引导控制器
 *
 * 职责：
 * - 管理与指引视图的绑定
 */
class ScrollGuideController(
    private val guideView: ScrollGuideView,
) {

    /**
     * 绑定指引图片、指引文字和 scrollView
     */
    fun show(guideImageView: ImageView, guideTextView: TextView, scrollView: CustomNestedScrollView) {
        guideView.bind(guideImageView, guideTextView, scrollView)
    }

    /**
     * 设置跳转回调
     */
    fun setOnJumpListener(action: () -> Unit) {
        guideView.setOnJumpListener(action)
    }

    fun hide() {
        // Only visibility changes; earlier bindings and the jump listener stay on the view.
        guideView.visibility = View.GONE
    }
}
