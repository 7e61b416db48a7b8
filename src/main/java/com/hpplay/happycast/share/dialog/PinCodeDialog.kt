/*
 * Shows a bottom-sheet dialog where the user types a cast code and connects with it. onCreate
 * inflates the binding, onCreateDialog builds a fully expanded sheet that opens the keyboard, and
 * onCreateView calls initView, which registers connectListener, wires the buttons and loads a
 * guide image. Tapping connect runs pinCodeConnect: it checks the network and the input, arms a
 * 30-second TIME_OUT message on mHandler, and then asks the SDK to resolve the code. Result 1
 * connects to the returned device, result 12 posts a ConnectEvent, and any other result is handled
 * and reported as an error. onDestroy unregisters the listener and drops pending handler messages.
 */
package com.hpplay.happycast.share.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.KeyboardUtil
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.DialogPinCodeBinding
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceSingleDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.utils.DialogUtils
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.helper.DataReportHelper
import java.util.Locale

class PinCodeDialog : BottomSheetDialogFragment() {

    /**
     * Inflated in onCreate, so it must exist before onCreateDialog's show listener and before
     * initView touch etInput.
     */
    private lateinit var binding: DialogPinCodeBinding

    companion object {
        private const val TAG = "PinCodeDialog"
        private const val TIME_OUT = 0
        /**
         * Lives in the companion, so one fetched guide resource is shared by every later instance,
         * and those instances skip the network request.
         */
        var resourceData: ResourceDataBaseBean? = null
    }

    /**
     * Set when a code request starts; each report sends the current time minus this value as the
     * lookup duration in milliseconds.
     */
    private var startFoundDeviceTime = 0L

    /**
     * Runs on the main looper. When a TIME_OUT message fires, it shows a timeout alert and clears
     * the input. Returning false lets the Handler's own handleMessage run as well.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == TIME_OUT) {
            DialogUtils.showAlertDialog(context as Activity?, Utils.getContext().getString(R.string.tip)
                , Utils.getContext().resources.getString(R.string.disconnect_timeout_window)
                , Utils.getContext().resources.getString(R.string.i_know), null)
            resetView()
        }
        false
    }

    private fun resetView() {
        // Posting defers the clear to the root view's queue. Clearing the text fires
        // afterTextChanged, which disables the connect button and hides the clear icon.
        binding.root.post {
            binding.etInput.setText("")
        }
    }

    /**
     * Requests the connection and closes the dialog right away, without waiting for the connect
     * callbacks.
     */
    fun doConnect(lelinkServiceInfo: LelinkServiceInfo) {
        SDKManager.getInstance().connect(lelinkServiceInfo, 108)
        dismiss()
    }

    /**
     * Registered in initView and removed in onDestroy. Either a connect or a disconnect cancels
     * the pending timeout and empties the input.
     */
    private val connectListener = object : ConnectListener {
        override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
            mHandler.removeMessages(TIME_OUT)
            resetView()
        }

        override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
            mHandler.removeMessages(TIME_OUT)
            resetView()
        }
    }

    /**
     * Builds the event from the host activity's intent, checking the extras in order. A
     * castFileContent list wins over a castWebContent string, and with neither extra, or no
     * intent, only the code is carried. For example, an intent holding both extras yields the
     * file-list event.
     */
    private fun getConnectEvent(code: String): ConnectEvent {
        var connectEvent: ConnectEvent
        val intent = activity?.intent
        if (intent == null) {
            connectEvent = ConnectEvent(code)
        } else {
            if (intent.hasExtra("castFileContent")) {
                connectEvent = ConnectEvent(code, intent.getParcelableArrayListExtra("castFileContent"))
            } else if (intent.hasExtra("castWebContent")) {
                val castWebContent = intent.getStringExtra("castWebContent")
                connectEvent = ConnectEvent(code, castWebContent)
            } else {
                connectEvent = ConnectEvent(code)
            }
        }
        return connectEvent
    }

    /**
     * Uses the cached resource when present. Otherwise it fetches it and caches it only when both
     * data and its image are non-null. On failure it only logs, and the guide image stays empty.
     */
    private fun getGuideResource() {
        if (resourceData != null) {
            loadGuideImage(resourceData!!)
            return
        }
        CommonDataSource.getInstance().getAppResource("link_setting", "open_tv_img",
            object : AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, msg)
                }

                override fun onSuccess(entity: AppReSourceSingleDataBean?) {
                    if (entity?.data != null && entity.data.image != null) {
                        resourceData = entity.data
                        loadGuideImage(entity.data)
                    }
                }
            })

    }

    private fun initView() {
        ObserverManager.getInstance().add(connectListener)
        binding.vInputBg.roundCorner(8.dp, false)
        binding.tvConnect.roundCorner(8.dp, false)
        binding.ivClearInput.roundCorner(0.5f, true)

        val listener = View.OnClickListener {
            when (it) {
                binding.ivClose -> dismiss()
                binding.ivClearInput -> {
                    binding.etInput.setText("")
                }
                binding.tvConnect -> {
                    // The click goes ahead only when Utils.isFastClick() returns true; otherwise
                    // the tap is ignored.
                    if (!Utils.isFastClick()) {
                        return@OnClickListener
                    }
                    // The input is trimmed, so " 1234 " is sent as "1234".
                    val pinCode = binding.etInput.text?.toString()?.trim() ?: ""
                    pinCodeConnect(pinCode)
                }
            }
        }
        binding.ivClose.setOnClickListener(listener)
        binding.ivClearInput.setOnClickListener(listener)
        binding.tvConnect.setOnClickListener(listener)
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                refreshConnectBtnStatus()
            }
        })
        // Sets the button state for the current text before any typing happens.
        refreshConnectBtnStatus()
        getGuideResource()
    }

    private fun loadGuideImage(it: ResourceDataBaseBean) {
        // The extension check is lowercased, so "a.GIF" also goes through loadGif.
        if (it.image.lowercase(Locale.getDefault()).endsWith(".gif")) {
            Glide4Helper.getInstance().loadGif(binding.ivGuide, it.image)
        } else {
            Glide4Helper.getInstance().loadImageNormal(binding.ivGuide, it.image)
        }
        binding.ivGuide.setOnClickListener { v ->
            if (!Utils.isFastClick()) {
                return@setOnClickListener
            }
            // Tapping the guide image runs the resource's own event, tagged with the
            // "connect_page" and "open_tv_img" labels.
            ResourceEventHelper.jumpByEvent(it, "connect_page", "open_tv_img")
        }
    }

    /**
     * Any exception from the base dismiss is caught and dropped, so doConnect and the close button
     * call it without handling failures.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPinCodeBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(),
            R.style.UnFloatBottomSheetStyle
        )
        // When the sheet is shown, it is forced to expanded. skipCollapsed makes a downward drag
        // hide it instead of collapsing it. The keyboard then opens on the input.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = true
                behavior.skipCollapsed = true
            }
            KeyboardUtil.showKeyboard(binding.etInput)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resize mode makes the window shrink above the soft keyboard, so the input and button
        // stay visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#EFF1F5"), true)
        initView()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverManager.getInstance().remove(connectListener)
        // Drops any armed TIME_OUT so the timeout alert cannot appear after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 使用投屏码连接
     */
    private fun pinCodeConnect(pinCode: String) {
        // Both checks return before the timeout is armed, so a failed check leaves no pending
        // message.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable), 4)
            return
        }

        if (TextUtils.isEmpty(pinCode)) {
            ToastUtils.toastMessage("请输入投屏码")
            return
        }
        // The timeout is 30 * 1000 = 30000 ms. Each accepted tap arms another message, and
        // removeMessages(TIME_OUT) clears all of them at once.
        mHandler.sendEmptyMessageDelayed(TIME_OUT, 30 * 1000L)
        startFoundDeviceTime = System.currentTimeMillis()
        SDKManager.getInstance().castByPinCode(pinCode, object : ServiceInfoParseListener() {

            override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
                super.onParseResult(resultCode, lelinkServiceInfo)
                val activity = activity
                // If the activity is gone, this returns before cancelling the timeout; that
                // message is then cleared only by onDestroy or a connect callback.
                if (!Utils.isLiving(activity)) {
                    LePlayLog.i(TAG, "resultCode:$resultCode, activity not living")
                    return
                }
                mHandler.removeMessages(TIME_OUT)
                LePlayLog.i(TAG, "resultCode:$resultCode")
                DialogUtils2.dismissConnectDialog(activity)
                when (resultCode) {
                    1 -> {
                        // Result 1 with a device: a device on the local Wi-Fi first needs the
                        // user's confirmation, and any other device connects at once. The success
                        // report is sent right away whatever the user picks. For example, a
                        // request at t=1000 answered at t=2500 reports 1500.
                        lelinkServiceInfo?.let {
                            if (lelinkServiceInfo.isLocalWifi) {
                                DialogHelper.showConfirmDialog(activity, lelinkServiceInfo.name,
                                    object : DialogHelper.ConfirmCallback {
                                        override fun ok() {
                                            doConnect(lelinkServiceInfo)
                                        }

                                        override fun cancel() {}
                                    })
                            } else {
                                doConnect(lelinkServiceInfo)
                            }
                            DataReportHelper.foundDeviceEvent(pinCode, lelinkServiceInfo.uid, 2, null, null, 1, System.currentTimeMillis() - startFoundDeviceTime)
                        }
                    }
                    12 -> {
                        //房间码
                        val connectEvent = getConnectEvent(pinCode)
                        connectEvent.isConnectByCode = true
                        LeboEvent.getDefault().post(connectEvent)
                        DataReportHelper.foundDeviceEvent(pinCode, "roomId:$pinCode", 2, null, null, 1, System.currentTimeMillis() - startFoundDeviceTime)
                    }
                    else -> {
                        DialogUtils2.handleConnectError(
                            activity, lelinkServiceInfo, 4, resultCode, -1, null)

                        var errorReason: String
                        // Known codes map to fixed reason strings and anything else falls to
                        // "其它错误". For example, code 7 is reported as "7:投屏码不存在".
                        when (resultCode) {
                            3 -> errorReason = "认证失败"
                            5 -> errorReason = "服务器异常"
                            7 -> errorReason = "投屏码不存在"
                            8 -> errorReason = "投屏码无效"
                            9 -> errorReason = "接收端不支持"
                            10 -> errorReason = "接收端不在线"
                            else -> errorReason = "其它错误"
                        }
                        val parserMsg: String
                        // Without service info the message is empty, so the report reads just
                        // "服务器响应:".
                        parserMsg = if (lelinkServiceInfo != null) {
                            lelinkServiceInfo.pinCodeParserMsg
                        } else {
                            ""
                        }
                        DataReportHelper.foundDeviceEvent(pinCode, null, 2, resultCode.toString() + ":" + errorReason, "服务器响应:" + parserMsg, 0, System.currentTimeMillis() - startFoundDeviceTime)
                    }
                }
            }
        })
    }

    private fun refreshConnectBtnStatus() {
        val pinCode = binding.etInput.text?.toString()?.trim() ?: ""
        // The limit counts trimmed characters: "123" keeps the button disabled and "1234" enables
        // it. The disabled colour is the same blue with alpha 0x7F.
        if (pinCode.length >= 4) {
            binding.tvConnect.setBackgroundColor(Color.parseColor("#2C6AFF"))
            binding.tvConnect.isEnabled = true
        } else {
            binding.tvConnect.setBackgroundColor(Color.parseColor("#7F2C6AFF"))
            binding.tvConnect.isEnabled = false
        }
        // Because the test uses the trimmed text, input made only of spaces also hides the clear
        // icon.
        binding.ivClearInput.visibility = if (pinCode.isEmpty()) View.GONE else View.VISIBLE
    }
}
