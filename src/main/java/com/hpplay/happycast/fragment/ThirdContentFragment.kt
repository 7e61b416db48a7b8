package com.hpplay.happycast.fragment

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper
import com.bytedance.sdk.commonsdk.biz.proguard.capture.ViewRectUtils
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.listeners.FragmentLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.event.DismissDevicesEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.R
import com.hpplay.happycast.view.ThirdAppView
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.NetWorkHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.helper.card_config_id
import com.hpplay.helper.card_type_app
import com.hpplay.helper.cast_list_page_source_id
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.CardResponseEntity.Card
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.WRVideoUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class ThirdContentFragment : BaseFragment(), ConnectListener, FragmentLifecycle {

    companion object {
        private const val TAG = "ThirdContentFragment"
    }

    private val handler = Handler(Looper.getMainLooper())

    private var scrollView : NestedScrollView?= null
    private var cardContainer : LinearLayout? = null
    private var selectedData : NewHotPlayDataBean? =null
    private var networkCallback :  ConnectivityManager.NetworkCallback ?=null

    private var loadingView :ImageView ?= null
    private var emptyView : ViewGroup?= null
    private var loading = true

    private var displayPage = "4"
    private var sourcePageId = "select_content_page"
    private var cardType = "18"

    override fun getLayoutId(): Int {
        return R.layout.fragment_third_content
    }

    override fun initView(view: View?, bundle: Bundle?) {
        LeboEvent.getDefault().register(this)
        scrollView = `$`(R.id.scroll_view)
        cardContainer= `$`(R.id.card_container_view)
        loadingView = `$`(R.id.card_loading_iv)
        if (arguments?.getString("displayPage") != null){
            displayPage = arguments?.getString("displayPage").toString()
            if ("6" == displayPage){
                sourcePageId = "help_page_hotel"
                cardType = "19"
            }
        }
        loadCards()
        scrollView?.viewTreeObserver?.addOnScrollChangedListener{
            debounceScroll()
        }
        emptyView = `$`(R.id.empty_view)
        emptyView?.setOnClickListener{
            loadCards()
        }
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                LePlayLog.i(TAG, "onAvailable:loadCard")
                // 网络连接可用时，在主线程中触发加载
                activity?.runOnUiThread {
                    loadCards()
                }
            }
        }
        NetWorkHelper.getInstance().addNetworkChangeCallback(networkCallback!!)
        reportPageView()
    }

    private fun showLoading() {
        if (emptyView?.visibility==View.VISIBLE){
            emptyView?.visibility=View.GONE
        }
        loadingView?.visibility = View.VISIBLE
        scrollView?.visibility = View.GONE
    }

    private fun showResult(code : Int){
        loading=false
        loadingView?.visibility = View.GONE
        if (code==0){
            emptyView?.visibility=View.VISIBLE
        }else{
            scrollView?.visibility = View.VISIBLE
        }
    }

    private fun debounceScroll() {
        handler.removeCallbacks(scrollRunnable)
        handler.postDelayed(scrollRunnable, 500)
    }

    private fun reportVisibleCards() {
        for (i in 0..<(cardContainer?.childCount ?: throw NullPointerException())) {
            val child = cardContainer?.getChildAt(i)
            if (child != null) {
                if (ViewRectUtils.isViewSufficientlyVisible(child)) {
                    if (child is ThirdAppView){
                        child.data?.let {
                            reportCardEvent(it)
                        }
                    }
                }
            }
        }
    }

    private fun reportCardEvent(card: Card, tabIndex: Int = -1) {
        try {
            val cardEvents = JSONArray()
            val eventCard = JSONObject()
            eventCard.put("card_type", cardType)
            eventCard.put("config_id", card.id)
            eventCard.put("content_type","10")
            if (card.tabs.isNotEmpty() && tabIndex!=-1) {
                val tabs = card.tabs[tabIndex].movies
                if (tabs.isNotEmpty()) {
                    eventCard.put("config_app",tabs[0].appId)
                }
                val configContent = StringBuffer()
                for (i in 0..<tabs.size) {
                    configContent.append(tabs[i].id)
                    configContent.append(",")
                }
                eventCard.put("config_content", configContent)
            }
            if (card.apps.isNotEmpty()) {
                val configContent = StringBuffer()
                for (i in 0..<card.apps.size) {
                    configContent.append(card.apps[i].appId)
                    configContent.append(",")
                }
                eventCard.put("config_app", configContent)
            }
            if (card.movies.isNotEmpty()){
                val configContent = StringBuffer()
                for (i in 0..<card.movies.size){
                    configContent.append(card.movies[i].id)
                    configContent.append(",")
                }
                eventCard.put("config_content", configContent)
            }
            cardEvents.put(eventCard)
            DataReportBaseHelper.getInstance().pageCardEvent(sourcePageId,"config_card",cardEvents.toString())
        }catch (e : Exception){
            LePlayLog.w(TAG,e)
        }
    }

    private fun reportPageView(){
        val pageEvents = JSONArray()
        val eventPage = JSONObject()
        try {
            eventPage.put("content_type", "10")
            pageEvents.put(eventPage)
            DataReportHelper.pageViewEvent(sourcePageId, null, null, pageEvents.toString(), null)
        }catch (e: JSONException){
            LePlayLog.w(TAG,e)
        }
    }

    private fun reportPageLeave() {
        val pageEvents = JSONArray()
        val eventPage = JSONObject()
        try {
            eventPage.put("content_type", "10")
            pageEvents.put(eventPage)
            DataReportHelper.pageLeaveEvent(sourcePageId, pageEvents.toString())
        }catch (e: JSONException){
            LePlayLog.w(TAG,e)
        }
    }

    fun loadCards() {
        showLoading()
        val params : MutableMap<String, String> =HashMap()
        params["displayPage"]= displayPage
        HttpTool.httpGet(WrApplication.getApplication(), AppUrl.GET_VIDEO_CARD_LIST,params,null, object : HttpCallBack<ArrayList<Card>>() {
            override fun onSuccess(t: ArrayList<Card>?) {
                LePlayLog.i(TAG, "onSuccess: $t")
                showResult(if (t.isNullOrEmpty()) 0 else 1)
                if (!t.isNullOrEmpty()) {
                    cardContainer?.removeAllViews() // 移除旧卡片
                    for (card in t) {
                        if (card.type == 3) {
                            val cardView = ThirdAppView(mContext!!, displayPage)
                            cardView.setItemCallback {
                                selectedData = it
                                if ("6" == displayPage
                                ) {
                                    openThirdApp(it)
                                } else {
                                    registerLoginCallback()
                                }
                                reportCardClick(card,it)
                            }
                            cardView.data = card
                            cardView.tag = card.id
                            cardContainer?.addView(cardView)
                        }
                    }
                } else {
                    LePlayLog.i(TAG, "No video data...")
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LePlayLog.i(TAG, "onFail msg: $msg")
                showResult(0)
            }

        })
    }

    private val scrollRunnable = Runnable { reportVisibleCards() }

    override fun setListener() {
        ObserverManager.getInstance().add(this)
    }

    @LeboSubscribe
    fun onDismissDevicesEvent(dismissDevicesEvent: DismissDevicesEvent) {
        if (DeviceListLauncher.currentFrom == TAG) {
            reportCastOnUiThread()
        }
    }

    private fun reportCastOnUiThread() {
        activity?.runOnUiThread {
            reportCastDelayed()
        }
    }

    private fun reportCastDelayed() {
        handler.postDelayed({
            reportCastIfConnected()
        }, 500)
    }

    private fun reportCastIfConnected() {
        if (CastModel.currentCast.type == 17) {
            selectedData?.run {
                HotVideoHelper.showHotDetailPage(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkCallback?.let {
            NetWorkHelper.getInstance().removeNetworkChangeCallback(it)
        }
        networkCallback =null
        LeboEvent.getDefault().unRegister(this)
        ObserverManager.getInstance().remove(this)
        reportPageLeave()
    }

    private fun openThirdApp(data: NewHotPlayDataBean) {
        val packageName = data.androidPackage
        val schemeUrl = data.androidScheme
        val appLinkUrl = data.androidAppLink
        val officialWebsiteAddress = data.officialWebsiteAddress
        LePlayLog.i(TAG,"packageName:$packageName schemeUrl:$schemeUrl officialWebsiteAddress:$officialWebsiteAddress")
        WRVideoUtils.openThirdApp2(mContext, packageName, schemeUrl, appLinkUrl, officialWebsiteAddress)
    }

    override fun onConnect(info: LelinkServiceInfo?, type: Int) {
        reportCastOnUiThread()
    }

    override fun onDisConnect(info: LelinkServiceInfo?, type: Int, extra: Int) {
    }

    private fun startCastOrLogin(){
        cast_list_page_source_id = sourcePageId
        CastModel.setCastType(17)
        if (SDKManager.getInstance().onConnectServiceInfo==null){
            activity?.run {
                DeviceListLauncher.showDeviceActivity(this,TAG)
            }
        }else{
            if (CastModel.currentCast.type == 17) {
                selectedData?.run {
                    HotVideoHelper.showHotDetailPage(this)
                }
            }
        }
    }

    private fun registerLoginCallback(){
        VerificationHelperFactory.getInstance()
            .setILogin(VerificationHelperFactory.ILogin {
                startCastOrLogin()
            },(context as Activity?)!!)
    }

    fun reportCardClick(card: Card,item : NewHotPlayDataBean){
        val contents = JSONArray()
        val contentsJson = JSONObject()
        card_type_app = cardType
        card_config_id = card.id.toString()
        cast_list_page_source_id = sourcePageId
        contentsJson.put("card_type", card_type_app)
        contentsJson.put("config_id", card.id)
        contentsJson.put("config_content", item.id)
        contentsJson.put("config_app", item.appId)
        contentsJson.put("content_type", "10")
        contents.put(contentsJson)
        DataReportBaseHelper.getInstance().pageCardEventResult(sourcePageId, "config_card", contents.toString())
    }

    override fun widgetClick(v: View?) {
    }

    // The older apps page (LeAppFragment) hands on its resume, pause and visibility; as in the
    // .java copy, they change nothing here: the page reports its own view and leave.
    override fun onFragmentVisible() {
    }

    override fun onFragmentUnVisible() {
    }

    override fun onFragmentOnResume() {
    }

    override fun onFragmentOnPause() {
    }
}
