/*
 * Shows a full-screen popup for pub_page_frc_expires with a clock view and three actions: close,
 * stay via just_enter_tv, or get free time through /app/FreeCastActivity. setTime forwards a value
 * to the clock. show dims the host activity to alpha 0.6 and logs a page view. Each button
 * dismisses the popup and reports its button type. The dismiss listener restores alpha 1 and stops
 * the clock, and the context must be an Activity because backgroundAlpha casts it.
 */
package com.hpplay.happycast.view.popWindows

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton

import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.happycast.view.ClockView
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.popupwindow.BasePopupWindow
import com.hpplay.waterrabbit.helper.DataReportHelper

import org.json.JSONArray
import org.json.JSONObject

class FreeTipPopupWindow(context: Context) : BasePopupWindow() {
    private var mContext = context
    /**
     * Nullable, so setTime and the dismiss listener skip the clock if clock_view is missing from
     * the layout.
     */
    private var clockView: ClockView? = null

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.free_tip_pop_layout, null)
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        animationStyle = R.style.mypopwindow_anim_style
        this.setBackgroundDrawable(ColorDrawable())
        // Reported button types: 5 for close, 4 for just_enter_tv, 1 for get_free_time_tv.
        view.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener {
            dismiss()
            reportButtonClickEvent(5)
        }
        // Here just_enter_tv only closes the popup, unlike the guide popup, where the same id
        // navigates.
        view.findViewById<View>(R.id.just_enter_tv)!!.setOnClickListener {
            dismiss()
            reportButtonClickEvent(4)
        }
        view.findViewById<View>(R.id.get_free_time_tv)!!.setOnClickListener {
            ARouterUtils.navigation("/app/FreeCastActivity")
            dismiss()
            reportButtonClickEvent(1)
        }
        clockView = view.findViewById(R.id.clock_view)
        this.contentView = view
        // clockView.stop sits in the dismiss listener rather than in the button handlers, so the
        // clock is halted however the popup closes.
        this.setOnWindowDismissListener {
            backgroundAlpha(1f)
            clockView?.stop()
        }
    }

    /**
     * 修改窗口中activity的透明度
     */
    fun backgroundAlpha(alpha: Float) {
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }

    /**
     * Only forwards to ClockView.setSecond; the popup keeps no copy of the value.
     */
    fun setTime(time: Int) {
        clockView?.setSecond(time)
    }

    override fun show(activity: Activity?, gravity: Int) {
        super.show(activity, gravity)
        LePlayLog.i(className, "show")
        backgroundAlpha(0.6f)
        DataReportBaseHelper.getInstance().pageViewEvent("pub_page_frc_expires")
    }

    /**
     * Wraps the type in a one-element array, so type 4 is sent as [{"pub_button_type":4}] for the
     * pub_button of pub_page_frc_expires.
     */
    private fun reportButtonClickEvent(type: Int) {
        val buttonTypeObj = JSONObject()
        buttonTypeObj.put("pub_button_type", type)
        val jsonArray = JSONArray()
        jsonArray.put(buttonTypeObj)

        DataReportHelper.buttonClickEvent(
            "pub_page_frc_expires",
            "pub_button",
            pageExtData = jsonArray.toString()
        )
    }

    override fun getClassName(): String = "FreeTipPopupWindow"
}
