package com.hpplay.happycast.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DialogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.ConnectEvent
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.view.NumberSequenceView
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.control.MeetingController
import org.json.JSONArray
import org.json.JSONObject

class SearchPinCodeFragment : BaseHomeFragment(), ConnectListener {
    private  val tag = "SearchPinCodeFragment"
    private var numberView: NumberSequenceView? = null
    private var submitButton: Button? = null
    private var connectingView: ViewGroup? = null
    private var loadingIcon: ImageView? = null

    private fun castByPinCode3(pinCode: String) {
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable), 4)
            return
        }
        setConnectingState(false)
        SDKManager.getInstance()
            .castByPinCode(pinCode, object : ServiceInfoParseListener() {
                override fun onParseResult(resultCode: Int, lelinkServiceInfo: LelinkServiceInfo?) {
                    super.onParseResult(resultCode, lelinkServiceInfo)
                    LePlayLog.i(tag, "resultCode:" + resultCode)
                    activity?.let {
                        val activity = it
                        when (resultCode) {
                            1 -> {
                                if (lelinkServiceInfo != null) {
                                    if (!lelinkServiceInfo.isLocalWifi) {
                                        DialogHelper.showConfirmDialog(
                                            activity,
                                            lelinkServiceInfo.name,
                                            object : DialogHelper.ConfirmCallback {
                                                override fun cancel() {
                                                    setConnectingState(true)
                                                }

                                                override fun ok() {
                                                    SDKManager.getInstance().connect(lelinkServiceInfo, 105)
                                                }
                                            })
                                    } else {
                                        SDKManager.getInstance().connect(lelinkServiceInfo, 106)
                                    }
                                }
                            }
                            12 -> {
                                val controller = MeetingController.mInstance
                                controller.setCode(pinCode) { isJoin ->
                                    if (isJoin) {
                                        LeboEvent.getDefault().post(ConnectEvent(pinCode))
                                        activity.finish()
                                    } else {
                                        setConnectingState(true)
                                    }
                                }
                            }
                            else -> {
                                activity.runOnUiThread {
                                    setConnectingState(true)
                                    DialogUtils2.handleConnectError(activity,
                                        lelinkServiceInfo,
                                        4,
                                        resultCode,
                                        -1,
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }
    private fun setConnectingState(connected: Boolean) {
        if (connected) {
            submitButton?.visibility = View.VISIBLE
            connectingView?.visibility = View.GONE
            loadingIcon?.clearAnimation()
        } else {
            submitButton?.visibility = View.GONE
            connectingView?.visibility = View.VISIBLE
            startLoadingAnimation()
        }
    }
    private fun startLoadingAnimation() {
        try {
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.loading)
            val lin = LinearInterpolator()
            animation.interpolator = lin
            loadingIcon?.startAnimation(animation)
        } catch (e: Exception) {
            LePlayLog.w(tag, e)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_search_pin_code
    }

    private fun reportPageViewEvent() {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("content_type", "19")
            jsonObject.put("hit_tag", "0")
            jsonArray.put(jsonObject)
            DataReportBaseHelper.getInstance()
                .pageViewEvent("content_search_page", null, null, jsonArray.toString())
        } catch (e: Exception) {
            LePlayLog.w(tag, e)
        }
    }

    override fun onDeviceStateChanged() {
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        numberView = `$`(R.id.number_view) as NumberSequenceView?
        submitButton = `$`(R.id.btn_submit) as Button?
        connectingView = `$`(R.id.btn_connecting) as ViewGroup?
        loadingIcon = `$`(R.id.loading_iv) as ImageView?


        arguments?.let {
            val pinCode = it.getString("keyWords")
            if (pinCode != null) {
                numberView?.setNumber(pinCode)
            }
        }
        reportPageViewEvent()
    }

    override fun showConfirmPopup(title: String?, msg: String?) {
    }

    override fun onConnect(info: LelinkServiceInfo?, what: Int) {
        activity?.let {
            it.runOnUiThread {
                    ActivityUtils.startActivity(it, ChatUiActivity::class.java, false)
                    setConnectingState(true)
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverManager.getInstance().remove(this)
    }

    override fun onDisConnect(info: LelinkServiceInfo?, what: Int, status: Int) {
        LePlayLog.i(tag, "dis connect what=" + what + " extra=" + status)
        if (what == 100) {
            return
        }
        activity?.let {
            val activity = it
            activity.runOnUiThread {
                DialogUtils2.handleConnectError(activity, info, 2, what,
                    status, null)
                setConnectingState(true)
            }
        }
    }

    override fun setListener() {
        submitButton?.setOnClickListener(this)
        ObserverManager.getInstance().add(this)
    }

    override fun widgetClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                val pinCode = numberView?.getNumber()
                if (pinCode != null) {
                    CastModel.setCastType(0)
                    castByPinCode3(pinCode)
                }
            }
        }
    }
}
