package com.hpplay.happycast.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hpplay.common.DataCacheUtil
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.activitys.H5Activity
import com.hpplay.happycast.fragment.adapter.TitleFragmentPagerAdapter
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.jaltalor.ContentFragment
import com.hpplay.movies.ui.fragments.MoviesMainFragment
import com.hpplay.pangrowth.DramaDrawFragment
import com.hpplay.pangrowth.init.MediaServiceImpl
import com.hpplay.view.widget.EnhanceTabLayout
import com.hpplay.view.widget.NoScrollViewPager
import com.hpplay.view.widget.TabModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class HomeVideoFragment : BaseFragment() {
    private var tabLayout: EnhanceTabLayout? = null
    private var viewPager: NoScrollViewPager? = null
    private var container: ViewGroup? = null
    private var rootBackground: ViewGroup? = null

    private var bottomNavigation: BottomNavigationView? = null
    private var currentPosition = 0

    private val logTag = "HomeVideoFragment"

    private val tab1Type = "tab1"
    private val tab2Type = "tab2"
    private val tab3Type = "tab3"
    private val tab4Type = "tab4"
    private val tab5Type = "tab5"

    private var hasFeedResource = false
    private var feedTimerStarted = false
    private var feedDismissed = false

    private val tabs: MutableList<TabModel> =
        mutableListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()


    private var videoFragment: VideoFragment? = null

    private var dramaFragment: DramaDrawFragment? = null

    private var feedLayout: RelativeLayout? = null
    private var feedImageLayout: ConstraintLayout? = null
    private var feedCloseButton: ImageView? = null
    private var feedIcon: ImageView? = null
    private var feedImage: ImageView? = null
    private var feedTitle: TextView? = null
    private var feedDesc: TextView? = null

    private var searchButton: ImageView? = null

    private var viewCreated = false

    private var isUserVisible = false
    private var dataLoaded = false
    private var cardReported = false

    private val hasInitTab = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Falls back to the default tabs when the tab resource does not arrive in time
    private val tabTimeoutTask: Runnable = object : Runnable {
        override fun run() {
            LePlayLog.i(
                logTag,
                "mShowTabTimeoutRunnable, hasInitTab: " + hasInitTab.get()
            )
            if (hasInitTab.get()) {
                return
            }
            hasInitTab.set(true)
            loadDefaultTabs()
        }
    }



    private val feedHideTask: Runnable = object : Runnable {
        override fun run() {
            val targetLayout = feedImageLayout ?: return
            val currWidth = targetLayout.width
            val lp = targetLayout.layoutParams

            // Shrink the width down to 0
            val va = ValueAnimator.ofInt(currWidth, 0)
            va.addUpdateListener { animation ->
                lp.width = animation.animatedValue as Int
                targetLayout.layoutParams = lp
                if (lp.width == 0) {
                    targetLayout.visibility = View.GONE
                }
            }
            va.duration = 500

            va.start()
        }
    }



    private val feedShowTask: Runnable = object : Runnable {
        override fun run() {
            val targetLayout = feedImageLayout ?: return
            val currWidth = targetLayout.width
            val lp = targetLayout.layoutParams

            // Grow the width from 0 to the current width
            val va = ValueAnimator.ofInt(0, currWidth)
            va.addUpdateListener { animation ->
                lp.width = animation.animatedValue as Int
                targetLayout.layoutParams = lp
                if (lp.width == 0) {
                    targetLayout.visibility = View.VISIBLE
                }
                if (lp.width == currWidth) {
                    // Fully expanded: hide again after 5 seconds
                    mainHandler.postDelayed(feedHideTask, 5000)
                }
            }
            va.duration = 500
            va.start()
        }
    }
    private fun applyDarkTheme() {
        StatusBarUtil.setStatusTextColor(false, activity)
        container?.setBackgroundColor(Color.BLACK)
        tabLayout?.switchColor(
            Color.WHITE, Color.WHITE, true
        )
        StatusBarUtil.setNavigationBarColor(activity, Color.BLACK, false)
        bottomNavigation?.setItemBackgroundResource(R.drawable.color_black)
    }

    private fun setTabLayoutMatchParent() {
        tabLayout?.run {
            val params = layoutParams
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
        tabLayout?.requestLayout()
    }

    private fun setTabLayoutWrapContent() {
        tabLayout?.run {
            val params = layoutParams
            params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
        }
        tabLayout?.requestLayout()
    }

    private fun applyLightTheme() {
        StatusBarUtil.setStatusTextColor(true, activity)
        container?.setBackgroundColor(Color.TRANSPARENT)
        tabLayout?.switchColor(
            Color.BLACK, Color.BLACK, false
        )
        StatusBarUtil.setNavigationBarColor(activity, Color.WHITE, true)
        bottomNavigation?.setItemBackgroundResource(R.drawable.color_white)
    }

    private fun onVisibilityChanged(visible: Boolean) {
        if (!isFragmentValid()) {
            LePlayLog.w(logTag, "Fragment is not valid, skip setVisible")
            return
        }
        if (tabs.isEmpty() || currentPosition >= tabs.size) {
            LePlayLog.i(
                logTag,
                "setVisible: ignore:" + visible + ", mTabs: " + tabs
            )
            return
        }
        LePlayLog.i(
            logTag,
            "setVisible: visible:" + visible + ", mPosition: " + currentPosition
        )
        val type = tabs[currentPosition].type
        if (visible) {
            if (type == tab5Type) {
                rootBackground?.setBackgroundResource(R.drawable.svip_free_watch_bg)
            }
            if (type == tab1Type) {
                activatePage(true)
            } else {
                deactivatePage()
            }
            reportPageViewEvent()
            return
        }
        deactivatePage()
    }

    private fun loadDefaultTabs() {
        tabs.clear()
        tabs.add(
            TabModel.TextTab(
                tab4Type,
                Utils.getContext().getString(R.string.cast_list),
                R.color.gray_666666,
                R.color.black
            )
        )
        tabs.add(
            TabModel.TextTab(
                tab5Type,
                Utils.getContext().getString(R.string.svip_free_watch),
                R.color.gray_666666,
                R.color.yellow_925D21
            )
        )
        buildTabsAndPager()
    }

    private fun showFeedResource(resource: ResourceDataBaseBean) {
        if (!isFragmentValid()) {
            LePlayLog.w(logTag, "Fragment is not valid, skip showFeedResource")
            return
        }
        if (TextUtils.isEmpty(resource.icon) || TextUtils.isEmpty(resource.image) ||
            TextUtils.isEmpty(resource.title) || TextUtils.isEmpty(resource.descInfo)
            || TextUtils.isEmpty(resource.eventBody)
        ) {
            return
        }
        hasFeedResource = true

        feedCloseButton?.setOnClickListener {
            hideFeed()
            reportFeedCardResult(false)
        }

        feedImageLayout?.setOnClickListener {
            openH5Page(resource.eventBody)
        }
        feedIcon?.setOnClickListener {
            openH5Page(resource.eventBody)
        }

        val ctx = context ?: return
        feedIcon?.let {
            Glide.with(ctx)
                .load(resource.icon)
                .into(it)
        }
        feedImage?.let {
            Glide.with(ctx)
                .load(resource.image)
                .into(it)
        }
        feedTitle?.text = resource.title
        feedDesc?.text = resource.descInfo
    }

    private fun reportPageViewEvent() {
        val currentTabCode = getCurrentTabType()
        val currentTabObj = JSONObject()
        currentTabObj.put("video_page_code", currentTabCode)
        val arr = JSONArray()
        arr.put(currentTabObj)
        DataReportBaseHelper.getInstance().pageViewEvent(
            "video_homepage",
            "video_homepage",
            arr.toString()
        )
    }

    private fun isFragmentValid(): Boolean {
        return isAdded && activity != null && !isDetached
    }

    private fun getCurrentTabType(): String? {
        val defaultReturnCoeValue = "tab" + (currentPosition + 1)
        if (currentPosition >= tabs.size) return defaultReturnCoeValue
        return tabs[currentPosition].type
    }

    private fun indexOfTabType(code: String?): Int {
        if (code?.isEmpty() != false) {
            return -1
        }
        var i = 0
        for (m in tabs) {
            if (m.type.equals(code)) {
                return i
            }
            i++
        }
        return -1
    }

    private fun requestVodFeedResource() {
        LePlayLog.i(logTag, "getVodFeedResource")
        CommonDataSource.getInstance().getAppResource(
            "vod_feed_resource",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(logTag, "getVodFeedResource onFail:$msg")
                }

                override fun onSuccess(bean: AppReSourceDataBean?) {
                    LePlayLog.i(logTag, "getVodFeedResource onSuccess:$bean")
                    if (bean != null && !bean.data.isEmpty()) {
                        showFeedResource(bean.data[0])
                    }
                }
            })
    }

    private fun requestVodTabRedDotResource() {
        LePlayLog.i(logTag, "getVodTabRedDotResource")
        CommonDataSource.getInstance().getAppResource(
            "vod_top_red_dot",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(logTag, "getVodTabRedDotResource onFail:$msg")
                }

                override fun onSuccess(bean: AppReSourceDataBean?) {
                    LePlayLog.i(logTag, "getVodTabRedDotResource onSuccess:$bean")
                    if (bean != null && !bean.data.isEmpty()) {
                        val it = bean.data.iterator()
                        while (it.hasNext()) {
                            val ite2 = it.next()
                            tabLayout?.updateImage(indexOfTabType(ite2.code), ite2.image)
                        }
                    }
                }
            })
    }

    private fun requestVodTabResource(callback: (AppReSourceDataBean?) -> Unit) {
        LePlayLog.i(logTag, "getVodTabResource")
        CommonDataSource.getInstance().getAppResource(
            "vod_top_tab",
            object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(logTag, "getVodTabResource onFail:$msg")
                    mainHandler.post { callback(null) } // failure, callback with null (the pager is built on the main thread)
                }

                override fun onSuccess(bean: AppReSourceDataBean?) {
                    LePlayLog.i(logTag, "getVodTabResource onSuccess:$bean")
                    mainHandler.post { callback(bean) } // success, callback with data
                }
            })
    }



    private fun setupLoginCallback() {
        val iLogin = VerificationHelperFactory.ILogin {
            val bundle = Bundle()
            bundle.putString("pageSourceId", "video_homepage")
            ActivityUtils.startActivity(
                mContext as Activity, SearchMainActivity::class.java, bundle, false
            )
        }
        VerificationHelperFactory.getInstance()
            .setILogin(iLogin, mContext as Activity)
    }

    private fun cancelFeedTimer() {
        mainHandler.removeCallbacksAndMessages(feedShowTask)
        if (feedLayout != null) {
            feedLayout!!.visibility = View.GONE
        }
    }

    private fun buildTabsAndPager() {
        if (!isFragmentValid()) {
            LePlayLog.w(logTag, "Fragment is not valid,initFragment")
            return
        }
        val titles: MutableList<String> = ArrayList()
        for (tab in tabs) {
                titles.add(tab.title)
            tabLayout?.addTab(tab)
            val type = tab.type
            if (type == tab4Type) {
                val videoFragment = VideoFragment().apply {
                    setScrollCallback { isAtTop ->
                        applyTopState(isAtTop)
                    }
                }
                this.videoFragment = videoFragment
                fragments.add(videoFragment)
            }else if(tab.type == tab5Type) {
            val svipFreeWatchWebFragment: SvipFreeWatchWebFragment = SvipFreeWatchWebFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFragment", true)
            bundle.putString("url", com.bytedance.sdk.commonsdk.biz.proguard.video2.VideoServiceImpl.baseUrl)
            svipFreeWatchWebFragment.setArguments(bundle)
            svipFreeWatchWebFragment.setViewPager(viewPager)
            svipFreeWatchWebFragment.setVisibilityCallback { visible ->
                applyTopState(visible)
            }
            fragments.add(svipFreeWatchWebFragment)
        } else if (type == tab2Type) {
                // the films and series of the movies module, by channel
                fragments.add(MoviesMainFragment())
            } else if (type == tab3Type) {
                // the audio books and music page of the content module
                fragments.add(ContentFragment())
            } else if (type == tab1Type) {
                // the short-drama feed of the content SDK, started first
                val media = MediaServiceImpl.instance
                if (!media.isDPInited()) media.init()
                val drama = media.getDramaDrawFragment()
                dramaFragment = drama
                fragments.add(drama)
            }


        }
        viewPager?.adapter = TitleFragmentPagerAdapter(
            childFragmentManager, fragments, titles
        )
        viewPager?.setScroll(true)
        tabLayout?.setupWithViewPager(viewPager)
        viewPager?.offscreenPageLimit = tabs.size
        view?.post {
            selectTabByChannel(
                DataCacheUtil.getInstance().getCacheDataByKey("channelId", String::class.java)
            )
            DataCacheUtil.getInstance().removeCacheData("channelId")
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(position: Int) {
                LePlayLog.i(logTag, "onPageSelected: position: $position")
                currentPosition = position
                tabLayout?.tabLayout?.getTabAt(position)?.select()
                val type = tabs[position].type
                rootBackground?.setBackgroundResource(R.drawable.app_home_bg)
                if (type == tab4Type || type == tab5Type) {
                    deactivatePage()
                    if (type == tab5Type) {
                        if (rootBackground != null) {
                            rootBackground!!.setBackgroundResource(R.drawable.svip_free_watch_bg)
                        }
                    }
                } else if (type == tab1Type) {
                        activatePage(false)
                }
                reportPageViewEvent()
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        onVisibilityChanged(true)
        requestVodFeedResource()
    }

    private fun reportButtonClick(pid: String, contentType: String) {
        val contentTypeObj = JSONObject()
        try {
            contentTypeObj.put("content_type", contentType)
            val arr = JSONArray()
            arr.put(contentTypeObj)
            DataReportBaseHelper.getInstance()
                .buttonClickEvent(pid, "select_content_button", null, null, arr.toString(), null)
        } catch (e: JSONException) {
            LePlayLog.w(logTag, e)
        }
    }



    private fun reportFeedCardResult(isJumpOrClose: Boolean) {
        val cardType = JSONObject()
        try {
            cardType.put("card_type", 0x10)
            cardType.put("card_result_type", if (isJumpOrClose) 1 else 2)
        } catch (e: Exception) {
            LePlayLog.w(logTag, e)
        }
        DataReportBaseHelper.getInstance()
            .pageCardEventResult("video_homepage", "video_card", cardType.toString())
    }

    private fun reportFeedCardShow() {
        if (cardReported) {

            return
        }
        cardReported = true
        val cardType = JSONObject()
        try {
            cardType.put("card_type", 0x10)
        } catch (e: Exception) {
            LePlayLog.w(logTag, e)
        }
        DataReportBaseHelper.getInstance()
            .pageCardEvent("video_homepage", "video_card", cardType.toString())
    }

    private fun openH5Page(url: String) {
        val bundle = Bundle()
        bundle.putString("h5url", url)
        ActivityUtils.startActivity(activity, H5Activity::class.java, bundle, false)
        reportFeedCardResult(true)
    }

    private fun hideFeed() {
        feedDismissed = true
        if (feedLayout != null) {
            feedLayout!!.visibility = View.GONE
        }
        mainHandler.removeCallbacks(feedHideTask)
    }

    private fun applyTopState(isTop: Boolean) {
        activity?.runOnUiThread {
            searchButton?.visibility = if (isTop) View.VISIBLE else View.GONE
            if (isTop) setTabLayoutWrapContent() else setTabLayoutMatchParent()
        }
    }

    private fun showFeedIfNeeded() {
        if (hasFeedResource && !feedTimerStarted) {
            feedTimerStarted = true
            mainHandler.postDelayed(feedShowTask, 200)
        }
        if (hasFeedResource && !feedDismissed) {
            if (feedLayout != null) {
                feedLayout!!.visibility = View.VISIBLE
            }
            reportFeedCardShow()
        }
    }

    private fun activatePage(isFirst: Boolean) {
        applyDarkTheme()
        if (isFirst) {
            showFeedIfNeeded()
        }
        searchButton?.visibility = View.GONE

        dramaFragment?.let {
            it.onVisible()
        }
    }

    private fun deactivatePage() {
        applyLightTheme()
        cancelFeedTimer()
        dramaFragment?.let {
            it.onInvisible()
        }
    }

    private fun loadData() {
        if (!isAdded || !isUserVisible || dataLoaded) {
            LePlayLog.i(logTag, "Skip load data due to not visible or already loaded")
            return
        }

        if (!NetWorkUtils.isAvailable(Utils.getContext())) {
            // No network: show the default tabs
            loadDefaultTabs()
            return
        }

        mainHandler.postDelayed(tabTimeoutTask, 3000)
        requestVodTabResource { bean ->
            LePlayLog.i(logTag, "getVodTabResource, hasInitTab: " + hasInitTab.get())
            if (hasInitTab.get()) return@requestVodTabResource
            hasInitTab.set(true)
            mainHandler.removeCallbacks(tabTimeoutTask)
            tabs.clear()
            if (bean?.data == null || bean!!.data.size == 0) {
                loadDefaultTabs()
                return@requestVodTabResource
            }
            for (data in bean.data) {
                if (data.code == tab5Type) {
                    tabs.add(
                        TabModel.TextTab(
                            data.code,
                            data.title,
                            R.color.gray_666666,
                            R.color.yellow_925D21
                        )
                    )
                } else {
                    tabs.add(
                        TabModel.TextTab(
                            data.code,
                            data.title,
                            R.color.gray_666666,
                            R.color.black
                        )
                    )
                }
            }
            buildTabsAndPager()
        }
    }

    fun selectTabByChannel(channelId: String?) {
        LePlayLog.i(logTag, "push_event:selectedByChannelId:$channelId")
        when (channelId) {
            "1" -> {
                tabLayout?.tabLayout?.getTabAt(indexOfTabType(tab1Type))?.select()
            }

            "2" -> {
                tabLayout?.tabLayout?.getTabAt(indexOfTabType(tab2Type))?.select()
            }

            "3" -> {
                tabLayout?.tabLayout?.getTabAt(indexOfTabType(tab3Type))?.select()
            }

            "4" -> {
                tabLayout?.tabLayout?.getTabAt(indexOfTabType(tab4Type))?.select()
            }

            else -> {}
        }
    }

    /**
     * The account logged out: the SVIP free-watch tab loses its service (released by its own login
     * listener), so a pager left on it goes back to the first tab.
     */
    fun onLogout() {
        if (currentPosition < tabs.size && tabs[currentPosition].type == tab5Type) {
            tabLayout?.tabLayout?.getTabAt(0)?.select()
        }
    }

    fun setBottomNavigationView(view: BottomNavigationView) {
        bottomNavigation = view
    }

    fun setBackgroundContainer(view: ViewGroup) {
        rootBackground = view
    }

    override fun widgetClick(v: View?) {
    }

    override fun setListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_video
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        this.container = `$`(R.id.container) as ViewGroup?

        StatusBarUtil.setStatusTextColor(false, activity)
        StatusBarUtil.transparentStatusBar(activity, `$`(R.id.topLayout))
        tabLayout = `$`(R.id.movie_tab) as EnhanceTabLayout?
        viewPager = `$`(R.id.view_pager) as NoScrollViewPager?
        feedLayout = `$`(R.id.feed_layout) as RelativeLayout?
        feedImageLayout = `$`(R.id.layout_feed_image) as ConstraintLayout?
        feedCloseButton = `$`(R.id.iv_close) as ImageView?
        feedIcon = `$`(R.id.iv_feed_icon) as ImageView?
        feedImage = `$`(R.id.iv_feed_image) as ImageView?
        feedTitle = `$`(R.id.tv_feed_title) as TextView?
        feedDesc = `$`(R.id.tv_feed_des) as TextView?
        searchButton = `$`(R.id.search_iv) as ImageView?
        searchButton?.setOnClickListener {
            setupLoginCallback()
            reportButtonClick("video_homepage", "306")
        }
        viewCreated = true
        if (isUserVisible) {
            loadData()
             dataLoaded = true
        }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isUserVisible && viewCreated && !dataLoaded) {
            loadData()
            dataLoaded = true
        }
    }

    fun noOpHook() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onVisibilityChanged(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            loadData()
            dataLoaded = true
        }
    }

}
