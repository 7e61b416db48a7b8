package com.hpplay.happycast.activitys

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bytedance.sdk.commonsdk.biz.proguard.media.FileInfoUtils
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BuyMirrorRightsPopupWindow
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper
import com.hpplay.advertisement.RewardAdManager
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.NotificationUtils
import com.hpplay.common.util.ScreenRecordUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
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
import com.hpplay.event.TvChangeResolutionEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.ActivityMirrorScreenBinding
import com.hpplay.happycast.view.CastZoneView
import com.hpplay.happycast.view.banner.Banner
import com.hpplay.happycast.view.banner.GlideBannerLoader
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.MirrorHelper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.api.IScreenRecorderListener
import com.hpplay.view.floatingview.OutAppFloatViewManager
import com.hpplay.view.utils.DialogUtils
import com.hpplay.view.utils.ScreenUtils
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.bean.MemberRightsBean
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.control.MemberRightController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LimitCastHelper
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.hpplay.waterrabbit.utils.TimerUtil
import com.hpplay.waterrabbit.utils.WRVideoUtils
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.dialog.MirrorModeSwitchDialog
import com.hpplay.waterrabbit.view.dialog.MirrorResolutionCustomDialog
import com.hpplay.waterrabbit.view.dialog.MirrorResolutionSwitchDialog
import java.io.File
import java.text.DecimalFormat
import org.json.JSONArray
import org.json.JSONObject

class MirrorScreenActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityMirrorScreenBinding
    private var hasResolutionRights = false
    private var floatTipsDialog: ConfirmDialog? = null
    private var isTimerOver = false
    private var waitingDialog: Dialog? = null
    private var confirmDialog: ConfirmDialog? = null
    private val dismissWaitingRunnable = Runnable { this.dismissWaitingDialog() }

    private val screenRecorderListener: IScreenRecorderListener = object : IScreenRecorderListener {
        override fun onStartRecord(path: String, trackCount: Int) {
            LePlayLog.i(LOG_TAG, "record:onStartRecord")
            runOnUiThread {
                this@MirrorScreenActivity.viewBinding.tvStartRecord.isEnabled = true

                this@MirrorScreenActivity.postHideWaiting(0)
                this@MirrorScreenActivity.refreshRecordUi()
            }
        }

        override fun onStopRecord(path: String) {
            LePlayLog.i(LOG_TAG, "record:onStopRecord")
            runOnUiThread {
                this@MirrorScreenActivity.viewBinding.tvStartRecord.isEnabled = true

                this@MirrorScreenActivity.postHideWaiting(0)
                this@MirrorScreenActivity.refreshRecordUi()
            }
        }

        override fun onPauseRecord(path: String) {
            LePlayLog.i(LOG_TAG, "record:onPauseRecord")
            runOnUiThread { this@MirrorScreenActivity.refreshRecordUi() }
        }

        override fun onResumeRecord(path: String) {
            LePlayLog.i(LOG_TAG, "record:onResumeRecord")
            runOnUiThread { this@MirrorScreenActivity.refreshRecordUi() }
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            LePlayLog.e(LOG_TAG, "record:onError:code$errorCode msg:$errorMsg")
            runOnUiThread {
                this@MirrorScreenActivity.viewBinding.tvStartRecord.isEnabled = true

                this@MirrorScreenActivity.postHideWaiting(0)
                this@MirrorScreenActivity.refreshRecordUi()
            }
        }
    }

    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            var startTime: Long = 0
            val mirrorSatrtTime: Long? = SDKManager.getInstance().mirrorStartTime
            if (mirrorSatrtTime != 0L) {
                startTime = SystemClock.elapsedRealtime() - SDKManager.getInstance().mirrorStartTime
                this@MirrorScreenActivity.viewBinding.tvMirrorTip.setText(
                    TimerUtil.generateTime(
                        startTime
                    )
                )
                this@MirrorScreenActivity.updateRecordDuration()
                this@MirrorScreenActivity.viewBinding.tvMirrorTip.removeCallbacks(this)
                this@MirrorScreenActivity.viewBinding.tvMirrorTip.postDelayed(this, 1000)
            } else {
                LePlayLog.i(LOG_TAG, "igonre startTime")
            }
        }
    }

    private val zoneViewListener = object : CastZoneView.StateCallback {
        override fun onStateChanged(state: Int) {
            this@MirrorScreenActivity.applyCastState(state)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_mirror_screen

    override fun initData() {
        this.isTimerOver = intent.getBooleanExtra("timeOver", false)
        LePlayLog.online(LOG_TAG, "initData:isTimerOver:" + this.isTimerOver)
        if (this.isTimerOver) {
            LimitCastHelper.getInstance().showBuyRightsWindow(this)
        } else {
            LimitCastHelper.getInstance().checkLimitTimes(this)

            val bIsFirstCast = intent.getBooleanExtra("isFirstMirrorFromApp", false)
            if (bIsFirstCast) {
                // 检出是否是由热点游玩推荐的
                val hotPlayData: NewHotPlayDataBean? = HotVideoHelper.hotPlayData
                hotPlayData?.let {
                    WRVideoUtils.hotDetailPage(it, this)
                }
            }
        }
    }

    override fun initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true)
        this.viewBinding = ActivityMirrorScreenBinding
            .bind(`$`(R.id.clRoot))
        SDKManager.getInstance().addScreenRecorderListener(this.screenRecorderListener)

        LeboEvent.getDefault().post(
            MirrorStateCallbackEvent(
                this.zoneViewListener
            )
        )

        this.viewBinding.titleTv.text = "共享屏幕"

        this.viewBinding.tvStartRecord.roundCorner(0.5f, true)
        this.viewBinding.tvPauseRecord.roundCorner(0.5f, true)
        this.viewBinding.tvStopRecord.roundCorner(0.5f, true)

        val dpRadius =
            Utils.dip2px(
                this,
                12f
            )
        this.viewBinding.castStopBtn.roundCorner(dpRadius.toFloat(), false)

        this.viewBinding.castPauseBtn.roundCorner(dpRadius.toFloat(), false)

        this.viewBinding.castResumeBtn.roundCorner(
            dpRadius.toFloat(),
            false
        )

        val countDownLayout = this.viewBinding.mirrorCountDownLayout
        LeboEvent.getDefault().post(
            MirrorCountDownEvent(countDownLayout)
        )
        this.applyCastState(
            if (SDKManager.getInstance()
                    .isCastScreening(LOG_TAG)
            ) (if (SDKManager.getInstance().isMirrorPause) 1 else 0) else 2
        )
        this.restoreResolution()

        this.setupMirrorModeSwitch()

        this.loadBannerAds()

        this.updateFloatTipsVisibility()

        DataReportHelper.castPageViewEvent(31)
        val rlVideoRecord = this.viewBinding.rlVideoRecord
        if (rlVideoRecord.visibility == View.VISIBLE) {
            this.reportCardEvent(181)
        }
        val groupFloatWindow = this.viewBinding.groupFloatWindow
        if (groupFloatWindow.visibility == View.VISIBLE) {
            this.reportCardEvent(182)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityUtils.getInstance().exitAllActivitys()
    }


    override fun onDestroy() {
        super.onDestroy()
        LePlayLog.i(LOG_TAG, "onDestroy")
        SDKManager.getInstance().removeScreenRecorderListener(this.screenRecorderListener)

        this.viewBinding.tvMirrorTip.removeCallbacks(this.timerRunnable)

        LeboEvent.getDefault().post(
            MirrorStateCallbackEvent(null)
        )

        LeboEvent.getDefault().post(MirrorCountDownEvent(null))

        LeboEvent.getDefault().unRegister(this)
        LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(this)
        LimitCastHelper.getInstance().clearActivityReference()

        try {
            if (this.waitingDialog != null) {
                this.waitingDialog!!.dismiss()
            }
        } catch (e: Exception) {
        } finally {
            this.waitingDialog = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LePlayLog.i(LOG_TAG, "onNewIntent")
        this.handleNotificationClick(intent)
        this.isTimerOver = intent.getBooleanExtra("timeOver", false)
        LePlayLog.online(LOG_TAG, "onNewIntent:isTimerOver:" + this.isTimerOver)
        if (this.isTimerOver) {
            LimitCastHelper.getInstance().showBuyRightsWindow(this)
        } else {
            LimitCastHelper.getInstance().checkLimitTimes(this)
        }
    }

    private fun handleNotificationClick(intent: Intent?) {
        if (intent != null && intent.getBooleanExtra("FROM_NOTIFICATION", false)) {
            this.reportPageViewCardResult()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (this.hasStoragePermission()) {
                this.startRecord()
            } else {
                ToastUtils.toastMessage("请先打开文件存储权限")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.floatTipsDialog != null && this.floatTipsDialog!!.isShowing) {
            if (ScreenUtils.hasFloatWindowPermission(
                    this.applicationContext
                )
            ) {
                SpUtils.putBoolean("showMirrorFloatView", true)
                this.floatTipsDialog!!.dismiss()
            }
        }
        this.refreshRecordUi()
    }

    override fun onStart() {
        super.onStart()
        if (RewardAdManager.getInstance().isExpansionScreen) {
            this.isTimerOver = true
            LimitCastHelper.getInstance().showBuyRightsWindow(this)
        }
    }

    @LeboSubscribe
    fun onMirrorEvent(mirrorEvent: MirrorEvent) {
        LePlayLog.i(LOG_TAG, "event:" + mirrorEvent.mirrorState)
        if (mirrorEvent.mirrorState == 2) {
            this.restoreResolution()

            when (MirrorHelper.getCurrentMirrorMode()) {
                0 -> this.applyNormalMode()
                1 -> this.applyVideoMode()
                2 -> this.applyWeakNetworkMode()
            }
        }
    }

    @LeboSubscribe
    fun onAuthEvent(authEvent: AuthEvent) {
        LePlayLog.i(LOG_TAG, "updateAuth day=" + authEvent.authDay)
        if (authEvent.authDay >= 0) {
            this.dismissBuyRightsPopup()
        }
    }

    @LeboSubscribe
    fun onRightsMsg(rightsMsgEvent: RightsMsgEvent) {
        LePlayLog.i(LOG_TAG, "tv response rights:" + rightsMsgEvent.msg)
        try {
            val type = rightsMsgEvent.passtype
            if (type == 301) {
                val rightsBean = GsonUtil.fromJson(
                    rightsMsgEvent.msg.toString(),
                    MemberRightsBean::class.java
                ) as MemberRightsBean
                val mirrorCloud = SDKManager.getInstance().isCloudMirror
                MemberRightController.mInstance.checkMirrorRight(
                    mirrorCloud, rightsBean
                ) { code: Int, result: Int? ->
                    if (code == 2) {
                        LePlayLog.i(LOG_TAG, "mirror limit time:" + result)
                        this.dismissBuyRightsPopup()
                    }
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(LOG_TAG, e)
        }
    }

    @LeboSubscribe
    fun onPayResult(payResultEvent: PayResultEvent) {
        LePlayLog.i(
            LOG_TAG, "pay style=" + payResultEvent.payType +
                    " result=" + payResultEvent.code
        )
        if (payResultEvent.code == 1) {
            this.checkResolutionRightsAndApply()
        }
    }

    @LeboSubscribe
    fun onTvChangeResolution(tvChangeResolutionEvent: TvChangeResolutionEvent) {
        if (MirrorHelper.getCurrentResolution() != "MIRROR_RESOLUTION_1080P"
            && MirrorHelper.getCurrentResolution() != "MIRROR_RESOLUTION_4K"
        ) {
            val resolution = tvChangeResolutionEvent.resolution
            if (resolution == "1920*1080") {
                this.applyHdResolution()
                this.hasResolutionRights = true
            } else if (resolution == "1280*720") {
                this.apply720Resolution()
            }
            return
        }
        LePlayLog.i(LOG_TAG, "onTvChangeResolution ignore")
    }

    override fun setListener() {
        LeboEvent.getDefault().register(this)
        this.viewBinding.backIb.setOnClickListener(this)
        this.viewBinding.rlSwitchResolution.setOnClickListener(this)
        this.viewBinding.castPauseBtn.setOnClickListener(this)
        this.viewBinding.castResumeBtn.setOnClickListener(this)
        this.viewBinding.castStopBtn.setOnClickListener(this)
        this.viewBinding.tvStartRecord.setOnClickListener(this)
        this.viewBinding.tvPauseRecord.setOnClickListener(this)
        this.viewBinding.tvStopRecord.setOnClickListener(this)
        this.viewBinding.ivTipsClose.setOnClickListener(this)
        this.viewBinding.cbFloatWindow.setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                this.onFloatWindowToggled(
                    buttonView,
                    isChecked
                )
            })
        this.viewBinding.cbNotification.setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                this.onNotificationToggled(
                    buttonView,
                    isChecked
                )
            })
    }

    override fun widgetClick(view: View?) {
        when (view?.id) {
            R.id.back_ib -> this.onBackPressed()
            R.id.cast_pause_btn -> {
                DataReportHelper
                    .castButtonClickEvent(
                        "cast_page",
                        this.buildCastButtonJson(21)
                    )
                LeboEvent.getDefault().post(
                    MirrorStateControlEvent(1)
                )
            }

            R.id.cast_resume_btn -> {
                DataReportHelper
                    .castButtonClickEvent(
                        "cast_page",
                        this.buildCastButtonJson(22)
                    )
                LeboEvent.getDefault().post(
                    MirrorStateControlEvent(2)
                )
            }

            R.id.cast_stop_btn -> {
                DataReportHelper
                    .castButtonClickEvent(
                        "cast_page",
                        this.buildCastButtonJson(23)
                    )
                val confirmUseName = this.getString(R.string.confirm_stop_cast_screen)
                this.showStopConfirm(confirmUseName)
            }

            R.id.rlSwitchResolution -> {
                if (!Utils.isFastClick()) {
                    LePlayLog.i(LOG_TAG, "fast click++++++++++++")
                    return
                }

                if (this.hasResolutionRights) {
                    this.showResolutionDialog()
                } else {
                    // 再次验证
                    MemberRightController.mInstance
                        .mMemberRightsModel
                        .checkMirrorSetResolutionRights(
                            SDKManager.getInstance().isCloudMirror
                        ) { t: Boolean ->
                            if (t == true) {
                                this.showResolutionDialog()
                            } else {
                                this.showBottomPopup()
                            }
                        }
                }

                this.buttonClickEvent()
            }

            R.id.tvStartRecord -> this.startRecord()
            R.id.tvPauseRecord -> this.toggleRecordPause()
            R.id.tvStopRecord -> this.stopRecord()
            R.id.ivTipsClose -> {
                this.hideFloatTips()

                SpUtils.putBoolean(
                    "showMirrorFloatViewTips",
                    false
                )
            }
        }
    }

    private fun onFloatWindowToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        this.reportCardEventResult(182, null)

        if (isChecked) {
            if (ScreenUtils.hasFloatWindowPermission(
                    this.applicationContext
                )
            ) {
                SpUtils.putBoolean(
                    "showMirrorFloatView",
                    true
                )
            } else {
                this.showFloatPermissionDialog()
                this.viewBinding.cbFloatWindow.isChecked = false
            }

            this.hideFloatTips()
        } else {
            SpUtils.putBoolean(
                "showMirrorFloatView",
                false
            )
        }
    }

    private fun onNotificationToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!isChecked) {
            return
        }
        if (!NotificationUtils.isNotificationEnabled(this)) {
            try {
                Utils.goToSetNotification()
            } catch (e: Exception) {
                LePlayLog.w(LOG_TAG, e)
            }
        }
    }

    /**
     * 隐藏悬浮窗提示
     */
    private fun hideFloatTips() {
        this.viewBinding.groupFloatWindowTips.visibility = View.GONE
    }

    private fun showBottomPopup() {
        if (Utils.isLiving(this)) {
            val buyRightsPopupWindow = BuyMirrorRightsPopupWindow(this)
            buyRightsPopupWindow.setWindowAlpha(0.6f)
            buyRightsPopupWindow.showAtLocation(
                this.getWindow().decorView, Gravity.BOTTOM, 0, 0
            )
        }
    }

    private fun dismissBuyRightsPopup() {
        LePlayLog.i(LOG_TAG, "cancelTaste")
        LimitCastHelper.getInstance().disMissBuyMeetingRightsPopupWindow(this)
    }

    private fun showStopConfirm(confirmundName: String) {
        this.showStopConfirm(confirmundName, this.getString(R.string.confirm_use))
    }

    private fun showStopConfirm(confirmundName: String?, okName: String?) {
        try {
            if (this.confirmDialog == null || !this.confirmDialog!!.isShowing) {
                val cancelName = this.getString(R.string.cancel)

                this.confirmDialog = ConfirmDialog(
                    this, confirmundName,
                    null, okName, cancelName,
                    object : ConfirmDialog.ButtonOnclickListener {
                        override fun onCancel() {
                            this@MirrorScreenActivity.confirmDialog = null
                        }

                        override fun onOk() {
                            LeboEvent.getDefault().post(
                                MirrorStateControlEvent(3)
                            )
                            MirrorHelper.release()

                            this@MirrorScreenActivity.confirmDialog = null
                        }
                    }
                )
                this.confirmDialog!!.show()
            }
        } catch (e: Exception) {
            LePlayLog.w(LOG_TAG, e)
        }
    }

    private fun updateFloatTipsVisibility() {
        val isFloatViewPermissionOpened = OutAppFloatViewManager.isFloatWindowAllowed()

        // 用户未关闭过悬浮窗提示
        val showFloatViewTips = !isFloatViewPermissionOpened && SpUtils.getBoolean(
            "showMirrorFloatViewTips", true
        )

        // 显示悬浮窗提示
        if (showFloatViewTips) {
            this.viewBinding.groupFloatWindowTips.visibility = View.VISIBLE
        } else {
            this.viewBinding.groupFloatWindowTips.visibility = View.GONE
        }
    }

    private fun showFloatPermissionDialog() {
        if (Build.VERSION.SDK_INT < 23) {
            return
        }
        if (this.floatTipsDialog != null) {
            this.floatTipsDialog!!.dismiss()
        }
        this.floatTipsDialog = ConfirmDialog(
            this,
            "请开启悬浮窗权限",
            "开启悬浮窗权限，实现悬浮窗功能<br/>悬浮窗可确保部分机型共享屏幕不中断，随时控制镜像，体验更佳~",
            "立即开启",
            this.getString(R.string.cancel),
            object : ConfirmDialog.ButtonOnclickListener {
                override fun onCancel() {
                    this@MirrorScreenActivity.reportCardEventResult(
                        162,
                        2
                    )
                }

                override fun onOk() {
                    this@MirrorScreenActivity.reportCardEventResult(
                        162,
                        1
                    )

                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + packageName)
                    )
                    this@MirrorScreenActivity.startActivity(intent)
                }
            })
        this.floatTipsDialog!!.setClickConfirmAutoDismiss(false)
        this.floatTipsDialog!!.setTitleBold(true)
        this.floatTipsDialog!!.setContentTextSize(16f)
        this.floatTipsDialog!!.show()

        this.reportCardEvent(162)
    }

    private fun refreshRecordUi() {
        var notificationEnabled = NotificationUtils
            .isNotificationEnabled(this)
        if (notificationEnabled) {
            this.viewBinding.rlNotification.visibility = View.GONE
        } else {
            this.viewBinding.rlNotification.visibility = View.VISIBLE
            viewBinding.cbNotification.isChecked = false
        }

        val hasfloatwindow = ScreenUtils
            .hasFloatWindowPermission(this.applicationContext)
        notificationEnabled = OutAppFloatViewManager.isFloatWindowAllowed()
        this.viewBinding.cbFloatWindow.isChecked = notificationEnabled
        if (hasfloatwindow && this.floatTipsDialog != null) {
            this.floatTipsDialog!!.dismiss()
        }

        if (SDKManager.getInstance().isCloudMirror
            || "tv" != SDKManager.getInstance().rcvPlatform
        ) {
            this.viewBinding.rlVideoRecord.visibility = View.GONE
            return
        }

        this.viewBinding.rlVideoRecord.visibility = View.VISIBLE
        if (SDKManager.getInstance().isScreenRecording) {
            this.viewBinding.tvVideoRecord.text = "录制中..."
            this.updateRecordDuration()

            this.viewBinding.tvStartRecord.visibility = View.GONE

            this.viewBinding.tvPauseRecord.visibility = View.VISIBLE
            this.viewBinding.tvStopRecord.visibility = View.VISIBLE
            if (SDKManager.getInstance().isScreenRecordPaused) {
                this.viewBinding.tvPauseRecord.text = "继续"
            } else {
                this.viewBinding.tvPauseRecord.text = "暂停"
            }

            // 设置分辨率不可操作
            this.viewBinding.rlSwitchResolution.isEnabled = false
            val childCount = this.viewBinding.rlSwitchResolution.childCount
            for (i in 0 until childCount) {
                val child = this.viewBinding.rlSwitchResolution
                    .getChildAt(i)
                child.alpha = 0.5f
            }
            this.viewBinding.tvResolutionInfo.text = "录屏时不可调整分辨率"
        } else {
            this.viewBinding.tvStartRecord.visibility = View.VISIBLE
            this.viewBinding.tvPauseRecord.visibility = View.GONE
            this.viewBinding.tvStopRecord.visibility = View.GONE
            // 设置分辨率可操作
            this.viewBinding.rlSwitchResolution.isEnabled = true
            val childCount = this.viewBinding.rlSwitchResolution.childCount
            for (i in 0 until childCount) {
                val child = this.viewBinding.rlSwitchResolution
                    .getChildAt(i)
                child.alpha = 1f
            }
            this.viewBinding.tvResolutionInfo
                .text = this.viewBinding.tvResolutionInfo.tag as? String

            if (this.hasStoragePermission()) {
                val storageDirectory = Environment.getExternalStorageDirectory()
                val freeSpace = storageDirectory.freeSpace
                if (freeSpace < MIN_RECORD_STORAGE) {
                    this.viewBinding.tvVideoRecord.text = "同步录制屏幕"
                    this.viewBinding.tvVideoRecordInfo.text = "手机空间不足，无法录制"

                    this.viewBinding.tvStartRecord.text = "录制到本地"
                    this.viewBinding.tvStartRecord.setBackgroundColor(
                        Color.parseColor("#F1F1F1")
                    )
                } else {
                    val time = ScreenRecordUtil
                        .calculateRecordDuration(freeSpace)
                    this.viewBinding.tvVideoRecord.text = "同步录制屏幕"
                    this.viewBinding.tvVideoRecordInfo
                        .text = ("手机空间：" + FileInfoUtils.formatFileSize(freeSpace)
                            + "，可录制" + this.formatHours(time) + "小时")

                    this.viewBinding.tvStartRecord.text = "录制到本地"
                    this.viewBinding.tvStartRecord.setBackgroundColor(
                        Color.parseColor("#E9F8F4")
                    )
                }
            } else {
                val recordText = "开启相册/储存权限可使用录屏功能"
                val btnText = "立即开启"

                this.viewBinding.tvVideoRecord.text = "同步录制屏幕"
                this.viewBinding.tvVideoRecordInfo.text = recordText

                this.viewBinding.tvStartRecord.text = btnText
                this.viewBinding.tvStartRecord.setBackgroundColor(
                    Color.parseColor("#E9F8F4")
                )
            }
        }
    }

    private fun startRecord() {
        LePlayLog.i(LOG_TAG, "record:click to start")
        if (!this.hasStoragePermission()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_PERMISSION_REQUEST_CODE
            )
            return
        }

        this.reportCardEventResult(181, 1)
        if (SDKManager.getInstance()
                .isCastScreening(LOG_TAG) && SDKManager.getInstance().isMirrorPause
        ) {
            ToastUtils.toastMessage("镜像暂停中，请先恢复镜像")
            return
        }

        val storageDirectory = Environment
            .getExternalStorageDirectory()
        val freeSpace = storageDirectory.freeSpace
        if (freeSpace < MIN_RECORD_STORAGE) {
            ToastUtils.toastMessage("存储空间不足")
            return
        }

        val path = ScreenRecordUtil.getScreenRecordSavePath()
        if (path.isEmpty()) {
            ToastUtils.toastMessage("存储目录不可用")
            return
        }

        val file = File(path)
        if (file.exists()) {
            if (!file.delete()) {
                ToastUtils.toastMessage("无法删除文件，请稍后再试")
                return
            }
        }

        this.viewBinding.tvStartRecord.isEnabled = false
        this.showWaitingDialog()
        AsyncManager.getInstance("APP")
            .exeRunnable("aStartRec", {
                this.startRecordInBackground(path)
            }, null)
    }

    private fun startRecordInBackground(path: String) {
        SDKManager.getInstance().startScreenRecord(path)
    }

    private fun showWaitingDialog() {
        this.viewBinding.root.removeCallbacks(this.dismissWaitingRunnable)

        if (this.waitingDialog != null && this.waitingDialog!!.isShowing) {
            return
        }

        this.waitingDialog = DialogUtils.showWaitingDialog(
            this,
            R.string.please_await
        )
    }

    private fun dismissWaitingDialog() {
        if (this.waitingDialog != null) {
            this.waitingDialog!!.dismiss()
            this.waitingDialog = null
        }
    }

    private fun postHideWaiting(delayMillis: Long) {
        this.viewBinding.root.postDelayed(this.dismissWaitingRunnable, delayMillis)
    }

    private fun updateRecordDuration() {
        val isScreenRecordStart = SDKManager.getInstance().isScreenRecording
        if (isScreenRecordStart) {
            val duration = SDKManager.getInstance().screenRecordDuration
            val startTime = ScreenRecordUtil.generateTime(duration)
            this.viewBinding.tvVideoRecordInfo.text = "录制时间：$startTime"

            if (duration > 0) {
                val integer_duration = duration / 1000
                if (integer_duration % 20 == 0L) { // 每20秒检测一次
                    LePlayLog.i(LOG_TAG, "updateRecordDuration: $integer_duration")
                    // 检测储存空间
                    val storageDirectory = Environment
                        .getExternalStorageDirectory()
                    if (storageDirectory.freeSpace < MIN_RECORD_STORAGE) {
                        ToastUtils.toastMessage("储存空间不足，录制中止")
                        this.stopRecord()
                    }
                }
            }
        }
    }

    private fun stopRecord() {
        LePlayLog.i(LOG_TAG, "record:click to stop")
        this.reportCardEventResult(181, 2)

        AsyncManager.getInstance(
            "APP"
        ).exeRunnable(
            "maSavesr", {
                this.stopRecordInBackground()
            }, null
        )
    }

    private fun stopRecordInBackground() {
        try {
            this@MirrorScreenActivity.runOnUiThread {
                this@MirrorScreenActivity.showWaitingDialog()
            }

            SDKManager.getInstance().stopScreenRecord()
        } catch (e: Exception) {
            LePlayLog.w(LOG_TAG, e)
        } finally {
            this@MirrorScreenActivity.runOnUiThread {
                this@MirrorScreenActivity.postHideWaiting(0)
            }
        }
    }

    private fun toggleRecordPause() {
        if (!SDKManager.getInstance().isScreenRecording) {
            LePlayLog.i(LOG_TAG, "record:click to pause,but is not recording")
            return
        }

        if (SDKManager.getInstance().isCastScreening(LOG_TAG) && SDKManager.getInstance().isMirrorPause) {
            ToastUtils.toastMessage("镜像暂停中，请先恢复镜像")
            return
        }

        if (SDKManager.getInstance().isScreenRecordPaused) {
            LePlayLog.i(LOG_TAG, "record:click to resume")
            SDKManager.getInstance().resumeScreenRecord()
        } else {
            LePlayLog.i(LOG_TAG, "record:click to pause")
            this.reportCardEventResult(181, 13)

            SDKManager.getInstance().pauseScreenRecord()
        }
    }

    private fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) {
            return true
        }
        return (ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    }

    private fun applyCastState(state: Int) {
        when (state) {
            0 -> {
                this.viewBinding.castResumeBtn.visibility = View.GONE
                this.viewBinding.castPauseBtn.visibility = View.VISIBLE

                this.viewBinding.ivCloudMirror
                    .visibility = if (SDKManager.getInstance()
                        .isCloudMirror
                ) View.VISIBLE else View.GONE

                // 启动计时器
                this.viewBinding.tvMirrorTip.removeCallbacks(this.timerRunnable)
                this.viewBinding.tvMirrorTip.post(this.timerRunnable)

                if (SDKManager.getInstance().isScreenRecording) {
                    SDKManager.getInstance().resumeScreenRecord()
                }
            }

            1 -> {
                this.viewBinding.castResumeBtn.visibility = View.VISIBLE
                this.viewBinding.castPauseBtn.visibility = View.GONE

                this.viewBinding.ivCloudMirror
                    .visibility = if (SDKManager.getInstance()
                        .isCloudMirror
                ) View.VISIBLE else View.GONE

                this.viewBinding.tvMirrorTip.removeCallbacks(this.timerRunnable)
                this.viewBinding.tvMirrorTip.post(this.timerRunnable)

                if (SDKManager.getInstance().isScreenRecording) {
                    SDKManager.getInstance().pauseScreenRecord()
                }
            }

            2 -> {
                MirrorHelper.release()
                this.viewBinding.tvMirrorTip.postDelayed({
                    this@MirrorScreenActivity.finish()
                }, 500)
            }
        }
    }

    private fun buildCastButtonJson(buttonType: Int): String {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("cast_button_type", buttonType)
            jsonObject.put("cast_page_type", 31)
            jsonArray.put(jsonObject)

            return jsonArray.toString()
        } catch (e: Exception) {
            LePlayLog.w(LOG_TAG, e)
            return ""
        }
    }

    /**
     * 投屏按钮点击上报
     */
    private fun buttonClickEvent() {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put(
            "cast_button_type",
            402
        )
        jsonObject.put("cast_page_type", 31)
        jsonArray.put(jsonObject)

        DataReportHelper.buttonClickEvent(
            "cast_page", "cast_button", jsonArray.toString()
        )
    }

    private fun showResolutionDialog() {
        val dialog = MirrorResolutionSwitchDialog()
        dialog.setOnClickListener(
            View.OnClickListener { view: View -> this.onResolutionOptionClicked(view) })
        try {
            if (supportFragmentManager != null && !supportFragmentManager
                    .isDestroyed && !supportFragmentManager.isStateSaved && Utils.isLiving(this)
            ) {
                dialog.show(supportFragmentManager, "MirrorResolutionSwitchDialog")
            }
        } catch (e: Exception) {
            LePlayLog.w(LOG_TAG, e)
        }

        this.reportCardEvent(105)
    }

    private fun onResolutionOptionClicked(view: View) {
        when (view.id) {
            R.id.group720Bg -> {
                this.apply720Resolution()
                this.reportCardEventResult(105, 8)
            }

            R.id.group1080Bg -> {
                this.applyHdResolution()
                this.reportCardEventResult(105, 9)
            }

            R.id.groupCustomBg -> {
                val customResolutionDialog = MirrorResolutionCustomDialog(this)
                customResolutionDialog.setOnClickListener(
                    View.OnClickListener { v: View -> this.onCustomResolutionClicked(v) })
                customResolutionDialog.show(supportFragmentManager, "MirrorResolutionCustomDialog")
                this.reportCardEventResult(105, 10)
            }

            R.id.group4KBg -> {
                this.apply4kResolution()
                this.reportCardEventResult(105, 11)
            }
        }
    }

    private fun onCustomResolutionClicked(view: View) {
        val customResolution = MirrorHelper.getCustomResolution()
        if (customResolution != null) {
            this.applyCustomResolution(customResolution)
        }
    }

    private fun apply720Resolution() {
        MirrorHelper.resetResolution()

        this.viewBinding.tvResolution.text = "准高清（720P)"
        this.viewBinding.tvResolutionInfo
            .text = if (SDKManager.getInstance()
                .isScreenRecording
        ) "录屏时不可调整分辨率" else "高帧率，画面更流畅"
        this.viewBinding.tvResolutionInfo.tag = "高帧率，画面更流畅"

        SDKManager.getInstance().setMirrorResolution(1280, 720)
        MirrorHelper.setCurrentResolution("MIRROR_RESOLUTION_720P")
    }

    private fun applyHdResolution() {
        MirrorHelper.resetResolution()

        this.viewBinding.tvResolution.text = "超高清（1080P)"
        this.viewBinding.tvResolutionInfo
            .text = if (SDKManager.getInstance()
                .isScreenRecording
        ) "录屏时不可调整分辨率" else "高码率，画质更清晰"
        this.viewBinding.tvResolutionInfo.tag = "高码率，画质更清晰"

        SDKManager.getInstance().setMirrorResolution(1920, 1080)
        MirrorHelper.setCurrentResolution("MIRROR_RESOLUTION_1080P")
    }

    private fun apply4kResolution() {
        MirrorHelper.resetResolution()

        this.viewBinding.tvResolution.text = "超高清（4K)"
        this.viewBinding.tvResolutionInfo
            .text = if (SDKManager.getInstance()
                .isScreenRecording
        ) "录屏时不可调整分辨率" else "高码率，画质更清晰"
        this.viewBinding.tvResolutionInfo.tag = "高码率，画质更清晰"

        // 云镜像不支持4K分辨率，改用1080P
        if (SDKManager.getInstance().isCloudMirror) {
            this.applyHdResolution()
            return
        }
        SDKManager.getInstance().setMirrorResolution(3840, 2160)
        MirrorHelper.setCurrentResolution("MIRROR_RESOLUTION_4K")
    }

    private fun applyCustomResolution(customResolution: MirrorHelper.CustomResolution) {
        if (customResolution.width == 720) {
            this.viewBinding.tvResolution.text = "自定义（720P）"
        } else {
            this.viewBinding.tvResolution.text = "自定义（1080P）"
        }

        val resolutionInfo = ("最大帧率" + customResolution.maxFrameRate
                + "帧,最大码率" + customResolution.maxBitRate + "mbps")
        this.viewBinding.tvResolutionInfo
            .text = if (SDKManager.getInstance()
                .isScreenRecording
        ) "录屏时不可调整分辨率" else resolutionInfo
        this.viewBinding.tvResolutionInfo.tag = resolutionInfo

        SDKManager.getInstance()
            .setMirrorResolution(customResolution.width, customResolution.height)
        SDKManager.getInstance().setMirrorFrameRate(customResolution.maxFrameRate)
        SDKManager.getInstance()
            .setMirrorBitRate(customResolution.maxBitRate * 1024 * 1024)

        MirrorHelper.setCurrentResolution("MIRROR_RESOLUTION_CUSTOM")
    }

    private fun setupMirrorModeSwitch() {
        if (MirrorHelper.checkUnSupportMirrorMode()) {
            LePlayLog.i(LOG_TAG, "not support switch mirror mode")
            return
        }

        val smth = SDKManager.getInstance().getSDKConfigByKey("smth")
        LePlayLog.online(LOG_TAG, "mirror mode config:$smth")
        if (smth == null) {
            return
        }

        when (smth) {
            "0" -> this.viewBinding.rlSwitchMode.visibility = View.GONE
            "1", "2" -> // 平台设置为支持模式切换，但是sink不支持流畅和视频模式，则隐藏按钮
                if (!SDKManager.getInstance().checkSinkSupportSmooth()
                    && !SDKManager.getInstance().supportMirrorVideoMode
                ) {
                    this.viewBinding.rlSwitchMode.visibility = View.GONE
                } else {
                    this.viewBinding.rlSwitchMode.visibility = View.VISIBLE
                    when (MirrorHelper.getCurrentMirrorMode()) {
                        0 -> this.applyNormalMode()

                        1 -> this.applyVideoMode()

                        2 -> this.applyWeakNetworkMode()
                    }

                    this.viewBinding.rlSwitchMode.setOnClickListener(
                        View.OnClickListener { view: View -> this.onModeSwitchClicked(view) })

                    this.reportCardEvent(
                        241,
                    )
                }
        }
    }

    private fun onModeSwitchClicked(unused: View?) {
        this.showModeSwitchDialog()

        this.reportCardEventResult(241, 1)
    }

    private fun showModeSwitchDialog() {
        val dialog = MirrorModeSwitchDialog(this)
        dialog.setOnClickListener(
            View.OnClickListener { view: View -> this.onModeOptionClicked(view) })
        dialog.show(supportFragmentManager, "MirrorModeSwitchDialog")
    }

    private fun onModeOptionClicked(view: View) {
        when (view.id) {
            R.id.normalModeGroupBg -> {
                this.switchMirrorMode(0)
                this.reportButtonClick(132)
            }

            R.id.smoothModeGroupBg -> {
                this.switchMirrorMode(2)
                this.reportButtonClick(133)
            }

            R.id.videoModeGroupBg -> {
                this.switchMirrorMode(1)
                this.reportButtonClick(131)
            }
        }
    }

    private fun switchMirrorMode(mode: Int) {
        if (mode == MirrorHelper.getApplyMirrorMode()) {
            return
        }

        val confirmDialog = ConfirmDialog(
            this, "温馨提示", "切换模式将重新发起投屏，是否确认切换？",
            Utils.getContext().getString(R.string.confirm_use), Utils.getContext().getString(R.string.cancel),
            ConfirmListener(mode, this)
        )
        if (Utils.isLiving(this)) {
            confirmDialog.show()
        }
        this.reportCardEvent(131)
    }

    private fun applyNormalMode() {
        this.viewBinding.tvMode.text = "普通模式"
        this.viewBinding.tvModeInfo.text = "低延迟，实时显示"

        MirrorHelper.setCurrentMirrorMode(0)
        MirrorHelper.setApplyMirrorMode(0)
    }

    private fun applyVideoMode() {
        this.viewBinding.tvMode.text = "视频模式"
        this.viewBinding.tvModeInfo.text = "延迟缓冲，体验稳定"

        MirrorHelper.setCurrentMirrorMode(1)
        MirrorHelper.setApplyMirrorMode(1)
    }

    private fun applyWeakNetworkMode() {
        this.viewBinding.tvMode.text = "弱网模式"
        this.viewBinding.tvModeInfo.text = "解决局域网投屏卡顿问题"

        MirrorHelper.setCurrentMirrorMode(2)
        MirrorHelper.setApplyMirrorMode(2)
    }

    private fun restoreResolution() {
        var switchEnable: String?

        if (SDKManager.getInstance().isCloudMirror) {
            switchEnable = PreferenceUtils.getInstance()
                .get("resolution_mirror_cloud_switch")
            LePlayLog.online(LOG_TAG, "cloud mirror switch resolution:$switchEnable")
        } else {
            switchEnable = PreferenceUtils.getInstance()
                .get("resolution_mirror_coast_switch")
            LePlayLog.online(LOG_TAG, "coast mirror switch resolution:$switchEnable")
        }

        // 0关闭，1开启
        if ("1" == switchEnable) {
            this.viewBinding.rlSwitchResolution.visibility = View.VISIBLE

            val configResolution = MirrorHelper.getCustomResolution()
            if (configResolution != null) {
                this.applyCustomResolution(configResolution)
                return
            } else if (TextUtils.equals(
                    MirrorHelper.getCurrentResolution(),
                    "MIRROR_RESOLUTION_720P"
                )
            ) {
                this.apply720Resolution()
                return
            } else if (TextUtils.equals(
                    MirrorHelper.getCurrentResolution(),
                    "MIRROR_RESOLUTION_1080P"
                )
            ) {
                this.applyHdResolution()
                return
            } else if (TextUtils.equals(
                    MirrorHelper.getCurrentResolution(),
                    "MIRROR_RESOLUTION_4K"
                )
            ) {
                this.apply4kResolution()
                return
            }
            checkResolutionRightsAndApply()
        }
    }

    private fun checkResolutionRightsAndApply() {
        val mirrorCloud = SDKManager.getInstance().isCloudMirror

        // 检测会员
        MemberRightController.mInstance
            .mMemberRightsModel
            .checkMirrorSetResolutionRights(mirrorCloud) { t: Boolean ->
                this.hasResolutionRights = t
                if (SDKManager.getInstance().isCloudMirror) {
                    if (t == true) {
                        var level =
                            PreferenceUtils.getInstance().get("resolution_mirror_cloud")
                        LePlayLog.online(LOG_TAG, "mirror cloud:$level")
                        if ("720" == level) {
                            this.apply720Resolution()
                        } else {
                            this.applyHdResolution()
                        }
                    } else {
                        this.apply720Resolution()
                    }
                } else {
                    if (t == true) {
                        this.applyHdResolution()
                    } else {
                        var level =
                            PreferenceUtils.getInstance().get("resolution_mirror_coast")
                        LePlayLog.online(LOG_TAG, "mirror coast:$level")
                        if ("720" == level) {
                            this.apply720Resolution()
                        } else {
                            this.applyHdResolution()
                        }
                    }
                }
            }
    }

    /**
     * 底部Banner区域的推荐位广告加载
     */
    private fun loadBannerAds() {
        CommonDataSource.getInstance().getAppResource(
            "mirror_homePage", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {
                override fun onSuccess(appReSourceDataBean: AppReSourceDataBean?) {
                    LePlayLog.i(LOG_TAG, "showBanner onSuccess:$appReSourceDataBean")
                    if (appReSourceDataBean != null) {
                        for (resourceDataBaseBean in appReSourceDataBean.data.orEmpty()) {
                            LePlayLog.i(
                                LOG_TAG, "image url=" + resourceDataBaseBean.image +
                                        " url=" + resourceDataBaseBean.eventBody +
                                        "context=" + resourceDataBaseBean.title
                            )
                        }

                        if (appReSourceDataBean.data == null || appReSourceDataBean.data.isEmpty()) {
                            return
                        } else {
                            val bannerInfos: MutableList<Banner.BannerInfo> =
                                java.util.ArrayList<Banner.BannerInfo>()
                            for (resourceDataBaseBean in appReSourceDataBean.data) {
                                LePlayLog.i(
                                    LOG_TAG, "image url=" + resourceDataBaseBean.image +
                                            " url=" + resourceDataBaseBean.eventBody
                                )
                                bannerInfos.add(
                                    Banner.BannerInfo(
                                        resourceDataBaseBean.image, resourceDataBaseBean.title,
                                        resourceDataBaseBean.eventBody
                                    )
                                )
                            }

                            val bannerLoader =
                                GlideBannerLoader(ImageView.ScaleType.FIT_XY)
                            this@MirrorScreenActivity.viewBinding.bannerBottom.setImageLoaderManager(
                                bannerLoader
                            )
                            this@MirrorScreenActivity.viewBinding.bannerBottom.setPageLimit(bannerInfos.size)
                            this@MirrorScreenActivity.viewBinding.bannerBottom.setOnBannerClickListener { _, position, _ ->
                                ResourceEventHelper
                                    .jumpByEvent(
                                        appReSourceDataBean.data
                                            .get(position),
                                        "cast_page",
                                        "mirror_homePage" +
                                                "," + appReSourceDataBean.data.get(position)
                                    )

                                Unit
                            }
                            this@MirrorScreenActivity.viewBinding.bannerBottom
                                .setBannerList(bannerInfos, bannerInfos.size >= 2)
                        }
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.i(LOG_TAG, "showBanner onFail:$msg")
                }
            })
    }

    private fun reportButtonClick(buttonType: Int) {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("cast_button_type", buttonType)
        jsonObject.put("cast_page_type", 31)
        jsonArray.put(jsonObject)

        DataReportHelper.buttonClickEvent(
            "cast_page", "cast_button", jsonArray.toString()
        )
    }

    private fun reportPageViewCardResult() {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("card_type", "171")
        jsonObject.put("content_type", 15)
        jsonArray.put(jsonObject)

        DataReportBaseHelper.getInstance()
            .pageCardEventResult("external_card", jsonArray.toString())
    }

    private fun reportCardEvent(cardType: Int) {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("card_type", cardType)
        jsonObject.put("cast_page_type", 31)
        jsonArray.put(jsonObject)

        DataReportBaseHelper.getInstance().pageCardEvent(
            "cast_page", "cast_card", jsonArray.toString()
        )
    }

    internal fun reportCardEventResult(cardType: Int, cardResultType: Int?) {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("card_type", cardType)
        if (cardResultType != null) {
            jsonObject.put("card_result_type", cardResultType)
        }
        jsonObject.put("cast_page_type", 31)
        jsonArray.put(jsonObject)

        DataReportBaseHelper.getInstance().pageCardEventResult(
            "cast_page", "cast_card", jsonArray.toString()
        )
    }

    private fun formatHours(time: Long): String {
        val decimalFormat = DecimalFormat("#.#")
        return decimalFormat.format(time / 3600.0)
    }

    companion object {
        private const val LOG_TAG = "MirrorScreenActivity"

        private const val STORAGE_PERMISSION_REQUEST_CODE = 151

        // 最小300M空间才允许录屏
        private const val MIN_RECORD_STORAGE = (300 * 1024 * 1024).toLong()
    }
}
