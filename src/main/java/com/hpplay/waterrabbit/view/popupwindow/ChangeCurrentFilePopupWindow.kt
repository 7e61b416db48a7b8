/*
 * A full-screen popup that asks the user to confirm switching the current file. Cancel only closes
 * it; confirm closes it and then calls callback.enter(), so a null callback just closes.
 * backgroundAlpha dims the host window and requires mContext to be an Activity.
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

class ChangeCurrentFilePopupWindow(private var mContext: Context) : PopupWindow() {
    var callback: ChangeCurrentFilePopupWindowCallback? = null
    init {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.change_current_file_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT //这里可以默认，可以自己设置
        width = ViewGroup.LayoutParams.MATCH_PARENT


        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvSure)!!.setOnClickListener{
            dismiss()
            // The popup is dismissed before the callback runs.
            callback?.enter()
        }
        this.contentView = view
    }
    //使背景变暗
    fun backgroundAlpha(bgAlpha: Float) {
        // Casts mContext to Activity; any other Context throws ClassCastException here.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    interface ChangeCurrentFilePopupWindowCallback {
        fun enter()
    }
}
