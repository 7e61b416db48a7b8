/*
 * Builds a full-screen confirmation popup whose description highlights a phrase in color and whose
 * confirm button launches a mini program through WpsHelper. Close, cancel and confirm all dismiss
 * it. Every dismissal resets the host window's alpha through backgroundAlpha, which requires the
 * constructor's context to be an Activity.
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
import com.hpplay.common.util.StringColorUtil
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.http.wps.WpsHelper

class WpsAuthPopupWindow(context: Context) : PopupWindow() {
    /**
     * Kept for backgroundAlpha, which casts it to Activity.
     */
    private var mContext: Context

    init {
        mContext = context
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.wps_auth_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Because the window is also focusable, touches outside dismiss the popup, and that
        // dismissal triggers the alpha reset.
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
        contentView.findViewById<TextView>(R.id.ok_tv)!!.setOnClickListener {
            // Dismisses before launching, so the alpha reset runs first; the launch uses the
            // application context from Utils, not mContext.
            dismiss()
            WpsHelper.launchMiniProgramWps(Utils.getContext())
        }
        val wpsDesc = Utils.getContext().getString(R.string.wps_auth_desc)
        val wpsDoc = Utils.getContext().getString(R.string.wps_doc)
        val wpsDescTv = contentView.findViewById<TextView>(R.id.wps_auth_desc_tv)!!
        // fillColor receives the full description, the phrase to color and blue_2, and its result
        // becomes the displayed text.
        wpsDescTv.text =
            StringColorUtil(Utils.getContext()).fillColor(wpsDesc, wpsDoc, R.color.blue_2).result
        this.contentView = contentView

        // Runs on every dismissal path, so any alpha change made through backgroundAlpha before
        // showing is undone.
        setOnDismissListener {
            backgroundAlpha(1f)
        }
    }

    // 弹出窗口背景相关设置
    fun backgroundAlpha(alpha: Float) {
        // Reads the window attributes, changes alpha and assigns them back, and that assignment is
        // what applies the change. A non-Activity context throws ClassCastException here.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }
}
