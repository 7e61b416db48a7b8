/*
 * Shows a full-screen confirmation popup asking the user to become host, with the title naming the
 * current desk controller. The controller's nickname comes from LelinkHelper's cached user list,
 * matched against getDeskControlId(). Confirming dismisses the popup and then invokes the
 * callback, while cancelling only dismisses it. Any dismissal resets the host Activity window's
 * alpha to 1.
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
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.getDeskControlId

class BecomeHostPopupWindow(context: Context) : PopupWindow() {
    private var mContext: Context = context

    var callback: BecomeHostPopupWindowCallback? = null

    interface BecomeHostPopupWindowCallback {
        fun onBecomeHost()
    }

    init {
        val contentView: View = LayoutInflater.from(context).inflate(
            R.layout.become_host_pop_layout,
            null
        )
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setAnimationStyle(R.style.mypopwindow_anim_style)
        setBackgroundDrawable(ColorDrawable())

        val title = contentView.findViewById<TextView>(R.id.tv_title)!!
        // If no cached user matches, getControllerUserName returns null and String.format inserts
        // the text "null".
        title.text = String.format(
            Utils.getContext().getString(R.string.become_host_tip),
            getControllerUserName()
        )

        val cancelTV = contentView.findViewById<TextView>(R.id.tvCancel)!!
        cancelTV.setOnClickListener {
            dismiss()
        }
        val sureTv = contentView.findViewById<TextView>(R.id.tvSure)!!
        sureTv.setOnClickListener {
            // The popup is dismissed before the callback runs, so the dismiss listener has already
            // restored the window alpha.
            dismiss()
            callback?.onBecomeHost()
        }
        setOnDismissListener { backgroundAlpha(1f) }
        setContentView(contentView)
    }

    private fun getControllerUserName(): String? {
        val controllerList = LelinkHelper.getInstance().userInfoBeanCache
        var controllerName: String? = null
        // The loop never breaks, so if several entries share the controller ID, the last one's
        // nickname is used.
        for (userInfoBean in controllerList) {
            if (userInfoBean.userID == getDeskControlId()) {
                controllerName = userInfoBean.nickName
            }
        }
        return controllerName
    }

    /**
     * 设置背景透明度
     */
    fun backgroundAlpha(alpha: Float) {
        // This cast throws ClassCastException unless the constructor's context is an Activity.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }
}
