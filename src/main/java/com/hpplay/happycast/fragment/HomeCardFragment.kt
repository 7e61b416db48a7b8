package com.hpplay.happycast.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper
import com.bytedance.sdk.commonsdk.biz.proguard.capture.ViewRectUtils
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.hpplay.beans.RouterEventBean
import com.hpplay.common.DataCacheUtil
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.DesityUtils
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.Utils
import com.hpplay.event.DismissDevicesEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.RouterPageEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.HuashiActivity
import com.hpplay.happycast.adapter.CardAdapter
import com.hpplay.happycast.view.CustomNestedScrollView
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.NetWorkHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.helper.card_config_id
import com.hpplay.helper.card_type_app
import com.hpplay.helper.cast_list_page_source_id
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.recyclerview.DividerDecoration
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class HomeCardFragment : BaseHomeFragment(), ConnectListener {
    private val logTag = "HomeCardFragment"

    private var topCardContainerView: RecyclerView? = null
    private var cardContainerView: RecyclerView? = null
    private var loadingImage: ImageView? = null
    private var emptyView: ViewGroup? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var pauseTime = 0L
    private var loaded = true
    private var displayPage: String = "1"
    private var pageIndex = 1
    private var divider: DividerDecoration? = null
    private var scrollView: CustomNestedScrollView? = null
    private var cardAdapter: CardAdapter? = null
    private var loadCallback: (() -> Unit)? = null// Fragment 加载完回调
    private var hotPlayData: NewHotPlayDataBean? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private val scrollCheckRunnable = Runnable { checkVisibleCards() }

    private fun isFragmentValid(): Boolean =
        isAdded && activity != null && !isDetached

    private fun reloadOnUiThread() {
        val act = activity ?: return
        act.runOnUiThread {
            mainHandler.postDelayed({
                if (CastModel.currentCast.type == 17) {
                    if (hotPlayData != null) {
                        HotVideoHelper.showHotDetailPage(hotPlayData!!)
                    }
                }
            }, 500L)
        }
    }

    private fun showLoading() {
        if (emptyView != null) {
            if (emptyView!!.visibility == View.VISIBLE) emptyView!!.visibility = View.GONE
        }
        loadingImage?.visibility = View.VISIBLE
        if (cardContainerView != null) cardContainerView!!.visibility = View.GONE
    }

    private fun setLoadState(state: Int) {
        loaded = false
        if (loadingImage != null) loadingImage!!.visibility = View.GONE
        if (state == 0) {
            if (emptyView != null) emptyView!!.visibility = View.VISIBLE
        } else {
            if (emptyView != null) {
                if (emptyView!!.visibility == View.VISIBLE) emptyView!!.visibility = View.GONE
            }
            if (cardContainerView != null) cardContainerView!!.visibility = View.VISIBLE
        }
    }

    private fun checkVisibleCards() {
        if (displayPage == "2") {
            val topChildCount = topCardContainerView!!.childCount
            for (i in 0 until topChildCount) {
                val child = topCardContainerView?.getChildAt(i)
                if (child != null) {
                    val isVisibility = ViewRectUtils.isViewSufficientlyVisible(child)
                    LePlayLog.i(
                        logTag,
                        "mTopCardContainerView onScrollChanged111:" + isVisibility
                    )
                    if (isVisibility) {
                        val holder = topCardContainerView?.getChildViewHolder(child)
                        val card = holder?.itemView?.tag as CardResponseEntity.Card
                        reportCardExposure(card)
                    }
                }
            }

            val childCount = cardContainerView!!.childCount
            for (i in 0 until childCount) {
                val child = cardContainerView?.getChildAt(i)
                if (child != null) {
                    val isVisibility = ViewRectUtils.isViewSufficientlyVisible(child)
                    LePlayLog.i(logTag, "mCardContainerView onScrollChanged222:" + isVisibility)
                    if (isVisibility) {
                        val holder = cardContainerView?.getChildViewHolder(child)
                        val card = holder?.itemView?.tag as CardResponseEntity.Card
                        reportCardExposure(card)
                    }
                }
            }
        } else {
            val childCount = cardContainerView!!.childCount
            for (i in 0 until childCount) {
                val child = cardContainerView?.getChildAt(i)
                if (child != null) {
                    val isVisibility = ViewRectUtils.isViewSufficientlyVisible(child)
                    LePlayLog.i(logTag, "onScrollChanged222:" + isVisibility)
                    if (isVisibility) {
                        val holder = cardContainerView?.getChildViewHolder(child)
                        val card = holder?.itemView?.tag as CardResponseEntity.Card
                        reportCardExposure(card)
                    }
                }
            }
        }
    }

    private fun reportCardExposure(card: CardResponseEntity.Card, selectIndex: Int = -1) {
        try {
            val arr = JSONArray()
            val jsonobject = JSONObject()
            jsonobject.put("config_id", card.id)
            var isHaveTab: Boolean = !card.tabs.isEmpty()
            if (isHaveTab&&selectIndex!=-1) { //卡片有Tab 且指定了Tab下标
                val tab: CardResponseEntity.Tab = card.tabs.get(selectIndex)
                if (!tab.movies.isEmpty()) {
                    jsonobject.put("config_app", tab.movies.get(0).appId)
                }
                val contentIds = StringBuffer()
                val size = tab.movies.size
                for (i in 0 until size) {
                    contentIds.append(tab.movies[i].id)
                    contentIds.append(",")
                }
                jsonobject.put("config_content", contentIds)
            }
            if (!card.apps.isEmpty()) {
                val appIds = StringBuffer()
                val hotList = StringBuffer()
                val size = card.apps.size
                for (i in 0 until size) {
                    appIds.append((card.apps[i] as NewHotPlayDataBean).appId)
                    appIds.append(",")
                    hotList.append((card.apps[i] as NewHotPlayDataBean).displayStatus)
                    hotList.append(",")
                }
                jsonobject.put("config_status", hotList)
                jsonobject.put("config_app", appIds)
            }
            if (!card.movies.isEmpty()) {
                val movies = StringBuffer()
                val size = card.movies.size
                for (i in 0 until size) {
                    movies.append((card.movies[i] as NewHotPlayDataBean).id)
                    movies.append(",")
                }
                jsonobject.put("config_content", movies)
            }
            arr.put(jsonobject)
            val pageSource: String = when (displayPage) {
                "1" -> "home_page"
                "2" -> "video_homepage"
                "3", "7" -> "content_search_page"
                "5" -> "pub_page_frc_sec"
                "9" -> "cast_page"
                else -> "home_page"
            }
            jsonobject.put("card_type", "18")
            if (pageSource == "cast_page") {
                jsonobject.put("cast_page_type", 34)
            }
            DataReportBaseHelper.getInstance().pageCardEvent(
                pageSource,
                "config_card",
                arr.toString()
            )
        } catch (e: Exception) {
            LePlayLog.w(logTag, e)
        }
    }

    fun loadVideoCards() {
        showLoading()
        val body: MutableMap<String, String?> = HashMap()
        body.put("displayPage", displayPage)
        body.put("protocolVersion", "2")
        body.put("clientVersion", AppSession.getInstance().versionCode.toString())
        body.put("appId", ChannelUtil.APP_KEY)
        body.put("brand", Build.MANUFACTURER)
        HttpTool.httpGet(
            WrApplication.application, AppUrl.GET_VIDEO_CARD_LIST,
            body,
            null,
            object : HttpCallBack<ArrayList<CardResponseEntity.Card>>() {
                override fun onSuccess(result: ArrayList<CardResponseEntity.Card>?) {
                    LePlayLog.i(logTag, "onSuccess: " + result)
                    if (!isFragmentValid()) {
                        LePlayLog.i(logTag, "Fragment is not valid,initFragment")
                        return
                    }
                    setLoadState(1) // 状态设置为加载成功
                    val adapter =
                        CardAdapter(displayPage, childFragmentManager, result ?: ArrayList())
                    adapter.setNestedScrollView(scrollView)
                    adapter.setCallback(FirstCardCastAction(this@HomeCardFragment))
                    if (cardContainerView != null) {
                        cardContainerView!!.setAdapter(adapter)
                        if (divider != null) {
                            cardContainerView!!.removeItemDecoration(divider!!)
                            cardContainerView!!.addItemDecoration(divider!!)
                        }
                        cardContainerView!!.setLayoutManager(LinearLayoutManager(mContext))
                    }
                    cardContainerView?.postDelayed({
                        loadCallback?.invoke()
                        checkVisibleCards()
                    }, 1000)
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(logTag, "onFail msg: " + msg)
                    setLoadState(0) // 状态设置为加载失败
                }
            })
    }

    fun setLoadCallback(loadCallback: (() -> Unit)?) {
        this.loadCallback = loadCallback
    }

    fun loadCards(isLoadMore: Boolean = false) {
        if (isLoadMore) {
            pageIndex++
        }
        LePlayLog.i(logTag, "loadCard:" + pageIndex)
        val body: MutableMap<String, String?> = HashMap()
        body.put("displayPage", displayPage)
        body.put("protocolVersion", "2")
        body.put("appId", ChannelUtil.APP_KEY)
        body.put("clientVersion", AppSession.getInstance().versionCode.toString())
        body.put("current", pageIndex.toString())
        body.put("size", "5")
        body.put("brand", Build.MANUFACTURER)
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.GET_CARD_PAGE, body, null,
            object : HttpCallBack<CardResponseEntity.CardPage>() {
                override fun onSuccess(result: CardResponseEntity.CardPage?) {
                    LePlayLog.i(logTag, "loadPageCard onSuccess: " + result)
                    if (!isFragmentValid()) {
                        LePlayLog.i(logTag, "Fragment is not valid,initFragment")
                        return
                    }
                    setLoadState(1) // 状态设置为加载成功
                    if (result != null && result.records.size > 0) {
                        val cards = result.records
                        if (cardAdapter == null) {
                            cardAdapter =
                                CardAdapter(
                                    displayPage,
                                    childFragmentManager,
                                    cards
                                )
                            cardAdapter!!.setNestedScrollView(scrollView)
                            cardAdapter!!.setCallback(SecondCardCastAction(this@HomeCardFragment))
                            if (cardContainerView != null) {
                                cardContainerView!!.setAdapter(cardAdapter)
                                if (divider != null) {
                                    cardContainerView!!.removeItemDecoration(divider!!)
                                    cardContainerView!!.addItemDecoration(divider!!)
                                }
                                cardContainerView!!.setLayoutManager(LinearLayoutManager(mContext))
                            }
                        } else {
                            if (isLoadMore) cardAdapter!!.addData(cards) else cardAdapter!!.setData(
                                cards
                            )
                        }

                        cardContainerView?.postDelayed({
                            loadCallback?.invoke()
                            checkVisibleCards()
                        }, 1000)
                    } else {
                        LePlayLog.i(logTag, "No video data...")
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(logTag, "onFail msg: " + msg)
                    setLoadState(0) // 状态设置为加载失败
                }
            })
    }

    override fun onDeviceStateChanged() {
    }

    fun loadTopCards() {
        val body = HashMap<String, String?>()
        body.put("displayPage", displayPage)
        body.put("protocolVersion", "2")
        body.put("clientVersion", AppSession.getInstance().versionCode.toString())
        body.put("appId", ChannelUtil.APP_KEY)
        body.put("brand", Build.MANUFACTURER)
        HttpTool.httpGet(
            WrApplication.application,
            AppUrl.GET_CARD_TOP, body, null,
            object : HttpCallBack<ArrayList<CardResponseEntity.Card>>() {
                override fun onSuccess(result: ArrayList<CardResponseEntity.Card>?) {
                    LePlayLog.i(logTag, "loadTopCard onSuccess: " + result)
                    if (!isFragmentValid()) {
                        LePlayLog.i(logTag, "Fragment is not valid,initFragment")
                        return
                    }
                    if (result != null && result.size > 0) {
                        val adapter: RecyclerView.Adapter<*> =
                            CardAdapter(displayPage, childFragmentManager, result)
                        if (adapter is CardAdapter) {
                            adapter.setNestedScrollView(scrollView)
                            adapter.setCallback(ThirdCardCastAction(this@HomeCardFragment))
                        }
                        if (topCardContainerView != null) {
                            topCardContainerView!!.setAdapter(adapter)
                            if (divider != null) {
                                topCardContainerView!!.removeItemDecoration(divider!!)
                                topCardContainerView!!.addItemDecoration(divider!!)
                            }
                            topCardContainerView!!.setLayoutManager(LinearLayoutManager(mContext))
                        }
                        topCardContainerView?.postDelayed({
                            loadCallback?.invoke()
                            checkVisibleCards()
                        }, 1000)
                    } else {
                        LePlayLog.i(logTag, "No video data...")
                        if (loadCallback != null) loadCallback!!.invoke()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(logTag, "onFail msg: " + msg)
                }
            })
    }

    @LeboSubscribe
    fun onDismissDevicesEvent(dismissDevicesEvent: DismissDevicesEvent) {
        if (DeviceListLauncher.currentFrom == logTag + displayPage) reloadOnUiThread()
    }

    @LeboSubscribe
    fun onRouterPageEvent(routerPageEvent: RouterPageEvent) {
        try {
            val bean = GsonUtil.fromJson(
                routerPageEvent.eventBody,
                RouterEventBean::class.java
            )
            if (bean.isNotify) {
                LePlayLog.i(logTag, "onEvent:loadCard:" + displayPage)
                if (displayPage == "2") loadTopCards()
                if (displayPage == "2") reloadCards() else loadVideoCards()
            }
        } catch (e: java.lang.Exception) {
            LePlayLog.w(logTag, e)
        }
    }

    fun scheduleScrollCheck(scrollY: Int) {
        mainHandler.removeCallbacks(scrollCheckRunnable)
        mainHandler.postDelayed(scrollCheckRunnable, 500)
    }

    fun reloadCards() {
        pageIndex = 1
        loadCards()
    }

    fun reportCardClick(card: CardResponseEntity.Card, data: NewHotPlayDataBean) {
        val arr = JSONArray()
        val jsonobject = JSONObject()
        card_type_app = "18"
        val pageSource: String = when (displayPage) {
            "1" -> "home_page"
            "2" -> "video_homepage"
            "3", "7" -> "content_search_page"
            "5" -> "pub_page_frc_sec"
            "9" -> "cast_page"
            else -> "home_page"
        }
        if (pageSource == "cast_page") {
            jsonobject.put("cast_page_type", 34)
        }
        cast_list_page_source_id = pageSource
        card_config_id = card.id.toString()
        jsonobject.put("card_type", "18")
        jsonobject.put("config_id", card.id)
        jsonobject.put("config_content", data.id)
        jsonobject.put("config_app", data.appId)
        jsonobject.put("config_status", data.displayStatus)
        arr.put(jsonobject)
        DataReportBaseHelper.getInstance().pageCardEventResult(
            pageSource,
            "config_card",
            arr.toString()
        )
    }

    fun setHotPlayData(hotPlayData: NewHotPlayDataBean) {
        this.hotPlayData = hotPlayData
    }

    fun setScrollView(scrollView: CustomNestedScrollView?) {
        this.scrollView = scrollView
    }

    override fun showConfirmPopup(title: String?, msg: String?) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_card
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        LeboEvent.getDefault().register(this)
        cardContainerView = `$`(R.id.card_container_view) as RecyclerView?
        topCardContainerView = `$`(R.id.top_card_container_view) as RecyclerView?
        loadingImage = `$`(R.id.card_loading_iv) as ImageView?
        displayPage = arguments?.getString("displayPage").toString()
        emptyView = `$`(R.id.empty_view) as ViewGroup?
        if ("1" == displayPage) {
            emptyView?.setMinimumHeight(DesityUtils.dip2px(mContext, 250f))
        } else {
            emptyView?.setMinimumHeight(DesityUtils.dip2px(mContext, 500f))
        }
        emptyView?.setOnClickListener { v: View? ->
            if (displayPage == "2") {
                loadTopCards()
                loadCards(false)
            } else {
                loadVideoCards()
            }
        }
        // 监听网络状态 网络可用时重新加载
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (networkCallback != null) NetWorkHelper.getInstance()
                    .removeNetworkChangeCallback(networkCallback)
                networkCallback = null
                LePlayLog.i(logTag, "onAvailable:loadCard")
                activity?.runOnUiThread {
                    if (displayPage == "2") {
                        loadTopCards()
                        loadCards(false)
                    } else {
                        loadVideoCards()
                    }
                }
            }
        }
        NetWorkHelper.getInstance().addNetworkChangeCallback(networkCallback)

        if (parentFragment is CastFragment) {
            divider = DividerDecoration(
                mContext,
                RecyclerView.VERTICAL
            )
            divider?.setShowLast(false)
            divider?.setDrawable(object : ColorDrawable(Color.parseColor("#ECF3FB")) {
                override fun getIntrinsicHeight(): Int {
                    return Utils.dip2px(mContext, 8f)
                }
            })
        }
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        reloadOnUiThread()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (networkCallback != null) NetWorkHelper.getInstance()
            .removeNetworkChangeCallback(networkCallback)
        networkCallback = null
        LeboEvent.getDefault().unRegister(this)
        ObserverManager.getInstance().remove(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LeboEvent.getDefault().unRegister(this)
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {}
    override fun onPause() {
        super.onPause()
        pauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        val pauseDuration = System.currentTimeMillis() - pauseTime
        // 暂停超过30分钟后重新加载
        if (!loaded && pauseDuration >= 30 * 60 * 1000) {
            LePlayLog.i(logTag, "onResume:loadCard")
            if (displayPage == "2") reloadCards() else loadVideoCards()
        }
    }

    override fun setListener() {
        LeboEvent.getDefault().register(this)
        ObserverManager.getInstance().add(this)
    }

    fun registerLogin() {
        //注册登录返回
        VerificationHelperFactory.getInstance().setILogin(
            VerificationHelperFactory.ILogin {
                if (hotPlayData?.type.equals("3") ) {
                    val bundle = Bundle()
                    bundle.putString("code", hotPlayData?.thirdPartyMediaId)
                    bundle.putString("title", hotPlayData?.title)
                    ActivityUtils.startActivity(
                        context as Activity,
                        HuashiActivity::class.java,
                        bundle,
                        false
                    )
                } else if (SDKManager.getInstance().onConnectServiceInfo == null) {
                    DataReportBaseHelper.getInstance().connectAst = 24
                    DeviceListLauncher.showDeviceActivity(context as Activity, logTag + displayPage)
                } else if (CastModel.currentCast.type == 17) {
                    if (hotPlayData != null) {
                        HotVideoHelper.showHotDetailPage(hotPlayData!!)
                    }

                    when (displayPage) {
                        "1" -> cast_list_page_source_id = "home_page"
                        "2" -> cast_list_page_source_id = "video_homepage"
                        "3" -> cast_list_page_source_id = "content_search_page"
                        "5" -> cast_list_page_source_id = "pub_page_frc_sec"
                    }
                }
            }, context as Activity
        )
    }

    override fun widgetClick(v: View?) {
    }


    /**
     * 根据投屏内容的ID 查找卡片的位置
     * @return 滚到到卡片顶部
     */
    fun findPositionByContent(displayPage: String): Int {
        var contentId: String = ""
        //根据DisplayPage 从缓存中找ContentId
        if (displayPage == "1") {
            contentId = DataCacheUtil.getInstance().strCache.get("home").toString()
            DataCacheUtil.getInstance().strCache.remove("home") //卡片滑动各级页面后  再刷新列表就不自动跳了
        }
        if (displayPage == "2") {
            contentId = DataCacheUtil.getInstance().strCache.get("video").toString()
            DataCacheUtil.getInstance().strCache.remove("video")
        }
        if (TextUtils.isEmpty(contentId)) {
            LePlayLog.i(logTag, "contentId is empty");
            return 0 //顶部
        }

        var y = 0
        //视频页在上边区域查找
        if (displayPage == "2") {
            var childs = topCardContainerView!!.childCount
            for (i in 0..childs - 1) {
                val child = topCardContainerView?.getChildAt(i)
                if (child != null) {
                    val holder = topCardContainerView?.getChildViewHolder(child)
                    val card = holder?.itemView?.tag as CardResponseEntity.Card
                    if (card.id == contentId) { //目标卡片找到
                        y = child.top
                        break
                    }
                }
            }
        }
        //上面没找到就下边找
        if (y > 0) {
            return y
        } else {
            var childs = cardContainerView!!.childCount
            for (i in 0..childs - 1) {
                val child = cardContainerView?.getChildAt(i)
                if (child != null) {
                    val holder = cardContainerView?.getChildViewHolder(child)
                    val card = holder?.itemView?.tag as CardResponseEntity.Card
                    if (card.id == contentId) { //目标卡片找到
                        y = child.top
                        break
                    }
                }
            }
        }
        LePlayLog.i(logTag, "findPositionByContent:$displayPage,$y")
        return y
    }
}
