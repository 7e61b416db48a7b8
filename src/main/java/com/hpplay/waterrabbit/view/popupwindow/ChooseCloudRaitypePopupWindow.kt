/*
 * Shows a full-screen chooser for the cloud type and keeps the selection in the "raitype"
 * preference. Building the popup reads the stored code and shows the marker for the matching row.
 * Each row writes its own code ("99", "1" or "2"), passes that row's label string to the callback
 * if one is set, and then dismisses. Because the marker is read from storage at build time,
 * tapping the second row and then building a new popup shows iv_one.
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

class ChooseCloudRaitypePopupWindow(private val mContext: Context) :
    PopupWindow() {

    companion object {
        const val TAG = "ChooseRaiPopupWindow"
    }

    /**
     * Optional listener. Until it is set, taps are saved and dismissed silently.
     */
    private var cloudRaitypePopupWindowCallback: CloudRaitypePopupWindowCallback? = null

    init {
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.choose_raitype_pop_layout, null)
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        // A ColorDrawable with no color is fully transparent, so nothing is drawn behind the
        // layout.
        val drawable = ColorDrawable()
        this.animationStyle = R.style.mypopwindow_anim_style
        this.setBackgroundDrawable(drawable)
        // Each !! throws NullPointerException during construction if the inflated layout is
        // missing that id.
        val auto_rl = contentView.findViewById<RelativeLayout>(R.id.raitype_auto_rl)!!
        val one_rl = contentView.findViewById<RelativeLayout>(R.id.raitype_one_rl)!!
        val two_rl = contentView.findViewById<RelativeLayout>(R.id.raitype_two_rl)!!
        val iv_auto = contentView.findViewById<ImageView>(R.id.raitype_auto_iv)!!
        val iv_one = contentView.findViewById<ImageView>(R.id.raitype_one_iv)!!
        val iv_two = contentView.findViewById<ImageView>(R.id.raitype_two_iv)!!
        // Mark the currently stored type
        when (SpUtils.getString("raitype", "99")) {
            "99" -> {
                iv_auto.visibility = View.VISIBLE
            }
            "1" -> {
                iv_one.visibility = View.VISIBLE
            }
            "2" -> {
                iv_two.visibility = View.VISIBLE
            }
        }
        auto_rl.setOnClickListener {
            SpUtils.putString("raitype", "99")
            // Storage is written before the callback, and the callback gets a localized label
            // instead of the code.
            cloudRaitypePopupWindowCallback?.onCallback(mContext.getString(R.string.cloud_raitype_auto))
            dismiss()
        }
        one_rl.setOnClickListener {
            SpUtils.putString("raitype", "1")
            cloudRaitypePopupWindowCallback?.onCallback(mContext.getString(R.string.cloud_raitype_one))
            dismiss()
        }
        two_rl.setOnClickListener {
            SpUtils.putString("raitype", "2")
            cloudRaitypePopupWindowCallback?.onCallback(mContext.getString(R.string.cloud_raitype_two))
            dismiss()
        }
        // This lookup is nullable, so a layout without close_ib still builds, just without a close
        // handler. Closing keeps the stored type.
        val close_ib: ImageButton? = contentView.findViewById(R.id.close_ib)
        close_ib?.setOnClickListener {
            dismiss()
        }
        // Fires on row taps as well as on close, so the window alpha is restored to 1 however the
        // popup ends.
        setOnDismissListener { backgroundAlpha(1f) }
        setContentView(contentView)

    }

    /**
     * A later call replaces the earlier listener.
     */
    fun setCloudRaitypePopupWindowCallback(cloudRaitypePopupWindowCallback: CloudRaitypePopupWindowCallback) {
        this.cloudRaitypePopupWindowCallback = cloudRaitypePopupWindowCallback
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Works only when mContext is an Activity; otherwise the cast throws ClassCastException.
        // The changed attributes are reassigned so the window picks up the new alpha.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }


    interface CloudRaitypePopupWindowCallback {
        /**
         * Receives the display text of the selected row.
         */
        fun onCallback(ratio: String)
    }
}
