/*
 * Shows a full-screen chooser for the cloud desktop route and keeps the choice in the "router"
 * preference. Building the popup inflates the layout and puts a marker beside the option that
 * matches the stored value. Each row saves its code, sends that option's display text to the
 * registered callback, and then dismisses. Every dismissal resets the host window's alpha to 1.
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
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.hpplay.common.util.SpUtils
import com.hpplay.waterrabbit.R

class ChooseCloudDeskPopupWindow(private val mContext: Context) :
    PopupWindow() {

    companion object {
        const val TAG = "ChooseYsqPopupWindow"
    }

    /**
     * Stays null until setCloudDeskPopupWindowCallback is called. A row tapped before then still
     * saves its code and dismisses, but reports nothing.
     */
    private var cloudDeskPopupWindowCallback: CloudDeskPopupWindowCallback? = null

    init {
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.choose_desk_pop_layout, null)
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        // A ColorDrawable created with no color is transparent, so only the inflated layout is
        // visible.
        val drawable = ColorDrawable()
        this.animationStyle = R.style.mypopwindow_anim_style
        this.setBackgroundDrawable(drawable)
        // The !! makes construction throw NullPointerException if the layout lacks any of these
        // six ids.
        val rl_auto = contentView.findViewById<RelativeLayout>(R.id.auto_rl)!!
        val rl_weiler = contentView.findViewById<RelativeLayout>(R.id.weller_rl)!!
        val rl_ali = contentView.findViewById<RelativeLayout>(R.id.ali_rl)!!
        val iv_weiler = contentView.findViewById<ImageView>(R.id.weller_iv)!!
        val iv_auto = contentView.findViewById<ImageView>(R.id.auto_iv)!!
        val iv_ali = contentView.findViewById<ImageView>(R.id.ali_iv)!!
        // Mark the currently stored route
        when (SpUtils.getString("router", "99")) {
            "99" -> {
                iv_auto.visibility = View.VISIBLE
            }
            "3" -> {
                iv_weiler.visibility = View.VISIBLE
            }
            "2" -> {
                iv_ali.visibility = View.VISIBLE
            }
        }
        rl_auto.setOnClickListener {
            //云端桌面路由选择，默认自动为99，威贤：3，阿里：2
            SpUtils.putString("router", "99")
            // The callback receives the localized label, not the code that was just saved.
            cloudDeskPopupWindowCallback?.onCallback(mContext.getString(R.string.cloud_desk_auto))
            dismiss()
        }
        rl_weiler.setOnClickListener {
            SpUtils.putString("router", "3")

            cloudDeskPopupWindowCallback?.onCallback(mContext.getString(R.string.cloud_desk_one))
            dismiss()
        }
        rl_ali.setOnClickListener {
            SpUtils.putString("router", "2")
            cloudDeskPopupWindowCallback?.onCallback(mContext.getString(R.string.cloud_desk_two))
            dismiss()
        }
        // The close button is optional. If the id is missing, close_ib is null and the safe call
        // skips it. Closing this way leaves the stored route as it was.
        val close_ib: ImageButton? = contentView.findViewById(R.id.close_ib)
        close_ib?.setOnClickListener {
            dismiss()
        }
        // This runs on every dismissal, including the ones the row handlers trigger, so the host
        // window always returns to full opacity.
        setOnDismissListener { backgroundAlpha(1f) }
        setContentView(contentView)

    }

    /**
     * Replaces any earlier callback, because only one listener is held.
     */
    fun setCloudDeskPopupWindowCallback(cloudDeskPopupWindowCallback: CloudDeskPopupWindowCallback) {
        this.cloudDeskPopupWindowCallback = cloudDeskPopupWindowCallback
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // mContext must be an Activity; any other Context makes this cast throw
        // ClassCastException. The attributes are edited and then assigned back, because the window
        // only applies layout changes when they are set again.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }


    interface CloudDeskPopupWindowCallback {
        /**
         * The argument is the chosen option's display text, never its stored code.
         */
        fun onCallback(ratio: String)
    }
}
