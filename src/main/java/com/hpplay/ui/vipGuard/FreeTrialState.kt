/*
 * Builds the free-trial banner inside a given FrameLayout and keeps its hour, minute and second
 * views for countdown updates. The constructor picks the button label from overLimit or the
 * overridable actionText and registers itself as the click handler. setContent writes a Long
 * second count as zero-padded fields, and a click runs the optional callback before opening the
 * cashier.
 */
package com.hpplay.ui.vipGuard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.R
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager

open class FreeTrialState(
    layout: FrameLayout,
    overLimit: Boolean? = false,
    var clickCallback: View.OnClickListener? = null
) : IState, View.OnClickListener {
    private lateinit var hourTV: TextView
    private lateinit var minuteTV: TextView
    private lateinit var secondTV: TextView

    init {
        LePlayLog.i("FreeTrialState", "FreeTrialState init overLimit:${overLimit} ")
        // Inflating with the layout as root attaches the new views to it, so the findViewById
        // lookups below search those children.
        LayoutInflater.from(layout.context).inflate(R.layout.banner_guard_free, layout)
        val ivGuard = layout.findViewById<ImageView>(R.id.ivState)!!
        ivGuard.setImageResource(R.drawable.guard_free_trial)
        val btnAction = layout.findViewById<TextView>(R.id.btnAction)!!
        // A null or false overLimit falls through to actionText.
        if (overLimit == true) {
            btnAction.setText(R.string.kaitong_vip)
        } else {
            // actionText is open and is read during construction, so a subclass getter must not
            // rely on that subclass's own fields.
            btnAction.setText(actionText)
        }
        btnAction.setOnClickListener(this)
        hourTV = layout.findViewById(R.id.tvHour)!!
        minuteTV = layout.findViewById(R.id.tvMinute)!!
        secondTV = layout.findViewById(R.id.tvSecond)!!
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds; for example, 3725 gives
     * 01, 02, 05. Hours do not wrap, so 360000 gives 100.
     */
    private fun formatTime(second: Long): Array<String> {
        val minute: Long = second / 60
        val hour = minute / 60
        val mi = minute % 60
        val se = second % 60
        val ss = arrayOfNulls<String>(3)
        if (hour < 10) {
            ss[0] = "0" + hour
        } else {
            ss[0] = hour.toString()
        }
        if (mi < 10) {
            ss[1] = "0" + mi
        } else {
            ss[1] = mi.toString()
        }
        if (se < 10) {
            ss[2] = "0" + se
        } else {
            ss[2] = se.toString()
        }
        return ss as Array<String>
    }

    override val state: String
        get() = VipGuardBanner.STATE_TRY

    open val actionText: Int
        get() = R.string.kaitong_vip

    /**
     * Arguments of any other type, including Int, are ignored and the fields keep their current
     * text.
     */
    override fun setContent(args: Any?) {
        if (args is Long) {
            val ss: Array<String> = formatTime(args)
            hourTV.text = ss[0]
            minuteTV.text = ss[1]
            secondTV.text = ss[2]
        }
    }

    override fun onClick(v: View?) {
        clickCallback?.onClick(v)
        if (SDKManager.getInstance().isCloudMirror) {
            PageController.startCashier()
        } else {
            PageController.startCashier()
        }
    }
}
