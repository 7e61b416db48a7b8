package com.hpplay.happycast.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.happycast.view.SearchCardView

class SearchResultFragment : BaseHomeFragment() {

    private val TAG3 = "SearchResultFragment"

    private var titleTv: TextView? = null
    private var scrollView: NestedScrollView? = null
    private var searchCardView: SearchCardView? = null

    private fun searchByKey(keyWords: String) {
        LePlayLog.i(TAG3, "gotoSearchResultByKey:$keyWords")
        searchCardView?.searchKeyword(keyWords)
    }

    override fun getLayoutId(): Int = R.layout.fragment_search_result

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        titleTv = `$`(R.id.card_fragment_title_tv) as TextView
        scrollView = `$`(R.id.nestedScrollView) as NestedScrollView
        searchCardView = `$`(R.id.search_card_view) as SearchCardView

        // 创建子Fragment并传递displayPage参数
        val searchResultFragment = HomeCardFragment()
        val args = Bundle()
        args.putString("displayPage", "7")
        searchResultFragment.arguments = args

        searchResultFragment.setLoadCallback {
            // 内容加载完成后显示标题
            titleTv?.visibility = android.view.View.VISIBLE
        }

        // 将新Fragment添加到容器中
        childFragmentManager.beginTransaction()
            .replace(R.id.card_fragment_view, searchResultFragment)
            .commitAllowingStateLoss()

        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            searchResultFragment.scheduleScrollCheck(scrollY)
        })

        // 检查并执行待处理的搜索操作
        arguments?.getString("keyWords")?.let { searchByKey(it) }
    }

    override fun setListener() {
    }

    override fun widgetClick(v: View?) {
    }

    override fun onDeviceStateChanged() {
    }

    override fun showConfirmPopup(title: String?, msg: String?) {
    }
}
