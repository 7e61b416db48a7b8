/*
 * Builds a full-screen notice popup from wps_verify_pop_layout whose close, cancel and confirm
 * controls all just dismiss it. Every dismissal, including one from an outside touch, restores the
 * host window's alpha to 1 through backgroundAlpha.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.waterrabbit.R

class WpsVerifyPopupWindow(context: Context) : PopupWindow() {
    /**
     * Must be an Activity, since backgroundAlpha casts it.
     */
    private var mContext: Context

    init {
        mContext = context
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.wps_verify_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        contentView.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.cancel_tv)!!.setOnClickListener {
            dismiss()
        }
        // Confirm has no action beyond dismissing, the same as cancel and close.
        contentView.findViewById<TextView>(R.id.ok_tv)!!.setOnClickListener {
            dismiss()
        }
        this.contentView = contentView
        setOnDismissListener {
            backgroundAlpha(1f)
        }
    }

    // 弹出窗口背景相关设置
    fun backgroundAlpha(alpha: Float) {
        // Writing the attributes back applies the alpha. A value of 1 is fully opaque, and lower
        // values make the activity window behind the popup more transparent.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }
}
