package com.hpplay.happycast.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.lg.SearchHistoryStore
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.SearchHistoryKeyWordsAdapter
import com.hpplay.happycast.model.entity.SearchHistory
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.happycast.view.banner.Banner.BannerInfo
import com.hpplay.happycast.view.banner.BannerLayout
import com.hpplay.happycast.view.banner.GlideBannerLoader
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.ResourceEventHelper
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.utils.MyLinearLayoutManager
import org.json.JSONArray
import org.json.JSONObject

class SearchMainFragment : BaseHomeFragment() {
    private  val tag = "SearchMainFragment"
    private var recyclerView: RecyclerView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var historyAdapter: SearchHistoryKeyWordsAdapter? = null
    private var historyViewGroup: ViewGroup? = null
    private var cleanIcon: ImageView? = null
    private var banner: BannerLayout? = null
    private fun clearHistory() {
        SearchHistoryStore.clearHistory(mContext)
        historyViewGroup?.visibility = View.GONE
        refreshHistory()
    }

    fun getHistoryViewGroup(): ViewGroup? {
        return historyViewGroup
    }

    private fun reportButtonClick(type: Int) {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("pub_button_type", type)
        jsonArray.put(jsonObject)
        DataReportBaseHelper.getInstance().buttonClickEvent("content_search_page", "pub_button", jsonArray.toString())
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    override fun onDeviceStateChanged() {

    }

    override fun showConfirmPopup(title: String?, msg: String?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_main
    }

    fun refreshHistory() {
        val history = SearchHistoryStore.loadHistory(mContext)
        historyAdapter?.setData(history)
        if (history.size > 0) {
            historyViewGroup?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
        } else {
            historyViewGroup?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
        }
    }

    @SuppressLint("CommitTransaction")
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        historyViewGroup = `$`(R.id.history_view_group) as ViewGroup?
        cleanIcon = `$`(R.id.clean_iv) as ImageView?
        recyclerView = `$`(R.id.recyclerView) as RecyclerView?
        banner = `$`(R.id.banner) as BannerLayout?
        historyAdapter = SearchHistoryKeyWordsAdapter(
            mContext,
            ArrayList()
        )
        val linearLayoutManager =
                MyLinearLayoutManager(this.context,LinearLayoutManager.HORIZONTAL,false)
        historyAdapter?.setOnItemClickListener { adapter, itemView,
                                                 position ->
            reportButtonClick(9)
            val keyword = (historyAdapter!!.mData[position] as SearchHistory).keyword
            (mContext as SearchMainActivity).applyKeyWords(keyword)
        }
        recyclerView?.adapter = historyAdapter
        recyclerView?.layoutManager  = linearLayoutManager
        nestedScrollView = `$`(R.id.nestedScrollView) as NestedScrollView
        val fragment = HomeCardFragment()
        val args = Bundle()
        args.putString("displayPage", "3")
        fragment.arguments = args
        nestedScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                v, _, scrollY, p2, p3 -> fragment.scheduleScrollCheck(scrollY)
        })
        childFragmentManager.beginTransaction()
                .replace(R.id.card_fragment_view, fragment)
                .commitAllowingStateLoss()
        loadBanner()
    }
    fun setHistoryViewGroup(viewGroup: ViewGroup?) {
        historyViewGroup = viewGroup
    }

    fun setRecyclerView(view: RecyclerView?) {
        recyclerView = view
    }

    override fun onResume() {
        super.onResume()
        refreshHistory()
    }

    override fun setListener() {
        cleanIcon?.setOnClickListener(this)
    }

    override fun widgetClick(view: View?) {
        when (view?.id) {
            R.id.clean_iv -> {
                clearHistory()
                reportButtonClick(8)
            }
            else -> {}
        }

    }

    private fun loadBanner() {
        CommonDataSource.getInstance()
            .getAppResource(
                "Svip_searchbanner",
                object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {

                    override fun onFail(msg: String) {
                        LePlayLog.i(tag, "showBanner onFail:$msg")
                    }

                    override fun onSuccess(t: AppReSourceDataBean?) {
                        LePlayLog.i(tag, "showBanner onSuccess:$t")
                        if (t != null) {
                            for (dataBean in t.data.orEmpty()) {
                                LePlayLog.i(tag, "image url=" + dataBean.image + " url=" + dataBean.eventBody + "context=" + dataBean.title)
                            }
                            t.data?.let {
                                if (t.data.isNotEmpty()) {
                                    banner?.visibility = View.VISIBLE
                                    val infos: MutableList<BannerInfo> = java.util.ArrayList()
                                    for (bean in t.data) {
                                        LePlayLog.i(tag, "image url=" + bean.image + " url=" + bean.eventBody)
                                        infos.add(
                                            BannerInfo(
                                                bean.image, bean.title,bean.eventBody
                                            )
                                        )
                                    }
                                    banner?.setImageLoaderManager(
                                        GlideBannerLoader(
                                            ImageView.ScaleType.FIT_XY
                                        )
                                    )
                                    banner?.setPageLimit(infos.size)
                                    banner?.setOnBannerClickListener { view, position, bannerInfo ->
                                        ResourceEventHelper.jumpByEvent(t.data[position],
                                            "content_search_page",
                                            "Svip_searchbanner," + t.data[position])
                                    }
                                    banner?.setBannerData(infos, infos.size >= 2)
                                }
                            }
                        }
                    }
                })
    }
}
