/*
 * Guide screen that lets the user pick a cast device and, once one is connected, start DmrUtil and
 * go on to ThirdAppCastActivity. initView caches the views and the start label's original text
 * colour, setListener routes four clicks to widgetClick, and onResume re-reads SDKManager's
 * connection info each time the screen comes back to the foreground. That last step switches
 * between the connected and unconnected panels.
 */
package com.hpplay.happycast.activitys

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.DmrUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.happycast.R

/**
 * dmr推送引导页面
 */
class DmrGuideActivity : BaseActivity() {
    var mConnectLl: LinearLayout? = null
    var mUnConnectLl: LinearLayout? = null
    var mDeviceNameTv: TextView? = null
    var mStartBtn: Button? = null
    var mStartTv: TextView? = null
    /**
     * Colour read from the layout in initView. onResume restores it when no device is connected,
     * undoing the black_1 set for the connected state.
     */
    private var mStartTvDefaultColor: Int? = null
    override fun getLayoutId(): Int = R.layout.activity_dmr_guide

    override fun initData() {

    }

    override fun initView() {
        setUseDart(true)
        mConnectLl = findViewById<View>(R.id.dmr_guide_connected_ll) as LinearLayout
        mUnConnectLl = findViewById<View>(R.id.dmr_guide_unconnected_ll) as LinearLayout
        mDeviceNameTv = findViewById<View>(R.id.dmr_guide_device_name_tv) as TextView
        mStartBtn = findViewById<View>(R.id.dmr_guide_start) as Button
        mStartTv = findViewById<View>(R.id.dmr_guide_start_tv) as TextView
        mStartTvDefaultColor = mStartTv?.currentTextColor
    }

    override fun setListener() {
        findViewById<View>(R.id.dmr_guide_connect_btn)!!.setOnClickListener(this)
        findViewById<View>(R.id.dmr_guide_start)!!.setOnClickListener(this)
        findViewById<View>(R.id.dmr_guide_switch_device_tv)!!.setOnClickListener(this)
        findViewById<View>(R.id.back_ib)!!.setOnClickListener(this)
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.dmr_guide_connect_btn -> chooseDevice()
            R.id.dmr_guide_switch_device_tv -> chooseDevice()
            R.id.back_ib -> this.finish()
            R.id.dmr_guide_start -> {
                // Connection is checked again at click time because onResume only dims the start
                // button and never disables it, so it can still be tapped while unconnected.
                if (SDKManager.getInstance().onConnectServiceInfo != null) {
                    //如果已经连接
                    ToastUtils.toastMessage(this, "超级连接开启成功", -1)
                    DmrUtil.start()
                    //跳转到推流首页
                    ActivityUtils.startActivity(
                            this@DmrGuideActivity,
                            ThirdAppCastActivity::class.java,
                            true
                    )
                } else {
                    ToastUtils.toastMessage(this, "请先连接设备", -1)
                    return
                }
            }
        }
    }

    //打开设备选择页面
    private fun chooseDevice() {
        ActivityUtils.startActivity(this, CastDevicesChooseActivity::class.java, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the device chooser refreshes the panels and
        // button state.
        if (SDKManager.getInstance().onConnectServiceInfo != null) {
            //如果已经连接
            mStartBtn?.background?.alpha = 255
            // Full opacity plus black_1 text marks the start button as ready.
            mStartTv?.setTextColor(resources.getColor(R.color.black_1))
            mConnectLl?.visibility = View.VISIBLE
            mUnConnectLl?.visibility = View.GONE
            mDeviceNameTv?.setText(
                    SDKManager.getInstance().connectedName
            )
        } else {
            //没有连接
            mStartBtn?.background?.alpha = 72
            // Alpha 72 of 255, about 28% opacity, dims the start button; the label returns to its
            // saved default colour.
            mStartTvDefaultColor?.let { mStartTv?.setTextColor(it) }
            mConnectLl?.visibility = View.GONE
            mUnConnectLl?.visibility = View.VISIBLE
            // Clears any device name left from an earlier connected state.
            mDeviceNameTv?.text = ""
        }
    }



}
