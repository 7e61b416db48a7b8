/*
 * Shows a full-screen pop-up that pings the cloud service and, when the current connection is
 * local Wi-Fi, also the connected local device, then shows delay, packet loss and an overall
 * rating. Either check button calls startCheckNetWork, which clears earlier results, sets
 * countDown to the number of pending pings and starts them. Each ping callback stores its result,
 * decrements countDown and calls checkNetworkCheckResult. At zero, a message is posted to
 * MyHandler, delayed so the checking view stays at least MIN_CHECKING_TIME ms, and
 * showNetworkCheckResult fills the result views. Dismissing sets isDismiss and removes pending
 * result messages, so callbacks that arrive later do nothing.
 */
package com.hpplay.view.popupwindow

import android.app.ActionBar
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isVisible
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult
import com.hpplay.common.R
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.helper.DataReportBaseHelper
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 *网络检测弹窗
 */
class NetworkCheckPopWindow(private val context: Context, val meetingId: String?, val spaceType: Int) :
    PopupWindow() {
    private val TAG = "NetworkCheckPopWindow"

    /**
     * Minimum time in milliseconds that the checking view stays on screen before results replace
     * it.
     */
    private val MIN_CHECKING_TIME = 1500
    /**
     * Set to true in the dismiss listener and not reset anywhere in this class; ping callbacks
     * check it and drop results that arrive after the window has closed.
     */
    private var isDismiss = false
    private var startCheckingTime = 0L
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the window, so the
     * result display runs on that thread.
     */
    private var mHandler = MyHandler(this)

    /**
     * Latest ping results, written by the diagnosis callbacks and read when results are shown;
     * null means no result yet, or cleared by a new check.
     */
    private val cloudPingResult = AtomicReference<PingResult>()
    private val localPingResult = AtomicReference<PingResult>()
    /**
     * Pings still outstanding in the current check: 1 when only the cloud is pinged, 2 when the
     * local device is pinged as well.
     */
    private val countDown = AtomicInteger()
    /**
     * True when the current check includes a local ping; it decides whether the local row is shown
     * and how a missing local result counts in getNetworkLevel.
     */
    private var hasPingLocal = false
    private lateinit var networkImageView: ImageView
    private lateinit var networkStatusTextView: TextView
    private lateinit var networkStatusTipTextView: TextView
    private lateinit var cloudDelayTextView: TextView
    private lateinit var cloudPackLossTextView: TextView
    private lateinit var localDelayTextView: TextView
    private lateinit var localPackLossTextView: TextView

    private lateinit var checkResultLayout: LinearLayout
    private lateinit var checkingLayout: LinearLayout
    private lateinit var localResultLayout: LinearLayout
    private lateinit var checkingImageView: ImageView
    private lateinit var startCheckTextView: Button
    private lateinit var checkingStatusTextView: TextView

    companion object {
        /**
         * Message id used both to post and to cancel the delayed result display.
         */
        val MSG_WHAT_SHOW_NETWORK_RESULT = 1
    }

    /**
     * Every view lookup uses !!, so a layout without one of these ids fails here at construction;
     * the checking page view is reported once per window.
     */
    init {
        height = ActionBar.LayoutParams.MATCH_PARENT
        width = ActionBar.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        isFocusable = false
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_network_check, null, false)
        this.contentView = contentView
        contentView.findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            dismiss()
        }
        networkImageView = contentView.findViewById(R.id.network_iv)!!
        networkStatusTextView = contentView.findViewById(R.id.network_status_tv)!!
        networkStatusTipTextView = contentView.findViewById(R.id.network_status_tip_tv)!!
        cloudDelayTextView = contentView.findViewById(R.id.cloud_delay_tv)!!
        cloudPackLossTextView = contentView.findViewById(R.id.cloud_pack_loss_tv)!!
        localDelayTextView = contentView.findViewById(R.id.local_delay_tv)!!
        localPackLossTextView = contentView.findViewById(R.id.local_pack_loss_tv)!!

        checkResultLayout = contentView.findViewById(R.id.check_result_layout)!!
        checkingLayout = contentView.findViewById(R.id.checking_layout)!!
        localResultLayout = contentView.findViewById(R.id.local_result_layout)!!
        checkingImageView = contentView.findViewById(R.id.checking_iv)!!
        contentView.findViewById<TextView>(R.id.recheck_tv)!!.setOnClickListener {
            startCheckNetWork()
            reportButton(false)
        }
        startCheckTextView = contentView.findViewById<Button>(R.id.check_tv)!!.apply {
            setOnClickListener {
                startCheckNetWork()
                reportButton(true)
            }
        }
        checkingStatusTextView = contentView.findViewById<TextView>(R.id.checking_status_tv)!!
        // Cancelling the pending message keeps showNetworkCheckResult from running on a window
        // that is already dismissed.
        setOnDismissListener {
            mHandler.removeMessages(MSG_WHAT_SHOW_NETWORK_RESULT)
            isDismiss = true
        }
        reportPage(true)
    }

    /**
     * Does nothing until every ping has returned, then schedules the result display. Example: a
     * check started at t=0 whose last ping returns at 400 ms is shown 1100 ms later; one that
     * finishes at 2000 ms is shown at once.
     */
    private fun checkNetworkCheckResult() {
        if (countDown.get() > 0) {
            LePlayLog.i(TAG, "checkNetworkCheckResult ignore: ${countDown.get()}")
            return
        }
        val delay = System.currentTimeMillis() - startCheckingTime
        // Removing any earlier message leaves at most one result display pending.
        mHandler.removeMessages(MSG_WHAT_SHOW_NETWORK_RESULT)
        if (delay < MIN_CHECKING_TIME) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_WHAT_SHOW_NETWORK_RESULT), MIN_CHECKING_TIME - delay)
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_SHOW_NETWORK_RESULT))
        }
    }

    /**
     * The overall level is the lower of the two. A missing cloud result counts as 0. A missing
     * local result counts as 0 if a local ping ran and 4 if not, so with no local ping the cloud
     * level alone decides; for example, cloud 3 with no local ping gives 3.
     */
    private fun getNetworkLevel(): Int {
        val networkLevel1 = cloudPingResult.get()?.level ?: 0
        val networkLevel2 = localPingResult.get()?.level ?: if (hasPingLocal) 0 else 4
        return min(networkLevel1, networkLevel2)
    }

    /**
     * 上报用户点击按钮
     */
    private fun reportButton(isCheckingPage: Boolean) {
        val jsonArray = JSONArray()
        val jsonActiveObj = JSONObject().apply {
            put("help_type", if (isCheckingPage) 21 else 22) //21网络检测页面 22检测完成页面
        }
        jsonArray.put(jsonActiveObj)
        DataReportBaseHelper.getInstance().buttonClickEvent("help_page", "help_button", jsonArray.toString())
    }

    /**
     * 上报页面展示事件
     */
    private fun reportPage(isCheckingPage: Boolean) {
        val jsonArray = JSONArray()
        val jsonActiveObj = JSONObject().apply {
            put("help_type", if (isCheckingPage) 21 else 22) //21网络检测页面 22检测完成页面
            // room_id and space_type are sent only when a meeting id was given.
            if (meetingId != null) {
                put("room_id", meetingId)
                put("space_type", spaceType)
            }
        }
        jsonArray.put(jsonActiveObj)
        // Only the completed-result page view carries the diagnosis report message; the checking
        // page sends null.
        val jsonData = if (!isCheckingPage) {
            NetDiagnosisManager.getInstance().getReportMessage()
        } else {
            null
        }
        DataReportBaseHelper.getInstance()
            .pageViewEvent("help_page", null, null, jsonArray.toString(), jsonData)
    }

    /**
     * Maps levels 0 to 4 to an icon and two texts; 3 and 4 share the top state, and any other
     * value leaves the views as they were.
     */
    private fun setNetworkStatusTip(level: Int) {
        when (level) {
            0 -> {
                networkImageView.setImageResource(R.drawable.network_check_poor)
                networkStatusTextView.setText(R.string.network_status_poor)
                networkStatusTipTextView.setText(R.string.tip_network_status_poor)
            }

            1 -> {
                networkImageView.setImageResource(R.drawable.network_check_weak)
                networkStatusTextView.setText(R.string.network_status_weak)
                networkStatusTipTextView.setText(R.string.tip_network_status_weak)
            }

            2 -> {
                networkImageView.setImageResource(R.drawable.network_check_good)
                networkStatusTextView.setText(R.string.network_status_good)
                networkStatusTipTextView.setText(R.string.tip_network_status_good)
            }

            3, 4 -> {
                networkImageView.setImageResource(R.drawable.network_check_excellent)
                networkStatusTextView.setText(R.string.network_status_excellent)
                networkStatusTipTextView.setText(R.string.tip_network_status_excellent)
            }
        }
    }

    /**
     * Uses the same level scale as setNetworkStatusTip, with 0 and 1 sharing one colour; values
     * outside 0 to 4 leave the colour unchanged.
     */
    private fun setTextColorLevel(textView: TextView, level: Int) {
        when (level) {
            0, 1 -> {
                textView.setTextColor(Color.parseColor("#FFFF4433"))
            }

            2 -> {
                textView.setTextColor(Color.parseColor("#FFFF9500"))
            }

            3, 4 -> {
                textView.setTextColor(Color.parseColor("#FF29CC44"))
            }
        }
    }

    /**
     * Any result that is missing is shown as "--" with the level-0 colour; the completed page view
     * is reported after the views are filled.
     */
    private fun showNetworkCheckResult() {
        LePlayLog.i(TAG, "showNetworkCheckResult")
        checkResultLayout.isVisible = true
        checkingLayout.isVisible = false
        if (hasPingLocal) {
            localResultLayout.isVisible = true
            localPingResult.get()?.let {
                localDelayTextView.text = "${it.avgDelay}ms"
                localPackLossTextView.text = "${it.lossRate}%"
                setTextColorLevel(localDelayTextView, it.avgLevel)
                setTextColorLevel(localPackLossTextView, it.lossLevel)
            }
            if (localPingResult.get() == null) {
                localDelayTextView.text = "--"
                localPackLossTextView.text = "--"
                setTextColorLevel(localDelayTextView, 0)
                setTextColorLevel(localPackLossTextView, 0)
            }
        } else {
            localResultLayout.isVisible = false
        }
        cloudPingResult.get()?.let {
            cloudDelayTextView.text = "${it.avgDelay}ms"
            cloudPackLossTextView.text = "${it.lossRate}%"
            setTextColorLevel(cloudDelayTextView, it.avgLevel)
            setTextColorLevel(cloudPackLossTextView, it.lossLevel)
        }
        if (cloudPingResult.get() == null) {
            cloudDelayTextView.text = "--"
            cloudPackLossTextView.text = "--"
            setTextColorLevel(cloudDelayTextView, 0)
            setTextColorLevel(cloudPackLossTextView, 0)
        }
        setNetworkStatusTip(getNetworkLevel())
        reportPage(false)
    }

    /**
     * Clears both results and sets countDown to its full count before any ping starts, so the
     * first callback to return cannot see zero while another ping is still pending.
     */
    private fun startCheckNetWork() {
        LePlayLog.i(TAG, "startCheckNetWork")
        checkResultLayout.isVisible = false
        checkingLayout.isVisible = true
        checkingStatusTextView.setText(R.string.checking)
        startCheckTextView.isEnabled = false
        startCheckingTime = System.currentTimeMillis()
        localPingResult.set(null)
        cloudPingResult.set(null)
        hasPingLocal = false
        countDown.set(1)
        val connectServiceInfo = SDKManager.getInstance().onConnectServiceInfo
        LePlayLog.i(TAG, "startCheckNetWork, connectServiceInfo:$connectServiceInfo")
        // A local ping runs only for a local Wi-Fi connection; otherwise disconnectLocalDevice is
        // called on the diagnosis manager instead.
        if (connectServiceInfo != null && connectServiceInfo.isLocalWifi) {
            hasPingLocal = true
            countDown.set(2)
            //当前使用局域网接 先检测局域网
            NetDiagnosisManager.getInstance().startPingLocalTaskImmediate(connectServiceInfo.ip) {
                if (isDismiss) return@startPingLocalTaskImmediate
                // Reaching zero here is what lets checkNetworkCheckResult go on to schedule the
                // result display.
                countDown.getAndDecrement()
                localPingResult.set(it)
                checkNetworkCheckResult()
            }
        } else {
            NetDiagnosisManager.getInstance().disconnectLocalDevice()
        }
        NetDiagnosisManager.getInstance().startPingCloudTaskImmediate {
            if (isDismiss) return@startPingCloudTaskImmediate
            countDown.getAndDecrement()
            cloudPingResult.set(it)
            checkNetworkCheckResult()
        }
    }

    /**
     * Holds the window only through a weak reference, so a pending delayed message does not keep
     * the window reachable; once the window is collected, the message does nothing.
     */
    class MyHandler(popWindow: NetworkCheckPopWindow) : Handler() {
        private var weakReference: WeakReference<NetworkCheckPopWindow> = WeakReference(popWindow)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (weakReference.get() == null) {
                return
            }
            val popWindow = weakReference.get()
            when (msg.what) {
                MSG_WHAT_SHOW_NETWORK_RESULT -> {
                    popWindow?.showNetworkCheckResult()
                }
            }
        }
    }
}
