/*
 * Draws the home page header: it shows either the connected receiver's name or the unconnected
 * controls, the current network name with type and quality icons, and a network warning tip, and
 * it sends taps to settings screens, the device list or the scan flow. Connect and disconnect
 * callbacks arrive through ObserverManager, and ping results arrive through the event bus. Both
 * are registered in onAttachedToWindow and removed in onDetachedFromWindow, and each hops to the
 * UI thread before any view is changed. A companion LiveData flag is shared by every instance:
 * closing the tip posts false, which stops later poor-quality results from showing it again. Most
 * UI updates are companion helpers that take the view as an argument.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.hpplay.arouter.ARouterUtils
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.config.NetPingConfig
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.StringUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.common.util.Utils
import com.hpplay.common.utils.NetworkUtil
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.R
import com.hpplay.happycast.view.widget.SearchView
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.view.popupwindow.NetworkCheckPopWindow

import org.json.JSONArray
import org.json.JSONObject

import java.util.Locale

/**
 * Needs an Activity context, because click, connect and disconnect handling cast context to
 * Activity; any other context makes those paths throw ClassCastException.
 */
class HomePageTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener, ConnectListener {

    /**
     * State and helpers shared by all instances; the helpers receive the target view explicitly
     * rather than capturing it.
     */
    companion object {

        /**
         * Starts as true, so poor-network warnings may show until a close tap posts false.
         */
        private var  canShowNetworkLiveData = MutableLiveData<Boolean>(true)

        fun getCanShowNetworkLiveData(): MutableLiveData<Boolean> {
            return canShowNetworkLiveData
        }

        fun setCanShowNetworkLiveData(value: MutableLiveData<Boolean>) {
            canShowNetworkLiveData = value
        }

        /**
         * Logs on every read and returns whichever LiveData object is currently installed.
         */
        val canShowLiveData: LiveData<Boolean>
            get() {
                LePlayLog.i("HomePageTopView","getCanShowNetworkLayout: ${getCanShowNetworkLiveData()}")
                return getCanShowNetworkLiveData()
            }

        /**
         * postValue applies the value later on the main thread, so reading value right after this
         * call may still return the old flag.
         */
        fun postCanShowNetwork(value: Boolean) {
            getCanShowNetworkLiveData().postValue(value)
        }

        /**
         * Codes returned by getNetType, used to choose the state and signal icons.
         */
        private val NET_TYPE_DISCONNECTED = 1
        private val NET_TYPE_MOBILE = 2
        private val NET_TYPE_WIFI = 3
        private val NET_TYPE_UNKNOWN = 4
        /**
         * Sink names longer than this are shortened with dots in getConnectedSinkLabel.
         */
        private val MAX_SINK_NAME_LENGTH = 8

        fun hideTipOnUi(view: HomePageTopView) {
            view.hideNetworkTip()
        }

        /**
         * Builds the children that the TextSwitcher factory requests; ellipsizing at the end keeps
         * long network names on a single line.
         */
        private fun createNetNameTextView(context: Context): View {
            val tv = TextView(context)
            tv.setTextColor(Color.WHITE)
            tv.textSize = 14f
            tv.isSingleLine = true
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.gravity = Gravity.CENTER_VERTICAL
            return tv
        }

        /**
         * Opens the device chooser in "scan" mode; this runs as the login-verification callback
         * from the scan click.
         */
        private fun launchScan(view: HomePageTopView) {
            view.navigateToCastDevices("scan")
        }

        private fun onConnectedOnUi(view: HomePageTopView, info: LelinkServiceInfo?) {
            view.showConnectedUi(info)
        }

        private fun onDisconnectedOnUi(view: HomePageTopView) {
            view.showDisconnectedUi()
        }

        /**
         * Turns a ping result into icons and tip state. The level comes from the diagnosis
         * manager's own analysis, but a result measured on the TV replaces it only while a device
         * is connected. Levels 1, 2 and 3 show the tip; 0 and any other value hide it.
         */
        private fun applyPingResult(view: HomePageTopView, pingResult: PingResult) {
            if (!NetPingConfig.switchPing) {
                LePlayLog.i(view.logTag, "net ping config off")
                return
            }
            var netLevel = NetDiagnosisManager.getInstance().analysisPingResult()
            // Example: fromTvRtt true with avgLevel 3 and a live connection gives level 3; with no
            // connection, the manager's level is used instead.
            if (pingResult.fromTvRtt && SDKManager.getInstance().onConnectServiceInfo != null) {
                LePlayLog.online(view.logTag, "pingResultEvent from tv:" + pingResult.avgLevel)
                netLevel = pingResult.avgLevel
            }
            LePlayLog.online(view.logTag, "ping_event:$netLevel 0 手机网络良好 1 手机无网络 2 手机网络差 3 电视网络差 ")
            when (netLevel) {
                // Good network: the icons follow the connection type, using the same mapping as
                // setNetName.
                0 -> {
                    when (view.getNetType()) {
                        NET_TYPE_WIFI -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_state_excellent)
                            view.networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_good)
                        }
                        NET_TYPE_MOBILE -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_mobile_state_excellent)
                            view.networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_good)
                        }
                        NET_TYPE_UNKNOWN -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_unknown_state_excellent)
                            view.networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_good)
                        }
                        else -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_unknown_state_weak)
                            view.networkSignalIcon?.setImageResource(0)
                        }
                    }
                    view.hideNetworkTip()
                }
                // No network: the close button is hidden, and the warning ignores the shared flag,
                // so this tip cannot be dismissed. The set_network text is what onClick compares
                // against to open wireless settings.
                1 -> {
                    view.networkStateIcon?.setImageResource(R.drawable.network_unknown_state_weak)
                    view.networkSignalIcon?.setImageResource(0)
                    view.networkTipText?.setText(R.string.check_network_setting_error)
                    view.checkNetworkView?.setText(R.string.set_network)
                    view.closeNetworkTipView?.visibility = View.GONE
                    view.showNetworkWarning()
                }
                // Poor phone network: the close button is shown, and the warning appears only
                // while the shared flag is true.
                2 -> {
                    when (view.getNetType()) {
                        NET_TYPE_WIFI -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_state_poor)
                            view.networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_poor)
                        }
                        NET_TYPE_MOBILE -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_mobile_state_poor)
                            view.networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_poor)
                        }
                        NET_TYPE_UNKNOWN -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_unknown_state_poor)
                            view.networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_poor)
                        }
                        else -> {
                            view.networkStateIcon?.setImageResource(R.drawable.network_unknown_state_weak)
                            view.networkSignalIcon?.setImageResource(0)
                        }
                    }
                    view.networkTipText?.setText(R.string.check_network_setting_weak)
                    view.checkNetworkView?.setText(R.string.check_network)
                    view.closeNetworkTipView?.visibility = View.VISIBLE
                    if(canShowLiveData.value == true){
                        view.showNetworkWarning()
                    }
                }
                // Poor TV network: the icons are left untouched, and the tip names the sink
                // through getConnectedSinkLabel.
                3 -> {
                    view.networkTipText?.text = String.format(view.context.getString(R.string.check_sink_network_weak), view.getConnectedSinkLabel())
                    view.checkNetworkView?.setText(R.string.check_network)
                    view.closeNetworkTipView?.visibility = View.VISIBLE
                    if(canShowLiveData.value == true) {
                        view.showNetworkWarning()
                    }
                }
                else -> view.hideNetworkTip()
            }
        }

    }

    /**
     * Callbacks supplied by the host; each is called with ?.invoke, so leaving one null makes that
     * action a no-op.
     */
    var gotoWebSearchAction: ((text: String) -> Unit)? = null
    var pinCodeConnectAction: ((text: String) -> Unit)? = null
    var joinMeetingAction: ((text: String) -> Unit)? = null
    var webCastAction: ((url: String, from: Int) -> Unit)? = null

    private var topBgImage: ImageView? = null
    private var topActionView: ImageView? = null

    private var connectedLabel: TextView? = null
    private var connectedNameView: TextView? = null

    private var networkTipLayout: RelativeLayout? = null
    private var networkTipText: TextView? = null
    private var checkNetworkView: TextView? = null
    private var closeNetworkTipView: ImageView? = null

    private var unConnectView: ViewGroup? = null
    private var networkStateIcon: ImageView? = null
    private var networkSignalIcon: ImageView? = null
    private var networkNameSwitcher: TextSwitcher? = null
    /**
     * Read by getNetType to spot the unknown-network label, so it must be set before getNetType is
     * called.
     */
    private var currentNetName: String? = null

    private val logTag = "HomePageTopView"
    /**
     * Page id sent with the connect-button click reports.
     */
    var mCurrentPageId: String = ""

    // Alternates the network name with a hint every 3 seconds
    private val netNameRotator: Runnable = object : Runnable {
        override fun run() {
            // Cancels any pending run first, so repeated calls never stack up several 3-second
            // loops.
            networkNameSwitcher?.removeCallbacks(this)
            // A null tag means rotation is off; setNetName clears the tag to stop the loop at its
            // next run.
            var nameIndex = networkNameSwitcher?.tag as? Int ?: return
            val names = networkNameSwitcher?.getTag(networkNameSwitcher!!.id) as? Array<String> ?: return
            // Example with two entries: index 0 becomes 1 and shows the hint; the next run gives 2
            // % 2 = 0 and shows the name again.
            nameIndex++
            nameIndex %= names.size
            networkNameSwitcher?.tag = nameIndex
            networkNameSwitcher?.setText(names[nameIndex])
            networkNameSwitcher?.postDelayed(this, 3000)
        }
    }

    /**
     * Inflation also calls setNetName with the cached name, so the header shows a network name
     * before it is attached.
     */
    init {
        initViews(context)
    }

    override fun beforeConnect(info: LelinkServiceInfo?) {
        super.beforeConnect(info)
    }

    fun getTAG(): String {
        return logTag
    }

    /**
     * Observes with the activity's lifecycle, so the observer is dropped when the activity is
     * destroyed. Only a false value acts, hiding this view's tip.
     */
    fun observeNetworkLayout(activity: FragmentActivity?) {
        if (null == activity) {
            return
        }
        val canShowLiveData = HomePageTopView.canShowLiveData
        canShowLiveData.observe(activity, Observer { canShow: Boolean ->
            LePlayLog.i(getTAG(), "getCanShowNetworkLayout: $canShow")
            if (canShow) {
                return@Observer
            }
            activity.runOnUiThread {
                hideTipOnUi(this@HomePageTopView)
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes this view to connect and disconnect callbacks; onDetachedFromWindow removes
        // it to match.
        ObserverManager.getInstance().add(this)
        // Registers for the @LeboSubscribe ping events while attached.
        LeboEvent.getDefault().register(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // One button with two roles: the text set by applyPingResult decides between opening
            // wireless settings (no-network case) and showing the network check popup.
            R.id.check_network_tv -> {
                val text = checkNetworkView?.text
                val tvCheckNet = text == context.getString(R.string.set_network)
                if (tvCheckNet) {
                    NetWorkUtils.openWirelessSettings()
                } else {
                    val popWindow: PopupWindow = NetworkCheckPopWindow(context, null, 0)
                    popWindow.showAtLocation((context as Activity).window.decorView, Gravity.CENTER, 0, 0)
                }
            }
            // Posting false reaches every instance that shares the flag, so later poor-quality
            // results stay hidden until true is posted again.
            R.id.close_network_tip_iv -> {
                postCanShowNetwork(false)
                hideNetworkTip()
            }
            // Sets the report source code 13 and cast type 0 before opening the device list.
            R.id.connected_layout -> {
                DataReportBaseHelper.getInstance().connectAst = 13
                DataReportBaseHelper.getInstance()
                    .connectButtonClickEvent(mCurrentPageId, 0)
                CastModel.setCastType(0)
                DeviceListLauncher.showDeviceActivity(context as Activity, "connected_layout")
            }
            // The scan page opens only after the verification helper runs the callback; the source
            // code is 11 here.
            R.id.ivScan -> {
                DataReportBaseHelper.getInstance()
                    .connectButtonClickEvent(mCurrentPageId, 2)
                CastModel.setCastType(0)
                DataReportBaseHelper.getInstance().connectAst = 11
                VerificationHelperFactory.getInstance().setILogin({
                    launchScan(this@HomePageTopView)
                }, context as Activity)
            }
            // The exception is only logged, for example when no activity can handle the Wi-Fi
            // settings intent.
            R.id.network_name_group -> {
                try {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    LePlayLog.w(logTag, e)
                }
            }
        }
    }

    /**
     * The what code is ignored; any connect event shows the connected UI with the given info.
     */
    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        (context as Activity).runOnUiThread {
            onConnectedOnUi(this, lelinkServiceInfo)
        }
    }

    /**
     * Mirrors onAttachedToWindow so a detached view no longer receives callbacks or ping events.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ObserverManager.getInstance().remove(this)
        LeboEvent.getDefault().unRegister(this)
    }

    /**
     * Any disconnect event switches to the unconnected UI, whatever what and extra hold.
     */
    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        (context as Activity).runOnUiThread {
            onDisconnectedOnUi(this)
        }
    }

    /**
     * Returns early if the image view or the data is missing. A case-insensitive ".gif" suffix
     * chooses animated loading; anything else, including a null image, loads as a still with the
     * default header drawable.
     */
    fun loadTopBackground(resourceData: ResourceDataBaseBean?) {
        topBgImage ?: return
        resourceData ?: return
        if ((resourceData.image ?: "").lowercase(Locale.getDefault()).endsWith(".gif")) {
            Glide4Helper.getInstance().loadGif(topBgImage!!, resourceData.image)
        } else {
            Glide4Helper.getInstance().loadImage(topBgImage!!, resourceData.image, R.drawable.ic_home_top_bg)
        }
    }

    /**
     * Stores the name before calling getNetType, which needs it to detect the unknown-network
     * label. The rotation is cancelled first so an old loop never shows a stale name.
     */
    fun setNetName(name: String) {
        currentNetName = name
        networkNameSwitcher?.removeCallbacks(netNameRotator)
        val netType = getNetType()
        LePlayLog.i(logTag, "setNetName:$name netType:$netType")
        if(netType != NET_TYPE_WIFI){
            // setCurrentText fills the visible child without animation and setText also loads the
            // next child, so both children hold the name.
            networkNameSwitcher?.setCurrentText(name)
            networkNameSwitcher?.setText(name)
            networkNameSwitcher?.tag = null
        }else{
            // Wi-Fi type 1 shows the name without rotation. Any other Wi-Fi type alternates the
            // name with a fixed hint, starting at index 0 and switching after 3 seconds.
            if(NetworkUtil.getWifiType(context)==1){
                networkNameSwitcher?.setCurrentText(name)
                networkNameSwitcher?.setText(name)
                networkNameSwitcher?.tag = null
            }else{
                networkNameSwitcher?.setCurrentText(name)
                networkNameSwitcher?.setText(name)
                networkNameSwitcher?.tag = 0
                networkNameSwitcher?.setTag(networkNameSwitcher!!.id, arrayOf(name, "连接到5.8G WiFi投屏更流畅"))
                networkNameSwitcher?.postDelayed(netNameRotator, 3000)
            }
        }
        // Same icon mapping as the good-network case in applyPingResult; a disconnected network
        // clears the signal icon.
        when (netType) {
            NET_TYPE_WIFI -> {
                networkStateIcon?.setImageResource(R.drawable.network_state_excellent)
                networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_good)
            }
            NET_TYPE_MOBILE -> {
                networkStateIcon?.setImageResource(R.drawable.network_mobile_state_excellent)
                networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_good)
            }
            NET_TYPE_UNKNOWN -> {
                networkStateIcon?.setImageResource(R.drawable.network_unknown_state_excellent)
                networkSignalIcon?.setImageResource(R.drawable.ic_net_signal_good)
            }
            else -> {
                networkStateIcon?.setImageResource(R.drawable.network_unknown_state_weak)
                networkSignalIcon?.setImageResource(0)
            }
        }
    }

    /**
     * Rebuilds the connected or unconnected UI from the SDK's current connection, without waiting
     * for a callback.
     */
    fun refreshConnectionState() {
        val info = SDKManager.getInstance().onConnectServiceInfo
        if (info != null) {
            showConnectedUi(info)
        } else {
            showDisconnectedUi()
        }
    }

    /**
     * Events may come from any thread; post runs applyPingResult on the view's UI thread.
     */
    @LeboSubscribe
    fun onPingResult(pingResult: PingResult) {
        post {
            applyPingResult(this@HomePageTopView, pingResult)
        }
    }


    /**
     * Example: when connected with type TYPE_WIFI and currentNetName equal to the unknown_net
     * string, the result is NET_TYPE_UNKNOWN. A type of -1 gives DISCONNECTED, and any non-Wi-Fi
     * type, such as mobile data, gives NET_TYPE_MOBILE.
     */
    private fun getNetType(): Int {
        if (!NetWorkUtils.isConnected(Utils.getContext())) {
            return NET_TYPE_DISCONNECTED
        }
        val netWorkType = NetWorkUtils.getNetWorkType(Utils.getContext())
        when (netWorkType) {
            -1 -> return NET_TYPE_DISCONNECTED
            ConnectivityManager.TYPE_WIFI -> {}
            else -> return NET_TYPE_MOBILE
        }
        // Wi-Fi whose name is the "unknown network" label counts as unknown
        return if (Utils.getContext().getString(R.string.unknown_net) == currentNetName) {
            NET_TYPE_UNKNOWN
        } else NET_TYPE_WIFI
    }

    private fun showNetworkWarning() {
    }

    private fun hideNetworkTip() {
    }

    /**
     * The switcher factory must be set before setNetName, because setText and setCurrentText need
     * the factory-made children. The search container is cast without a null check, so the layout
     * must contain a SearchView with that id.
     */
    private fun initViews(context: Context) {
        inflate(context, R.layout.home_page_top_view_layout, this)
        topBgImage = rootView.findViewById(R.id.ivTopBg)
        unConnectView = rootView.findViewById(R.id.un_connect_view)
        connectedLabel = rootView.findViewById(R.id.connected_label)
        connectedNameView = rootView.findViewById(R.id.connected_name_tv)
        networkTipLayout = rootView.findViewById(R.id.network_tip_rl)
        networkTipText = rootView.findViewById(R.id.network_tip_tv)
        checkNetworkView = rootView.findViewById(R.id.check_network_tv)
        checkNetworkView?.setOnClickListener(this)
        closeNetworkTipView = rootView.findViewById(R.id.close_network_tip_iv)
        closeNetworkTipView?.setOnClickListener(this)
        topActionView?.setOnClickListener(this)

        rootView.findViewById<View>(R.id.network_name_group)?.setOnClickListener(this)
        rootView.findViewById<View>(R.id.ivScan)?.setOnClickListener(this)
        rootView.findViewById<View>(R.id.connected_layout)?.setOnClickListener(this)

        networkStateIcon = rootView.findViewById(R.id.network_state_iv)
        networkSignalIcon = rootView.findViewById(R.id.ivNetSignal)
        networkNameSwitcher = rootView.findViewById(R.id.network_name_tv)
        networkNameSwitcher?.setFactory {
            createNetNameTextView(context)
        }
        val netName = DeviceCacheManager.getInstance().netName
        setNetName(netName)
        val searchView = rootView.findViewById<View>(R.id.search_container) as SearchView
        searchView.setPageType(1)
        searchView.setReadOnly(true)
    }

    /**
     * Taps that Utils.isFastClick rejects are only logged. Request code 2010 is the one the host
     * activity receives back in its result.
     */
    private fun navigateToCastDevices(chooseType: String) {
        if (!Utils.isFastClick()) {
            LePlayLog.i(logTag, "too fast++++")
            return
        }
        val bundle = Bundle()
        bundle.putString("chooseType", chooseType)
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle, context as Activity, 2010)
    }

    /**
     * Hides the unconnected group and shows the device name; a null info leaves the name text
     * empty.
     */
    private fun showConnectedUi(lelinkServiceInfo: LelinkServiceInfo?) {
        LePlayLog.i(
            logTag, "connectedUI:has connect:" + lelinkServiceInfo?.name
        )
        unConnectView?.visibility = GONE
        connectedNameView?.visibility= VISIBLE
        connectedNameView?.text = lelinkServiceInfo?.name
    }

    /**
     * Shows the unconnected group and hides the name; the name text is left as it was.
     */
    private fun showDisconnectedUi() {
        LePlayLog.i(logTag, "disconnectedUI:not connect")
        unConnectView?.visibility = VISIBLE
        connectedNameView?.visibility= GONE
    }

    /**
     * Returns the raw connected_sink_name string when no name is known; otherwise returns the name
     * wrapped in double quotes.
     */
    private fun getConnectedSinkLabel(): String {
        var connectName = SDKManager.getInstance().connectedName
        val rawLabel = context.getString(R.string.connected_sink_name)
        if (TextUtils.isEmpty(connectName)) {
            return rawLabel
        }
        // Example: "ABCDEFGH" (8 chars) is returned quoted and unchanged, while "ABCDEFGHI" (9
        // chars) changes only index 4 and gives "ABCD.FGHI".
        if (connectName.length <= MAX_SINK_NAME_LENGTH) {
            return "\"$connectName\""
        }
        try {
            // Only positions 4 through length-5 are visited. For example, "ABCDEFGHIJ" (10
            // chars) becomes "ABCD..GHIJ". Only the character at i is swapped for a dot.
            for (i in 0 until connectName.length) {
                if (i > 3 && i < connectName.length - 4) {
                    connectName = connectName.substring(0, i) + '.' + connectName.substring(i + 1)
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(logTag, "handleSinkName $e")
        }
        return "\"$connectName\""
    }

    private fun reportContentSelect(type: String, domain: String? = null) {
        try {
            val contentType = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("content_type", type)
            if (domain != null) {
                jsonObject.put("domain", domain)
            }
            contentType.put(jsonObject)
            DataReportBaseHelper.getInstance()
                .buttonClickEvent("home_page", "select_content_button", contentType.toString())
        } catch (e: Exception) {
            LePlayLog.w(logTag, e)
        }
    }

    private fun handleInputText(text: String) {
        if (TextUtils.isDigitsOnly(text)) {
            val activity = context as Activity
            val popWindow = ConfirmPopupWindow(activity, "",
                "你输入的可能是一个投屏码，是否跳转至对应的业务？",
                Utils.getContext().getString(R.string.confirm),
                Utils.getContext().getString(R.string.cancel), object : ConfirmPopupWindow.ButtonOnclickListener {
                    override fun onOk() {
                        DataReportBaseHelper.getInstance().connectAst = 12
                        pinCodeConnectAction?.invoke(text)
                    }

                    override fun onCancel() {
                        gotoWebSearchAction?.invoke(text)
                    }
                })
            if (Utils.isLiving(activity)) {
                popWindow.showAtLocation(activity.window?.decorView, Gravity.CENTER, 0, 0)
            }
        } else {
            val url = UrlUtils.getUrlFromText(text)
            if (!url.isNullOrEmpty()) {
                val meetingId = UrlUtils.getLeboMeetingIdFromUrl(url)
                if (meetingId.isNullOrEmpty()) {
                    webCastAction?.invoke(url, 0)
                } else {
                    joinMeetingAction?.invoke(meetingId.toString())
                }
            } else if (StringUtils.isContainsUrl(text)) {
                webCastAction?.invoke(text, 0)
            } else {
                gotoWebSearchAction?.invoke(text)
            }
        }
    }
}
