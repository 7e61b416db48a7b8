/*
 * Builds the home page header, which opens the device picker and the free-cast page, shows a
 * network warning bar, and reports each tap. Taps go through onClick, which logs an analytics
 * event and then passes through the meeting check and the login gate before navigating. While the
 * view is attached, connection callbacks delivered through ObserverManager rewrite the
 * connected-device label on the UI thread. Ping results choose one of three warning texts and grow
 * or shrink the view by the bar's height. A companion LiveData flag, shared by every instance,
 * records whether the user dismissed the weak-network bar.
 */
package com.hpplay.view.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hpplay.arouter.ARouterUtils
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.Utils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.event.CheckIsInMeetingEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.ShowDevicesEvent
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.popupwindow.NetworkCheckPopWindow
import com.hpplay.view.utils.ScreenUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements ConnectListener so that registration with ObserverManager can deliver connection
 * changes to the view.
 */
class HomePageTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, ConnectListener {

    val TAG = "HomePageTopView"
    private var mUserIv: ImageView? = null
    private var mFreeCastIv: ImageView? = null
    private var mScanIv: ImageView? = null
    private var mTvIv: ImageView? = null
    private var mConnectedTv: TextView? = null
    private var mNetworkTipLayout: RelativeLayout? = null
    private var mNetworkTipTv: TextView? = null
    private var mCheckNetworkTv: TextView? = null
    private var mCloseNetworkTipIv: ImageView? = null
    /**
     * Page identifier sent with every click report; it stays empty until a caller assigns it.
     */
    var mCurrentPageId = ""

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        inflate(
            context,
            com.hpplay.common.R.layout.home_page_top_view_layout,
            this
        )
        mScanIv = rootView.findViewById(com.hpplay.common.R.id.top_view_scan_iv)
        mFreeCastIv = rootView.findViewById(com.hpplay.common.R.id.free_cast_enter_iv)
        mTvIv = rootView.findViewById(com.hpplay.common.R.id.tv_iv)
        mConnectedTv = rootView.findViewById(com.hpplay.common.R.id.connected_name_tv)
        mNetworkTipLayout = rootView.findViewById(com.hpplay.common.R.id.network_tip_rl)
        mNetworkTipTv = rootView.findViewById(com.hpplay.common.R.id.network_tip_tv)
        mCheckNetworkTv = rootView.findViewById(com.hpplay.common.R.id.check_network_tv)
        mCheckNetworkTv?.setOnClickListener(this)
        mCloseNetworkTipIv = rootView.findViewById(com.hpplay.common.R.id.close_network_tip_iv)
        mCloseNetworkTipIv?.setOnClickListener(this)
        mUserIv?.setOnClickListener(this)
        mScanIv?.setOnClickListener(this)
        mFreeCastIv?.setOnClickListener(this)
        mConnectedTv?.setOnClickListener(this)
        // The free-cast entry is hidden for VIP users (isvip == 1) and after logout, and shown for
        // any other login, including one whose entity or data is null.
        VerificationHelperFactory.getInstance()
            .setLoginListener(object : VerificationHelperFactory.LoginListener {
                override fun onLogin(userInfoEntity: UserInfoEntity?) {
                    val b = userInfoEntity != null && userInfoEntity.data != null && userInfoEntity.data.isvip == 1
                    if (b) {
                        mFreeCastIv?.visibility = GONE
                    } else {
                        mFreeCastIv?.visibility = VISIBLE
                    }
                }

                override fun onLogout() {
                    mFreeCastIv?.visibility = GONE
                }
            })
    }

    /**
     * Hides the bar whenever the shared flag turns false, for as long as the activity's lifecycle
     * is active. A true value does nothing here, so the bar reappears only on the next qualifying
     * ping result. A null activity adds no observer.
     */
    fun initObserver(activity: FragmentActivity?) {
        if (activity == null) return
        getLiveCanShowNetworkLayout().observe(activity) { canShow ->
            LePlayLog.i(TAG, "getCanShowNetworkLayout: $canShow")
            if (!canShow) {
                activity.runOnUiThread { hideNetworkLayout() }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts only while the view is attached, so a detached view gets no connect
        // callbacks.
        ObserverManager.getInstance().add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ObserverManager.getInstance().remove(this)
    }

    override fun onClick(v: View) {
        if (v.id == com.hpplay.common.R.id.top_view_scan_iv) {
            DataReportBaseHelper.getInstance()
                .connectButtonClickEvent(mCurrentPageId, 0);
            CastModel.setCastType(0)
            scan()
        } else if (v.id == com.hpplay.common.R.id.free_cast_enter_iv) {
            val obj = JSONObject()
            obj.put("pub_button_type", 1)
            val array = JSONArray()
            array.put(obj)
            DataReportBaseHelper.getInstance().buttonClickEvent(
                mCurrentPageId,
                "pub_button",
                null,
                null,
                array.toString(),
                null
            )
            goFreeCastPage()
        } else if (v.id == com.hpplay.common.R.id.connected_name_tv) {
            DataReportBaseHelper.getInstance()
                .connectButtonClickEvent(mCurrentPageId, 2)
            // The report is sent before the meeting check, so a blocked tap is still counted.
            if (checkIsInMeeting()) {
                LePlayLog.w(TAG, "click ignore,isInMeeting")
                return
            }
            CastModel.setCastType(0)
            // Once setILogin runs the callback, the device list is shown by posting
            // ShowDevicesEvent rather than by navigating.
            VerificationHelperFactory.getInstance()
                .setILogin({ LeboEvent.getDefault().post(ShowDevicesEvent()) }, context as Activity?)
        } else if (v.id == com.hpplay.common.R.id.check_network_tv) {
            // The button's current text chooses its action. Case 1 of pingResultEvent sets it to
            // set_network, which opens the system wireless settings. Any other text opens the
            // diagnosis popup over the activity's decor view.
            val b = mCheckNetworkTv?.text?.equals(context.getString(com.hpplay.common.R.string.set_network))

            if (b == true) {
                NetWorkUtils.openWirelessSettings()
            } else {
                NetworkCheckPopWindow(context, null, 0)
                    .showAtLocation(
                        (context as Activity?)!!.window.decorView,
                        Gravity.CENTER, 0, 0
                    )
            }
        } else if (v.id == com.hpplay.common.R.id.close_network_tip_iv) {
            // Clearing the shared flag also hides the bar in every observing instance. Because
            // postValue delivers later, this view is hidden directly right away.
            setCanShowNetworkLayout(false)
            hideNetworkLayout()
        }
    }

    private fun goFreeCastPage() {
        // Navigation happens only when Utils.isFastClick() returns true; otherwise the tap is
        // logged and dropped.
        if (!Utils.isFastClick()) {
            LePlayLog.i(TAG, "too fast++++")
            return
        }
        ARouterUtils.navigation("/app/FreeCastActivity")
    }

    private fun showNetworkLayout() {
        // The visibility guard keeps show and hide paired, so each 60dp added here is removed
        // exactly once by hideNetworkLayout. For example, a 200px header at 3x density becomes
        // 380px and then returns to 200px.
        if (mNetworkTipLayout?.visibility == VISIBLE) return
        LePlayLog.i(TAG, "showNetworkLayout")
        mNetworkTipLayout?.visibility = VISIBLE
        // grow the view by the height of the tip bar
        val lp = ScreenUtils.dp2px(context, 60f)
        // The parent's existing layout params object is edited in place rather than replaced.
        val layoutParams = layoutParams
        layoutParams.height += lp
    }

    private fun hideNetworkLayout() {
        if (mNetworkTipLayout?.visibility == GONE) return
        LePlayLog.i(TAG, "hideNetworkLayout")
        mNetworkTipLayout?.visibility = GONE
        val lp = ScreenUtils.dp2px(context, 60f)
        val layoutParams = layoutParams
        layoutParams.height -= lp
    }

    /**
     * Public entry to the device picker: it is blocked while in a meeting, then gated by
     * setILogin, which runs chooseDevice as its callback.
     */
    fun scan() {
        if (checkIsInMeeting()) {
            LePlayLog.w(TAG, "click ignore,isInMeeting")
            return
        }
        VerificationHelperFactory.getInstance()
            .setILogin({ chooseDevice() }, context as Activity?)
    }

    fun hideFreeCastEnter() {
        mFreeCastIv?.visibility = GONE
    }

    /**
     * Posts CheckIsInMeetingEvent on every blocked attempt so that another component can react;
     * callers only use the returned flag to bail out.
     */
    private fun checkIsInMeeting(): Boolean {
        val b: Boolean = isInMeeting
        if (b) {
            LeboEvent.getDefault().post(CheckIsInMeetingEvent())
        }
        return b
    }

    private fun chooseDevice() {
        if (!Utils.isFastClick()) {
            LePlayLog.i(TAG, "too fast++++")
            return
        }
        // Passes an empty bundle, the hosting Activity and request code 2010 along with the route.
        ARouterUtils.navigation(
            "/app/CastDevicesChooseActivity",
            Bundle(),
            context as Activity?,
            2010
        )
    }

    private fun connectedUI(lelinkServiceInfo: LelinkServiceInfo?) {
        // A null device, or one with no name, leaves the label with null text.
        mConnectedTv?.text = lelinkServiceInfo?.name
    }

    private fun disConnectedUI() {
        // Restores the placeholder prompt, read from the application context rather than from this
        // view's context.
        mTvIv?.visibility = GONE
        mConnectedTv?.text = Utils.getContext().getString(com.hpplay.common.R.string.cast_first_connect_tv)
    }

    /**
     * The callback is moved onto the UI thread through the Activity; if the view's context is not
     * an Activity, the update is skipped.
     */
    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        (context as? Activity)?.runOnUiThread { connectedUI(lelinkServiceInfo) }
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        (context as? Activity)?.runOnUiThread(
            Runnable { disConnectedUI() })
    }

    fun pingResultEvent(pingResult: PingResult) {
        // post runs the update on the UI thread. The branch is chosen by the manager's
        // analysisPingResult() rather than by reading the pingResult argument.
        post {
            when (NetDiagnosisManager.getInstance().analysisPingResult()) {

                // Case 1 shows the bar even after the user dismissed it and hides the close
                // button, so it cannot be dismissed. Its button text also switches onClick to
                // wireless settings.
                1 -> {
                    mNetworkTipTv?.text =
                        context.getString(com.hpplay.common.R.string.check_network_setting_error)
                    mCheckNetworkTv?.text = context.getString(com.hpplay.common.R.string.set_network)
                    mCloseNetworkTipIv?.visibility = GONE
                    showNetworkLayout()
                }

                // Cases 2 and 3 make the bar closable and show it only while the shared flag is
                // still true.
                2 -> {
                    mNetworkTipTv?.text =
                        context.getString(com.hpplay.common.R.string.check_network_setting_weak)
                    mCheckNetworkTv?.text = context.getString(com.hpplay.common.R.string.check_network)
                    mCloseNetworkTipIv?.visibility = VISIBLE
                    if (getLiveCanShowNetworkLayout().value == true) {
                        showNetworkLayout()
                    }
                }

                3 -> {

                    // The placeholder is filled by handleSinkName, which quotes and shortens the
                    // connected device name.
                    val string = String.format(
                        context.getString(com.hpplay.common.R.string.check_sink_network_weak),
                        handleSinkName()
                    )
                    mNetworkTipTv?.text = string
                    mCheckNetworkTv?.text = context.getString(com.hpplay.common.R.string.check_network)
                    mCloseNetworkTipIv?.visibility = VISIBLE
                    if (getLiveCanShowNetworkLayout().value == true) {
                        showNetworkLayout()
                    }
                }

                else -> {
                    // Any other result hides the bar without touching the flag, so a later weak
                    // result can show it again unless the bar was dismissed.
                    hideNetworkLayout()
                }
            }
        }

    }

    private fun handleSinkName(): String {
        var sinkName = SDKManager.getInstance().connectedName
        val sinkOrReceiver = context.getString(com.hpplay.common.R.string.connected_sink_name)
        // There are three cases. A null or empty name gives the generic connected_sink_name text
        // without quotes. A name of 8 characters or fewer is quoted unchanged. A longer name is
        // quoted after masking.
        return if (sinkName.isNullOrEmpty()) {
            sinkOrReceiver
        } else if (sinkName.length <= 8) {
            "\"$sinkName\""
        } else try {
            // Keeps the first four and last four characters and masks the middle, one character
            // at a time. Example: "ABCDEFGHIJ" gives "ABCD..GHIJ".
            for (i in 0 until sinkName.length) {
                //结尾保留四个字符
                if (i > 3 && i < sinkName.length - 4) {
                    // Each replacement keeps the string's length, so index i and the bound length
                    // - 4 stay valid across iterations.
                    sinkName = sinkName.substring(0, i) + '.' + sinkName.substring(i + 1)
                }
            }
            "\"$sinkName\""
        } catch (e: Exception) {
            // On failure the name is returned quoted, in whatever partly masked state it had
            // reached.
            LePlayLog.w(TAG, "handleSinkName $e")
            "\"$sinkName\""
        }
    }

    companion object {
        /**
         * Process-wide and shared by every instance; checkIsInMeeting reads it and this class
         * never writes it.
         */
        var isInMeeting = false
        /**
         * Starts true; this class sets it only to false, through the close button.
         */
        var canShowNetworkLayout = MutableLiveData(true)

        fun getLiveCanShowNetworkLayout(): LiveData<Boolean> {
            LePlayLog.i("HomePageTopView", "getCanShowNetworkLayout: ${canShowNetworkLayout}")
            return canShowNetworkLayout
        }

        fun setCanShowNetworkLayout(canShowIt: Boolean) {
            // postValue may be called off the main thread. Observers and .value see the new value
            // only after the main thread applies it, so a read right after this call can still
            // return the old value.
            canShowNetworkLayout.postValue(canShowIt)
        }
    }
}
