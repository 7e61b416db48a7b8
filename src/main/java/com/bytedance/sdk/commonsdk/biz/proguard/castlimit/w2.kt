package com.bytedance.sdk.commonsdk.biz.proguard.castlimit

import android.widget.ImageView
import android.widget.TextView
import com.hpplay.happycast.view.CustomNestedScrollView
import com.hpplay.happycast.view.ScrollGuideView

/**
 * 首页下滑指引，交给 [ScrollGuideController]。
 */
class w2(guideView: ScrollGuideView) {
    private val controller = ScrollGuideController(guideView)

    fun a(guideImageView: ImageView, guideTextView: TextView, scrollView: CustomNestedScrollView) =
        controller.show(guideImageView, guideTextView, scrollView)

    fun b(action: () -> Unit) = controller.setOnJumpListener(action)

    fun c() = controller.hide()
}
