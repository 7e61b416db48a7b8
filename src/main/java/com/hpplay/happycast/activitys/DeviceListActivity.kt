/*
 * Shows the cast receivers found by discovery and lets the user connect by tapping one, by
 * entering a pin code or by going to the QR-scan chooser. Device lists arrive from CastViewModel's
 * LiveData and go into devicesCastLayout. After each search, a one-second coroutine and a
 * five-second handler message both check DeviceCacheManager and switch between the list and a
 * no-device status. With no devices and a network, that status can open the AI assistant web
 * panel, which first needs the record-audio permission. An AI floating ball is managed through
 * EasyFloatHelper under TAG: it is hidden while the panel is open and shown again when the panel
 * closes or devices appear. When the activity was opened with a transition name and a connection
 * has started, finishing runs a shared-element exit instead of the plain slide-out.
 */
package com.hpplay.happycast.activitys

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.transition.ArcMotion
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider

import com.bytedance.sdk.commonsdk.biz.proguard.capture.FrameAnimationFactory
import com.bytedance.sdk.commonsdk.biz.proguard.fl.EasyFloatHelper
import com.bytedance.sdk.commonsdk.biz.proguard.screen.ContentWidthUtils
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.AppUrl
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.LelinkDevice
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.event.CastEvent
import com.hpplay.event.DismissDevicesEvent
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.ActivityDeviceListBinding
import com.hpplay.happycast.share.dialog.DeviceOperationDialog
import com.hpplay.happycast.share.dialog.PinCodeDialog
import com.hpplay.happycast.view.BounceNestedScrollView
import com.hpplay.happycast.view.DeviceStatusView
import com.hpplay.happycast.view.DevicesCastView
import com.hpplay.happycast.view.PinCodeInputView
import com.hpplay.happycast.view.widget.AIWebView
import com.hpplay.happycast.viewmodels.CastViewModel
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.PermissionHelper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.view.SoftKeyBoardListener
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import com.lzf.easyfloat.enums.SidePattern

import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog

/**
 * Device-list screen that registers itself with ObserverManager and as DeviceCacheManager's
 * net-change listener in setListener, and removes both in onDestroy. Device taps from
 * devicesCastLayout come in through onDeviceConnect, and pin-code input comes in through connect.
 * The AI float, the AI panel and the search status views share the flags declared below, so a
 * change to one flow can affect the others.
 */
class DeviceListActivity : BaseActivity(), ConnectListener, DeviceCacheManager.NetChangedListener,
    DevicesCastView.CastViewClickListener, PinCodeInputView.ConnectCallback {

    /**
     * Bound in initView from root_container; the handler, the listeners and onDestroy all
     * dereference it, so none of them may run before initView.
     */
    internal lateinit var mBinding: ActivityDeviceListBinding


    /**
     * Created in observeDevices; until then every startSearch5 and connectDevice call made through
     * ?. is silently skipped.
     */
    private var castViewModel: CastViewModel? = null


    /**
     * View of the floating AI ball, assigned from outside this class and cleared in onDestroy;
     * while it is null, the tip bubbles, the frame animation and showAiPanel all do nothing.
     */
    internal var aiView: View? = null

    /** Where the AI float was last dragged: its distance from the left and the right screen edge. */
    internal var mAiLeftDistance = 0

    /**
     * Both distances start at 0, so the 5.2 s tip task evaluates 0 < 0 as false and shows the left
     * tip until a drag updates them.
     */
    internal var mAiRightDistance = 0


    private var currentScrollY = 0

    private var maxScrollY = 0


    private var currentNetTextView: TextView? = null


    /**
     * Stays true until showAiPanel opens the panel; the delayed tip task shows the bubble only
     * while this flag is still true.
     */
    internal var isAiTipShowing = true

    /**
     * Set when the delayed tip bubble is actually shown.
     */
    private var hasAiTipBeenShown = false

    /**
     * Keeps finishWithSharedAnimation to one run, because the transition listener calls finish()
     * again while the activity is finishing.
     */
    private var isAnimatingCloseAndFinish = false

    /**
     * Becomes true once a connection is started or the device popup opens; finish() needs it
     * before it will pick the shared-element exit.
     */
    private var screenShare = false

    /**
     * Read from the launching intent and reset to null in initView when no return transition
     * exists, so finish() falls back to the plain exit.
     */
    private var transitionName: String? = null


    /**
     * Explainer window for the record-audio request; it is dismissed when the permission is
     * granted and again in onDestroy.
     */
    private var permissionInfoWindow: PermissionInfoWindow? = null

    companion object {
        const val TRANSITION_NAME = "transitionName"
        internal const val TAG = "DeviceListActivity"
        /**
         * Code of the single delayed message that decides between the device list and the
         * no-device status.
         */
        private const val SEARCH_MSG_WHAT = 1
        /**
         * Milliseconds from startSearch3 until that decision message fires.
         */
        private const val SEARCH_DLNA_DELAY = 5000L
        /**
         * Shared by ChangeBounds, Fade and the alpha fade in finishWithSharedAnimation, so all
         * three end together.
         */
        private const val TRANSITION_DURATION = 200L
    }

    /**
     * The handler reaches the activity only through this reference and drops the message once the
     * reference has been cleared.
     */
    private val mWeakRef = WeakReference(this)


    /**
     * Main-looper handler used both for SEARCH_MSG_WHAT and for the delayed runnables in initData
     * and the permission code. removeCallbacksAndMessages(null) therefore clears all of them at
     * once.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == SEARCH_MSG_WHAT) {
            // Returning false lets the Handler's own handleMessage run as well; it does nothing
            // for this message.
            val activity = mWeakRef.get() ?: return@Handler false
            if (DeviceCacheManager.getInstance().hasDevice()) {
                activity.showDevicesFound()
            } else {
                LePlayLog.i(TAG, "no device")
                // With no device, the status view shows the empty state and scrolling is locked.
                // The AI panel is offered only when a network exists; otherwise the float is
                // hidden.
                activity.mBinding.devicesStatusLayout.setStatus(DeviceStatusView.getStatusNoDevice())
                activity.mBinding.nestedScrollView.setCanMove(false)
                if (Utils.isNetworkAvailable(Utils.getContext())) {
                    activity.showAiView()
                } else {
                    LePlayLog.i(TAG, "no net,no device hide EasyFloat")
                    EasyFloatHelper.hide(TAG)
                }

            }
        }
        false
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_device_list
    }

    /**
     * Builds the screen: binding, optional shared-element setup, click handlers, device
     * observation, page exposure report, keyboard handling and banner loading.
     */
    override fun initView() {
        mBinding = ActivityDeviceListBinding.bind(requireViewById<View>(R.id.root_container))
        transitionName = intent?.getStringExtra(TRANSITION_NAME)
        // 关键：检查窗口是否支持共享元素过渡
        if (!TextUtils.isEmpty(transitionName) && window.sharedElementReturnTransition != null) {
            // 确保过渡对象存在
            window.sharedElementReturnTransition = createSharedElementTransition()
            // Giving rootContainer the caller's name is what makes it the shared element that
            // finishWithSharedAnimation later animates back.
            mBinding.rootContainer.transitionName = transitionName

            // 设置目标容器宽度
            val pm = ContentWidthUtils.getContentWidth(this, false)

            val lp = mBinding.nestedScrollView.layoutParams
            // The scroll view takes the width returned by ContentWidthUtils;
            // finishWithSharedAnimation resets it to the root width just before the exit.
            lp.width = pm
            mBinding.nestedScrollView.layoutParams = lp
        } else {
            // 回退到普通模式（不使用共享元素）
            transitionName = null
        }

        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#F0F3F7"), true)
        // The entry slide top_in pairs with bottom_out in finish().
        overridePendingTransition(R.anim.top_in, 0)

        setUseDart(true)

        mBinding.llPinCode.roundCorner(8.dp, false)
        mBinding.llQrCode.roundCorner(8.dp, false)

        //投屏密码
        mBinding.llPinCode.setOnClickListener(object : View.OnClickListener {
            // The listener keeps the last dialog it created, so a repeated tap dismisses the
            // earlier one before showing a new one.
            var dialog: PinCodeDialog? = null
            override fun onClick(v: View?) {
                dialog?.dismiss()
                // Button code 1 marks the pin-code entry, and code 2 below marks the QR entry.
                DataReportBaseHelper.getInstance().connectButtonClickEvent("connect_page", 1)
                dialog = PinCodeDialog()
                dialog!!.show(supportFragmentManager, "PinCodeDialog")
            }
        })

        currentNetTextView = findViewById<View>(R.id.current_net_tv) as TextView

        // The skip_con branch in loadBannerConfig loads an image into this view but never changes
        // its visibility. This check alone, on a current cast type of 17, decides whether the view
        // shows.
        if (CastModel.currentCast.type == 17) {
            mBinding.ivJumpConnect.visibility = View.VISIBLE
        }

        // 设置 AI 助手监听器 - 处理业务逻辑
        mBinding.aiWebview.setListener(object : AIWebView.ViewListener {
            // Closing the assistant hides the panel and brings back the floating ball that
            // showAiPanel hid.
            override fun onAssistantClosed() {
                LePlayLog.i(TAG, "closeAIView")
                mBinding.aiWebviewRoot.visibility = View.GONE
                mBinding.aiWebview.hideView()
                // 用户关闭 AI 助手后显示悬浮球
                EasyFloatHelper.show(TAG)
            }

            override fun onDevicesListClosed() {
                LePlayLog.i(TAG, "finishActivity")
                finish()
            }
        })

        mBinding.devicesCastLayout.bindCollapseView(
            mBinding.nestedScrollView,
            mBinding.tvCollapseHistory
        )

        mBinding.devicesCastLayout.setOnCastViewClickListener(this)

        // Routing through onBackPressed lets the close button get the same exit-animation choice
        // that finish() makes.
        mBinding.closeIv.setOnClickListener { v: View? -> onBackPressed() }

        mBinding.llQrCode.setOnClickListener { v: View? ->
            if (checkCastingInProgress()) {
                return@setOnClickListener
            }
            // Holds the extras for the chooser: chooseType "scan", plus castFileContent and
            // castWebContent copied over only when the launching intent carries them.
            val intent = Bundle()
            intent.putString("chooseType", "scan")
            if (getIntent() != null && getIntent().hasExtra("castFileContent")) {
                intent.putParcelableArrayList(
                    "castFileContent",
                    getIntent()?.getParcelableArrayListExtra<Parcelable?>("castFileContent")
                )
            }
            if (getIntent() != null && getIntent().hasExtra("castWebContent")) {
                intent.putString(
                    "castWebContent",
                    getIntent()?.getStringExtra("castWebContent")
                )
            }
            // The chooser is opened with request code 2010 and this activity then finishes, so no
            // result returns here.
            ARouterUtils.navigation("/app/CastDevicesChooseActivity", intent, this, 2010)
            finish()
            DataReportBaseHelper.getInstance().connectButtonClickEvent("connect_page", 2)
        }

        mBinding.nestedScrollView.setUpListener(object : BounceNestedScrollView.TakeUpListener {
            // Pulling up past the end replays the refresh animation and restarts discovery through
            // startSearch3.
            override fun onTakeUp() {
                mBinding.devicesCastLayout.playRefreshAnimation()
                startSearch3()
            }
        })

        // Creates castViewModel and starts forwarding its device lists to refreshDevices.
        observeDevices()

        // 连接页曝光上报
        DataReportBaseHelper.getInstance().connectPageViewEvent(0)


        // When the soft keyboard appears, the scroll view is moved toward its end so the lower
        // content is not left under the keyboard.
        SoftKeyBoardListener(this).setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(keyBoardHeight: Int) {
                // 键盘弹出时滚动到底部
                mBinding.nestedScrollView.scrollTo(0, mBinding.nestedScrollView.bottom)
            }

            override fun keyBoardHide(keyBoardHeight: Int) {}
        })

        loadBannerConfig()

    }


    /**
     * Fetches the link_setting resources and handles each entry by its code; unknown codes are
     * ignored. Image entries pick loadGif when the URL ends in .gif case-insensitively, for
     * example "a.GIF" becomes "a.gif", and loadImageNormal otherwise. They then set a click that
     * jumps and reports, and report one exposure. An entry with an empty image leaves its view
     * untouched. Two codes only store the entry on dialog classes.
     */
    private fun loadBannerConfig() {
        //请求banner图
        CommonDataSource.getInstance().getAppResource("link_setting",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onSuccess(entity: AppReSourceDataBean?) {
                    LePlayLog.w(TAG, "getConfigData onSuccess:" + entity?.data)
                    entity?.data?.forEach { bean ->
                        when (bean.code) {
                            "link_setting_banner" -> {
                                if (!TextUtils.isEmpty(bean.image)) {
                                    // The top banner view becomes visible only once an image URL
                                    // exists.
                                    mBinding.ivConfigRes.visibility = View.VISIBLE
                                    if (bean.image.lowercase(Locale.getDefault()).endsWith(".gif")) {
                                        Glide4Helper.getInstance().loadGif(mBinding.ivConfigRes, bean.image)
                                    } else {
                                        Glide4Helper.getInstance().loadImageNormal(mBinding.ivConfigRes, bean.image)
                                    }
                                    mBinding.ivConfigRes.setOnClickListener {
                                        bean?.let {
                                            ResourceEventHelper.jumpByEvent(bean, "connect_page", "link_setting_banner")
                                            reportBannerResultCard("link_setting", "link_setting_banner")
                                        }
                                    }
                                    reportBannerCard("link_setting", "link_setting_banner")
                                }
                            }

                            "link_tip" -> {
                                if (!TextUtils.isEmpty(bean.image)) {
                                    // The same handling as the top banner, applied to the bottom
                                    // view.
                                    mBinding.ivBottomConfigRes.visibility = View.VISIBLE
                                    if (bean.image.lowercase(Locale.getDefault()).endsWith(".gif")) {
                                        Glide4Helper.getInstance().loadGif(mBinding.ivBottomConfigRes, bean.image)
                                    } else {
                                        Glide4Helper.getInstance().loadImageNormal(mBinding.ivBottomConfigRes, bean.image)
                                    }
                                    mBinding.ivBottomConfigRes.setOnClickListener {
                                        bean?.let {
                                            ResourceEventHelper.jumpByEvent(bean, "connect_page", "link_tip")
                                            reportBannerResultCard("link_setting", "link_tip")
                                        }
                                    }
                                    reportBannerCard("link_setting", "link_tip")
                                }
                            }

                            "link_setting_upgrade" -> {
                                // Only stored in a static field on the dialog class; nothing here
                                // displays it.
                                DeviceOperationDialog.resourceData = bean
                            }

                            "open_tv_img" -> {
                                PinCodeDialog.resourceData = bean
                            }

                            "skip_con" -> {
                                if (!TextUtils.isEmpty(bean.image)) {
                                    if (bean.image.lowercase(Locale.getDefault()).endsWith(".gif")) {
                                        Glide4Helper.getInstance().loadGif(mBinding.ivJumpConnect, bean.image)
                                    } else {
                                        Glide4Helper.getInstance().loadImageNormal(mBinding.ivJumpConnect, bean.image)
                                    }
                                    mBinding.ivJumpConnect.setOnClickListener {
                                        // Posts DismissDevicesEvent before finishing, so listeners
                                        // learn the list was skipped rather than simply closed.
                                        LeboEvent.getDefault().post(DismissDevicesEvent())
                                        finish()
                                        reportBannerResultCard("link_setting", "skip_con")
                                    }
                                    reportBannerCard("link_setting", "skip_con")
                                }
                            }
                        }
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.i(TAG, "getConfigData fail: $msg")
                }
            })
    }


    /**
     * Sends a one-element JSON array as a banner exposure, for example
     * [{"resource_id":"link_setting","resource_code":"link_tip"}].
     */
    private fun reportBannerCard(resourceId: String, resourceCode: String) {
        val value = JSONArray()
        val card_resource_info = JSONObject()
        card_resource_info.put("resource_id", resourceId)
        card_resource_info.put("resource_code", resourceCode)
        value.put(card_resource_info)
        DataReportBaseHelper.getInstance().pageCardEvent("connect_page", "banner_card", value.toString())
    }

    /**
     * Same payload shape, sent as a click result. A null argument would drop that key, because
     * JSONObject.put with a null value removes the mapping.
     */
    private fun reportBannerResultCard(resourceId: String?, resourceCode: String?) {
        val value = JSONArray()
        val card_resource_info = JSONObject()
        card_resource_info.put("resource_id", resourceId)
        card_resource_info.put("resource_code", resourceCode)
        value.put(card_resource_info)
        DataReportBaseHelper.getInstance().pageCardEventResult("connect_page", "banner_card", value.toString())
    }

    /**
     * Schedules three tasks on mHandler: the AI float after 200 ms, the location permission after
     * 1 s and the tip bubble after 5.2 s. A later removeCallbacksAndMessages(null) cancels any of
     * them that have not yet run.
     */
    override fun initData() {
        LePlayLog.i(TAG, "initData")

        mHandler.postDelayed({
            // A stored value of 0, or no stored value at all since the default is 0, means the
            // assistant is switched off. refreshDevices and showAiPanel make the same check.
            if (SpUtils.getInt("key_ai_assistant", 0) == 0) {
                LePlayLog.i(TAG, "initData,AI_ASSISTANT switch close")
                return@postDelayed
            }
            // The float is anchored bottom-right with the given offsets, snaps to a horizontal
            // side after dragging and carries TAG, which every later show, hide and dismiss uses.
            EasyFloatHelper.with(this)
                .setLayout(R.layout.device_list_ai_view)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(Gravity.BOTTOM or Gravity.RIGHT, -32, -360)
                .setCallback(FloatViewCallback(this@DeviceListActivity))
                .setTag(TAG)
                .setDragEnable(true)
                .show()
        }, 200L)

        //获取定位权限
        mHandler.postDelayed({
            // Captures the explainer window passed to onStart so that onFinish can dismiss the
            // same instance.
            var locationWindow: PermissionInfoWindow? = null
            PermissionHelper.with(this@DeviceListActivity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .onStart({
                    locationWindow = it
                    // Avoids showing the window a second time if onStart is delivered again while
                    // it is still up.
                    if (it.isShowing) return@onStart
                    it.showAtLocation(
                        window.decorView,
                        Gravity.CENTER,
                        0,
                        0
                    )
                })
                .onFinish({
                    if (locationWindow?.isShowing == true) {
                        locationWindow?.dismiss()
                    }
                })
                .start()
        }, 1000L)

        //未连接设备时，显示 AI 助手提示气泡
        mHandler.postDelayed({
            // The bubble is shown only if the panel has not been opened and no device is connected
            // yet.
            if (isAiTipShowing && SDKManager.getInstance().onConnectServiceInfo == null) {
                hasAiTipBeenShown = true
                // The tip side follows the float position: the right tip while the float is nearer
                // the left edge, and the left tip otherwise.
                if (mAiLeftDistance < mAiRightDistance) {
                    aiView?.findViewById<TextView?>(R.id.ai_left_tip_tv)?.visibility = View.GONE
                    aiView?.findViewById<TextView?>(R.id.ai_right_tip_tv)?.visibility =
                        View.VISIBLE
                } else {
                    aiView?.findViewById<TextView?>(R.id.ai_left_tip_tv)?.visibility =
                        View.VISIBLE
                    aiView?.findViewById<TextView?>(R.id.ai_right_tip_tv)?.visibility =
                        View.GONE
                }
                // Replaces the ball's background with a running frame animation until
                // stopAIAnimation restores bg_ai.
                startAIAnimation()
            } else {
                LePlayLog.i(TAG, "isShowAiTip,ignore")
            }
        }, 5200L)
    }

    override fun widgetClick(v: View?) {}

    /**
     * The registrations made here are undone in onDestroy.
     */
    override fun setListener() {
        ObserverManager.getInstance().add(this)

        DeviceCacheManager.getInstance().setNetChangedListener(this)
    }

    /**
     * A null service info ends the call silently. Otherwise the click is reported with 8 for a
     * history entry or 9 for a search result, and with 1 for a local device or 2 for any other.
     * Reporting happens before the casting check, so a blocked attempt is still reported.
     */
    override fun onDeviceConnect(cacheInfo: MyLelinkServiceInfo) {
        val serviceInfo = cacheInfo.lelinkServiceInfo ?: return
        if (cacheInfo.isHistory) {
            DataReportBaseHelper.getInstance().connectButtonClickEvent(
                8, if (cacheInfo.isLocalDevice) 1 else 2
            )

            // A history device is marked HISTORY only when it is not on the local Wi-Fi; otherwise
            // the connect style is left as it was.
            if (!serviceInfo.isLocalWifi) {
                CastModel.setConnectStyle(CastModel.ConnectStyle.HISTORY)
            }

        } else {
            DataReportBaseHelper.getInstance().connectButtonClickEvent(
                9, if (cacheInfo.isLocalDevice) 1 else 2
            )
            CastModel.setConnectStyle(CastModel.ConnectStyle.SEARCH)

        }
        if (checkCastingInProgress()) {
            return
        }
        // Must be set before finish() so the shared-element exit is chosen.
        screenShare = true
        connectToService(serviceInfo)
        finish()
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
    }

    /**
     * On what == 100 the activity closes. runOnUiThread moves finish to the main thread, which the
     * view work in finish needs.
     */
    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        if (what == 100) {
            runOnUiThread { finish() }
        }
    }

    /**
     * Unlike onDeviceConnect, this neither sets screenShare nor finishes, so the activity stays
     * open after the request.
     */
    override fun connect(serviceInfo: LelinkServiceInfo) {
        connectToService(serviceInfo)
    }

    override fun onTypeSelected(type: Int) {}

    override fun onPopupShown() {
        // Opening the popup alone is enough to make a later finish() use the shared-element exit.
        screenShare = true
    }

    override fun onPopupDismiss() {
        // Dismissing the popup restarts discovery through the view model.
        castViewModel?.startSearch5()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * A network change updates both net-name labels and restarts discovery. The web view is told
     * only while its panel is visible.
     */
    override fun onChange(netName: String) {
        updateNetName(netName)
        startSearch3()

        // 显式通知网络状态变化 - 由 Activity 直接调用 WebView 方法
        if (mBinding.aiWebviewRoot.visibility == View.VISIBLE) {
            mBinding.aiWebview.notifyNetStatus()
        }
    }

    /**
     * Example: with screenShare true, a transition name present and isTransitionEnded false, the
     * shared exit runs. When the transition listener later calls finish() again, isTransitionEnded
     * is true, so the plain super.finish with bottom_out runs.
     */
    override fun finish() {
        // 已发起连接 & 有共享元素 & 过渡尚未结束时，执行共享元素退出动画
        val needAnim = screenShare
                && !TextUtils.isEmpty(transitionName)
                && !isTransitionEnded

        if (needAnim) {
            finishWithSharedAnimation(transitionName!!)
        } else {
            super.finish()
            overridePendingTransition(0, R.anim.bottom_out)
        }
    }

    /**
     * Tears down in this order: close the assistant, release the web view holder, dismiss the
     * float for TAG, cancel every handler task, close the explainer window, unregister listeners,
     * report the leave with the local device, and stop discovery.
     */
    override fun onDestroy() {
        super.onDestroy()
        LePlayLog.i(TAG, "onDestroy")
        mBinding.aiWebview.closeAIAssistant(false)
        mBinding.aiWebviewRoot.removeAllViews()
        aiView = null
        // 销毁 EasyFloat
        EasyFloatHelper.dismiss(TAG, true)
        mHandler.removeCallbacksAndMessages(null)
        permissionInfoWindow?.let {
            if (it.isShowing) it.dismiss()
        }
        ObserverManager.getInstance().remove(this)
        DataReportBaseHelper.getInstance().connectPageLeaveEvent(
            DeviceCacheManager.getInstance().localDevice
        )

        DeviceCacheManager.getInstance().removeNetChangedListener(this)
        DeviceCacheManager.getInstance().stopSearch()
    }

    /**
     * 设置共享元素过渡
     */
    private fun createSharedElementTransition(): Transition {
        val set = TransitionSet()
        val bounds = ChangeBounds().apply {
            duration = TRANSITION_DURATION
            interpolator = DecelerateInterpolator()
            pathMotion = ArcMotion()
        }
        val fade = Fade().apply { duration = TRANSITION_DURATION }
        set.addTransition(bounds)
        set.addTransition(fade)
        // 设置过渡监听器
        set.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition?) {
                // Ending and cancelling are treated the same: both mark the transition done,
                // re-enter finish() if finishing, which now takes the plain branch, and post
                // CastEvent(15).
                isTransitionEnded = true
                if (isFinishing) {
                    finish()
                }
                LeboEvent.getDefault().post(CastEvent(15))
            }

            override fun onTransitionCancel(transition: Transition?) {
                isTransitionEnded = true
                if (isFinishing) {
                    finish()
                }
                LeboEvent.getDefault().post(CastEvent(15))
            }

            override fun onTransitionPause(transition: Transition?) {}
            override fun onTransitionResume(transition: Transition?) {}
        })
        return set
    }

    /**
     * 设备连接逻辑
     */
    private fun connectToService(serviceInfo: LelinkServiceInfo) {
        // Does nothing while castViewModel or its castController is null.
        castViewModel?.castController?.connectDevice(serviceInfo)
    }

    /**
     * 刷新并搜索设备
     */
    fun startSearch3() {
        mHandler.removeMessages(SEARCH_MSG_WHAT)
        mHandler.sendEmptyMessageDelayed(SEARCH_MSG_WHAT, SEARCH_DLNA_DELAY)

        // With an empty cache, the no-device state shows immediately instead of waiting for either
        // check.
        if (!DeviceCacheManager.getInstance().hasDevice()) {
            mBinding.devicesStatusLayout.setStatus(DeviceStatusView.getStatusNoDevice())
            mBinding.nestedScrollView.setCanMove(false)
        }
        castViewModel?.startSearch5()
        // DelayShowStatus switches to the main dispatcher itself, so the view work inside it runs
        // on the UI thread.
        GlobalScope.launch {
            DelayShowStatus(1000)
        }
    }

    /**
     * 初始化时数据观察
     */
    private fun observeDevices() {
        // NewInstanceFactory needs a no-argument CastViewModel constructor; the instance is kept
        // in this activity's ViewModelStore.
        castViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            CastViewModel::class.java
        )
        // Observing with this activity as owner means lists are delivered only while it is at
        // least started.
        castViewModel?.deviceListLiveData?.observe(this) { data: List<LelinkDevice>? ->
            refreshDevices(
                data
            )
        }
    }


    // 延迟后根据搜索结果刷新状态
    private suspend fun DelayShowStatus(delayed: Long) {
        withContext(Dispatchers.Main) {
            delay(delayed)
            if (!isFinishing) {
                if (!DeviceCacheManager.getInstance().hasDevice()) {
                    LePlayLog.i("DeviceCacheManager", "no device,show status")
                    mBinding.devicesStatusLayout.setStatus(DeviceStatusView.getStatusNoDevice())
                    mBinding.nestedScrollView.setCanMove(false)
                    if (Utils.isNetworkAvailable(Utils.getContext())) {
                        showAiView()
                    } else {
                        LePlayLog.i("DeviceCacheManager", "no device,no net show net status")
                        EasyFloatHelper.hide(TAG)
                    }
                } else {
                    showDevicesFound()
                }
            }
        }
    }

    /**
     * The list always reaches devicesCastLayout. After that, with the switch on, a non-empty list,
     * the float not showing and the panel gone, the float is shown again, which reverses the hide
     * done on the no-network path.
     */
    private fun refreshDevices(lelinkDeviceList: List<LelinkDevice>?) {
        LePlayLog.i(TAG, "refreshData")
        mBinding.devicesCastLayout.setData(lelinkDeviceList)


        if (SpUtils.getInt("key_ai_assistant", 0) == 0) {
            LePlayLog.i(TAG, "refreshData,AI_ASSISTANT switch close")
            return
        }

        if (!lelinkDeviceList.isNullOrEmpty() && !EasyFloatHelper.isShow()
            && mBinding.aiWebviewRoot.visibility == View.GONE
        ) {
            LePlayLog.i(TAG, "refreshData,show ai EasyFloat")
            EasyFloatHelper.show(TAG)
        }

    }


    /**
     * 展示设备列表
     */
    internal fun showDevicesFound() {
        mBinding.nestedScrollView.setCanMove(true)
        mBinding.devicesStatusLayout.setStatus(DeviceStatusView.getStatusGone())
        mHandler.removeMessages(SEARCH_MSG_WHAT)
    }

    /**
     * 展示 Ai 助手
     */
    internal fun showAiView() {
        LePlayLog.i(TAG, "readAIView")

        showAiPanel()
    }


    private fun refreshNetwork() {
        DeviceCacheManager.getInstance().currentNet
    }

    private fun updateNetName(netName: String) {
        mBinding.devicesStatusLayout.setNetName(netName)

        // The label is prefixed with a fixed Chinese caption followed by the network name.
        currentNetTextView?.text = "手机网络:  $netName"
    }

    /**
     * 打开 Ai 助手
     */
    private fun showAiPanel() {

        if (SpUtils.getInt("key_ai_assistant", 0) == 0) {
            LePlayLog.i(TAG, "showAIView,AI_ASSISTANT switch close")
            return
        }

        // 检查录音权限是否已授予
        val recordAudio = Manifest.permission.RECORD_AUDIO
        if (!PermissionChecker.checkSelfPermission(this, recordAudio)) {
            // 权限未授予，请求权限
            LePlayLog.i(TAG, "readAIView,request record audio permission")
            requestRecordAudioPermission()
            return
        }

        if (aiView == null) {
            LePlayLog.i(TAG, "showAIView,value is invalid")
            return
        }
        LePlayLog.i(TAG, "showAIView")
        isAiTipShowing = false
        stopAIAnimation()

        EasyFloatHelper.hide(TAG)

        aiView?.findViewById<TextView?>(R.id.ai_left_tip_tv)?.visibility = View.GONE
        aiView?.findViewById<TextView?>(R.id.ai_right_tip_tv)?.visibility = View.GONE
        mBinding.aiWebviewRoot.visibility = View.VISIBLE
        mBinding.aiWebview.showView()

        // The first opening loads H5_AI_URL; later openings reuse the loaded page through
        // openAIAssistant.
        if (!mBinding.aiWebview.pageLoaded) {
            mBinding.aiWebview.loadAiUrl(AppUrl.H5_AI_URL)
        } else {
            // 重新打开时，初始化 AI 助手
            mBinding.aiWebview.openAIAssistant()
        }
    }


    /**
     * Reports a help-button click whose single array entry carries help_type 64; the other string
     * fields are sent empty.
     */
    internal fun reportAiClick() {
        LePlayLog.i(TAG, "aiClickReport")

        val value = JSONArray()
        val help_button_info = JSONObject()
        help_button_info.put("help_type", 64)
        value.put(help_button_info)
        DataReportBaseHelper.getInstance().buttonClickEvent(
            "connect_page",
            "help_button",
            "",
            "",
            value.toString(),
            ""
        )
    }

    /**
     * 连接设备确认弹窗
     */
    private fun showConfirmDialog(content: String?) {
        // Any exception while building or showing the dialog is logged, and no dialog appears.
        try {
            val context = Utils.getContext()
            val dialog = ConfirmDialog(
                this@DeviceListActivity,
                context.getString(R.string.warm_prompt_common),
                content,
                context.getString(R.string.confirm_use),
                context.getString(R.string.cancel),
                DisconnectConfirmListener()
            )
            dialog.show()
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 启动 Ai 助手气泡动画
     */
    private fun startAIAnimation() {
        LePlayLog.i(TAG, "startAiAnimation")
        val aiIv = aiView?.findViewById<ImageView>(R.id.ai_iv)
        if (aiIv == null) {
            LePlayLog.w(TAG, "startAiAnimation,values is invalid")
            return
        }
        // A new frame animation is created on each call and set as the ball's background.
        val animationDrawable: AnimationDrawable = FrameAnimationFactory.createFrameAnimation(
            Utils.getContext()
        )
        aiIv.background = animationDrawable
        if (!animationDrawable.isRunning) {
            animationDrawable.start()
        }
    }

    /**
     * 停止 Ai 助手气泡动画
     */
    internal fun stopAIAnimation() {
        LePlayLog.i(TAG, "stopAiAnimation")
        val aiIv = aiView?.findViewById<ImageView>(R.id.ai_iv)
        if (aiIv == null) {
            LePlayLog.w(TAG, "stopAiAnimation,values is invalid")
            return
        }
        val drawable = aiIv.drawable
        if (drawable != null) {
            val animationDrawable = drawable as AnimationDrawable
            if (animationDrawable.isRunning) {
                animationDrawable.stop()
            }
        }
        // The static bg_ai background replaces the animation in every case where the image view
        // exists.
        aiIv.background = getDrawable(R.drawable.bg_ai)
    }

    private fun requestRecordAudioPermission() {
        // Below API 23 nothing happens, so showAiPanel returns without opening the panel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val recordAudio = Manifest.permission.RECORD_AUDIO

            if (!PermissionChecker.checkSelfPermission(this@DeviceListActivity, recordAudio)) {
                val permissionWindow = PermissionInfoWindow(this, recordAudio)
                permissionInfoWindow = permissionWindow
                // The explainer is shown only while the activity is alive and is closed
                // automatically after five seconds if still up.
                if (Utils.isLiving(this@DeviceListActivity)) {
                    permissionWindow.showAtLocation(
                        window?.decorView, Gravity.TOP, 0, 0
                    )
                    mHandler.postDelayed({
                        if (permissionWindow.isShowing) {
                            permissionWindow.dismiss()
                        }
                    }, 5000)
                }
            }
            // 请求录音权限
            requestPermissions(arrayOf(recordAudio), 200)
        }
    }



    /**
     * Re-initialises the assistant when the user returns while the panel is open.
     */
    override fun onResume() {
        super.onResume()

        // 恢复焦点
        if (mBinding.aiWebviewRoot.visibility == View.VISIBLE) {
            mBinding.aiWebview.openAIAssistant()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LePlayLog.i(TAG, "onConfigurationChanged=" + newConfig.orientation)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Going back to portrait scrolls the list to the top.
            mBinding.nestedScrollView.scrollY = 0
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, which the platform delivers when a request is interrupted,
        // counts as granted here because the loop never runs.
        val allPermissionsGranted = allPermissionsGranted(grantResults)
        LePlayLog.i(
            TAG, ("onRequestPermissionsResult: "
                    + "requestCode: " + requestCode
                    + " isGranted: " + allPermissionsGranted)
        )

        when (requestCode) {
            200 -> {
                if (allPermissionsGranted) {
                    if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                        LePlayLog.i(TAG, "onRequestPermissionsResult,has record audio permission")
                        showAiPanel()
                    }
                    // This clears every pending mHandler task, including the search decision
                    // message and any initData runnables not yet run, before the explainer is
                    // closed.
                    mHandler.removeCallbacksAndMessages(null)
                    permissionInfoWindow?.let {
                        if (it.isShowing) it.dismiss()
                    }

                    mHandler.postDelayed({ refreshNetwork() }, 1000)
                } else {
                    if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                        // A denial that includes the microphone leads to the settings prompt
                        // instead of the panel.
                        showGoToSetting()
                    }
                }
            }
        }
    }

    /**
     * Example: [PERMISSION_GRANTED, PERMISSION_DENIED] returns false at the second entry.
     */
    private fun allPermissionsGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }


    /**
     * The EasyPermissions settings dialog's positive button takes the user to this app's system
     * settings page.
     */
    private fun showGoToSetting() {
        // 弹出权限被拒绝，去系统设置查看的弹框
        val appSettingsDialog = AppSettingsDialog.Builder(this@DeviceListActivity)
            .setTitle("权限被拒绝")
            .setRationale("请在手机设置中打开麦克风权限")
            .setNegativeButton("取消")
            .setPositiveButton("开启")
            .build()

        appSettingsDialog.show()
    }


    /**
     * Runs each time the activity becomes visible, so coming back from another screen refreshes
     * the net name and discovery.
     */
    override fun onStart() {
        super.onStart()

        // 刷新网络信息
        updateNetName(DeviceCacheManager.getInstance().netName)

        // 刷新设备列表
        startSearch3()
    }

    /**
     * 检查是否有正在投屏的任务
     *
     * @return true 有投屏任务，需要等待回调；false 无投屏任务，可以继续后续操作
     */
    private fun checkCastingInProgress(): Boolean {
        // When a cast is running, the confirm dialog is shown and true tells callers to stop;
        // nothing else is done here.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            val tip = Utils.getContext().getString(R.string.confirm_disconnect_in_casting)
            showConfirmDialog(tip)
            return true
        }
        return false
    }

    /**
     * Set by the transition listener on end or cancel; once true, finish() always takes the plain
     * branch.
     */
    private var isTransitionEnded = false


    /**
     * 带共享元素动画的退出处理
     */
    private fun finishWithSharedAnimation(tag: String) {
        // Sets the scroll view to the live root width, fades the root to 0.1 alpha over
        // TRANSITION_DURATION, applies the rounded background and installs the exit callback for
        // tag. The window's return transition then runs through finishAfterTransition.
        if (isAnimatingCloseAndFinish) return
        LePlayLog.i(TAG, "finishWithSharedAnimation")
        isAnimatingCloseAndFinish = true

        val lp = mBinding.nestedScrollView.layoutParams
        lp.width = mBinding.rootContainer.width // 每次退出都读取最新的宽度
        mBinding.nestedScrollView.layoutParams = lp

        mBinding.rootContainer.animate()
            .alpha(0.1f)
            .setDuration(TRANSITION_DURATION)
            .start()
        mBinding.rootContainer.setBackgroundResource(R.drawable.shape_f0f3f7_corner12)
        val sharedElements = LinkedHashMap<String, View>()
        sharedElements[tag] = mBinding.rootContainer
        // 设置共享元素退场回调
        ActivityCompat.setExitSharedElementCallback(
            this, FinishSharedElementCallback(tag, this)
        )

        finishAfterTransition()
    }

}
