package com.hpplay.happycast.activitys

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks
import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.event.LeboEvent
import com.hpplay.event.MirrorEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.view.banner.Banner.BannerInfo
import com.hpplay.happycast.view.banner.BannerLayout
import com.hpplay.happycast.view.banner.GlideBannerLoader
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import pub.devrel.easypermissions.EasyPermissions

/**
 * 展示连接成功的界面
 */
class ConnectedActivity : BaseActivity(), ConnectListener, EasyPermissions.PermissionCallbacks {
    companion object {
        private const val TAG = "ConnectedActivity"
    }

    private var upgradeTextView: TextView? = null
    private fun showUpgradeEntry(serviceInfo: LelinkServiceInfo) {
        if (DeviceExtraHelper.supportsPostRoll(serviceInfo.uid, serviceInfo.appId.toString())) {
            upgradeTextView?.visibility = View.VISIBLE
            upgradeTextView?.setOnClickListener { v -> onUpgradeClick(serviceInfo, v) }
        }
    }

    private fun onUpgradeClick(serviceInfo: LelinkServiceInfo, v: View) {
        DeviceExtraHelper.handleAppStoreJump(serviceInfo.uid, serviceInfo.appId.toString(), false)
    }

    override fun setListener() {
        `$`<View>(R.id.back_ib).setOnClickListener(this)
        `$`<View>(R.id.back_home_tv).setOnClickListener(this)
        `$`<View>(R.id.switch_btn).setOnClickListener(this)
        `$`<View>(R.id.dis_connect_btn).setOnClickListener(this)
        ObserverManager.getInstance().add(this)
    }

    override fun beforeConnect(info: LelinkServiceInfo?) {
        ConnectCallbacks.connectService(this, info)
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverManager.getInstance().remove(this)
    }

    private var bannerLayout: BannerLayout? = null
    override fun initData() {
        val lelinkServiceInfo = SDKManager.getInstance().onConnectServiceInfo
        if (lelinkServiceInfo != null) {
            `$`<TextView>(R.id.tv_name).text = lelinkServiceInfo.name
            val info = DeviceExtraHelper.tvInfoMap[lelinkServiceInfo.appId.toString()]
            val icon = info?.icon
            if (icon.isNullOrEmpty()) {
                `$`<ImageView>(R.id.tv_icon_iv).setImageResource(R.drawable.tv_logo_default)
            } else {
                Glide4Helper.getInstance().loadImageNormal(`$`(R.id.tv_icon_iv), icon)
            }
            `$`<TextView>(R.id.tv_router).text = DeviceCacheManager.getInstance().getRouteNameByLelinkServiceInfo(lelinkServiceInfo)
            showUpgradeEntry(lelinkServiceInfo)
        }
        loadBanner()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_connected
    }

    override fun initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#EFF1F7"), true)
        setUseDart(true)
        bannerLayout = `$`(R.id.banner_bottom) as BannerLayout?
        upgradeTextView = `$`(R.id.device_upgrade_tv)
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.switch_btn -> {
                DeviceListLauncher.showDeviceActivity(this, "switch_btn")
            }

            R.id.dis_connect_btn -> {
                SDKManager.getInstance().disConnect()
            }

            R.id.back_home_tv,R.id.back_ib->{
                finish()
            }
        }
    }

    private fun loadBanner() {
        CommonDataSource.getInstance()
                .getAppResource("mirror_homePage", object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                    override fun onFail(msg: String) {
                        LePlayLog.i(TAG, "showBanner onFail:$msg")

                    }

                    override fun onSuccess(data: AppReSourceDataBean?) {
                        LePlayLog.i(TAG, "showBanner onSuccess:$data")
                        if (data != null) {
                            for (baseBean in data.data.orEmpty()) {
                                LePlayLog.i(TAG, "image url=" + baseBean.image
                                        + " url=" + baseBean.eventBody + "context=" + baseBean.title)
                            }
                            if (!data.data.isNullOrEmpty()) {
                                bannerLayout?.visibility = View.VISIBLE
                                val bannerInfos = ArrayList<BannerInfo>()
                                for (baseBean in data.data) {
                                    LePlayLog.i(TAG, "image url=" + baseBean.image + " url=" + baseBean.eventBody)
                                    bannerInfos.add(BannerInfo(baseBean.image, baseBean.title,
                                            baseBean.eventBody))
                                }

                                bannerLayout?.setImageLoaderManager(GlideBannerLoader(ImageView.ScaleType.FIT_XY))
                                bannerLayout?.setPageLimit(bannerInfos.size)
                                bannerLayout?.setOnBannerClickListener { view, position, _ ->
                                    ResourceEventHelper.jumpByEvent(data.data[position],
                                            "cast_page",
                                            "mirror_homePage," + data.data[position])
                                }
                                bannerLayout?.setBannerData(bannerInfos, bannerInfos.size >= 2)
                            }
                        }
                    }
                })
    }

    @Override
    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
    }

    @Override
    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        runOnUiThread { stopMirror() }
    }

    private fun stopMirror() {
        finish()
    }

    @Override
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        if (requestCode == 5000) {
            LeboEvent.getDefault().post(MirrorEvent(1))
        }
    }

    @Override
    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
        LePlayLog.i(TAG, "onPermissionsGranted:$requestCode,$perms")
    }

    @Override
    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
        LePlayLog.i(TAG, "onPermissionsDenied:$perms")
    }
}
