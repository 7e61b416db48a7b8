/*
 * Receives float-window callbacks for DeviceListActivity's AI button and writes results back into
 * that activity. On creation it stores the view and routes its clicks to reporting and showing the
 * AI view. While dragging, it hides any showing tip and records the touch distance from both
 * screen edges. The remaining callbacks only log or do nothing.
 */
package com.hpplay.happycast.activitys

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.fl.FloatWindow
import com.bytedance.sdk.commonsdk.biz.proguard.view.FloatWindowCallbacks
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.view.utils.ScreenUtils

class FloatViewCallback(val activity: DeviceListActivity) : FloatWindowCallbacks {

    override fun show(view: View) {}

    override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
        // Stored even when isCreated is false, in which case view may be null and no click
        // listener is set.
        activity.aiView = view
        LePlayLog.i(DeviceListActivity.TAG, "EasyFloat,createdResult: $isCreated")
        view?.setOnClickListener {
            onFloatViewClick(activity, it)
        }

    }

    override fun touchEvent(view: View, event: MotionEvent) {

    }

    /**
     * 悬浮按钮被点击回调
     */
    private fun onFloatViewClick(activity: DeviceListActivity, view: View) {
        LePlayLog.i(DeviceListActivity.TAG, "EasyFloat,createdResult: onClick")
        // The click is reported before the AI view is shown.
        activity.reportAiClick()
        activity.showAiView()
    }

    override fun drag(view: View, event: MotionEvent) {
        // 悬浮窗拖动时，Ai小助手就不显示了
        if (activity.isAiTipShowing) {
            LePlayLog.i(DeviceListActivity.TAG, "drag,isShowingAiTip")
            // The !! asserts both tip TextViews exist in the float layout, so a layout without one
            // throws here.
            view.findViewById<TextView>(R.id.ai_left_tip_tv)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.ai_right_tip_tv)!!.visibility = View.GONE
            activity.stopAIAnimation()
            FloatWindow.update(DeviceListActivity.TAG, -1,-1,-1,-1)
        }
        // Left is the raw touch X. Right subtracts it from the screen width: 1080 and 300 give
        // 780.
        activity.mAiLeftDistance = event.rawX.toInt()
        activity.mAiRightDistance = ScreenUtils.getScreenWidth(Utils.getContext()) - event.rawX.toInt()
    }

    override fun dragEnd(view: View) {
        LePlayLog.i(DeviceListActivity.TAG, "dragEnd,mAiLeftDistance: ${activity.mAiLeftDistance}  mAiRightDistance: ${activity.mAiRightDistance}")
    }

    override fun dismiss() {
        LePlayLog.i(DeviceListActivity.TAG, "EasyFloat,dismiss")
    }

    override fun hide(view: View) {
    }
}
