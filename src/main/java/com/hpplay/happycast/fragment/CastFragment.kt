package com.hpplay.happycast.fragment

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.commonsdk.biz.proguard.capture.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.castlimit.MirrorLimitTimeView
import com.bytedance.sdk.commonsdk.biz.proguard.castlimit.ScrollGuideController
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.bytedance.sdk.commonsdk.biz.proguard.lg.CastConflictChecker
import com.bytedance.sdk.commonsdk.biz.proguard.recast.AgreementHelper
import com.bytedance.sdk.commonsdk.biz.proguard.recast.ReCastHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hpplay.advertisement.RewardAdManager
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.FloatWindowManager
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.RoomStatusCallback
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.service.StartCashierJobService
import com.hpplay.common.service.StartMirrorScreenJobService
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.CastEvent
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MirrorCountDownEvent
import com.hpplay.event.MirrorStateCallbackEvent
import com.hpplay.event.MirrorStateControlEvent
import com.hpplay.event.PassMsgEvent
import com.hpplay.event.ReCastClickEvent
import com.hpplay.event.ReCastListUpdateEvent
import com.hpplay.event.ReCastMeetingLayoutEvent
import com.hpplay.event.SettingEvent
import com.hpplay.event.StatusBarClickEvent
import com.hpplay.event.WrConfigEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.HomePageActivity
import com.hpplay.happycast.model.entity.ResourceBannerEntity
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.happycast.view.CastContentView
import com.hpplay.happycast.view.CastZoneView
import com.hpplay.happycast.view.CustomNestedScrollView
import com.hpplay.happycast.view.HomePageTopView
import com.hpplay.happycast.view.ScrollGuideView
import com.hpplay.happycast.view.SmartBarView
import com.hpplay.happycast.view.banner.LayerTransformer
import com.hpplay.helper.CheckTvSupportFucHelper
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.MirrorScreenRecordGuideHelper
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.helper.WifiHelper
import com.hpplay.helper.getNetLevel
import com.hpplay.helper.mirror_scene
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.floatingview.SystemUtils
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.view.utils.DialogUtils
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.control.MeetingController
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.LimitCastHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.helper.TvStatusManager
import com.hpplay.waterrabbit.helper.setRoomId
import com.hpplay.waterrabbit.utils.NetDiskUtil
import com.hpplay.waterrabbit.utils.WRVideoUtils
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.hpplay.waterrabbit.view.dialog.ConfirmJoinRoomPinCodeDialog
import com.stx.xhb.xbanner.XBanner

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

class CastFragment : BaseHomeFragment(), ConnectListener {

    companion object {
        private const val TAG = "CastFragment"
    }

    private var lastConnectedUid: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var cardFragment: HomeCardFragment

    private var recastViewContainer: FrameLayout? = null
    private var castZoneView: CastZoneView? = null
    private var castContentView: CastContentView? = null
    private var smartBarView: SmartBarView? = null
    private var castScreen: CustomNestedScrollView? = null
    private var upTopImageView: ImageView? = null
    private var homePageTopView: HomePageTopView? = null
    private var topActivityImage: ImageView? = null
    private var banner: XBanner? = null
    private var mainContainer: ViewGroup? = null
    private var castHelper: MirrorLimitTimeView? = null
    private var stateCallback: CastZoneView.StateCallback? = null
    private var scrollGuideController: ScrollGuideController? = null
    private var reCastDialogRef: WeakReference<ReCastListDialog>? = null
    private var isSwitchingTab: Boolean = false

    private var hasTopActivity = false
    private var confirmDialog2: Dialog? = null

    private val gotoWebSearchAction: (String) -> Unit = { text ->
        if (CastConflictChecker.canJoinRoom()) {
            VerificationHelperFactory.getInstance().setILogin(
                {
                    if (AppUrl.H5_BAIDU_NET_DISK_SEARCH.isNullOrEmpty()){
                        CastModel.setCastType(8)
                        MeetingController.mInstance.setCastType(3)
                        castContentView?.castWebUrl(text)
                    } else{
                        NetDiskUtil.toNetDiskSearchPage(text)
                    }

                }, mContext as Activity
            )
        }
    }
    private val pinCodeConnectAction: (String) -> Unit = { code ->
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(
                Utils.getContext(),
                Utils.getContext().getString(R.string.net_work_is_unvailable), 4
            )
        } else {
            SDKManager.getInstance().castByPinCode(
                code, ServiceParseResultListener(this, code)
            )
        }
    }
    private val joinMeetingAction: (String) -> Unit = { meetingId ->
        if (!CastConflictChecker.isAnyCastActive()) {
            setRoomId(meetingId)
            joinRoom("", false)
        }
    }
    private val webCastAction: (String, Int) -> Unit = { content, spaceType: Int ->
        if (!CastConflictChecker.isAnyCastActive()) {
            if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                val type = if (spaceType == 4) {
                    28
                } else {
                    23
                }
                CastModel.setCastType(type)
                val castWrapper = CastModel.currentCast
                castWrapper.castWebUrl = (content)
                castWrapper.connectedContinue = (true)
                var bundle = Bundle()
                bundle.putString("castWebContent", content)
                ARouterUtils.navigation("/app/DeviceListActivity", bundle)
            } else if (CheckTvSupportFucHelper.checkSupportCastWeb()) {
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    showConfirmPopup(
                        Utils.getContext().getString(R.string.exit_casting),
                        Utils.getContext().getString(R.string.close_mirror_cast)
                    )
                } else {
                    castContentView?.castWebContent(content, spaceType)
                }
            }
        }
    }

    fun getScrollView(): CustomNestedScrollView? {
        return castScreen
    }

    private fun allGranted(results: IntArray): Boolean {
        var allGranted = true
        for (result in results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        return allGranted
    }

    private fun checkNotificationPermission(): Boolean {
        if (!PermissionChecker.checkSelfPermission(
                mContext as Activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            PermissionChecker.requestPermissions(
                mContext as Activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1
            )
            return false
        }
        return true
    }

    private fun loadBannerResources() {
        CommonDataSource.getInstance()
            .getAppResource("app_homepage_banner_2507",
                object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                    override fun onSuccess(bean: AppReSourceDataBean) {
                        LePlayLog.i(
                            TAG,
                            "getTopBgAndTopActivityByResource onSuccess:${bean.data}"
                        )
                        bean.data.forEach {
                            when (it.code) {
                                "banner_bg_2507" -> updateTopView(it)
                                "banner_bl_2507" -> showTopBanner(it)
                                else -> {}
                            }
                        }
                    }

                    override fun onFail(msg: String) {
                        LePlayLog.w(TAG, "getTopBgAndTopActivityByResource onFail:$msg")
                    }
                })
    }

    private fun setContentVisible(isShow: Boolean) {
        castContentView?.visibility = (if (isShow) View.VISIBLE else View.GONE)
    }

    override fun getLayoutId(): Int = R.layout.fragment_cast

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val statusBarBg: View = `$`(R.id.llTopLayout)
        StatusBarUtil.makeStatusBarTransparent(activity)
        StatusBarUtil.setStatusTextColor(false, activity)
        StatusBarUtil.statusBarMargin(statusBarBg)
        recastViewContainer = `$`(R.id.recastViewContainer) as FrameLayout?
        mainContainer = `$`(R.id.main_container) as ViewGroup?
        castZoneView = `$`(R.id.fragment_cast_layout) as CastZoneView?
        castContentView = `$`(R.id.cast_content) as CastContentView?
        smartBarView = `$`(R.id.smart_bar_view) as SmartBarView?
        smartBarView?.onConnectClickListener = {
            DataReportBaseHelper.getInstance()
                .connectButtonClickEvent("home_page", 0)
            CastModel.setCastType(0)
            val transitionName = "SmartBarView"
            smartBarView?.transitionName = transitionName

            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                (getActivity() as Activity),
                smartBarView!!,
                transitionName
            )

            val bundle = Bundle()
            bundle.putString("transitionName", transitionName)
            DeviceListLauncher.showDeviceActivityForResult(
                (getActivity() as Activity),
                transitionName,
                bundle,
                options.toBundle()
            )
        }
        castScreen = `$`(R.id.scroll_view) as CustomNestedScrollView?
        upTopImageView = `$`(R.id.up_top_iv) as ImageView?
        homePageTopView = `$`(R.id.top_container) as HomePageTopView?
        banner = `$`(R.id.banner_view) as XBanner?
        val mod = mContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (mod >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            val layoutParams = banner?.layoutParams
            val density = resources.displayMetrics.density.toInt()
            layoutParams?.height = density * 180
            banner?.setLayoutParams(layoutParams)
        }
        topActivityImage = `$`(R.id.ivTopActivity) as ImageView?
        homePageTopView?.observeNetworkLayout(activity)
        homePageTopView?.mCurrentPageId = ("home_page")
        homePageTopView?.gotoWebSearchAction = gotoWebSearchAction
        homePageTopView?.pinCodeConnectAction = pinCodeConnectAction
        homePageTopView?.joinMeetingAction = joinMeetingAction
        homePageTopView?.webCastAction = webCastAction
        castZoneView?.setCheckCastingAction { type: Int -> castContentView!!.confirmSwitchCast(type) }
        castContentView?.castFragment = this
        castHelper = MirrorLimitTimeView(mContext)
        initContent()
        activity?.let { AgreementHelper.fetchAgreements(it) }
    }

    override fun setListener() {
        castZoneView?.setMirrorCallback(object : CastZoneView.MirrorCallback {
            override fun onCastScreen() {
                VerificationHelperFactory.getInstance().setILogin(
                    {
                        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                            DeviceListLauncher.showDeviceActivity(
                                (activity as Activity),
                                "onCastScreen"
                            )
                        } else {
                            onDeviceStateChanged()
                        }
                    }, mContext as Activity
                )
            }

            override fun onTrialCheck() {
                LePlayLog.online(TAG, "镜像使用体验权益")
                if (LimitCastHelper.getInstance().checkHasNoTimes()) {
                    LePlayLog.online(TAG, "没有试用次数，暂停镜像，不进入倒计时")
                    RewardAdManager.getInstance().pauseMirror(mContext as Activity, false)
                } else {
                    resetPresenter()
                }
            }

            override fun onMirrorStop() {
                LePlayLog.online(TAG, "onMirrorStop")
                val activity = getActivity()
                if (activity != null) {
                    activity.runOnUiThread(Runnable {
                        stopMirrorCast("onMirrorStop")
                        refreshRecastLayout()
                    })
                }
            }
        })
        castZoneView?.setStateCallback(object : CastZoneView.StateCallback{
            override fun onStateChanged(state: Int) {
                if (state == 0 && CastModel.afterJumpMirrorScreenPage) {
                    LePlayLog.i(TAG, "STATE_PLAY:" + CastModel.currentCast.type)
                    PageController.gotoCastingPage(true)
                    CastModel.afterJumpMirrorScreenPage = false
                }
                stateCallback?.onStateChanged(state)
            }
        })

        castContentView?.setOnMirrorScreenCastClick {
            castToTv(true)
        }
        upTopImageView?.setOnClickListener(this)
        LeboEvent.getDefault().register(this)
        ObserverManager.getInstance().removeByClass(CastFragment::class.java)
        ObserverManager.getInstance().add(this)
    }

    override fun widgetClick(v: View) {}

    private fun initContent() {
        cardFragment = HomeCardFragment().apply {
            arguments = Bundle().apply {
                putString("displayPage", "1")
            }
        }
        cardFragment.setLoadCallback {
            val scrollPosition =
                cardFragment.findPositionByContent("1")
            LePlayLog.i(TAG, "scrollTo:$scrollPosition")
            if (scrollPosition > 0) {
                getScrollView()?.scrollTo(0, scrollPosition)
            }
        }
        castScreen?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            cardFragment.scheduleScrollCheck(scrollY)
        })
        val guideImageView = `$`(R.id.guideImageView) as ImageView
        val guideTextView = `$`(R.id.guideTextView) as TextView
        val scrollGuideView = `$`(R.id.scrollGuideView) as ScrollGuideView
        scrollGuideController = ScrollGuideController(scrollGuideView)
        castScreen?.let { scrollGuideController?.show(guideImageView, guideTextView, it) }
        scrollGuideController?.setOnJumpListener { showGuide() }
        if (isAdded && !requireActivity().isFinishing) {
            childFragmentManager.beginTransaction()
                .replace(R.id.card_fragment_view, cardFragment).commitAllowingStateLoss()
        }
        ReCastManager.setup(RoomStatusQuery::queryRoomStatus, ScreenShareRoomStatusQuery::queryScreenShareRoomStatus) {
            refreshRecastLayout()
        }
        MirrorScreenRecordGuideHelper.getMirrorScreenGuideResource()
        loadBannerResources()
    }

    private fun onDialogDismiss(dialog: ConfirmJoinRoomPinCodeDialog, di: DialogInterface?) {
        if (confirmDialog2 == dialog) {
            confirmDialog2 = null
        }
    }

    fun castToTv(isFromCastToTvButtonClick: Boolean = false) {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            if (CastModel.currentCast.mirrorScene == 2
                && isFromCastToTvButtonClick
            ) {
                ToastUtils.toastMessage("您正在共享手机屏幕")
            } else {
                PageController.gotoCastingPage()
            }
        } else {
            CastModel.afterJumpMirrorScreenPage = true
            CastModel.setCastType(2)
            CastModel.setMirrorScene(1)
            mirror_scene = 1
            DataReportBaseHelper.getInstance().connectAst = (25)
            castZoneView?.startMirror()
        }
    }

    private fun jumpToScreenPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LePlayLog.online(TAG, "jumpScreenPage by JobService")
            StartMirrorScreenJobService.isTimerOver = true
            val componentName =
                ComponentName(mContext, StartMirrorScreenJobService::class.java)
            val jobId = UUID.randomUUID().hashCode()
            LePlayLog.i(TAG, "startCashierJobService,jobId:$jobId")
            val job = JobInfo.Builder(
                jobId, componentName
            ).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            val scheduler =
                mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.schedule(job)
            scheduler.schedule(JobInfo.Builder(jobId + 1, ComponentName(mContext, StartCashierJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build())
        } else {
            LePlayLog.online(TAG, "jumpScreenPage++++++")
            PageController.gotoCastingPage(false, true)
        }
    }

    override fun onDeviceStateChanged() {
        LePlayLog.i(TAG, "mirror_event:castScreen")
        if (SDKManager.getInstance().isStartingMirror) {
            LePlayLog.i(TAG, "mirror starting..")
            return
        }
        if (!CheckTvSupportFucHelper.checkSupportMirror()) {
            LePlayLog.i(TAG, "mirror_event:current connect unSupport mirror")
            return
        }
        if (PermissionChecker.checkSelfPermission(
                mContext as Activity,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            val currentActivity = ActivityLifecycle.getInstance().currentActivity
            if (currentActivity is AppCompatActivity) {
                (mContext as HomePageActivity).viewModel.settingsController.startMirror(currentActivity)
            } else {
                LePlayLog.online(TAG, "mirror_event:igonre activity:" + currentActivity.javaClass.name)
            }
        } else {
            requestRecordAudioPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LePlayLog.i(TAG, "onReqestPermissionsResult=$requestCode")
        if (requestCode == 200) {
            if (allGranted(grantResults)) {
                try {
                    Handler().postDelayed(Runnable { refreshNetwork() }, 1000)
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }
        } else if (requestCode == 5000) {
            LePlayLog.i(
                TAG,
                "checkGranted Manifest.permission.RECORD_AUDIO:" + allGranted(
                    grantResults
                )
            )
            val activity: Activity? = ActivityLifecycle.getInstance().currentActivity
            if (activity is AppCompatActivity) {
                (mContext as HomePageActivity).viewModel.settingsController.startMirror(activity)
            } else {
                LePlayLog.online(TAG, "mirror_event:ignore activity start mirror")
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val isCastScreening = SDKManager.getInstance().isCastScreening(TAG)
            castZoneView?.setCastState(isCastScreening, 6)
            reportPageViewEvent()
            refreshRecastLayout()
            loadTutorialBanner()
            scrollGuideController?.hide()
        } else {
            reportPageLeave()
        }
        setBannerPlaying(isVisibleToUser)
    }

    private fun setBannerPlaying(visable: Boolean) {
        if (visable) {
            banner?.y()
        } else {
            banner?.z()
        }
    }

    private fun reportPageLeave() {
        try {
            val array = JSONArray()
            array.put(JSONObject().also {
                it.put("search_results", getNetLevel())
                it.put(
                    "connection_status",
                    if (SDKManager.getInstance().getOnConnectServiceInfo() == null)
                        "2"
                    else
                        "1"
                )
            })
            DataReportHelper.pageLeaveEvent("home_page", array.toString())
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    override fun onResume() {
        super.onResume()
        reportPageViewEvent()
        LePlayLog.online(TAG, "init_event:at homePage")
        castZoneView?.onResume()
        refreshRecastLayout()
        smartBarView?.markReady()
        castContentView?.hideGuideIfShown()
        updateSmartBarName()
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            castZoneView?.setCastState(true, 2)
        } else {
            castZoneView?.setCastState(false, 2)
        }
        loadTutorialBanner()
    }

    override fun onStart() {
        super.onStart()
        homePageTopView?.refreshConnectionState()
        if (RewardAdManager.getInstance().isExpansionScreen
            && CastModel.afterJumpMirrorScreenPage
            && SDKManager.getInstance().isCastScreening(TAG)
        ) {
            jumpToScreenPage()
        }
    }

    override fun onPause() {
        super.onPause()
        castZoneView?.onPause()
        smartBarView?.markNotReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverManager.getInstance().remove(this)
    }

    private fun reportPageViewEvent() {
        try {
            LePlayLog.online(TAG, "init_event:report homePage")
            val array = JSONArray()
            array.put(JSONObject().also {
                it.put("search_results", getNetLevel())
                it.put(
                    "connection_status",
                    if (SDKManager.getInstance().getOnConnectServiceInfo() == null)
                        "2"
                    else
                        "1"
                )
                it.put("drm", StringUtils.getDrmId())
            })
            DataReportHelper.pageViewEvent(
                "home_page",
                null,
                null,
                array.toString(),
                null
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }

    }

    fun updateCastZone(castType: Int) {
        castZoneView?.setCastType(castType)
    }

    private fun refreshNetwork() {
        DeviceCacheManager.getInstance().getCurrentNet()
    }

    private fun loadTutorialBanner() {
        CommonDataSource.getInstance().getAppResource(
            "app_tutorial_center",
            object :
                AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onSuccess(bean: AppReSourceDataBean?) {
                    LePlayLog.i(TAG, "showBanner onSuccess:$bean")
                    if (bean != null && bean.data != null && bean.data.isNotEmpty()) {
                        banner?.visibility = View.VISIBLE
                        (`$`(R.id.banner_bottom_driver) as View)
                            .visibility = View.VISIBLE
                        val bannerInfos: MutableList<ResourceBannerEntity> = ArrayList()
                        for (entity in bean.data) {
                            bannerInfos.add(ResourceBannerEntity(entity))
                        }
                        banner?.u(
                            R.layout.item_resource_vp_home_2,
                            bannerInfos
                        )
                        banner?.setCustomPageTransformer(LayerTransformer())
                        if (bannerInfos.size == 1) {
                            reportBannerCardShow(
                                "app_tutorial_center",
                                bean.data[0].code
                            )
                        }
                        banner?.q { _, model, view, _ ->
                            val itemData = model as ResourceBannerEntity
                            val imageView = view.findViewById<ImageView>(R.id.iv_foreground)
                            if (!TextUtils.isEmpty(itemData.data.image)) {
                                Glide4Helper.getInstance().loadImageNormal(
                                    imageView, itemData.data.image
                                )
                            }
                            reportBannerCardShow("app_tutorial_center", itemData.data.code)
                        }
                        banner?.setOnItemClickListener { _, _, _, position ->
                            val data = bannerInfos[position].data
                            ResourceEventHelper.jumpByEvent(
                                data, "home_page",
                                "app_tutorial_center," + data.code
                            )
                            reportBannerCardResult("app_tutorial_center", data.code)
                        }
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.i(TAG, "showBanner onFail:$msg")
                }
            })
    }


    private fun showConfirmDialog(title: String?, msg: String?) {
        val confirmPopup = confirmDialog
        if (confirmPopup != null && confirmPopup.isShowing) {
            return
        }
        val currentActivity = ActivityLifecycle.getInstance().currentActivity
        if (currentActivity is CreateDiscussActivity) {
            LePlayLog.i(TAG, "ignore confirmDialog")
            return
        }
        val activity: Activity = currentActivity
        val cancel = Utils.getContext().getString(R.string.cancel)
        confirmDialog = ConfirmDialog(
            activity,
            title, null,
            msg, cancel, ConfirmDialogClickListener(title, this, activity)
        )
        confirmDialog?.show()
    }

    fun setScrollView(customNestedScrollView: CustomNestedScrollView?) {
        this.castScreen = customNestedScrollView
    }

    fun setNetName(name: String) {
        homePageTopView?.setNetName(name)
    }

    private fun reportBannerCardResult(cardId: String, resourceCode: String) {
        val jsonArray = JSONArray()
        jsonArray.put(JSONObject().also {
            it.put("resource_id", cardId)
            it.put("resource_code", resourceCode)
        })
        DataReportBaseHelper.getInstance()
            .pageCardEventResult("home_page", "banner_card", jsonArray.toString())
    }

    private fun reportBannerCardShow(cardId: String, resourceCode: String) {
        val jsonArray = JSONArray()
        jsonArray.put(JSONObject().also {
            it.put("resource_id", cardId)
            it.put("resource_code", resourceCode)
        })
        DataReportBaseHelper.getInstance()
            .pageCardEvent("home_page", "banner_card", jsonArray.toString())
    }

    private fun showTopBanner(sourceBean: ResourceDataBaseBean?) {
        if (sourceBean == null) {
            return
        }
        if (!TextUtils.isEmpty(sourceBean.image)) {
            hasTopActivity = true
            topActivityImage?.visibility = (View.VISIBLE)
            reportBannerCardShow("app_homepage_banner_2507", sourceBean.code)
            if ((sourceBean.image ?: "").lowercase(Locale.getDefault()).endsWith(".gif")) {
                Glide4Helper.getInstance().loadGif(topActivityImage, sourceBean.image)
            } else {
                Glide4Helper.getInstance().loadImage(
                    topActivityImage,
                    sourceBean.image,
                    R.drawable.ic_home_top_bg
                )
            }
            topActivityImage?.setOnClickListener {
                onTopBannerClick(sourceBean)
            }
        }
    }

    private fun onTopBannerClick(sourceBean: ResourceDataBaseBean) {
        ResourceEventHelper.jumpByEvent(sourceBean)
        reportBannerCardResult("app_homepage_banner_2507", sourceBean.code)
    }

    private fun updateTopView(resourceData: ResourceDataBaseBean) {
        homePageTopView?.loadTopBackground(resourceData)
    }

    fun updateHotPlay(data: NewHotPlayDataBean) {
        cardFragment.setHotPlayData(data)
    }

    /** A hot-play item from the clipboard: the card page casts it, through login and a device. */
    fun castHotPlayData(data: NewHotPlayDataBean) {
        cardFragment.setHotPlayData(data)
        cardFragment.registerLogin()
    }

    fun castWeb(url: String, spaceType: Int) {
        webCastAction(url, spaceType)
    }

    @LeboSubscribe
    fun onSetting(settingEvent: SettingEvent?) {
        onSettingEvent(settingEvent)
    }

    override fun beforeConnect(service: LelinkServiceInfo?) {
        com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks.connectService(this, service)
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        if (lelinkServiceInfo != null) {
            SpUtils.putBoolean("has_success_connected", true)
        }
        if (what == 4) {
            if (lelinkServiceInfo != null && lelinkServiceInfo.appId == 12758) {
                val activity = getActivity()
                if (activity != null) {
                    activity.runOnUiThread(Runnable { this.showCrossNetworkAlert() })
                }
                return
            }
        }
        if (lelinkServiceInfo != null) {
            val supportWR = lelinkServiceInfo.wr
            LelinkHelper.getInstance().setSupportWr(supportWR)
        }
        if (LelinkHelper.getInstance().isSupportWr()) {
            TvStatusManager.mInstance.onConnected()
        }
        if (SDKManager.getInstance().isDirectPublish) {
            if ((lelinkServiceInfo != null) && !lelinkServiceInfo.isLocalWifi) {
                startForegroundDmr()
            }
        }
        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread(Runnable { this.onDeviceConnected(lelinkServiceInfo) })
        }
    }

    private fun startForegroundDmr() {
        DmrUtil.getInstance().start(WRVideoUtils.bridgeDmrName())
        val context = Utils.getContext()
        SystemHelper.startForegroundService(context)
    }

    private fun showCrossNetworkAlert() {
        DialogUtils.showAlertDialog(
            ActivityLifecycle.getInstance().currentActivity,
            Utils.getContext().getString(R.string.warm_prompt_common),
            "当前设备不支持跨网投屏，请将手机和电视连接到同一个网络后重新投屏",
            Utils.getContext().getString(R.string.i_know),
            DisconnectButtonListener()
        )
    }

    private fun onDeviceConnected(lelinkServiceInfo: LelinkServiceInfo?) {
        updateSmartBarName()
        val castWrapper = CastModel.currentCast
        val type = castWrapper.type
        if (type == 0) {
            if (CastModel.IS_AUTO_CONNECT) {
                try {
                    val spUserId = SpUtils.getString("user_id", "")
                    val uid = SpUtils.getString(spUserId, "")
                    if (uid.equals(lelinkServiceInfo?.uid)) {
                        CastModel.IS_AUTO_CONNECT = false
                        ToastUtils.toastMessage(R.string.auto_connected)
                    }
                } catch (e: java.lang.Exception) {
                    LePlayLog.w(TAG, e)
                }
            }
            LeboEvent.getDefault().post(CastEvent(15))
        } else if (type == 2) {
            if (lastConnectedUid == lelinkServiceInfo?.uid) {
                LePlayLog.i(TAG, "the same devices....return")
            } else {
                lastConnectedUid = lelinkServiceInfo?.uid
                mainHandler.postDelayed(Runnable { this.castScreenDelayed() }, 1000)
            }
        } else if (type == 23
            || type == 28
        ) {
            if (castWrapper.connectedContinue) {
                val spaceType: Int = if (type == 28) {
                    4
                } else {
                    0
                }
                val url = castWrapper.castWebUrl
                webCastAction(url, spaceType)
                CastModel.currentCast.connectedContinue = (false)
            }
        }
    }

    private fun castScreenDelayed() {
        onDeviceStateChanged()
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        LePlayLog.i(TAG, "dis connect what=$what extra=$extra")
        if (mContext != null) {
            (mContext as Activity).runOnUiThread(Runnable {
                this.onDisconnectRun(
                    what,
                    extra
                )
            })
        }
    }

    private fun onDisconnectRun(what: Int, extra: Int) {
        castZoneView?.setCastState(false, 0)
        handleDisconnect(what, extra)
    }

    private fun handleDisconnect(what: Int, extra: Int) {
        if (what == 212000 && extra == 212001) {
            if (SDKManager.getInstance().isCastScreening(TAG)) {
                castZoneView?.setCastType(0)
            }
            SDKManager.getInstance().setOnConnectServiceInfo(null)
            lastConnectedUid = null
            TvStatusManager.mInstance.onDisConnected()
            activity?.runOnUiThread(Runnable {
                refreshSmartBarOnUi()
            })
        }
    }

    override fun showConfirmPopup(title: String?, msg: String?) {
        try {
            mainHandler.postDelayed(
                { showConfirmDialog(title, msg) },
                500
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    fun stopMirrorCast(from: String) {
        castHelper?.stopCountTime()
        castHelper?.hideLimitView(from)
    }

    fun joinRoom(roomId: String, needInputRoomCode: Boolean) {
        if (castContentView == null) {
            LePlayLog.i(TAG, "mCastContentView is null")
            ToastUtils.toastMessage("应用启动时权限被修改,请重启APP再试")
            return
        }
        if (needInputRoomCode) {
            val activity = ActivityLifecycle.getInstance().currentActivity
            if (activity is FragmentActivity) {
                confirmDialog2?.dismiss()
                val dialog =
                    DiscussTools.getINSTANCE().confirmJoinTvRoom(activity, roomId) {
                        if (it == true) {
                            castContentView?.joinMeeting(roomId)
                        }
                    }
                confirmDialog2 = dialog
                dialog.setOnDismissListener {
                    onDialogDismiss(
                        dialog,
                        it
                    )
                }
            }
        } else {
            castContentView?.joinMeeting(roomId)
        }
    }

    fun refreshRecastLayout() {
        ReCastManager.checkAndGetReCastLayout { reCastView ->
            if (reCastView != null) {
                if (reCastView.parent === recastViewContainer) {
                    return@checkAndGetReCastLayout
                }
                val viewGroup = reCastView.parent as? ViewGroup
                if (viewGroup != null) {
                    viewGroup.removeView(reCastView)
                    ReCastManager.refreshAnimator(mContext, reCastView)
                }
                recastViewContainer?.addView(reCastView)
            }
            updateSmartBarName()
        }
    }

    private fun refreshSmartBarOnUi() {
        updateSmartBarName()
    }

    private fun updateSmartBarName() {
        if ((recastViewContainer?.childCount ?: 0) > 0) {
            smartBarView?.hide()
            return
        }
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            smartBarView?.hide()
        } else {
            val service = SDKManager.getInstance().getOnConnectServiceInfo()
            if (service != null) {
                val alias = DeviceCacheManager.getInstance()
                    .getAliasByLelinkServiceInfo(service)
                var text = if (alias.isNullOrEmpty()) {
                    service.name ?: ""
                } else {
                    (service.name ?: "") + "（" + alias + "）"
                }
                smartBarView?.showConnected(text)
            } else {
                smartBarView?.scheduleReset()
            }
        }
    }

    @LeboSubscribe
    fun onCastEvent(castEvent: CastEvent?) {
        if (castEvent != null && castEvent.castState == 13) {
            castZoneView?.setCastType(castEvent.type)
            stopMirrorCast("onCastEvent mirror stop")
        }
    }

    @LeboSubscribe
    fun onStatusBarClick(statusBarClickEvent: StatusBarClickEvent) {
        if (this.isVisible) {
            castScreen?.smoothScrollTo(0, 0)
        }
    }

    @LeboSubscribe
    fun onReCastClick(reCastEvent: ReCastClickEvent) {
        if (reCastEvent.castInfoList.size == 1) {
            ReCastHelper().reCast(reCastEvent.castInfoList[0], this)
        } else {
            val fragmentActivity = activity ?: return
            reCastDialogRef?.get()?.dismissAllowingStateLoss()
            val dialog = ReCastListDialog()
            reCastDialogRef = WeakReference(dialog)
            dialog.showCastList(reCastEvent.castInfoList)
            dialog.setItemClickListener(ReCastSelectListener(dialog, this)::onReCastItemSelected)
            dialog.show(fragmentActivity.supportFragmentManager, "ReCastDialog")
        }
    }

    @LeboSubscribe
    fun onReCastMeetingLayout(reCastRoomEvent: ReCastMeetingLayoutEvent) {
        ReCastManager.updateReCastLayout(reCastRoomEvent.castInfoList) { reCast ->
            if (reCast != null && reCast.parent == null) {
                recastViewContainer?.addView(reCast)
            }
        }
    }

    @LeboSubscribe
    fun onPassMsg(passMsgEvent: PassMsgEvent?) {
        onPassMsgEvent(passMsgEvent)
    }

    @LeboSubscribe
    fun onMirrorStateChange(event: MirrorStateControlEvent) {
        LePlayLog.i(TAG, "onChangeMirrorState:" + event.state)
        when (event.state) {
            // 1 pause, 2 resume, 3 stop (MirrorStateControlEvent): the mirror page's and float window's buttons
            1 -> castZoneView?.onPauseClick()
            2 -> castZoneView?.onResumeClick()
            3 -> castZoneView?.setCastType(0)
            else -> {}
        }
    }

    @LeboSubscribe
    fun onReCastListUpdate(reCastListUpdateEvent: ReCastListUpdateEvent) {
        val reCastList = reCastListUpdateEvent.castInfoList
        if (reCastList != null && reCastList.isNotEmpty()) {
            topActivityImage?.visibility = (View.GONE)
        } else if (!hasTopActivity) {
            LePlayLog.i(TAG, "onReCastListUpdateEvent: no top activity")
        } else {
            topActivityImage?.visibility = (View.VISIBLE)
        }
    }

    @LeboSubscribe
    fun onMirrorCountDown(event: MirrorCountDownEvent) {
        castHelper?.attachTo(event.container)
    }

    @LeboSubscribe
    fun onMirrorStateCallback(event: MirrorStateCallbackEvent) {
        val callback = event.callback
        this.stateCallback = callback as? CastZoneView.StateCallback
    }

    private fun requestRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionChecker.checkSelfPermission(
                    mContext as Activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                val infoWindow = PermissionInfoWindow(
                    mContext, Manifest.permission.RECORD_AUDIO
                )
                if (Utils.isLiving(mContext as Activity)) {
                    infoWindow.showAtLocation(
                        activity?.window?.decorView, Gravity.TOP, 0, 0
                    )
                    mainHandler.postDelayed(
                        Runnable { this.dismissPermissionWindow(infoWindow) },
                        5000
                    )
                }
            }
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 5000)
        }
    }

    private fun dismissPermissionWindow(infoWindow: PermissionInfoWindow) {
        if (infoWindow.isShowing) {
            infoWindow.dismiss()
        }
    }

    @LeboSubscribe
    fun onWrConfig(wrConfigEvent: WrConfigEvent) {
        setContentVisible("1" == wrConfigEvent.value)
    }

    private fun resetPresenter() {
        castHelper?.showLimitView()
        castHelper?.startCountTime()
    }

    private fun showGuide() {
        isSwitchingTab = true
        val jsonObject = JSONObject().also {
            it.put("enter_way", 1)
        }
        DataReportHelper.customEvent(
            "video_homepage_enter", null, JSONArray().put(jsonObject).toString()
        )


        // 尝试获取 BottomNavigationView
        val bottomNavigationView: BottomNavigationView? =
            (activity as? HomePageActivity)?.bottomNavigation

        if (bottomNavigationView != null) {
            // 切换到第一个 tab
            bottomNavigationView.selectedItemId = R.id.tab_1
            view?.findViewById<ImageView>(R.id.guideImageView)?.alpha = 1f // 初始透明度
            // 底部导航栏渐显
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300 // 动画持续时间（毫秒）
                addUpdateListener { animation ->
                    bottomNavigationView.alpha = (animation.animatedValue as Float)
                }
                start()
            }
        }
        isSwitchingTab = false
    }

    private fun updateMainContainerTopMargin(marginTop: Float) {
        LePlayLog.online(TAG, "updateMainContainerTopMargin:$marginTop")
        val margin =
            SystemUtils.getStatusBarHeight(mContext) + DesityUtils.dip2px(mContext, marginTop)
        mainContainer?.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.let { marginParams ->
                marginParams.topMargin = margin
                mainContainer?.layoutParams = marginParams
            }
        }
    }

    fun isNavigating(): Boolean {
        return isSwitchingTab
    }

    fun setNavigating(navigating: Boolean) {
        isSwitchingTab = navigating
    }


    object RoomStatusQuery {
        fun queryRoomStatus(roomId: String, callback: RoomStatusCallback) {
            ReCastHelper().checkRoomStatus(roomId, callback)
        }
    }

    object ScreenShareRoomStatusQuery {
        fun queryScreenShareRoomStatus(roomId: String, callback: RoomStatusCallback) {
            RoomStateManager.getInstance().checkScreenShareRoomStatus(roomId, callback)
        }
    }

    class DisconnectButtonListener : DialogUtils.ButtonListener {
        override fun onOk() {
            SDKManager.getInstance().disConnect()
        }

        override fun onCancel() {}
    }

    class ReCastSelectListener(private val dialog: ReCastListDialog, private val fragment: CastFragment) {
        fun onReCastItemSelected(view: View, reCastInfo: ReCastInfo) {
            // The dialog is dismissed allowing state loss, so a selection that arrives after state
            // is saved does not throw before the recast starts.
            dialog.dismissAllowingStateLoss()
            ReCastHelper().reCast(reCastInfo, fragment)
        }
    }

    class ServiceParseResultListener internal constructor(private val fragment: CastFragment, private val mTag: String?) :
        ServiceInfoParseListener() {
        override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
            super.onParseResult(resultCode, lelinkServiceInfo)
            LePlayLog.i("CastFragment", "resultCode:$resultCode")
            // Once the fragment has no activity, the result is only logged and dropped, since
            // every branch needs an activity.
            val activity = fragment.activity ?: return
            handleParseResultCode(activity, resultCode, lelinkServiceInfo)
        }

        private fun handleParseResultCode(activity: FragmentActivity, resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
            when (resultCode) {
                // A success code with no device info does nothing. Local Wi-Fi devices connect
                // with 105 only after the user confirms; others connect at once with 106.
                1 -> if (lelinkServiceInfo == null) return else if (lelinkServiceInfo.isLocalWifi) {
                    DialogHelper.showConfirmDialog(activity, lelinkServiceInfo.name, LocalWifiConnectConfirm(lelinkServiceInfo))
                } else {
                    SDKManager.getInstance().connect(lelinkServiceInfo, 106)
                }
                // Code 12 posts a ConnectEvent carrying mTag instead of connecting; every other
                // code goes to the connect-error handler.
                12 -> LeboEvent.getDefault().post(ConnectEvent(mTag))
                else -> DialogUtils2.handleConnectError(
                    activity,
                    lelinkServiceInfo,
                    4,
                    resultCode,
                    -1,
                    null
                )
            }
        }

        class LocalWifiConnectConfirm internal constructor(private val info: LelinkServiceInfo?) : DialogHelper.ConfirmCallback {
            override fun ok() {
                SDKManager.getInstance().connect(info, 105)
            }

            /**
             * Cancelling leaves the device unconnected; connect with 105 runs only from ok.
             */
            override fun cancel() {}
        }
    }

    class ConfirmDialogClickListener(
        private val message: String?,
        private val fragment: CastFragment,
        private val activity: Activity?
    ) : ConfirmDialog.ButtonOnclickListener {
        override fun onOk() {
            // The action is chosen by comparing the message with localized strings, so it must be
            // built from the same resources. A message matching none of them does nothing.
            when (message) {
                Utils.getContext().getString(R.string.confirm_disconnect) -> {
                    // On disconnect, Wi-Fi is reset and the cast zone reset before the SDK
                    // disconnect, and the app's float view is removed last.
                    WifiHelper.getInstance().resetWifi()
                    fragment.castZoneView?.stopCast(0)
                    SDKManager.getInstance().disConnect()
                    FloatWindowManager.removeFloatViewAtApp()
                }
                Utils.getContext().getString(R.string.confirm_stop_cast_screen) -> {
                    fragment.castZoneView?.stopCast(0)
                }
                Utils.getContext().getString(R.string.tv_not_login) -> {
                    // Request code 2011 is what the caller sees in its activity result.
                    ARouterUtils.navigation("/app/CaptureActivity", null, activity, 2011)
                }
            }
        }

        override fun onCancel() {
            // Only the not-logged-in prompt resets the cast zone on cancel; other messages ignore
            // cancel.
            if (message == Utils.getContext().getString(R.string.tv_not_login)) {
                fragment.castZoneView?.stopCast(0)
            }
        }
    }
}
