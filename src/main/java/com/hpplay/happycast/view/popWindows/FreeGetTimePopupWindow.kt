/*
 * Shows a full-screen popup telling the user how many free casting minutes they received, closed
 * by its OK button. The caller fills in the minute count through setSendTime after construction.
 * The dismiss listener puts the host activity's window alpha back to 1.
 */
package com.hpplay.happycast.view.popWindows

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.hpplay.happycast.R

class FreeGetTimePopupWindow(context: Context) : PopupWindow() {
    private val TAG = "FreeGetTimePopupWindow"

    /**
     * Must be an Activity, because backgroundAlpha casts it and would throw ClassCastException for
     * any other Context.
     */
    private var mContext = context
    private var getFreeSendTimeTv: TextView? = null

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.free_get_time_pop_layout, null)
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable())
        view.findViewById<TextView>(R.id.ok_tv)!!.setOnClickListener {
            dismiss()
        }
        // Kept as a field so setSendTime can write the text later; if the layout has no
        // get_free_value_tv it stays null and setSendTime does nothing.
        getFreeSendTimeTv = view.findViewById(R.id.get_free_value_tv)

        this.contentView = view
        setOnDismissListener { backgroundAlpha(1f) }
    }

    /**
     * 修改窗口中activity的透明度
     */
    fun backgroundAlpha(alpha: Float) {
        // The attributes are read, changed and then assigned back, because assigning
        // window.attributes is what makes the window apply the new alpha.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }

    fun setSendTime(sendTime: Int) {
        // sendTime is a count of minutes; for example 30 gives the text 获得30分钟免费投屏时长.
        val timeStr = "获得${sendTime}分钟免费投屏时长"
        getFreeSendTimeTv?.text = timeStr
    }
}
