/*
 * Shows a full-screen guide popup for the free casting mode with three actions: close, open the
 * free casting page at route /app/FreeCastActivity, or open the cashier to buy VIP. show dims the
 * host activity to alpha 0.6 and logs a page view for pub_page_frc_guide. Each button dismisses
 * the popup and reports its own button type for the same page. The dismiss listener restores alpha
 * 1, and the context must be an Activity because backgroundAlpha casts it.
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
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.popupwindow.BasePopupWindow
import com.hpplay.waterrabbit.helper.DataReportHelper

import org.json.JSONArray
import org.json.JSONObject

class FreeGuidePopupWindow(context: Context) : BasePopupWindow() {
    /**
     * Cast to Activity in backgroundAlpha, so any other Context throws ClassCastException when the
     * popup is shown or dismissed.
     */
    private var mContext = context

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.free_guide_pop_layout, null)
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        animationStyle = R.style.mypopwindow_anim_style
        this.setBackgroundDrawable(ColorDrawable())
        // Reported button types: 5 for close, 1 for entering free casting, 2 for buying VIP.
        view.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener {
            dismiss()
            reportButtonClickEvent(5)
        }
        view.findViewById<View>(R.id.just_enter_tv)!!.setOnClickListener {
            // Navigation starts before dismiss, so the free casting page opens even though the
            // popup closes right after.
            ARouterUtils.navigation("/app/FreeCastActivity")
            dismiss()
            reportButtonClickEvent(1)
        }
        view.findViewById<View>(R.id.buy_vip_tv)!!.setOnClickListener {
            gotoBuy()
            dismiss()
            reportButtonClickEvent(2)
        }
        this.contentView = view
        // Undoes the 0.6 dim that show applies, whichever button or path closed the popup.
        this.setOnWindowDismissListener {
            backgroundAlpha(1f)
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
     * The dim is applied only after super.show, so the activity is darkened once the popup is up.
     */
    override fun show(activity: Activity?, gravity: Int) {
        super.show(activity, gravity)
        LePlayLog.i(className, "show")
        backgroundAlpha(0.6f)
        DataReportBaseHelper.getInstance().pageViewEvent("pub_page_frc_guide")
    }

    private fun gotoBuy() {
        // Opens the cashier tagged with this popup's page id and VIP contact point 12, passed as
        // they stand.
        PageController.startCashier(
            pageId = "pub_page_frc_guide",
            vipContactPoint = 12
        )
    }

    /**
     * Wraps the type in a one-element array, so type 2 is sent as [{"pub_button_type":2}] in
     * pageExtData for the pub_button of pub_page_frc_guide.
     */
    private fun reportButtonClickEvent(type: Int) {
        val buttonTypeObj = JSONObject()
        buttonTypeObj.put("pub_button_type", type)
        val jsonArray = JSONArray()
        jsonArray.put(buttonTypeObj)

        DataReportHelper.buttonClickEvent(
            "pub_page_frc_guide",
            "pub_button",
            pageExtData = jsonArray.toString()
        )
    }

    /**
     * Used as the log tag in show.
     */
    override fun getClassName(): String = "FreeGuidePopupWindow"
}
