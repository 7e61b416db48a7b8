package com.hpplay.happycast.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.SearchKeyWordsAdapter
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.view.widget.MarginDividerItemDecoration
import com.hpplay.waterrabbit.bean.KeyWordsBean
import java.util.ArrayList

class SearchKeyWordFragment : BaseHomeFragment() {

    private var recyclerView: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_keyword
    }

    override fun widgetClick(v: View?) {}

    override fun onDeviceStateChanged() {}

    override fun setListener() {}

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val keyWordsSearchStr = arguments?.getString("keyWords")
        val list: ArrayList<KeyWordsBean>? = arguments?.getParcelableArrayList("data")

        recyclerView = `$`(R.id.recycler_view) as RecyclerView?
        val itemMarginHorizontal = resources.getDimensionPixelSize(R.dimen.dp_positive_16)
        val itemMarginVertical = resources.getDimensionPixelSize(R.dimen.dp_positive_16)
        recyclerView?.addItemDecoration(MarginDividerItemDecoration(mContext, itemMarginHorizontal, itemMarginVertical))
        val linearLayoutManager = MyLinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        val searchKeyWordsAdapter = SearchKeyWordsAdapter(mContext, list)
        searchKeyWordsAdapter.setOnItemClickListener { adapter, view, position ->
            val searchMainActivity = (mContext as SearchMainActivity)
            searchMainActivity.applyKeyWords(list?.get(position)?.words, true)
        }
        searchKeyWordsAdapter.setSearchQuery(keyWordsSearchStr)

        recyclerView?.adapter = searchKeyWordsAdapter
        recyclerView?.layoutManager = linearLayoutManager
    }

    override fun showConfirmPopup(title: String?, msg: String?) {
    }
}
