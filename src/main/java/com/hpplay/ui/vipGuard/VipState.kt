/*
 * The member banner content. It inflates banner_guard_vip into the container, sets the member icon
 * and the renewal button text, and shows the remaining day count in tvMiddle. Tapping the button
 * opens the cashier page.
 */
package com.hpplay.ui.vipGuard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.R
import com.hpplay.common.activityevent.PageController

class VipState(container: FrameLayout) : IState, View.OnClickListener {
    private var dayEndTV: TextView

    companion object {
        val TAG = "VipState"
    }

    init {
        // Attaches into the container; the lookups below search the whole container, so leftover
        // views from another state could match first.
        LayoutInflater.from(container.context).inflate(R.layout.banner_guard_vip, container)
        container.findViewById<ImageView>(R.id.ivState)!!.setImageResource(R.drawable.guard_member)
        container.findViewById<TextView>(R.id.btnAction)!!.apply {
            setText(R.string.vip_continue_fee)
            setOnClickListener(this@VipState)
        }
        // The !! operator throws if the inflated layout lacks tvMiddle.
        dayEndTV = container.findViewById(R.id.tvMiddle)!!
    }

    override val state: String
        get() = "VIP"

    override fun onClick(v: View?) {
        PageController.startCashier()
    }

    override fun setContent(args: Any?) {
        // Non-Int arguments are ignored; for example, 5 sets the text to "5".
        if (args is Int) {
            dayEndTV.text = "$args"
        }
    }
}
