package com.hpplay.happycast.activitys

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel
import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.AnimationCallback
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoDrawable
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoParser
import com.hpplay.common.base.PermissionBaseActivity
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.ThirdContentFragment
import com.hpplay.happycast.viewmodels.BusinessTvConnectActivityViewModel
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.playerlib.controller.SimpleVideoController
import com.hpplay.playerlib.player.IjkVideoView
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.SystemHelper
import com.hpplay.waterrabbit.utils.WRVideoUtils
import com.opensource.svgaplayer.SVGAImageView
import org.json.JSONArray
import org.json.JSONObject

class BusinessTvConnectActivity : BaseActivity(), ConnectListener {

    private var connectStatus: Int = 0

    private lateinit var connectSuccessContainer: ViewGroup

    private lateinit var connectFailureContainer: ViewGroup

    private lateinit var castNameTv: TextView

    private lateinit var videoView: IjkVideoView

    private lateinit var connectStateIv: ImageView

    private lateinit var svgaImageView: SVGAImageView

    private lateinit var stateTv: TextView

    private lateinit var viewModel: BusinessTvConnectActivityViewModel

    companion object {

        private const val TAG = "BusinessTvConnectActivity"

        private const val REQ_CODE_QR_CODE = 2011
    }


    private var svgaParser: VideoParser? = null

    /**
     * 解析二维码链接
     */
    private fun parseQrCodeUrl(url: String?) {
        viewModel.connectStatus.setListener(object : ParseQrCodeModel.ParseListener {
            override fun onParseResult(parseCode: ParseQrCodeModel.ParseResult) {
                processParseCode(parseCode)
            }
        })
        viewModel.connectStatus.processQrCodeResult(url.orEmpty(), this)
    }

    private fun processParseCode(parseCode: ParseQrCodeModel.ParseResult) {
        try {
            LePlayLog.i(TAG, "processQrCode************")
            if (parseCode.type == 1) {
                connectByQrCode(parseCode.text)
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * 投屏连接失败
     */
    private fun showConnectFailure(tag: Int) {
        LePlayLog.i(TAG, "connectFailure:tag${tag}")
        svgaImageView.visibility = View.GONE
        connectFailureContainer.visibility = View.VISIBLE
        connectStateIv.setImageDrawable(
            ContextCompat.getDrawable(
                Utils.getContext(),
                R.drawable.connect_tv_failure_img
            )
        )
        connectStateIv.visibility = View.VISIBLE
        stateTv.text = "投屏连接失败"
        reportConnectStatus(0)
    }

    private fun showConnectSuccess(isLocal: Boolean) {
        DialogUtils2.dismissConnectDialog(this@BusinessTvConnectActivity)
        playSvga("connected_tv.svga", 1)
        LePlayLog.i(TAG, "connectSuccess")
        connectFailureContainer.visibility = View.GONE
        connectStateIv.visibility = View.GONE
        connectSuccessContainer.visibility = View.VISIBLE
        stateTv.text = "您的手机与电视连接成功"
        val fullString = "选择" + "【${SDKManager.getInstance().connectedName}】" + "发起投屏"
        val spannableString = SpannableString(fullString).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                2,
                4 + SDKManager.getInstance().connectedName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        castNameTv.text = spannableString
        if (!isLocal) {
            DmrUtil.getInstance().start(WRVideoUtils.bridgeDmrName())
            SystemHelper.startForegroundService(Utils.getContext())
        }
        reportConnectStatus(1)
    }

    private fun buildConnect(lelinkServiceInfo: LelinkServiceInfo) {
        CastModel.setConnectStyle(CastModel.ConnectStyle.BUILD)
        viewModel.connectController.connectDevice(lelinkServiceInfo)
    }

    private fun loadCastGuideVideo() {
        val helpId: String = "h5_hotel_config"
        val position: String = "cast_guide"
        CommonDataSource.getInstance()
            .getAppResource(helpId, position, object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onSuccess(bean: AppReSourceSingleDataBean?) {
                    val videoCover = bean?.data?.video
                    if (!TextUtils.isEmpty(videoCover)) {
                        videoView.setUrl(videoCover)
                    }
                }

                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getResource onFail:${msg}")
                }
            })
    }

    private fun connectByQrCode(code: String?) {
        LePlayLog.i(TAG, "qrCodeConnect======${code}")
        if (TextUtils.isEmpty(code)) {
            LePlayLog.i(TAG, "扫码结果为空")
            return
        }
        LePlayLog.i(TAG, "start parse code ======${code}")
        showConnectingUi()
        SDKManager.getInstance().castByQRCode(code, object : ServiceInfoParseListener() {
            override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo) {
                LePlayLog.i(TAG, "parse qr code lelinkServiceInfo ======${resultCode}")
                if (resultCode == 1) {
                    buildConnect(lelinkServiceInfo)
                } else {
                    LePlayLog.i(TAG, "二维码失效")
                    showConnectFailure(2)
                }
            }
        })
    }

    private fun reportConnectStatus(status: Int) {
        connectStatus = status
        val customData = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("connect_status", status)
        customData.put(jsonObject)
        DataReportHelper.pageViewEvent("help_page_hotel", pageExtData = customData.toString())
    }

    override fun beforeConnect(info: LelinkServiceInfo?) {
        ConnectCallbacks.connectService(this@BusinessTvConnectActivity, info)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_business_tv_connect
    }

    @SuppressLint("CommitTransaction")
    override fun initView() {
        setUseDart(false)

        viewModel = ViewModelProvider(this,
            ViewModelProvider.NewInstanceFactory()).get(BusinessTvConnectActivityViewModel::class.java)

        val usernameFragment: Fragment = ThirdContentFragment()
        val bundle = Bundle()
        bundle.putString("displayPage", "6")
        usernameFragment.arguments = bundle

        connectSuccessContainer = findViewById<ViewGroup>(R.id.connect_success_container)!!
        connectFailureContainer = findViewById<ViewGroup>(R.id.connect_failure_container)!!
        connectStateIv = findViewById<ImageView>(R.id.connect_state_iv)!!
        castNameTv = findViewById<TextView>(R.id.cast_name_tv)!!
        val titleTv = findViewById<TextView>(R.id.title_tv)
        titleTv!!.text = "投屏看剧"
        videoView = findViewById<IjkVideoView>(R.id.ikjVideoView)!!
        val controller = SimpleVideoController(this).apply {
            setSimpleVideoControllerListener(HelpClickListener())
        }
        videoView.setVideoController(controller)
        videoView.setLooping(false)
        videoView.setEnableMediaCodec(true)
        videoView.setFeatureEnabled(false)
        videoView.setDisplayMode(4)
        videoView.addPlayStateListener(PlayStateListener())

        svgaImageView = findViewById<SVGAImageView>(R.id.svgaImageView)!!
        stateTv = findViewById<TextView>(R.id.stateTv)!!
        supportFragmentManager.beginTransaction().
        replace(R.id.card_fragment_view, usernameFragment).
        commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            LePlayLog.i(TAG, "requestCode=${requestCode}" + "resultCode=${resultCode}")
            if (resultCode == RESULT_OK && REQ_CODE_QR_CODE == requestCode) {
                val resultQrCode = data!!.getStringExtra("result")
                if (resultQrCode != null) {
                    parseQrCodeUrl(resultQrCode)
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        runOnUiThread {
            showConnectSuccess(lelinkServiceInfo?.isLocalWifi ?: false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverManager.getInstance().remove(this)
        reportPageLeaveEvent()
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        LePlayLog.i(TAG, "onDisConnect:what: $what extra: $extra")
        if (what != 100 && extra != 212001) {
            runOnUiThread {
                DialogUtils2.handleConnectError(this, lelinkServiceInfo, 2, what, extra, null)
                if (what == 212012) return@runOnUiThread
                showConnectFailure(3)
            }
        }
    }

    override fun initData() {
        startConnect()
        loadCastGuideVideo()
    }

    override fun setListener() {
        ObserverManager.getInstance().add(this)
        `$`<View>(R.id.back_ib).setOnClickListener(this)
        `$`<View>(R.id.scan_qr_tv).setOnClickListener(this)
        `$`<View>(R.id.retry_tv).setOnClickListener(this)
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.back_ib -> {
                finish()
            }
            R.id.retry_tv -> {
                DataReportBaseHelper.getInstance().connectButtonClickEvent("help_page_hotel", 10)
                retryConnect()
            }
            R.id.scan_qr_tv -> {
                DataReportBaseHelper.getInstance().connectButtonClickEvent("help_page_hotel", 11)
                requestCameraAndScan()
            }
        }
    }

    private fun retryConnect() {
        startConnect()
    }

    private fun playSvga(svgaName: String, playTime: Int) {
        if (svgaParser == null) {
            svgaParser = VideoParser(this)
        }
        if (playTime == 1) {
            svgaImageView.callback = object : AnimationCallback {
                override fun onStart() {
                    svgaImageView.u()
                }

                override fun onFinished() {

                }

                override fun onFrameUpdate(frame: Int, percentage: Double) {

                }

                override fun onPause() {

                }
            }
        } else {
            svgaImageView.callback = null
        }
        svgaParser?.parse(svgaName, object : VideoParser.ParseCallback {
            override fun onComplete(videoItem: VideoItem) {
                val drawable = VideoDrawable(videoItem)
                svgaImageView.setImageDrawable(drawable)
                svgaImageView.y()
            }

            override fun onError() {

            }
        })
    }

    /**
     * 请求相机权限，并跳转至扫码页面
     */
    private fun requestCameraAndScan() {
        checkPermissions(arrayOf(Manifest.permission.CAMERA), object : PermissionBaseActivity.OnPermissionResultListener {
            override fun onAllow() {
                VerificationHelperFactory.getInstance().setILogin({
                    val openCameraIntent = Intent()
                    openCameraIntent.setClass(this@BusinessTvConnectActivity, CaptureActivity::class.java)
                    openCameraIntent.putExtra("autoEnlarged", true)
                    startActivityForResult(openCameraIntent, REQ_CODE_QR_CODE)
                }, this@BusinessTvConnectActivity)
            }

            override fun onReject() {
                // do nothing
            }

        })
    }

    private fun startConnect() {
        val uid = intent.getStringExtra("uid")
        val appId = intent.getStringExtra("appId")
        LePlayLog.i(TAG, "startConnect:uid:${uid} appId:${appId}")
        showConnectingUi()
        SDKManager.getInstance().buildLelinkSeviceInfo(uid, appId, object : ServiceInfoParseListener() {
            override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
                LePlayLog.i(TAG, "onParseResult:${resultCode}")
                if (resultCode == 1) {
                    lelinkServiceInfo?.let { buildConnect(it) }
                } else {
                    this@BusinessTvConnectActivity.runOnUiThread {
                        showConnectFailure(1)
                    }

                }
            }
        })
    }

    private fun showConnectingUi() {
        LePlayLog.i(TAG, "startConnectUI")
        connectStateIv.visibility = View.GONE
        connectFailureContainer.visibility = View.GONE
        svgaImageView.visibility = View.VISIBLE
        playSvga("connecting_tv.svga", -1)
        stateTv.text = "投屏连接中..."
    }

    private fun reportPageLeaveEvent() {
        val customData = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("connect_status", connectStatus)
        customData.put(jsonObject)
        DataReportHelper.pageLeaveEvent("help_page_hotel", customData.toString())
    }

}
