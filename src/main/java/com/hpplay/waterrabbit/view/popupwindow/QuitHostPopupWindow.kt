/*
 * Shows a full-screen dialog that asks the user to confirm quitting as host. Cancel only
 * dismisses. Confirm dismisses first and then notifies the callback, and in either case the
 * dismiss listener resets the host window's alpha to 1f.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.waterrabbit.R

class QuitHostPopupWindow(context: Context) : PopupWindow() {
    private val mContext: Context = context
    var callback: QuitHostPopupWindowCallback? = null

    fun backgroundAlpha(bgAlpha: Float) {
        // Requires an Activity context; any other Context throws ClassCastException here.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    init {
        val v: View = LayoutInflater.from(context).inflate(R.layout.quit_host_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        // Both buttons must exist in the layout, or the !! throws during construction.
        v.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener { dismiss() }
        v.findViewById<TextView>(R.id.tvSure)!!.setOnClickListener {
            // Dismissing before the callback means the window alpha is already restored when
            // onQuitHost runs.
            dismiss()
            if (callback != null) callback!!.onQuitHost()
        }
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                backgroundAlpha(1f)
            }
        })
        contentView = v
    }

    interface QuitHostPopupWindowCallback {
        fun onQuitHost()
    }
}
