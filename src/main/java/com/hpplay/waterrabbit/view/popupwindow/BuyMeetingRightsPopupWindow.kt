/*
 * A bottom-anchored countdown dialog shown when a free mirroring, quick-cast, meeting or
 * screen-share allowance runs out; it offers a membership purchase or a stop. The caller builds it
 * with the countdown length and layout style, then calls setBusinessType, which sets the report
 * fields and cashier contact point and fetches the card's title, image and optional continue text.
 * If that text exists, a free-time request decides whether to show the continue button. onCreate
 * inflates the layout and wires the buttons and clock. mCallback gets 2 when the user stops and 1
 * when the clock ends, and show() sends the view reports.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.common.util.Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.helper.mirror_scene
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.FreeTimeBean
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.helper.getUid
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.view.CustomClockView
import org.json.JSONArray
import org.json.JSONObject

class BuyMeetingRightsPopupWindow(countTime: Int?, context: Context, isCompanyStyle: Boolean? = false) :
    Dialog(context, R.style.Dialog_Common) {
    private val TAG = "BuyMeetingRightsPopupWindow"

    /**
     * Receives 2 when either stop button is tapped and 1 when the countdown ends; a buy tap never
     * invokes it.
     */
    var mCallback: ((Int) -> Unit)? = null

    private var titleTv: TextView? = null
    internal var continueTv: TextView? = null
    internal var stopTv: TextView? = null
    internal var bottomStopTv: TextView? = null
    private var descIv: ImageView? = null

    /**
     * Product types for PageController.startCashier: the company page for the two meeting types,
     * the SVIP page for every other type, including an unset one.
     */
    private val COMPANY_VIP_BUY_PAGE = 5
    private val SVIP_BUY_PAGE = 3

    /**
     * Seconds handed to the clock's setSecond in onCreate; when null, setSecond is not called.
     */
    private var countTime: Int? = null
    /**
     * Empty until setBusinessType runs, so isMeetingScene() is false and a buy tap opens the SVIP
     * page.
     */
    private var businessType: String = ""
    /**
     * Stays 0 if setBusinessType gets a type it does not match.
     */
    private var vipContactPoint: Int = 0
    /**
     * Report fields sent with every card event: "34" for time limits and "39" for chance limits,
     * with a page type chosen by scene.
     */
    private var cardType = ""
    private var cardPageType = 0

private fun buyVip(productType: Int) {
    val taskId = "cast_page"
    PageController.startCashier(taskId, vipContactPoint, null, productType)
}

/**
 * Invokes the callback only when the request succeeds and returns a body; a failure or null result
 * only logs, so the continue button stays hidden.
 */
private fun checkLimitOver(callback: (Boolean) -> Unit) {
    //获取会议限时信息
    val params = HashMap<String, Any>()
    params["enterType"] = 0
    HttpTool.httpGet(Utils.getContext(),
        AppUrl.GET_FREE_TIME,
        params,
        null,
        object : HttpCallBack<FreeTimeBean>() {
            override fun onSuccess(result: FreeTimeBean?) {
                LePlayLog.i(TAG, "getFreeTime success:$result")
                result?.run {
                    callback(this.overLimit == 1)//获取到新的overLimit直接修改界面
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "getFreeTime onFailure:$code,$msg")
            }
        })
}

    /**
     * Maps mirror_scene to a contact point, e.g. scene 4 gives 8004, 5 gives 6004 and any other
     * value gives 3004.
     */
    private fun getLimitChanceVipContactPoint(): Int {
        val mirrorScene = mirror_scene
        return if (mirrorScene == 4) {
            8004
        } else if (mirrorScene == 5) {
            6004
        } else {
            3004
        }
    }

    /**
     * Same mapping as the chance variant but ending in 3: 4 gives 8003, 5 gives 6003, otherwise
     * 3003.
     */
    private fun getLimitTimeVipContactPoint(): Int {
        val mirrorScene = mirror_scene
        return if (mirrorScene == 4) {
            8003
        } else if (mirrorScene == 5) {
            6003
        } else {
            3003
        }
    }

    /**
     * Read once in onCreate to pick the layout; null counts as false.
     */
    private var useCompanyStyle: Boolean? = false
    /**
     * The views are assigned in onCreate, so a response that arrives before then changes nothing
     * because every view access is null-safe.
     */
    private fun getResource(codeGroup: String, code: String) {
        CommonDataSource.getInstance().getAppResource(
            codeGroup,
            code,
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(bean: AppReSourceSingleDataBean?) {
                    LePlayLog.i(TAG, "getResource onSuccess:" + bean?.data.toString())
                    // A null bean or null data ends here without touching any view.
                    val t: ResourceDataBaseBean = bean?.data ?: return
                    titleTv?.text = t.title
                    descIv?.let {
                        Glide4Helper.getInstance().loadImageNormal(it, t.image)
                    }
                    // Continue is offered only when descInfo is non-empty and the server reports
                    // the limit not yet over; then the upper stop button is hidden and the bottom
                    // one takes its place.
                    if (!TextUtils.isEmpty(t.descInfo)) {
                        checkLimitOver { isOver ->
                            if (!isOver) {
                                stopTv?.visibility = View.GONE
                                bottomStopTv?.visibility = View.VISIBLE
                                continueTv?.visibility = View.VISIBLE
                                continueTv?.text = t.descInfo
                                continueTv?.setOnClickListener {
                                    // The event label is "codeGroup,code", e.g.
                                    // "vip_mirror,vip_time_mirror_app".
                                    ResourceEventHelper.jumpByEvent(
                                        t,
                                        "cast_page", "$codeGroup,$code"
                                    )
                                    reportPageViewCardResult(3)
                                }
                            }
                        }

                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getResource onFail:$msg")
                }

            })
    }

    private fun isMeetingScene(): Boolean {
        return businessType == MEETING_LIMIT_TIME || businessType == MEETING_LIMIT_CHANCE
    }

    /**
     * Any exception from the platform dismiss is swallowed, so the callback and report calls that
     * follow dismiss() in the click and clock handlers still run.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Same effect as assigning mCallback directly; a later call replaces the earlier callback.
     */
    fun handCallback(callback: (Int) -> Unit) {
        mCallback = callback
    }

    /**
     * Sends a one-element JSON array holding the card and page type set by setBusinessType.
     */
    private fun reportPageViewCard() {
        val jsonArray = JSONArray()
        val json = JSONObject()
        json.put("card_type", cardType)
        json.put("cast_page_type", cardPageType)
        jsonArray.put(json)
        DataReportBaseHelper.getInstance()
            .pageCardEvent("cast_page", "vip_contact_card", jsonArray.toString())
    }

    internal fun reportPageViewCardResult(type: Int) {
        val jsonArray = JSONArray()
        val json = JSONObject()
        json.put("card_type", cardType)
        json.put("cast_page_type", cardPageType)
        json.put("card_result_type", type) //1开通会员，2退出，3需求点击
        jsonArray.put(json)
        DataReportBaseHelper.getInstance()
            .pageCardEventResult("cast_page", "vip_contact_card", jsonArray.toString())
    }

    private fun reportVipEntryView() {
        if (!isMeetingScene()) {
            // 不是会议投屏场景下，不上报
            return
        }
        ModuleFunHelper.vipEntryView("meeting_card", "countdown_completed")
    }

    private fun testShareSuccess() {
        val params = HashMap<String, Any>()
        params["uid"] = getUid()
        HttpTool.httpGet(Utils.getContext(), AppUrl.SHARE_SUCCESS, params, null, object :
            HttpCallBack<EmptyBean>() {
            override fun onSuccess(result: EmptyBean?) {
                LePlayLog.i(TAG, "shareSuccess success:" + result.toString())
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "shareSuccess onFail:$msg")
            }
        })
    }

    /**
     * Must run before show() for the reports and cashier to carry the right values; an unmatched
     * type leaves all fields as they were and fetches no resource.
     */
    fun setBusinessType(limitType: String) {
        this.businessType = limitType
        when (limitType) {
            SHARE_SCREEN_LIMIT_TIME -> {
                cardType = "34"
                cardPageType = 40
                vipContactPoint = 4002
                getResource("vip_show_screen", "vip_time_show_screen_app")
            }
            SHARE_SCREEN_LIMIT_CHANCE -> {
                cardType = "39"
                cardPageType = 40
                vipContactPoint = 4003
                getResource("vip_show_screen", "vip_chance_show_screen_app")
            }
            MIRROR_LIMIT_TIME -> {
                cardType = "34"
                cardPageType = 31
                vipContactPoint = getLimitTimeVipContactPoint()
                getResource("vip_mirror", "vip_time_mirror_app")
            }
            MIRROR_LIMIT_CHANCE -> {
                cardType = "39"
                cardPageType = 31
                vipContactPoint = getLimitChanceVipContactPoint()
                getResource("vip_mirror", "vip_chance_mirror_app")
            }
            MEETING_LIMIT_TIME -> {
                cardType = "34"
                cardPageType = 501
                vipContactPoint = 5005
                getResource("company_vip_room", "company_vip_time_room_app")
            }
            MEETING_LIMIT_CHANCE -> {
                cardType = "39"
                cardPageType = 501
                vipContactPoint = 5006
                getResource("company_vip_room", "company_vip_chance_room_app")
            }
            QUICK_CAST_LIMIT_TIME -> {
                cardType = "34"
                // Quick cast depends on the meeting cast type: type 3 gives page 503 with point
                // 5011, any other gives 502 with 5008.
                if (MeetingController.mInstance.getCastType() == 3) {
                    cardPageType = 503
                    vipContactPoint = 5011
                } else {
                    cardPageType = 502
                    vipContactPoint = 5008
                }
                getResource("quick_vip_room", "quick_vip_time_room_app")
            }
            QUICK_CAST_LIMIT_CHANCE -> {
                cardType = "39"
                if (MeetingController.mInstance.getCastType() == 3) {
                    cardPageType = 503
                    vipContactPoint = 5012
                } else {
                    cardPageType = 502
                    vipContactPoint = 5009

                }
                getResource("quick_vip_room", "quick_vip_chance_room_app")
            }
        }
    }

    /**
     * The constructor parameters are not properties, so they are copied here for use in onCreate.
     */
    init {
        this.countTime = countTime
        this.useCompanyStyle = isCompanyStyle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog; only the stop buttons and the
        // clock ending do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val content = if (useCompanyStyle == true) R.layout.buy_company_rights_pop_layout else R.layout.buy_meeting_rights_pop_layout
        val view = LayoutInflater.from(context).inflate(content, null)
        setContentView(view)
        titleTv = view.findViewById(R.id.buy_rights_title_tv)
        continueTv = view.findViewById(R.id.continue_tv)
        stopTv = view.findViewById(R.id.stop_tv)
        bottomStopTv = view.findViewById(R.id.buy_rights_stop_tv)
        descIv = view.findViewById(R.id.buy_rights_desc_iv)
        // Buying leaves the dialog open and the callback untouched; it opens the cashier, reports
        // result 1, then records the tap with meeting tags or as the current entry.
        view.findViewById<TextView>(R.id.buy_vip_tv)!!.setOnClickListener {
            val productType = if (businessType == MEETING_LIMIT_CHANCE ||
                    businessType == MEETING_LIMIT_TIME) {
                COMPANY_VIP_BUY_PAGE
            } else {
                SVIP_BUY_PAGE
            }
            buyVip(productType)
            reportPageViewCardResult(1)
            if (isMeetingScene()) {
                ModuleFunHelper.vipEntryTap("meeting_card", "countdown_completed")
            } else {
                ModuleFunHelper.vipEntryTapCurrent()
            }
        }
        // Dismisses first, then tells the caller 2 and reports result 2; bottomStopTv below does
        // the same for the layout where continue is shown.
        stopTv?.setOnClickListener {
            dismiss()
            mCallback?.invoke(2)
            reportPageViewCardResult(2)
        }
        bottomStopTv?.setOnClickListener {
            dismiss()
            mCallback?.invoke(2)
            reportPageViewCardResult(2)
        }
        val clockView = view.findViewById<CustomClockView>(R.id.clock_view)!!
        countTime?.run {
            clockView.setSecond(this)
        }
        // When the countdown finishes the dialog closes and the caller gets 1; no card result is
        // reported on this path.
        clockView.setOnClockEndListener(object : CustomClockView.OnClockEndListener {
            override fun onClockEnd() {
                dismiss()
                mCallback?.invoke(1)
            }
        })
        // Stops the clock on every dismiss path, so it cannot fire onClockEnd after a stop tap.
        setOnDismissListener({
            clockView.stop()
        })

        // Fills the screen width, wraps the content height and sits at the bottom.
        window?.apply {
            val params = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, params)
            val gravity = Gravity.BOTTOM
            setGravity(gravity)
        }
    }

    /**
     * Reports are sent after super.show(); the vip entry report is sent only for the two meeting
     * types.
     */
    override fun show() {
        super.show()
        reportPageViewCard()
        reportVipEntryView()
    }

    /**
     * The accepted keys for setBusinessType, each choosing its own report values, contact point
     * and resource codes.
     */
    companion object {
        const val MIRROR_LIMIT_TIME = "mirror_limit_time"
        const val MIRROR_LIMIT_CHANCE = "mirror_limit_chance"
        const val QUICK_CAST_LIMIT_TIME = "quick_cast_limit_time"
        const val QUICK_CAST_LIMIT_CHANCE = "quick_cast_limit_chance"
        const val MEETING_LIMIT_TIME = "meeting_limit_time"
        const val MEETING_LIMIT_CHANCE = "meeting_limit_chance"
        const val SHARE_SCREEN_LIMIT_TIME = "share_screen_limit_time"
        const val SHARE_SCREEN_LIMIT_CHANCE = "share_screen_limit_chance"
    }
}
