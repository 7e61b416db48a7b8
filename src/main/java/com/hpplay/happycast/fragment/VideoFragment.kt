package com.hpplay.happycast.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.DesityUtils
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.StatusBarClickEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.happycast.view.CustomNestedScrollView
import com.hpplay.happycast.view.widget.SearchView
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.view.floatingview.SystemUtils

class VideoFragment : BaseHomeFragment() {
    private var scrollView: CustomNestedScrollView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var cardFragment: HomeCardFragment? = null
    private var searchView: SearchView? = null
    private var refreshing = false
    private var scrollCallback: ((Boolean) -> Unit)? = null
    private val tag = "VideoFragment"
    private var firstLoad = true

    fun setScrollCallback(callback: (Boolean) -> Unit) {
        this.scrollCallback = callback
    }

    @LeboSubscribe
    fun onStatusBarClick(statusBarClickEvent: StatusBarClickEvent) {
        if (isVisible) {
            scrollView?.smoothScrollTo(0, 0)
        }
    }

    fun onFragmentShown() {
        if (firstLoad) {
            cardFragment?.loadCards(false)
            firstLoad = false
        }
        cardFragment?.loadTopCards()
        refreshing = true
    }

    override fun onDeviceStateChanged() {

    }

    override fun showConfirmPopup(title: String?, msg: String?) {

    }

    override fun getLayoutId() = R.layout.fragment_video

    @SuppressLint("CommitTransaction")
    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        refreshLayout = `$`(R.id.swipe_refresh_layout) as SwipeRefreshLayout?
        searchView = `$`(R.id.search_container) as SearchView?
        searchView?.setReadOnly(true)
        searchView?.setPageType(2)
        scrollView = `$`(R.id.scroll_view) as CustomNestedScrollView?

        //空出状态栏和搜索框
        val paddingTop = SystemUtils.getStatusBarHeight(mContext) + DesityUtils.dip2px(mContext, 52f)
        LePlayLog.i(tag, "paddingTop: $paddingTop")
        rootView?.setPadding(
            rootView.paddingLeft,
            paddingTop,
            rootView.paddingRight,
            rootView.paddingBottom
        )

        HomeCardFragment().apply {
            val bundle = Bundle()
            bundle.putString("displayPage", "2")
            arguments = bundle
            setScrollView(scrollView)
            cardFragment = this
        }
        refreshLayout?.setOnRefreshListener {
            if (refreshing) return@setOnRefreshListener
            refreshing = true
            cardFragment?.reloadCards()
        }
        cardFragment?.setLoadCallback {
            val position = cardFragment!!.findPositionByContent("2")
            refreshLayout?.isRefreshing = false
            refreshing = false
            if (position > 0) {
                LePlayLog.i(tag, "scrollTo:$position")
                scrollView?.scrollTo(0, position)
            }
        }
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val tabPivotY = searchView?.pivotY
            LePlayLog.i(tag, "setupNestedScrollViewListener:$scrollY,$tabPivotY")
            scrollCallback?.invoke(scrollY >= tabPivotY!!)
            cardFragment?.scheduleScrollCheck(scrollY)
            val lastChild = v.getChildAt(0)
            if (lastChild.bottom <= v.height + v.scrollY) {
                cardFragment?.loadCards(true)
            }
        })
        this.childFragmentManager.beginTransaction()
            .replace(R.id.card_fragment_view, cardFragment!!)
            .commitNowAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        LeboEvent.getDefault().unRegister(this)
    }

    override fun setListener() {
        LeboEvent.getDefault().register(this)
        searchView?.setOnClickListener(this)
    }

    override fun widgetClick(v: View?) {

        when (v?.id) {
            R.id.search_container -> {
                val bundle = Bundle()
                bundle.putString("pageSourceId", "video_homepage")
                VerificationHelperFactory.getInstance().setILogin({
                    ActivityUtils.startActivity(this.context as Activity, SearchMainActivity::class.java, bundle, false)

                }, this@VideoFragment.context as Activity)
            }

            else -> {
            }

        }


    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            cardFragment?.scheduleScrollCheck(0)
            // Block scrolling briefly, then re-enable it after 300 ms
            scrollView?.setScrollEnabled(false)
            scrollView?.postDelayed({
                scrollView?.setScrollEnabled(true)
            }, 300)
        }

    }
}
