/*
 * Binds card rows showing a cover image, the plain title and a description. The
 * no_video_description string is used when the description is null or empty. Unlike the search
 * list, no keyword coloring is applied to the title.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class SpecialCardAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {

    public SpecialCardAdapter(Context context, List<NewHotPlayDataBean> datas) {
        super(context, datas, R.layout.item_specical_card);
    }


    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean bean, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.item_hot_iv);
        // An empty cover URL starts no load, so the ImageView keeps whatever it already shows.
        if (!TextUtils.isEmpty(bean.getCoverImg())) {
            Glide4Helper.getInstance().loadImageNormal(icon, bean.getCoverImg());
        }

        TextView nameTv = (TextView) holder.getView(R.id.item_hot_name_tv);
        String title = bean.getTitle();
        nameTv.setText(title);


        TextView versionAndInfoTv = (TextView) holder.getView(R.id.item_hot_desc_tv);
        String content = bean.getDescription();
        if (TextUtils.isEmpty(content)) {
            content = mContext.getString(R.string.no_video_description);
        }
        versionAndInfoTv.setText(content);
    }


    @Override
    public void setData(List<NewHotPlayDataBean> data) {
        // Replaces the list reference and rebinds every card.
        mData = data;
        notifyDataSetChanged();
    }

}
