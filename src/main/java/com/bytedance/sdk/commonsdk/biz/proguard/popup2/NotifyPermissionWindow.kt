/*
 * Shows a full-screen translucent popup that asks the user to turn on notifications. The "go"
 * button opens the notification settings, then dismisses the popup and reports result 1. The
 * "ignore" button dismisses it and reports result 2. The checkbox turns the guide on or off and
 * reports result 7. The show override refuses to open when too many windows are already tracked.
 * Otherwise it shows the popup, logs a show event and saves the time it was shown. Every event is
 * sent for page "home_page" and card "authorize_card" with card_type "161".
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.zenbetro.filepicker.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.NotificationUtils
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.popupwindow.BasePopupWindow
import com.hpplay.view.windowmanager.WindowTaskManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * The class is open, so it can be subclassed. The context is used to inflate the layout and to
 * read the background color.
 */
open class NotifyPermissionWindow(private var context: Context) : BasePopupWindow() {

    init {
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        isOutsideTouchable = true
        isFocusable = true
        // The background uses a translucent color resource, so the screen behind stays faintly
        // visible.
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.translucent_1A)))
        val contentView = LayoutInflater.from(context).inflate(com.hpplay.dongle.R.layout.notification_permission_window, null, false)
        val tvIgnore = contentView.findViewById<TextView>(com.hpplay.dongle.R.id.notify_per_igore)!!
        val tvGo = contentView.findViewById<TextView>(com.hpplay.dongle.R.id.notify_per_go)!!
        tvIgnore.setOnClickListener { view: View? ->
            dismiss()
            reportResultEvent(2)
        }
        tvGo.setOnClickListener { v: View? ->
            try {
                Utils.goToSetNotification()
                dismiss()
                reportResultEvent(1)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
        val checkBox = contentView.findViewById<CheckBox>(com.hpplay.dongle.R.id.notify_per_check)!!
        // Result 7 is reported on every toggle, in both directions, so the report alone does not
        // say which state was chosen.
        checkBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            NotificationUtils.setGuideEnable(isChecked)
            reportResultEvent(7)
        }
        setContentView(contentView)
    }

    private fun setWindowAlpha(alpha: Float) {
        val lp = (context as Activity).window.attributes
        lp.alpha = alpha
        (context as Activity).window.attributes = lp
    }

    /**
     * Returns the class's log tag, which show uses for its log lines.
     */
    override fun getClassName(): String {
        return TAG
    }

    /**
     * With 3 tracked windows the popup is shown; with 4 it returns early, with no show event and
     * no saved timestamp.
     */
    override fun show(activity: Activity?, gravity: Int) {
        if (WindowTaskManager.getInstance().countWindows() > 3) {
            LePlayLog.i(getClassName(), "window count > 3 not show")
            return
        }
        super.show(activity, gravity)
        LePlayLog.i(getClassName(), "show")
        // 弹窗显示埋点
        reportShowEvent()
        // Saves the show time in epoch milliseconds, after the show event has been reported.
        SpUtils.putLong("permission_guide_show_time", System.currentTimeMillis())
    }

    /**
     * Uses pageCardEvent instead of pageCardEventResult, and the payload has no result type:
     * [{"card_type":"161"}].
     */
    private fun reportShowEvent() {
        DataReportBaseHelper.getInstance().pageCardEvent("home_page", "authorize_card", JSONArray().apply {
            put(JSONObject().apply {
                put("card_type", "161")
            })
        }.toString())
    }

    /**
     * Example: pressing ignore sends [{"card_type":"161","card_result_type":2}].
     */
    private fun reportResultEvent(resultType: Int) {
        DataReportBaseHelper.getInstance().pageCardEventResult("home_page", "authorize_card", JSONArray().apply {
            put(JSONObject().apply {
                put("card_type", "161")
                put("card_result_type", resultType)
            })
        }.toString())
    }

    companion object {
        private const val TAG = "NotifyPermissionWindow"
    }
}
