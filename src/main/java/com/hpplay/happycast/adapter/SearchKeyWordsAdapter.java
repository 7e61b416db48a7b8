/*
 * Shows each keyword suggestion as a text row. The text and the current query go to
 * StringColorUtil with the blue_2 color, and the plain words are shown when that gives no result.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.StringColorUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.waterrabbit.bean.KeyWordsBean;

import java.util.List;

public class SearchKeyWordsAdapter extends BaseRecyclerViewAdapter<KeyWordsBean> {

    /**
     * Read only at bind time and null until set; setting it redraws nothing, so call
     * setSearchQuery before setData for the refresh to use it.
     */
    private String keyword;

    public SearchKeyWordsAdapter(Context context, List<KeyWordsBean> datas) {
        super(context, datas, R.layout.item_search_keywords);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, KeyWordsBean bean, int position) {
        TextView itemTv = (TextView) holder.getView(R.id.item_tv);
        StringColorUtil stringColorUtil = new StringColorUtil(Utils.getContext()).fillColor(bean.getWords(), keyword, R.color.blue_2);
        if (stringColorUtil == null || stringColorUtil.getResult() == null) {
            itemTv.setText(bean.getWords());
        } else {
            itemTv.setText(stringColorUtil.getResult());
        }
    }

    public void setSearchQuery(String query) {
        this.keyword = query;
    }

    @Override
    public void setData(List<KeyWordsBean> data) {
        // Replaces the list reference outright and rebinds every row.
        mData = data;
        notifyDataSetChanged();
    }
}
