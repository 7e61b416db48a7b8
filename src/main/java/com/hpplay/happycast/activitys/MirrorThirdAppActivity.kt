package com.hpplay.happycast.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastTrack
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BuyMirrorRightsPopupWindow
import com.hpplay.advertisement.RewardAdManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.AuthEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MirrorCountDownEvent
import com.hpplay.event.MirrorEvent
import com.hpplay.event.MirrorStateCallbackEvent
import com.hpplay.event.MirrorStateControlEvent
import com.hpplay.event.PayResultEvent
import com.hpplay.event.RightsMsgEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.HomeCardFragment
import com.hpplay.happycast.view.CastZoneView
import com.hpplay.happycast.view.banner.Banner
import com.hpplay.happycast.view.banner.BannerLayout
import com.hpplay.happycast.view.banner.GlideBannerLoader
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.MirrorHelper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.bean.MemberRightsBean
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LimitCastHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.hpplay.waterrabbit.utils.WRVideoUtils
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.dialog.MirrorModeSwitchDialog
import com.hpplay.waterrabbit.view.dialog.MirrorResolutionCustomDialog
import com.hpplay.waterrabbit.view.dialog.MirrorResolutionSwitchDialog

import org.json.JSONArray
import org.json.JSONObject

class MirrorThirdAppActivity : BaseActivity() {
    private val stateCallback = CastStateListener()

    private inner class CastStateListener : CastZoneView.StateCallback {
        override fun onStateChanged(state: Int) {
            updateCastState(state)
        }
    }

    private var pauseButton: View? = null
    private var resumeButton: View? = null
    private var stopButton: View? = null
    private var mirrorNameText: TextView? = null
    private var resolutionText: TextView? = null
    private var resolutionSwitchLayout: ViewGroup? = null
    private var openAppText: TextView? = null
    private var hasResolutionRights = false
    private var bottomBanner: BannerLayout? = null
    private var isTimerOver = false
    private var scrollView: NestedScrollView? = null
    private var mirrorModeLayout: ViewGroup? = null
    private var mirrorModeText: TextView? = null
    private var newBadge: ImageView? = null
    private var confirmDialog: ConfirmDialog? = null


    private fun showBottomPopup() {
        if (Utils.isLiving(this)) {
            val buyMirrorRightsPopupWindow = BuyMirrorRightsPopupWindow(this)
            buyMirrorRightsPopupWindow.setWindowAlpha(0.6f)
            buyMirrorRightsPopupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun showConfirmDialog(msg: String?, okBtn: String?) {
        try {
            if (confirmDialog != null && confirmDialog!!.isShowing) {
                return
            }
            val cancelBtn: String = getString(R.string.cancel)
            confirmDialog =
                ConfirmDialog(this,
                    msg,
                    null,
                    okBtn,
                    cancelBtn,
                    object : ConfirmDialog.ButtonOnclickListener {
                        override fun onOk() {
                            val data = HotVideoHelper.hotPlayData
                            AppCastTrack.trackStop(data?.appName?:"", true)
                            LeboEvent.getDefault().post(MirrorStateControlEvent(3))

                            confirmDialog = null
                        }

                        override fun onCancel() {
                            confirmDialog = null
                        }
                    })
            confirmDialog?.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    @SuppressLint("InflateParams")
    private fun showTipPopup(panel: View) {
        val contentView: View =
            LayoutInflater.from(panel.context).inflate(R.layout.layout_popup_menu_tip, null)
        contentView.measure(0, 0)
        val popupWindow = PopupWindow(contentView, -2, -2)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(panel,
            -contentView.measuredWidth - 25,
            -contentView.measuredHeight + ((panel.top + panel.bottom) / 2))
    }
    private fun showModeSwitchDialog() {
        MirrorModeSwitchDialog(this).apply {
            setOnClickListener {
                when (it.id) {
                    R.id.normalModeGroupBg -> {
                        switchMirrorMode(0)
                        reportCastButtonClick(132)
                    }
                    R.id.videoModeGroupBg -> {
                        switchMirrorMode(1)
                        reportCastButtonClick(131)
                    }
                }
            }
        }.show(supportFragmentManager, "MirrorModeSwitchDialog")
    }
    private fun showResolutionSwitchDialog() {
        MirrorResolutionSwitchDialog().apply {
            setOnClickListener {
                when (it.id) {
                    R.id.group1080Bg -> {
                        set1080pResolution()
                        reportCardResult(105, 9)
                    }
                    R.id.group720Bg -> {
                        set720pResolution()
                        reportCardResult(105, 8)
                    }
                    R.id.groupCustomBg -> {
                        MirrorResolutionCustomDialog(this@MirrorThirdAppActivity).apply {
                            setOnClickListener {
                                MirrorHelper.getCustomResolution()?.let { customResolution ->
                                    applyCustomResolution(customResolution)
                                }
                            }
                        }.show(supportFragmentManager, "MirrorResolutionCustomDialog")
                        reportCardResult(105, 10)
                    }
                }
            }
            try {
                if (supportFragmentManager != null
                    && !supportFragmentManager.isDestroyed
                    && !supportFragmentManager.isStateSaved
                    && Utils.isLiving(this@MirrorThirdAppActivity)) {
                    this.show(supportFragmentManager, "MirrorResolutionSwitchDialog")
                }
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
        }
        reportCardEvent(105)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshMirrorModeView() {
        if (MirrorHelper.checkUnSupportMirrorMode()) {
            LePlayLog.i(TAG, "not support switch mirror mode")
            return
        }
        val value = SDKManager.getInstance().getSDKConfigByKey("smth")
        LePlayLog.online(TAG, "mirror mode config:${value}")
        if (value == null) {
            return
        }

        when (value) {
            "0" -> {
                mirrorModeLayout?.visibility = View.GONE
            }
            "1", "2" -> {
                if (SDKManager.getInstance().checkSinkSupportSmooth()
                    || SDKManager.getInstance().supportMirrorVideoMode) {
                    mirrorModeLayout?.visibility = View.VISIBLE
                } else {
                    mirrorModeLayout?.visibility = View.GONE
                    return
                }

                val isVideoMode = MirrorHelper.isMirrorModeVideo()
                LePlayLog.online(TAG, "isVideoMode:${isVideoMode}")
                if (isVideoMode) {
                    newBadge?.visibility = View.VISIBLE
                    mirrorModeText?.text = "视频模式"
                } else {
                    mirrorModeText?.text = "普通模式"
                }
            }
            else -> {
            }
        }
    }

    private fun restoreResolution() {
        val key: String
        val switched: String?
        if (SDKManager.getInstance().isCloudMirror) {
            key = "resolution_mirror_cloud_switch"
            switched = PreferenceUtils.getInstance().get(key)
            LePlayLog.online(TAG, "cloud mirror switch resolution:${switched}")
        } else {
            key = "resolution_mirror_coast_switch"
            switched = PreferenceUtils.getInstance().get(key)
            LePlayLog.online(TAG, "coast mirror switch resolution:${switched}")
        }

        if ("1" == switched) {
            resolutionSwitchLayout?.visibility = View.VISIBLE
            val customResolution = MirrorHelper.getCustomResolution()
            if (customResolution != null) {
                applyCustomResolution(customResolution)
                return
            }
            when {
                TextUtils.equals(MirrorHelper.getCurrentResolution(), "MIRROR_RESOLUTION_720P") -> {
                    set720pResolution()
                }
                TextUtils.equals(MirrorHelper.getCurrentResolution(), "MIRROR_RESOLUTION_1080P") -> {
                    set1080pResolution()
                }
                else -> {
                    checkResolutionRightsAndApply()
                }
            }
        }
    }

    private fun reportCastButtonClick(buttonType: Int) {
        val eventCastButton = JSONArray()
        val videoEventInfoBeanChild = JSONObject()
        videoEventInfoBeanChild.put("cast_button_type", buttonType)
        val data = HotVideoHelper.hotPlayData
        videoEventInfoBeanChild.put("video_name", data?.appId)
        videoEventInfoBeanChild.put("cast_page_type", 34)
        eventCastButton.put(videoEventInfoBeanChild)
        DataReportHelper.buttonClickEvent("cast_page", "cast_button", eventCastButton.toString())
    }

    private fun cancelTaste() {
        LePlayLog.i(TAG, "cancelTaste")
        LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(this)
    }

    private fun reportCardEvent(cardType: Int) {
        val cardEventInfoList = JSONArray()
        val videoEventInfoBeanChild = JSONObject()
        videoEventInfoBeanChild.put("card_type", cardType)
        videoEventInfoBeanChild.put("cast_page_type", 34)
        cardEventInfoList.put(videoEventInfoBeanChild)
        DataReportBaseHelper.getInstance()
            .pageCardEvent("cast_page",
                "cast_card",
                cardEventInfoList.toString())
    }

    private fun reportCardResult(cardType: Int, type: Int) {
        val cardEventInfoList = JSONArray()
        val videoEventInfoBeanChild = JSONObject()
        videoEventInfoBeanChild.put("card_type", cardType)
        videoEventInfoBeanChild.put("card_result_type", type)
        videoEventInfoBeanChild.put("cast_page_type", 34)
        cardEventInfoList.put(videoEventInfoBeanChild)
        DataReportBaseHelper.getInstance()
            .pageCardEventResult("cast_page",
                "cast_card",
                cardEventInfoList.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun updateCastState(state: Int) {
        when (state) {
            0 -> {
                resumeButton?.visibility = View.GONE
                pauseButton?.visibility = View.VISIBLE
            }
            1 -> {
                resumeButton?.visibility = View.VISIBLE
                pauseButton?.visibility = View.GONE
            }
            2 -> {
                MirrorHelper.release()
                finish()
            }
            else -> {
            }
        }
    }

    private fun checkResolutionRightsAndApply() {
        MemberRightController.mInstance
            .mMemberRightsModel
            .checkMirrorSetResolutionRights(SDKManager.getInstance().isCloudMirror) {
                hasResolutionRights = it
                if (SDKManager.getInstance().isCloudMirror) {
                    if (it) {
                        val mirrorCloud = PreferenceUtils.getInstance().get("resolution_mirror_cloud")
                        LePlayLog.online(TAG, "mirror cloud:$mirrorCloud")
                        //默认投1080
                        if (mirrorCloud == "720") {
                            set720pResolution()
                        } else {
                            set1080pResolution()
                        }
                    } else {
                        set720pResolution()
                    }
                } else {
                    if (it) {
                        set1080pResolution()
                    } else {
                        val mirrorCoast = PreferenceUtils.getInstance().get("resolution_mirror_coast")
                        LePlayLog.online(TAG, "mirror coast:$mirrorCoast")
                        if (mirrorCoast == "720") {
                            set720pResolution()
                        } else {
                            set1080pResolution()
                        }
                    }
                }
            }
    }

    private fun switchMirrorMode(mirrorMode: Int) {

        if (mirrorMode != MirrorHelper.getCurrentMirrorMode()) {
            val confirm =
                ConfirmDialog(this,
                    "切换模式将重新发起投屏，是否确认切换？",
                    null,
                    Utils.getContext().getString(R.string.confirm_use),
                    Utils.getContext().getString(R.string.cancel),
                    ThirdAppConfirmListener(mirrorMode, this))
            if (Utils.isLiving(this)) {
                confirm.show()
            }
            reportCardEvent(131)
        }
    }

    private fun buildCastButtonJson(buttonType: Int): String {
        return try {
            val eventCastButton = JSONArray()
            val videoEventInfoBeanChild = JSONObject()
            videoEventInfoBeanChild.put("cast_button_type", buttonType)
            videoEventInfoBeanChild.put("cast_page_type", 34)
            eventCastButton.put(videoEventInfoBeanChild)
            eventCastButton.toString()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
            ""
        }
    }

    private fun reportPageViewEvent() {
        val cardEventDetailArrayList = JSONArray()
        val videoEventInfoBeanChild = JSONObject()
        val data = HotVideoHelper.hotPlayData
        videoEventInfoBeanChild.put("video_name", data?.appId)
        videoEventInfoBeanChild.put("cast_page_type", 34)
        cardEventDetailArrayList.put(videoEventInfoBeanChild)
        DataReportHelper.pageViewEvent("cast_page",
            "home_page",
            null,
            cardEventDetailArrayList.toString())
    }

    private fun applyCustomResolution(customResolution: MirrorHelper.CustomResolution) {
        if (customResolution.width == 720) {
            resolutionText?.text = "自定义（720P）"
        } else {
            resolutionText?.text = "自定义（1080P）"
        }
        SDKManager.getInstance().setMirrorResolution(customResolution.width, customResolution.height)
        SDKManager.getInstance().setMirrorFrameRate(customResolution.maxFrameRate)
        SDKManager.getInstance().setMirrorBitRate(customResolution.maxBitRate * 1024 * 1024)
        MirrorHelper.setCurrentResolution("MIRROR_RESOLUTION_CUSTOM")
    }

    @SuppressLint("SetTextI18n")
    private fun switchToNormalMode() {
        mirrorModeText?.text = "普通模式"
        newBadge?.visibility = View.GONE
        MirrorHelper.setCurrentMirrorMode(0)
    }

    @SuppressLint("SetTextI18n")
    private fun set1080pResolution() {
        resolutionText?.text = "超高清（1080P)"
        if (!MirrorHelper.currentResolution1080()) {
            SDKManager.getInstance().setMirrorResolution(1920, 1080)
        }
        MirrorHelper.setCurrentResolution("MIRROR_RESOLUTION_1080P")
    }

    @SuppressLint("SetTextI18n")
    private fun set720pResolution() {
        resolutionText?.text = "准高清（720P)"
        if (!MirrorHelper.currentResolution720()) {
            SDKManager.getInstance().setMirrorResolution(1280, 720)
        }
        MirrorHelper.setCurrentResolution("MIRROR_RESOLUTION_720P")
    }

    @SuppressLint("SetTextI18n")
    private fun switchToVideoMode() {
        mirrorModeText?.text = "视频模式"
        newBadge?.visibility = View.VISIBLE
        MirrorHelper.setCurrentMirrorMode(1)
    }

    private fun showBanner() {
        CommonDataSource.getInstance()
            .getAppResource("mirror_homePage",
                object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {
                    override fun onFail(msg: String) {
                        LePlayLog.i(TAG, "showBanner onFail:$msg")
                    }

                    override fun onSuccess(bean: AppReSourceDataBean?) {
                        LePlayLog.i(TAG, "showBanner onSuccess:$bean")
                        if (bean != null) {
                            for (bean1: ResourceDataBaseBean in bean.data) {
                                LePlayLog.i(TAG,
                                    "image url=" + bean1.image + " url=" + bean1.eventBody + "context=" + bean1.title)
                            }

                            bean.data?.takeIf { it.isNotEmpty() }
                                ?.let {
                                    bottomBanner?.visibility = View.VISIBLE

                                    val bannerInfos = ArrayList<Banner.BannerInfo>()
                                    for (bean1: ResourceDataBaseBean in bean.data) {
                                        LePlayLog.i(TAG,
                                            "image url=" + bean1.image + " url=" + bean1.eventBody)
                                        bannerInfos.add(Banner.BannerInfo(bean1.image,
                                            bean1.title,
                                            bean1.eventBody))
                                    }

                                    bottomBanner?.setImageLoaderManager(GlideBannerLoader(ImageView.ScaleType.FIT_XY))
                                    bottomBanner?.setPageLimit(bannerInfos.size)
                                    bottomBanner?.setOnBannerClickListener { _, position, _ ->
                                        ResourceEventHelper.jumpByEvent(bean.data[position],
                                            "cast_page",
                                            "mirror_homePage," + bean.data[position].code)
                                    }
                                    bottomBanner?.setBannerList(bannerInfos, bannerInfos.size >= 2)
                                }
                        }
                    }
                })
    }


    @LeboSubscribe
    fun onAuthUpdated(authEvent: AuthEvent) {
        LePlayLog.i(TAG, "updateAuth day=" + authEvent.authDay)
        if (authEvent.authDay >= 0) {
            cancelTaste()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mirror_third_app
    }

    override fun initData() {
        isTimerOver = intent.getBooleanExtra("timeOver", false)
        LePlayLog.online(TAG, "initData:isTimerOver:$isTimerOver")
        if (isTimerOver) {
            LimitCastHelper.getInstance().showBuyRightsWindow(this)
        } else {
            LimitCastHelper.getInstance().checkLimitTimes(this)
        }
    }

    @SuppressLint("CommitTransaction")
    override fun initView() {
        reportPageViewEvent()

        val data = HotVideoHelper.hotPlayData
        AppCastTrack.startTracking(data?.appName?:"", true)

        LeboEvent.getDefault().post(MirrorStateCallbackEvent(stateCallback))
        (`$`<View>(R.id.title_tv) as TextView).text = "影视投屏"
        scrollView = `$`<View>(R.id.nestedScrollView) as NestedScrollView
        mirrorNameText = `$`<View>(R.id.tvMirror) as TextView
        mirrorModeText = `$`<View>(R.id.tvMirrorMode) as TextView
        newBadge = `$`<View>(R.id.ivNew) as ImageView

        mirrorNameText?.text = "【${SDKManager.getInstance().connectedName}】"
        openAppText = `$`<View>(R.id.tvOpenApp) as TextView

        pauseButton = `$`<View>(R.id.cast_pause_btn)
        resumeButton = `$`<View>(R.id.cast_resume_btn)
        stopButton = `$`<View>(R.id.cast_stop_btn)

        resolutionText = `$`<View>(R.id.tvResolution) as TextView
        resolutionSwitchLayout = `$`<View>(R.id.rlSwitchResolution) as ViewGroup
        mirrorModeLayout = `$`<View>(R.id.rlMirrorMode) as ViewGroup

        bottomBanner = `$`<View>(R.id.banner_bottom) as BannerLayout

        val mirrorCountDown: FrameLayout = `$`(R.id.mirrorCountDownLayout)
        mirrorCountDown.let { LeboEvent.getDefault().post(MirrorCountDownEvent(it)) }

        updateCastState(if (SDKManager.getInstance().isCastScreening("MirrorThirdAppActivity"))
            if (SDKManager.getInstance().isMirrorPause) 1
            else 0
        else 2)
        restoreResolution()

        refreshMirrorModeView()
        showBanner()


        // 初始化 HomeCardFragment
        val orientationTipFragment = HomeCardFragment()
        val bundle = Bundle()
        bundle.putString("displayPage", "9")
        orientationTipFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.card_fragment_view, orientationTipFragment)
            .commitAllowingStateLoss()
        scrollView?.setOnScrollChangeListener(ScrollChangeListener(orientationTipFragment))

        if (!"pc".equals(SDKManager.getInstance().getRcvPlatform())) {
            DmrUtil.getInstance().start(WRVideoUtils.bridgeDmrName())
            SystemHelper.startForegroundService(Utils.getContext())
        }
        //从应用内直接投屏，跳转热播页
        if (intent.getBooleanExtra("isFirstMirrorFromApp", false)) {
            val currentThirdApp = HotVideoHelper.hotPlayData
            currentThirdApp?.let {
                WRVideoUtils.hotDetailPage(it, this)
            }
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            if (!supportFragmentManager.isStateSaved) {
                supportFragmentManager.popBackStack()
            }
        } else {
            ActivityUtils.getInstance().exitAllActivitys()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LeboEvent.getDefault().post(MirrorStateCallbackEvent(null))
        LeboEvent.getDefault().post(MirrorCountDownEvent(null))

        LeboEvent.getDefault().unRegister(this)
        LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(this)
        confirmDialog?.let {
            it.dismiss()
            confirmDialog = null
        }
        bottomBanner?.let {
            it.removeAllViewsInLayout()
            bottomBanner = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LePlayLog.online(TAG, "onNewIntent:isTimerOver:$isTimerOver")
        isTimerOver = intent.getBooleanExtra("timeOver", false)
        if (isTimerOver) {
            LimitCastHelper.getInstance().showBuyRightsWindow(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        openAppText?.let {
            val data = HotVideoHelper.hotPlayData
            it.text = "打开${data?.appName}"
        }
    }

    override fun onStart() {
        super.onStart()
        if (RewardAdManager.getInstance().isExpansionScreen) {
            isTimerOver = true
            LimitCastHelper.getInstance().showBuyRightsWindow(this)
        }
    }

    @LeboSubscribe
    fun onPayResult(event: PayResultEvent) {
        LePlayLog.i(TAG, "pay style=" + event.payType + " result=" + event.code)
        if (event.code == 1) {
            checkResolutionRightsAndApply()
        }
    }

    override fun setListener() {
        LeboEvent.getDefault().register(this)
        `$`<View>(R.id.back_ib).setOnClickListener(this)
        resolutionSwitchLayout?.setOnClickListener(this)
        mirrorModeLayout?.setOnClickListener(this)
        pauseButton?.setOnClickListener(this)
        resumeButton?.setOnClickListener(this)
        stopButton?.setOnClickListener(this)
        openAppText?.setOnClickListener(this)
        `$`<View>(R.id.ivTip).setOnClickListener(this)
    }

    @LeboSubscribe
    fun onRightsMsg(rightsMsgEvent: RightsMsgEvent) {
        LePlayLog.i(TAG, "tv response rights:" + rightsMsgEvent.msg)
        try {
            val msgPassType = rightsMsgEvent.passtype
            if (msgPassType != 301) {
                return
            }
            val memberRightsResponse =
                GsonUtil.fromJson(rightsMsgEvent.msg.toString(), MemberRightsBean::class.java)
            MemberRightController.mInstance
                .checkMirrorRight(SDKManager.getInstance().isCloudMirror, memberRightsResponse) { cmd, limitTime ->
                if (cmd == 2) {
                    LePlayLog.i(TAG, "mirror limit time:${limitTime}")
                    cancelTaste()
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.back_ib -> {
                onBackPressed()
            }
            R.id.cast_stop_btn -> {
                DataReportHelper.castButtonClickEvent("cast_page",
                    buildCastButtonJson(23))
                val msg = getString(R.string.confirm_stop_cast_screen)
                showConfirmDialog(msg, getString(R.string.confirm_use))
            }
            R.id.cast_pause_btn -> {
                DataReportHelper.castButtonClickEvent("cast_page",
                    buildCastButtonJson(21))
                LeboEvent.getDefault().post(MirrorStateControlEvent(1))
            }
            R.id.cast_resume_btn -> {
                DataReportHelper.castButtonClickEvent("cast_page",
                    buildCastButtonJson(22))
                LeboEvent.getDefault().post(MirrorStateControlEvent(2))
            }
            R.id.rlSwitchResolution -> {
                if (SDKManager.getInstance().isScreenRecording) {
                    ToastUtils.toastMessage("录屏中不支持切换分辨率")
                    return
                }
                if (hasResolutionRights) {
                    showResolutionSwitchDialog()
                } else {
                    MemberRightController.mInstance.mMemberRightsModel.checkMirrorSetResolutionRights(SDKManager.getInstance().isCloudMirror) {
                        if (it) {
                            this@MirrorThirdAppActivity.showResolutionSwitchDialog()
                        } else {
                            showBottomPopup()
                        }
                    }
                }
                reportCastButtonClick(402)
            }
            R.id.rlMirrorMode -> {
                showModeSwitchDialog()
                reportCastButtonClick(130)
            }
            R.id.tvOpenApp -> {
                reportCastButtonClick(112)
                val data = HotVideoHelper.hotPlayData
                data?.let { HotVideoHelper.showHotDetailPage(it) }
            }
            R.id.ivTip -> {
                findViewById<View>(R.id.ivTip)!!.let { showTipPopup(it) }
            }
            else -> {
            }
        }
    }

    /**
     * Applies the chosen mirror mode once the user confirms the switch.
     */
    private class ThirdAppConfirmListener(
        private val mirrorMode: Int,
        private val activity: MirrorThirdAppActivity
    ) : ConfirmDialog.ButtonOnclickListener {
        override fun onOk() {
            if (mirrorMode == 0) {
                activity.switchToNormalMode()
            } else {
                activity.switchToVideoMode()
            }
            LeboEvent.getDefault().post(MirrorEvent(4))
            activity.reportCardResult(131, 1)
        }

        override fun onCancel() {
            activity.reportCardResult(131, 2)
        }
    }

    /**
     * Forwards scroll changes of the page to the card fragment.
     */
    private class ScrollChangeListener(
        private val fragment: HomeCardFragment
    ) : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            fragment.scheduleScrollCheck(scrollY)
        }
    }


    companion object {
        private const val TAG = "MirrorThirdAppActivity"
    }

}
