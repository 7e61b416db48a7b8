/*
 * Builds a full-screen, focusable popup with two actions on a culture wall item, edit name and
 * delete, plus a close button. Tapping an action reports a fixed code through the callback and
 * then dismisses. Every dismissal, whether from a button, an outside touch or back, restores the
 * host window's alpha to 1f.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.waterrabbit.R

class OperateCultureWallPopupWindow(context: Context) : PopupWindow() {
    /**
     * Null until the setter is called; clicks made before then only dismiss.
     */
    private var mOperateCultureWallPopupWindowCallback: OperateCultureWallPopupWindowCallback? = null
    private val mContext = context

    fun backgroundAlpha(bgAlpha: Float) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    fun setOperateCultureWallPopupWindowCallback(operateCultureWallPopupWindowCallback: OperateCultureWallPopupWindowCallback) {
        this.mOperateCultureWallPopupWindowCallback = operateCultureWallPopupWindowCallback
    }

    /**
     * 编辑或删除
     */
    init {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.opertate_culture_wall_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable())
        // The lookups are null-safe, so a layout lacking a view just leaves that action unwired.
        // Edit name reports 1 and delete reports 2, each before dismissing.
        v.findViewById<TextView?>(R.id.edit_name_tv)?.setOnClickListener {
            mOperateCultureWallPopupWindowCallback?.onCallback(1)
            dismiss()
        }
        v.findViewById<TextView?>(R.id.delete_tv)?.setOnClickListener {
            mOperateCultureWallPopupWindowCallback?.onCallback(2)
            dismiss()
        }
        v.findViewById<ImageButton?>(R.id.close_ib)?.setOnClickListener { dismiss() }
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                backgroundAlpha(1f)
            }
        })
        contentView = v
    }

    interface OperateCultureWallPopupWindowCallback {
        fun onCallback(position: Int)
    }
}
