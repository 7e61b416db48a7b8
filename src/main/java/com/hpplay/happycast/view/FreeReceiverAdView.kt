/*
 * Shows a panel whose content depends on whether the current member has free-ad rights for
 * receiver casting. The layout is inflated into this view, and one rights check is queued with
 * post. If rights exist, the VIP container is shown; if not, the purchase container is shown and
 * its button opens the cashier. While attached, the view listens for payment results, and a result
 * with code 1 runs the rights check again. pageType chooses both the card type that gets reported
 * and the cashier entrance code.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.PayResultEvent
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.control.MemberRightController
import org.json.JSONArray
import org.json.JSONObject

class FreeReceiverAdView : FrameLayout {
    private var inflatedView: View? = null
    private val tag = "FreeReceiverAdView"
    /**
     * Set by each rights callback, so it stays false until the first answer arrives.
     */
    var hasRights = false
    /**
     * Only the values 2 and 1 are given their own handling below; any other value falls through to
     * the defaults.
     */
    var pageType: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        inflatedView = View.inflate(context, R.layout.free_receiver_ad_layout, this)
        // post defers the first check to the UI message queue, which runs it once the view is
        // attached, not during construction.
        post { checkFreeAdRights() }
    }

    private fun checkFreeAdRights() {
        val member = MemberRightController.mInstance.mMemberRightsModel
        member.checkReceiverCastFreeAdRights {
            LePlayLog.online(tag, "checkRights:$it")
            hasRights = it
            if (it) {
                // 有vip权益
                inflatedView?.findViewById<ViewGroup>(R.id.buy_vip_container)?.visibility = GONE
                inflatedView?.findViewById<ViewGroup>(R.id.vip_container)?.visibility = VISIBLE
            } else {
                // 没有vip权益
                inflatedView?.findViewById<ViewGroup>(R.id.buy_vip_container)?.visibility = VISIBLE
                val goBuy = inflatedView?.findViewById<TextView>(R.id.go_buy_tv)
                // Each negative answer sets this listener again; it replaces the earlier one and
                // does not add a second.
                goBuy?.setOnClickListener {
                    openCashier()
                }
            }
        }
    }

    fun reportVipContactCard() {
        val data = JSONArray()
        val card = JSONObject()
        // Example: pageType 2 reports [{"card_type":100}], pageType 1 reports [{"card_type":102}],
        // and any other value reports [{}].
        if (pageType == 2) {
            card.put("card_type", 100)
        } else if (pageType == 1) {
            card.put("card_type", 102)
        }
        data.put(card)
        DataReportBaseHelper.getInstance()
            .pageCardEvent("cast_page", "vip_contact_card", data.toString())
    }

    @LeboSubscribe
    fun onPayResult(event: PayResultEvent) {
        LePlayLog.i(tag, "pay style=${event.payType} result=${event.code}")
        // Only code 1 triggers a new check, which can switch the panel from the purchase container
        // to the VIP container.
        if (event.code == 1) {
            checkFreeAdRights()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unRegister in onDetachedFromWindow, so pay results arrive
        // only while the view is attached.
        LeboEvent.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LeboEvent.getDefault().unRegister(this)
    }

    private fun openCashier() {
        // Example: pageType 2 opens the cashier with entrance 7001; pageType 1, 0 or any other
        // value uses 6005.
        val entrance = if (pageType == 2) {
            7001
        } else {
            6005
        }
        PageController.startCashier("cast_page", entrance)
    }
}
