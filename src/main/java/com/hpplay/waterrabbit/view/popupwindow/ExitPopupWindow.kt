/*
 * Builds an exit confirmation popup in one of two layouts, chosen by isMain. The main layout has
 * quit, stop and close buttons; the other has only OK and cancel, so it can only report onQuit.
 * Both layouts show the remove-file checkbox row only when isHasFile is true, and each reporting
 * button dismisses the popup and then passes the checkbox state to exitPopupWindowCallback. Every
 * dismissal resets the host window's alpha to 1.0 through backgroundAlpha(), which requires the
 * context to be an Activity.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.hpplay.waterrabbit.R

/**
 * The no-argument PopupWindow constructor is used, so the context serves only for inflation and
 * for backgroundAlpha().
 */
class ExitPopupWindow(context: Context, isMain:Boolean,isHasFile: Boolean) : PopupWindow(){
    private var mContext: Context

    /**
     * Assigned after construction; while it is null, the buttons only dismiss the popup.
     */
    var exitPopupWindowCallback : ExitPopupWindowCallback? = null

    init {
        mContext = context
        var contentView :View
        if (isMain){
            contentView = LayoutInflater.from(context).inflate(R.layout.exit_pop_layout, null)
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = R.style.mypopwindow_anim_style
            // A background drawable is set, and together with isOutsideTouchable this lets a touch
            // outside the popup dismiss it.
            setBackgroundDrawable(ColorDrawable())
            val cb : CheckBox? = contentView.findViewById(R.id.remove_file_cb)

            contentView.findViewById<RelativeLayout>(R.id.remove_file_container)!!.apply {
                visibility = if (isHasFile){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }

            val btnQuit: Button? = contentView.findViewById(R.id.button_quit)
            btnQuit?.setOnClickListener {
                // Dismissal comes first, so the dismiss listener restores the alpha before onQuit
                // runs; the checkbox still holds its state when it is read afterwards.
                dismiss()
                exitPopupWindowCallback?.onQuit(cb!!.isChecked)
            }

            val btnStop: Button? = contentView.findViewById(R.id.button_stop)
            btnStop?.setOnClickListener {
                dismiss()
                exitPopupWindowCallback?.onStop(cb!!.isChecked)
            }

            val btnCancel: ImageButton? = contentView.findViewById(R.id.button_cancel)
            btnCancel?.setOnClickListener { dismiss() }

            setContentView(contentView)
        }else{
            contentView = LayoutInflater.from(context).inflate(R.layout.exit_pop_layout_2, null)
            contentView.findViewById<RelativeLayout>(R.id.remove_file_container)!!.apply {
                visibility = if (isHasFile){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }

            val cb : CheckBox? = contentView.findViewById(R.id.remove_file_cb)

            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = R.style.mypopwindow_anim_style
            setBackgroundDrawable(ColorDrawable())

            val btnQuit: Button? = contentView.findViewById(R.id.btn_ok)
            btnQuit?.setOnClickListener {
                dismiss()
                exitPopupWindowCallback?.onQuit(cb!!.isChecked)
            }

            val btnCancel: Button? = contentView.findViewById(R.id.btn_cancel)
            btnCancel?.setOnClickListener { dismiss() }

            setContentView(contentView)
        }


        // Covers every path that dismisses the popup: buttons, outside touches and back presses.
        setOnDismissListener { backgroundAlpha(1.0f) }
    }

    interface ExitPopupWindowCallback{
        fun onQuit(isRemoveFile: Boolean)
        fun onStop(isRemoveFile: Boolean)
    }

    /**
     * Reassigning window.attributes makes the window apply the new alpha; 1.0 is fully opaque. It
     * throws ClassCastException if mContext is not an Activity.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

}
