package com.hpplay.happycast.activitys

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hpplay.advertisement.RewardVideoHelper
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.event.FreeCastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.HomeCardFragment
import com.hpplay.happycast.view.ClockView
import com.hpplay.happycast.view.popWindows.FreeGetTimePopupWindow
import com.hpplay.happycast.view.popWindows.FreeRulePopupWindow
import com.hpplay.happycast.viewmodels.models.FreeCastModel
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.helper.DataReportHelper
import org.json.JSONArray
import org.json.JSONObject

class FreeCastActivity : BaseActivity() {

    private var getFreeTimeInfoDescTv: TextView? = null
    private var getFreeTimeTv: TextView? = null
    private val freeCastModel = FreeCastModel()
    private var clockView: ClockView? = null

    companion object {
        private const val TAG = "FreeCastActivity"
    }


    override fun initView() {
        ARouterUtils.injectActivity(this)
        setUseDart(true)
        clockView = `$`(R.id.clock_view) as ClockView?
        getFreeTimeTv = `$`(R.id.get_free_time_tv) as TextView?
        getFreeTimeInfoDescTv = `$`(R.id.get_free_time_info_desc_tv) as TextView?
        val cardFragment: Fragment = HomeCardFragment()
        val bundle = Bundle()
        bundle.putString("displayPage", "5")
        cardFragment.arguments = bundle
        this.supportFragmentManager.beginTransaction()
            .replace(R.id.card_fragment_view, cardFragment)
            .commitAllowingStateLoss()
        DataReportBaseHelper.getInstance().pageViewEvent("pub_page_frc_sec")
    }

    private fun reportButtonClickEvent(type: Int) {
        val parameter = JSONObject().apply {
            put("pub_button_type", type)
        }
        val attachList = JSONArray().apply {
            put(parameter)
        }
        DataReportHelper.buttonClickEvent(
            "pub_page_frc_sec", "pub_button", null, null,
            attachList.toString()
        )
    }

    override fun setListener() {
        (`$`(R.id.back_ib) as View).setOnClickListener(this)
        (`$`(R.id.free_cast_content_iv) as View).setOnClickListener(this)
        (`$`(R.id.title_tv) as View).setOnClickListener(this)
        getFreeTimeTv?.setOnClickListener(this)
        (`$`(R.id.buy_vip_tv) as View).setOnClickListener(this)
        freeCastModel.getFreeTime.observeForever {
            clockView?.setSecond(it.time)
            getFreeTimeInfoDescTv?.text = "看个视频可获得${it.incentivAdsSendtime}分钟免费时长"
            val isOverSendTimeLimit = it.overLimit == 1
            val sendTime = it.time
            LeboEvent.getDefault().post(FreeCastEvent(sendTime, isOverSendTimeLimit))
            if (isOverSendTimeLimit) {
                canNotGetFreeTime()
            }
            if (sendTime > 0 && FreeCastModel.isFirstGetSendTime) {
                val time = sendTime / 60
                showGetTimePopupWindow(time)
                FreeCastModel.isFirstGetSendTime = false
            }
        }
    }

    override fun initData() {
        RewardVideoHelper.getInstance().loadAd(this)
        freeCastModel.getFreeTimeFromFreeCastPage(this)
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.back_ib -> {
                finish()
                reportButtonClickEvent(5)
            }
            R.id.buy_vip_tv -> {
                gotoBuy()
                reportButtonClickEvent(2)
            }
            R.id.free_cast_content_iv -> {
                finish()
                reportButtonClickEvent(4)
            }
            R.id.get_free_time_tv -> {
                RewardVideoHelper.getInstance().isShowAdFromHomePage = false
                RewardVideoHelper.getInstance().removeVideoCallback(reWardCallback)
                RewardVideoHelper.getInstance().setRewardVideoCallBack(reWardCallback)
                RewardVideoHelper.getInstance().showAd(this)
                reportButtonClickEvent(1)
            }

            R.id.title_tv -> {
                val popupWindow = FreeRulePopupWindow(this)
                popupWindow.backgroundAlpha(0.6f)
                val window = window
                popupWindow.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
                reportButtonClickEvent(3)
            }
        }
    }

    internal fun canNotGetFreeTime() {
        getFreeTimeInfoDescTv?.text =
            getString(R.string.get_free_time_tomorrow)
        disabledGetFreeTimeBtn()
    }

    private fun disabledGetFreeTimeBtn() {
        getFreeTimeTv?.isEnabled = false
        getFreeTimeTv?.text = getString(R.string.tomorrow_can_back)
        getFreeTimeTv?.setBackgroundResource(R.drawable.rect_blackround_31_1)
    }

    private fun gotoBuy() {
        PageController.startCashier(
            pageId = "pub_page_frc_sec", vipContactPoint = 13
        )
    }

    private val reWardCallback = RewardVideoHelper.RewardVideoCallBack {
        if (it > 0) {
            LePlayLog.i(TAG, "getReward:$it")
        } else return@RewardVideoCallBack
        freeCastModel.obtainFreeTime {
            clockView?.setSecond(it.totaltime)
            showGetTimePopupWindow(it.incentivAdsSendtime)
            val isOverSendLimit = it.overLimit == 1
            val sendTotalTime = it.totaltime
            if (sendTotalTime > 0) {
                LeboEvent.getDefault().post(FreeCastEvent(sendTotalTime, isOverSendLimit))
            }
            if (isOverSendLimit) {
                canNotGetFreeTime()
            }
        }
    }

    internal fun showGetTimePopupWindow(sendTime: Int) {
        if (Utils.isLivingActivity(this)) {
            val popupWindow = FreeGetTimePopupWindow(this)
            popupWindow.setSendTime(sendTime)
            popupWindow.backgroundAlpha(0.6f)
            val window = window
            popupWindow.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RewardVideoHelper.getInstance().removeVideoCallback(reWardCallback)
        freeCastModel.getFreeTime.removeObservers(this)
        clockView?.stop()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_free_cast
    }
}
