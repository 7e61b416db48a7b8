package com.hpplay.happycast.activitys

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.capture.VideoDetailHandler
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ConnectTrackContext
import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.common.base.PermissionBaseActivity
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.SDKManagerActionListener
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MeetingJoinedEvent
import com.hpplay.event.ParseQrCodeEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.CaptureFragment
import com.hpplay.happycast.fragment.InputCodeConnectFragment
import com.hpplay.happycast.view.widget.DragNestedScrollLayout
import com.hpplay.happycast.viewmodels.CastDeviceChooseActivityViewModel
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.PermissionHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.scanner.core.QRCodeView
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.view.popupwindow.PermissionWindow
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.tencent.tauth.Tencent
import java.lang.ref.WeakReference

/**
 * 设备接收器 选择设备 页面
 */
class CastDevicesChooseActivity : BaseActivity(), ConnectListener,
    DeviceCacheManager.NetChangedListener, SDKManagerActionListener {
    private var isVideo: Boolean = true
    private var castUrl: String? = null
    private var startPosition: Int = 0
    private var mirror: Boolean = false

    // 相册
    private val ALBUM_REQUEST_CODE: Int = 202

    // 网络
    private lateinit var netNameView: TextView
    private lateinit var netIconView: ImageView
    // 相册图标
    private lateinit var photoView: ImageView
    // 扫二维码
    private var captureFragment: CaptureFragment? = null
    // 输入串码
    private var inputCodeFragment: InputCodeConnectFragment? = null
    // 扫码穿群切换选项
    private lateinit var tabGroup: RadioGroup
    // 嵌套滑动浮层
    private lateinit var dragLayout: DragNestedScrollLayout
    private var captureInitialized: Boolean = false

    private val pendingCast = VideoDetailHandler(16)

    private val handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_CONNECT_SUCCESS -> {
                    DialogUtils.dismissConnectDialog(this@CastDevicesChooseActivity)
                    if (CastModel.currentCast.type == 16) {
                        pendingCast.release()
                        finish()
                    } else {
                        if (!TextUtils.isEmpty(castUrl)) {
                            if (isVideo) {
                                SDKManager.getInstance().startCastVideo(castUrl, startPosition)
                            } else {
                                val title = intent.getStringExtra("title")
                                val imageUrl = intent.getStringExtra("imageUrl")
                                val isSingle = intent.getBooleanExtra("isSingle", false)
                                SDKManager.getInstance().startPushAudio(
                                    castUrl, startPosition, title, imageUrl, isSingle
                                )
                            }
                        }
                        if (mirror) {
                            val info = CastModel.currentCast.type
                            viewModel.searchController.startMirror(this@CastDevicesChooseActivity)
                        } else {
                            onSDKManagerAction(102)
                        }
                    }
                }

                MSG_CONNECT_TIMEOUT -> {
                    DialogUtils.dismissConnectDialog(this@CastDevicesChooseActivity)
                    LePlayLog.w(TAG, "connect time out!!")
                    SDKManager.getInstance().disConnect()
                    ToastUtils.toastMessage(
                        this@CastDevicesChooseActivity,
                        Utils.getContext().getResources().getString(R.string.disconnect_timeout_window),
                        7
                    )
                }

                MSG_CONNECT_FAIL -> try {
                    val codes: IntArray
                    codes = msg.obj as IntArray
                    val what: Int = codes[0]
                    val extra: Int = codes[1]
                    val connectInfo: LelinkServiceInfo? =
                        msg.getData().getParcelable("lelinkServiceInfo")
                    if (what == 100 && extra == -1) {
                        LePlayLog.i(TAG, "disconnect by self, what=" + what + " extra=" + extra)
                    } else if (what == 212200) {
                        LePlayLog.i(TAG, "disconnect by tv control")
                        connectInfo?.let {
                            viewModel.searchController.showControlTips(this@CastDevicesChooseActivity, it)
                        }
                    } else {
                        LePlayLog.i(TAG, "connect fail, what=" + what + " extra=" + extra)
                        DialogUtils.handleConnectError(this@CastDevicesChooseActivity,
                            connectInfo,
                            2,
                            what,
                            extra,
                            object : DialogUtils.CancelCallback {
                                override fun onCancel() {
                                    this@CastDevicesChooseActivity.finish()
                                }
                            })
                    }
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }
            return false
        }
    })

    private var connectStartTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_cast_devices_choose
    }

    override fun initData() {
        castUrl = intent.getStringExtra("url")
        isVideo = intent.getBooleanExtra("isVideo", true)
        startPosition = intent.getIntExtra("startPosition", 0)
        mirror = intent.getBooleanExtra("mirror", false)
    }

    override fun initView() {
        enableEdgeToEdge()
        DataReportHelper.pageViewEvent("connect_page", null, null, null, null)
        if ("pinCode" == intent.getStringExtra("chooseType")) {
            trackPageEvent(
                PAGE_PIN_INPUT,
                PIN_INPUT_TITLE,
                "page_view",
                "view",
                buildTrackParams()
            )
        } else {
            trackPageEvent(
                PAGE_SCAN,
                SCAN_PAGE_TITLE,
                "page_view",
                "view",
                buildTrackParams()
            )
        }

        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(CastDeviceChooseActivityViewModel::class.java)
        overridePendingTransition(R.anim.top_in, 0)
        StatusBarUtil.statusBarMargin(`$`(R.id.switch_scan_code_layout))
        StatusBarUtil.statusBarMargin(`$`(R.id.tvDesc))
        setUseDart(false)
        setFinishOnTouchOutside(true)
        dragLayout = `$`(R.id.container_drag_layout) as DragNestedScrollLayout
        netIconView = `$`(R.id.net_iv) as ImageView
        netNameView = `$`(R.id.net_name_tv) as TextView
        photoView = `$`(R.id.device_choose_photo) as ImageView
        photoView.setOnClickListener(this)
        tabGroup = `$`(R.id.switch_scan_code_layout) as RadioGroup

        pendingCast.serviceInfoEvent.observe(this, this::castDevice)
    }

    protected override fun onResume() {
        super.onResume()
    }

    override fun setListener() {
        LeboEvent.getDefault().register(this)
        ObserverManager.getInstance().add(this)
        DeviceCacheManager.getInstance().setNetChangedListener(this)
        `$`<View>(R.id.device_choose_close_ib).setOnClickListener(this)
        dragLayout.setDragStateListener(object : Function1<Int, Unit> {
            override fun invoke(state: Int) {
                val fragment: CaptureFragment? = captureFragment
                if (fragment == null) {
                    return
                }

                // 浮层拖到展开状态时才开启扫码
                if (state == 2) {
                    fragment.setScanEnabled(true)
                } else {
                    fragment.setScanEnabled(false)
                }
            }
        })
    }

    protected override fun onStart() {
        super.onStart()
        updateNetState(DeviceCacheManager.getInstance().netName)
        if ("pinCode" == intent.getStringExtra("chooseType")) {
            initPinInput()
        } else {
            requestCameraPermission()
        }
    }

    override fun widgetClick(v: View) {
        when (v.getId()) {
            R.id.device_choose_close_ib -> this.onBackPressed()
            R.id.device_choose_photo -> {
                trackPageEvent(
                    PAGE_SCAN,
                    SCAN_PAGE_TITLE,
                    "click",
                    "pick_album",
                    null
                )
                checkStoragePermission(object : PermissionBaseActivity.OnPermissionResultListener {
                    override fun onAllow() {
                        openAlbum()
                    }

                    override fun onReject() {
                        ToastUtils.toastMessage(R.string.msg_storage_permission)
                    }
                })
            }

            else -> {}
        }
    }

    private fun onScanResult(result: String?) {
        LePlayLog.i(TAG, "scan result=" + result)
        parseQrCodeUrl(result)
    }

    // 扫码切换选项
    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.scan_connect_rb && captureFragment == null) {
            intent.removeExtra("chooseType")
            requestCameraPermission()
        }
    }

    private class CastParseListener(activity: CastDevicesChooseActivity) :
        ServiceInfoParseListener() {
        private val activityRef: WeakReference<CastDevicesChooseActivity>

        init {
            this.activityRef = WeakReference<CastDevicesChooseActivity>(activity)
        }

        override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
            super.onParseResult(resultCode, lelinkServiceInfo)
            val activity: CastDevicesChooseActivity? = activityRef.get()
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return
            }
            activity.handleQrCodeResult(resultCode, lelinkServiceInfo)
        }
    }

    private class PinCodeParseListener(activity: CastDevicesChooseActivity, pinCode: String?) :
        ServiceInfoParseListener() {
        private val activityRef: WeakReference<CastDevicesChooseActivity>
        private val pinCode: String?

        init {
            this.activityRef = WeakReference<CastDevicesChooseActivity>(activity)
            this.pinCode = pinCode
        }

        override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
            super.onParseResult(resultCode, lelinkServiceInfo)
            val activity: CastDevicesChooseActivity? = activityRef.get()
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return
            }
            activity.handlePinCodeResult(pinCode, resultCode, lelinkServiceInfo)
        }
    }

    @LeboSubscribe
    fun onMeetingJoined(event: MeetingJoinedEvent?) {
        LePlayLog.i(TAG, "meeting joined, finish scan page")
        finish()
    }

    override fun beforeConnect(info: LelinkServiceInfo?) {
        ConnectCallbacks.connectService(this, info)
    }

    override fun onChange(netName: String?) {
        LePlayLog.i(TAG, "netName==" + netName)
        updateNetState(netName)
    }

    override fun onSDKManagerAction(action: Int) {
        LePlayLog.i(TAG, "onSDKManagerAction :" + action)
        if (action == 101 || action == 102) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun updateNetState(netName: String?) {
        try {
            netNameView.setText(netName)
            if (Utils.getContext().getResources()
                    .getString(R.string.disconnectnet) == netName
            ) {
                netIconView.setImageResource(R.drawable.icon_not_net)
            } else if (DeviceCacheManager.getInstance().isMobileNet) {
                netIconView.setImageResource(R.drawable.icon_mobile_net)
            } else {
                netIconView.setImageResource(R.drawable.icon_wifi_net)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    // 打开相册
    private fun openAlbum() {
        try {
            val albumIntent: Intent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            albumIntent.setType("image/*")
            startActivityForResult(albumIntent, ALBUM_REQUEST_CODE)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                11101 -> try {
                    VerificationHelperFactory.getInstance().getThirdLoginHelper()
                        .setContext(this@CastDevicesChooseActivity)
                    Tencent.onActivityResultData(
                        requestCode,
                        resultCode,
                        data,
                        VerificationHelperFactory.getInstance().getThirdLoginHelper()
                            .getQqLoginUiListener()
                    )
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }

                ALBUM_REQUEST_CODE -> try {
                    val qrCodeView: QRCodeView? = captureFragment!!.qrCodeView
                    qrCodeView?.decodeAlbumResult(data)
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }

                else -> {}
            }
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        LeboEvent.getDefault().unRegister(this)
        DeviceCacheManager.getInstance().removeNetChangedListener(this)
        ObserverManager.getInstance().remove(this)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * SDK的全局connect接口，连接成功后返回连接结果通过该回调参考下disConnect
     */
    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        LePlayLog.i(TAG, "设备连接上了=========$lelinkServiceInfo")
        handler.removeMessages(MSG_CONNECT_TIMEOUT)
        handler.sendEmptyMessage(MSG_CONNECT_SUCCESS)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        CastModel.isClickConnect = false
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        val msg: Message = Message()
        val codes: IntArray = intArrayOf(what, extra)
        msg.what = MSG_CONNECT_FAIL
        msg.obj = codes
        val data: Bundle = Bundle()
        data.putParcelable("lelinkServiceInfo", lelinkServiceInfo)
        msg.setData(data)
        handler.sendMessage(msg)
    }

    private fun trackPageEvent(
        page: String?,
        title: String?,
        eventType: String?,
        action: String?,
        properties: MutableMap<String, Any?>?
    ) {
        EventReporter.getInstance()
            .report(page, title, eventType, action, ConnectTrackContext.withTrackContext(
                properties
        ))
    }

    private fun trackCastResult(success: Boolean, source: String?) {
        val properties: MutableMap<String, Any?> = HashMap<String, Any?>()
        properties.put("success", success)
        if (source != null) {
            properties.put("source", source)
        }
        if ("card" == source) {
            trackPageEvent(
                PAGE_PIN_INPUT, PIN_INPUT_TITLE, "custom", "result", properties
            )
        } else {
            trackPageEvent(
                PAGE_SCAN, SCAN_PAGE_TITLE, "custom", "result", properties
            )
        }
    }

    private fun buildTrackParams(): MutableMap<String, Any?> {
        var src = intent.getStringExtra("connect_track_entry_source")
        if (TextUtils.isEmpty(src)) {
            src = "homecard_pin"
        }
        val params: MutableMap<String, Any?> = HashMap<String, Any?>()
        params.put("src", src)
        return params
    }

    private fun castByQrCode(code: String?) {
        if (TextUtils.isEmpty(code)) {
            LePlayLog.i(TAG, "扫码结果为空")
            return
        }
        SDKManager.getInstance().castByQRCode(code, CastParseListener(this))
    }

    private fun castByUrl(entity: UrlUtils.UrlEntity?) {
        try {
            checkDangerPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                object : PermissionBaseActivity.OnPermissionResultListener {
                    override fun onAllow() {
                        viewModel.deviceBridge.showWifiConfigPopup(entity, this@CastDevicesChooseActivity)
                    }

                    override fun onReject() {

                    }
                })

        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    // 投屏码投屏
    fun castByPinCode(code: String?) {
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(
                Utils.getContext(),
                Utils.getContext().getString(R.string.net_work_is_unvailable),
                4
            )
            return
        }

        connectStartTime = System.currentTimeMillis()
        ConnectTrackContext.updateSuccessSource("pin_code")
        SDKManager.getInstance().castByPinCode(code, PinCodeParseListener(this, code))
    }

    private fun handleQrCodeResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
        handler.removeMessages(MSG_CONNECT_TIMEOUT)
        DialogUtils.dismissConnectDialog(this)
        if (resultCode == 1) {
            DataReportBaseHelper.getInstance()
                .connectPageViewEvent(2)
            castDevice(lelinkServiceInfo)
        } else {
            LePlayLog.w(TAG, "二维码失效")
            DialogUtils.handleConnectError(
                this,
                null,
                1,
                resultCode,
                -1,
                null
            )
        }
    }

    private fun handlePinCodeResult(
        code: String?,
        resultCode: Int,
        lelinkServiceInfo: LelinkServiceInfo?
    ) {
        LePlayLog.i(TAG, "resultCode:" + resultCode)
        DialogUtils.dismissConnectDialog(this)
        handler.removeMessages(MSG_CONNECT_TIMEOUT)
        if (resultCode == 1) {
            if (lelinkServiceInfo != null) {
                trackCastResult(true, "card")
                if (lelinkServiceInfo.isLocalWifi) {
                    DialogHelper.showConfirmDialog(this,
                        lelinkServiceInfo.name,
                        object : DialogHelper.ConfirmCallback {
                            override fun cancel() {
                            }

                            override fun ok() {
                                castDevice(lelinkServiceInfo)
                            }
                        })
                } else {
                    castDevice(lelinkServiceInfo)
                }

                DataReportHelper.foundDeviceEvent(
                    code, lelinkServiceInfo.getUid(), 2,
                    null,
                    null, 1, System.currentTimeMillis() - connectStartTime
                )
            }
        } else if (resultCode == 12) {
            trackCastResult(true, "card")
            val event: ConnectEvent = buildConnectEvent(code)
            event.isConnectByCode = true
            LeboEvent.getDefault().post(event)
            DataReportHelper.foundDeviceEvent(
                code, "roomId:" + code, 2,
                null, null, 1, System.currentTimeMillis() - connectStartTime
            )
        } else {
            DialogUtils.handleConnectError(this, lelinkServiceInfo, 4, resultCode, -1, null)
            trackCastResult(false, "card")
            var reason: String? = ""
            when (resultCode) {
                3 -> reason = "认证失败"
                5 -> reason = "服务器异常"
                7 -> reason = "投屏码不存在"
                8 -> reason = "投屏码无效"
                9 -> reason = "接收端不支持"
                10 -> reason = "接收端不在线"
                else -> reason = "其它错误"
            }
            val parseMsg: String? = if (lelinkServiceInfo != null) lelinkServiceInfo.getPinCodeParserMsg() else ""
            DataReportHelper.foundDeviceEvent(
                code, null, 2,
                resultCode.toString() + ":" + reason, "服务器响应:" + parseMsg, 0,
                System.currentTimeMillis() - connectStartTime
            )
        }
    }

    private fun buildConnectEvent(code: String?): ConnectEvent {
        val intent: Intent? = getIntent()
        if (intent == null) {
            return ConnectEvent(code)
        }

        if (intent.hasExtra("castFileContent")) {
            return ConnectEvent(code, intent.getParcelableArrayListExtra("castFileContent"))
        }

        if (intent.hasExtra("castWebContent")) {
            val webContent: String? = intent.getStringExtra("castWebContent")
            return ConnectEvent(code, webContent)
        }

        return ConnectEvent(code)
    }

    // 请求摄像头权限
    private fun requestCameraPermission() {
        var infoWindow: PermissionInfoWindow? = null
        PermissionHelper.with(this)
            .permission(Manifest.permission.CAMERA)
            .onStart(object : Function1<PermissionInfoWindow, Unit> {
                override fun invoke(helperWindow: PermissionInfoWindow) {
                    // The helper's window explains the camera permission that it asks for.
                    infoWindow = helperWindow
                    infoWindow?.showWithDelay(
                        window.decorView, Gravity.TOP, 0, 0,
                        300L
                    )
                }
            })
            .onFinish(object :
                Function1<PermissionHelper.PermissionResult, Unit> {
                override fun invoke(result: PermissionHelper.PermissionResult) {
                    infoWindow?.dismiss()
                    if (result.isGranted()) {
                        initCapture()
                    } else {
                        showCameraPermissionWindow()
                    }
                }
            })
            .start()
    }

    private fun addInputFragment() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        inputCodeFragment = InputCodeConnectFragment()
        transaction.add(R.id.container_devices_choose, inputCodeFragment!!)
        transaction.commitNowAllowingStateLoss()
    }

    // 扫二维码投屏
    private fun initCapture() {
        LePlayLog.i(TAG, "initCapture...")
        if (captureInitialized) {
            return
        }
        try {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                photoView.setVisibility(View.VISIBLE)
                tabGroup.setVisibility(View.VISIBLE)
                captureFragment = CaptureFragment.newInstance(
                    true,
                    true,
                    QRCodeView.DEFAULT_SCAN_MODE,
                    true
                )
                captureFragment!!.setOnScanResultListener(object : CaptureFragment.OnScanResultListener {
                    override fun onScanResult(result : String?) {
                        this@CastDevicesChooseActivity.onScanResult(result)
                    }
                });
                var transaction: FragmentTransaction = supportFragmentManager.beginTransaction()

                transaction.add(R.id.container_devices_choose, captureFragment!!)
                if (inputCodeFragment == null) {
                    inputCodeFragment = InputCodeConnectFragment()
                    transaction.add(R.id.container_devices_choose, inputCodeFragment!!)
                }

                transaction.show(captureFragment!!).hide(inputCodeFragment!!)
                transaction.commitNowAllowingStateLoss()

                tabGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                        val transaction: FragmentTransaction =
                            this@CastDevicesChooseActivity.supportFragmentManager.beginTransaction()
                        when (checkedId) {
                            R.id.input_connect_rb -> {
                                photoView.setVisibility(View.GONE)
                                captureFragment?.setScanEnabled(false)
                                inputCodeFragment!!.setUserVisibleHint(true)
                                transaction.show(inputCodeFragment!!).hide(captureFragment!!)
                            }

                            R.id.scan_connect_rb -> {
                                photoView.setVisibility(View.VISIBLE)
                                if (captureFragment != null) {
                                    captureFragment!!.setScanEnabled(true)
                                    inputCodeFragment!!.setUserVisibleHint(false)
                                    transaction.show(captureFragment!!).hide(inputCodeFragment!!)
                                }
                            }

                            else -> {}
                        }

                        transaction.commitNowAllowingStateLoss()
                        // 切换 tab 才出发切换修改类型
                        if (captureInitialized) {
                            val params: MutableMap<String, Any?> =
                                HashMap<String, Any?>()
                            params.put(
                                "tab",
                                if (checkedId
                                    == R.id.input_connect_rb
                                ) "input" else "scan"
                            )
                            trackPageEvent(
                                PAGE_SCAN,
                                SCAN_PAGE_TITLE,
                                "click",
                                "switch_tab",
                                params
                            )
                            if (checkedId
                                == R.id.input_connect_rb
                            ) {
                                trackPageEvent(
                                    PAGE_PIN_INPUT,
                                    PIN_INPUT_TITLE,
                                    "page_view",
                                    "view",
                                    this@CastDevicesChooseActivity.buildTrackParams()
                                )
                            } else {
                                trackPageEvent(
                                    PAGE_SCAN,
                                    SCAN_PAGE_TITLE,
                                    "page_view",
                                    "view",
                                    this@CastDevicesChooseActivity.buildTrackParams()
                                )
                            }
                        }
                    }
                })

                val checkedIndex: Int =
                    if ("pinCode" == intent.getStringExtra("chooseType")) 1 else 0
                tabGroup.check(tabGroup.getChildAt(checkedIndex).getId())
                captureInitialized = true
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    // 处理投屏码
    private fun initPinInput() {
        if (inputCodeFragment != null) {
            return
        }

        addInputFragment()
        photoView.setVisibility(View.GONE)
        tabGroup.setVisibility(View.VISIBLE)
        tabGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                this@CastDevicesChooseActivity.onTabChecked(group!!, checkedId)
            }
        })
        tabGroup.check(R.id.input_connect_rb)
        inputCodeFragment!!.setUserVisibleHint(true)
    }

    fun castDevice(lelinkServiceInfo: LelinkServiceInfo?) {
        lelinkServiceInfo?.let { viewModel.searchController.connectDevice(it) }
        if (TextUtils.isEmpty(castUrl) && !mirror) {
            finish()
        }
    }

    private lateinit var viewModel: CastDeviceChooseActivityViewModel

    private fun showCameraPermissionWindow() {
        val decorView = window.decorView
        decorView.post(Runnable {
            if (isFinishing || isDestroyed ||
                !decorView.isAttachedToWindow || decorView.windowToken == null
            ) {
                LePlayLog.w(TAG, "skip camera permission window: activity window is unavailable")
                return@Runnable
            }

            val permissionWindow = PermissionWindow(
                this@CastDevicesChooseActivity,
                Manifest.permission.CAMERA,
                object : PermissionWindow.OnButtonLickListener {
                    override fun cancel() {
                        this@CastDevicesChooseActivity.finish()
                    }
                })
            permissionWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0)
        })
    }

    private fun parseQrCodeUrl(result: String?) {
        ConnectTrackContext.updateSuccessSource("scan")
        viewModel.deviceBridge.setListener(object : ParseQrCodeModel.ParseListener {
            override fun onParseResult(parseCode: ParseQrCodeModel.ParseResult) {
                try {
                    val type = parseCode.type
                    if (type == 0) {
                        Toast.makeText(
                            applicationContext,
                            "请对准星幕的二维码",
                            Toast.LENGTH_SHORT
                        ).show()
                        this@CastDevicesChooseActivity.finish()
                        return
                    }

                    if (type == 5 || type == 1) {
                        trackCastResult(true, "scan_tab")
                    }

                    if (type == 5) {
                        if (parseCode.entity != null) {
                            val talkCode: String? = parseCode.entity?.params?.get("talkCode")
                            val event: ConnectEvent = buildConnectEvent(talkCode)
                            event.isConnectByCode = true
                            CastModel.setConnectStyle(CastModel.ConnectStyle.SCAN)
                            LeboEvent.getDefault().post(event)
                            this@CastDevicesChooseActivity.finish()
                        }
                    } else {
                        LeboEvent.getDefault().post(ParseQrCodeEvent(result))
                        this@CastDevicesChooseActivity.finish()
                    }
                } catch (e: Exception) {
                    LePlayLog.w(TAG, e)
                }
            }
        })
        viewModel.deviceBridge.processQrCodeResult(result.orEmpty(), this@CastDevicesChooseActivity)
    }


    companion object {
        // 连接超时
        private const val MSG_CONNECT_TIMEOUT = 0

        // 连接成功
        private const val MSG_CONNECT_SUCCESS = 1

        // 连接失败
        private const val MSG_CONNECT_FAIL: Int = 2

        private const val TAG = "CastDevicesChooseActivity"
        private const val PAGE_SCAN: String = "connect_scancapture"
        private const val SCAN_PAGE_TITLE: String = "扫码页"
        private const val PAGE_PIN_INPUT: String = "connect_castcodeinput"
        private const val PIN_INPUT_TITLE: String = "投屏码输入卡"
    }
}
