/*
 * Shows each saved search keyword as one text row, and setData swaps in a new history list and
 * redraws every row.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.SearchHistory;

import java.util.List;

public class SearchHistoryKeyWordsAdapter extends BaseRecyclerViewAdapter<SearchHistory> {
    public SearchHistoryKeyWordsAdapter(Context mContext, List<SearchHistory> searchHistoryList) {
        super(mContext, searchHistoryList, R.layout.search_history_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, SearchHistory dataBean, final int position) {
        // Each row binds only the keyword text; the layout is fixed to search_history_item by the
        // constructor.
        TextView searchKeyTV = (TextView) holder.getView(R.id.key_tv);
        searchKeyTV.setText(dataBean.getKeyword());
    }

    //给数据源重新设置数据
    @Override
    public void setData(List<SearchHistory> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }


}
