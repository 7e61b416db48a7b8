/*
 * Shows the connection-help panel of the device list page: a Wi-Fi row, a device-not-found row, a
 * Bluetooth row and a TV-app row, with buttons that open system settings, restart the search or
 * show an install popup. Callers drive it through setStatus, using the codes from the companion
 * getters, and fill in the network name with setNetName. The Bluetooth row follows BTManager
 * instead. Its listener is registered at construction, registered again and synced with the
 * adapter state on each attach, and cleared on detach only while it is still the registered one.
 * Each button tap is reported with a help_type through DataReportBaseHelper.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.GuideInstallTvPopupWindow
import com.hpplay.common.bluetooth.BTManager
import com.hpplay.common.bluetooth.BtListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.activitys.DeviceListActivity
import com.hpplay.happycast.databinding.DeviceStatusViewBinding
import com.hpplay.helper.DataReportBaseHelper
import org.json.JSONArray
import org.json.JSONObject

class DeviceStatusView : FrameLayout {

    /**
     * Assigned in the three-argument constructor. The shorter constructors delegate there, so it
     * is set before bindListeners runs.
     */
    private var binding: DeviceStatusViewBinding
    /**
     * Created in bindListeners, which the constructor calls, so it is initialized before
     * onAttachedToWindow or onDetachedFromWindow can read it.
     */
    private lateinit var btListener: BtListener
    val TAG = "DeviceStatusView"
    /**
     * Holds the last code passed to setStatus, and -1 until the first call.
     */
    private var status = -1

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DeviceStatusViewBinding.inflate(LayoutInflater.from(context), this, true)
        bindListeners()
    }

    /**
     * Wraps the help type as a one-item JSON array and sends it as a help_button click on
     * connect_page; for example, 14 becomes [{"help_type":14}].
     */
    private fun reportHelpClick(helpType: Int) {
        val data = JSONArray()
        val itemData = JSONObject()
        itemData.put("help_type", helpType)
        data.put(itemData)
        DataReportBaseHelper.getInstance().buttonClickEvent(
            "connect_page",
            "help_button",
            data.toString()
        )
    }

    /**
     *  绑定控件点击事件和蓝牙状态监听
     */
    private fun bindListeners() {
        //各种控件点击事件
        binding.continueSearchIv.setOnClickListener(OnClickListener {
            val refreshView = binding.continueSearchIv
            // Duration 1000 with repeatCount 0 gives one full turn per tap. fillAfter holds the
            // end angle of 360, which looks the same as the start.
            startRotateAnimation(1000, 0, true, refreshView)
            //搜索设备
            (context as DeviceListActivity).startSearch3()
            reportHelpClick(14)
        })
        binding.wifiOpenTv.setOnClickListener(OnClickListener {
            // Both Wi-Fi buttons open the same settings screen but report different help types, 62
            // and 63, so the two taps stay distinguishable.
            Utils.openWifiSetting()
            reportHelpClick(62)
        })
        binding.wifiActionTv.setOnClickListener(OnClickListener {
            Utils.openWifiSetting()
            reportHelpClick(63)
        })
        // Both Bluetooth buttons share one handler, which reports help type 61. Both TV-app
        // buttons share showMarketPopup, which reports 4.
        binding.bluetoothOpenTv.setOnClickListener(OnClickListener { openBluetoothSettings() })
        binding.bluetoothActionTv.setOnClickListener(OnClickListener { openBluetoothSettings() })
        binding.tvAppOpenTv.setOnClickListener(OnClickListener { showMarketPopup() })
        binding.tvAppActionTv.setOnClickListener(OnClickListener { showMarketPopup() })
        // Hides the Bluetooth row at once when Bluetooth is already on, since the listener below
        // only reacts to later changes.
        if (BTManager.getInstance().isBluetoothOn) {
            binding.bluetoothStatusLl.setVisibility(GONE)
            binding.bluetoothActionLl.setVisibility(GONE)
            binding.bluetoothStatusBottomLineOne.setVisibility(GONE)
            binding.bluetoothStatusBottomLineTwo.setVisibility(GONE)
        }

        // blueOff and blueOn toggle the same four views (the row, its action row and both divider
        // lines), so they always show or hide together. reconnect and bondState do nothing here.
        btListener = object : BtListener {
            override fun blueOff() {
                binding.bluetoothStatusLl.setVisibility(VISIBLE)
                binding.bluetoothActionLl.setVisibility(VISIBLE)
                binding.bluetoothStatusBottomLineOne.setVisibility(VISIBLE)
                binding.bluetoothStatusBottomLineTwo.setVisibility(VISIBLE)
            }

            override fun blueOn() {
                binding.bluetoothStatusLl.setVisibility(GONE)
                binding.bluetoothActionLl.setVisibility(GONE)
                binding.bluetoothStatusBottomLineOne.setVisibility(GONE)
                binding.bluetoothStatusBottomLineTwo.setVisibility(GONE)
            }

            override fun reconnect() {
            }

            override fun bondState(state: Int) {
            }
        }
        BTManager.getInstance().setBtListener(btListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered again on every attach, because onDetachedFromWindow may have cleared it or
        // another view may have set its own listener meanwhile. It is then synced with the current
        // adapter state, since changes made while detached were not seen.
        BTManager.getInstance().setBtListener(btListener)
        if (BTManager.getInstance().isBluetoothOn) btListener.blueOn() else btListener.blueOff()
    }

    override fun onDetachedFromWindow() {
        // The identity check clears the listener only while BTManager still reports this view's
        // one, so detaching does not remove a listener that another view set later.
        if (BTManager.getInstance().btListener === btListener) BTManager.getInstance().setBtListener(null)
        super.onDetachedFromWindow()
    }

    /**
     * 打开蓝牙设置
     */
    private fun openBluetoothSettings() {
        val i = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        // NEW_TASK lets the settings screen start from any context, not only an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
        reportHelpClick(61)
    }

    /**
     * 显示应用市场二维码弹框
     */
    private fun showMarketPopup() {
        // Reported before the fast-click check, so every tap is counted even when the popup is not
        // shown.
        reportHelpClick(4)
        if (!Utils.isFastClick()) {
            return
        }
        val guideInstallTvPopupWindow = GuideInstallTvPopupWindow(context, "apk_market", "universal")
        // Shows the popup centered over the activity's decor view; the cast requires an Activity
        // context.
        guideInstallTvPopupWindow.showAtLocation(
            (context as Activity).window?.decorView,
            Gravity.CENTER, 0, 0
        )
    }

    private fun reportHelpCard() {
        val data = JSONArray()
        val itemData = JSONObject()
        itemData.put("help_type", "54")
        data.put(itemData)
        DataReportBaseHelper.getInstance().pageCardEvent(
            "connect_page",
            "help_card", data.toString()
        )
    }

    /**
     * 开始旋转动画
     */
    private fun startRotateAnimation(
        duration: Long,
        repeatCount: Int,
        fillAfterFlag: Boolean,
        refreshView: View
    ) {
        //旋转动画
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // The pivot is half of the view's own width and height, so it spins about its center. A
        // repeatCount of -1 (Animation.INFINITE) keeps spinning until the animation is replaced or
        // cleared, while 0 plays one turn.
        animation.duration = duration
        animation.repeatCount = repeatCount
        animation.fillAfter = fillAfterFlag
        // 加速插值器
        val interpolator = AccelerateInterpolator()
        // AccelerateInterpolator starts slow and speeds up toward 360 degrees, so each turn ends
        // at its fastest.
        animation.interpolator = interpolator
        refreshView.startAnimation(animation)
    }

    fun setStatus(status: Int) {
        this.status = status
        LePlayLog.i(TAG, "changeStatus:$status")
        // Only STATUS_GONE hides the whole view, once devices are listed; every other status shows it.
        visibility = if (status == STATUS_GONE) GONE else VISIBLE
        // STATUS_CONNECTED, STATUS_CONNECTING and STATUS_NO_DEVICE all end with the not-found row
        // showing and the Wi-Fi row hidden. STATUS_GONE matches no branch and leaves both rows as
        // they were.
        if (status == STATUS_CONNECTED || status == STATUS_NO_DEVICE) {
            binding.unConnectWifiLl.setVisibility(GONE)
            binding.noFoundDeviceLl.setVisibility(VISIBLE)
        } else if (status == STATUS_NO_WIFI) {
            // STATUS_NO_WIFI is checked against the real Wi-Fi state. For example,
            // setStatus(getStatusNoWifi()) while Wi-Fi is disabled shows the Wi-Fi row with an
            // endless spinner, while with Wi-Fi enabled it falls back to the not-found row.
            if (!NetWorkUtils.checkWifiIsEnable()) {
                val refreshView = binding.loadingIv
                startRotateAnimation(1000, -1, true, refreshView)
                binding.unConnectWifiLl.setVisibility(VISIBLE)
                binding.noFoundDeviceLl.setVisibility(GONE)
            } else {
                binding.unConnectWifiLl.setVisibility(GONE)
                binding.noFoundDeviceLl.setVisibility(VISIBLE)
            }
        } else if (status == STATUS_CONNECTING) {
            binding.unConnectWifiLl.setVisibility(GONE)
            binding.noFoundDeviceLl.setVisibility(VISIBLE)
        }
    }

    fun setNetName(netName: String) {
        binding.wifiNameTv.setText(netName)
    }

    /**
     * Codes 1 to 5 are private, so callers get them through the getters and pass them back to
     * setStatus.
     */
    companion object {

        private val STATUS_NO_WIFI = 1

        private val STATUS_CONNECTED = 2

        private val STATUS_CONNECTING = 3

        fun getStatusNoWifi(): Int {
            return STATUS_NO_WIFI
        }

        fun getStatusConnected(): Int {
            return STATUS_CONNECTED
        }

        fun getStatusConnecting(): Int {
            return STATUS_CONNECTING
        }

        /** The search found no device: the not-found row shows. */
        private val STATUS_NO_DEVICE = 4

        /** Devices are listed: the status view hides. */
        private val STATUS_GONE = 5

        fun getStatusNoDevice(): Int {
            return STATUS_NO_DEVICE
        }

        fun getStatusGone(): Int {
            return STATUS_GONE
        }
    }
}
