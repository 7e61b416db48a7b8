/*
 * Shows a confirm/cancel dialog as a full-width popup with the given title, message and button
 * labels. Each button dismisses the popup before notifying the optional callback. Dismissal by any
 * route resets the host window's alpha to fully opaque through backgroundAlpha.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.LeaveAllTipPopLayoutBinding

class LeaveRoomPopupWindow(context: Context, title: String, content: String, cancelText: String, confirmText: String) : PopupWindow() {

    /**
     * May stay null; the buttons then only close the popup.
     */
    var callback: Callback? = null

    private val mContext: Context;

    init {
        mContext = context;
        val bind = LeaveAllTipPopLayoutBinding.inflate(LayoutInflater.from(context))
        /*设置弹窗的宽高*/
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT

        /*设置点击外部可关闭并获取焦点*/
        this.isOutsideTouchable = true
        // Focusable lets taps outside the popup close it.
        this.isFocusable = true

        /*设置弹窗的动画效果*/
        this.animationStyle = R.style.mypopwindow_anim_style;

        /*设置弹窗的背景为透明色*/
        setBackgroundDrawable(ColorDrawable())

        bind.tvTitle.text = title;
        bind.tvContent.text = content;
        bind.tvCancel.text = cancelText;
        bind.tvConfirm.text = confirmText;

        // Dismiss runs first, so the dismiss listener restores alpha before onConfirm runs.
        bind.tvConfirm.setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }

        bind.tvCancel.setOnClickListener {
            this.dismiss()
            callback?.onCancel()
        }

        // Also fires on outside taps, so opacity comes back however the popup closes.
        this.setOnDismissListener {
            backgroundAlpha(1.0f)
        }
        contentView = bind.root
    }

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }


    /**
     * Requires the constructor context to be an Activity, or the cast throws.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }
}
