/*
 * Asks the user to confirm leaving a meeting, with button texts and callback values that depend on
 * isHost. For a host, cancel reads "only own leave" and reports onStop(false), while stop reads
 * "leave all" and reports onStop(true). For anyone else, cancel only closes the popup, while stop
 * reads "leave meeting" and passes isHost through unchanged. Every dismissal restores the window
 * alpha to 1.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.waterrabbit.R

class LeaveAllTipPopupWindow(context: Context, isHost: Boolean?) : PopupWindow() {
    private var mContext: Context
    var callback: LeaveAllPopupWindowCallback? = null

    init {
        mContext = context
        val view = LayoutInflater.from(context).inflate(R.layout.leave_all_tip_pop_layout, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)!!
        val tvStop = view.findViewById<TextView>(R.id.tvStop)!!
        if (isHost == true) {
            tvCancel.setText(mContext.getString(R.string.meeting_only_own_leave))
            tvStop.setText(mContext.getString(R.string.leave_all))
        } else {
            tvCancel.setText(mContext.getString(R.string.cancel))
            tvStop.setText(mContext.getString(R.string.meeting_meeting_leave))
        }
        view.findViewById<ImageButton>(R.id.close_ib)!!
            .setOnClickListener { dismiss() }
        // For a non-host, this button only dismisses, and the callback is not called.
        tvCancel.setOnClickListener {
            dismiss()
            if (isHost == true) {
                // 只退出自己
                callback?.onStop(false)
            }
        }
        tvStop.setOnClickListener {
            dismiss()
            // Passes isHost as it was given, so a non-host caller receives false, or null when the
            // popup was built with null.
            callback?.onStop(isHost)
        }
        setOnDismissListener {
            backgroundAlpha(1f)
        }
        contentView = view
    }

    /**
     * 设置窗口背景透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // The changed attributes are assigned back so that the window applies the alpha. The
        // context must be an Activity.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    interface LeaveAllPopupWindowCallback {
        /**
         * isAllExit is true only when a host taps the stop button. Callers should treat false and
         * null as leaving on their own.
         */
        fun onStop(isAllExit: Boolean?)
    }
}
