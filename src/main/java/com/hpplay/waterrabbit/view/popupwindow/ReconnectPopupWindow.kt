/*
 * Shows a full-screen dialog with quit and retry buttons wired to a two-method callback. Each
 * button both dismisses and notifies, so the dismiss listener restores window alpha to 1f either
 * way. An outside touch or back press dismisses without calling either method.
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

class ReconnectPopupWindow(context: Context) : PopupWindow() {
    private val mContext: Context = context
    var callback: ReconnectPopupWindowCallback? = null

    fun backgroundAlpha(bgAlpha: Float) {
        // Casts the context to Activity, so a non-Activity context throws here.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    init {
        val v: View = LayoutInflater.from(context).inflate(R.layout.re_connect_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        // Cancel calls onQuit before dismissing, while retry dismisses before calling onRetry. A
        // null callback reduces both buttons to a plain dismiss.
        v.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            if (callback != null) {
                callback!!.onQuit()
            }
            dismiss()
        }
        v.findViewById<TextView>(R.id.tvSure)!!.setOnClickListener {
            dismiss()
            if (callback != null) {
                callback!!.onRetry()
            }
        }
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                backgroundAlpha(1f)
            }
        })
        contentView = v
    }

    interface ReconnectPopupWindowCallback {
        fun onQuit()
        fun onRetry()
    }
}
