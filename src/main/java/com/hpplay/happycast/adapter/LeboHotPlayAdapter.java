/*
 * Binds the ranked hot-play list. Each row shows the cover, app name, title, description and
 * optional tags, plus a rank image for the first three positions. Items whose type is "3" get a
 * TV-watching option icon and a yellow app name. setData swaps the list reference and redraws
 * every row.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;
import java.util.Objects;

public class LeboHotPlayAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {
    private boolean showIcon = true;
    public LeboHotPlayAdapter(Context mContext, List<NewHotPlayDataBean> mDatas) {
        super(mContext, mDatas, R.layout.item_hot_play);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean hotPlayDataBean, int position) {
        ImageView item_hot_iv = holder.getView(R.id.item_hot_iv);
//设置图片
        if (!TextUtils.isEmpty(hotPlayDataBean.getCoverImg())) {
            Glide4Helper.getInstance().loadImageNormal(item_hot_iv,hotPlayDataBean.getCoverImg());
        } else {
            // With no cover, the image is cleared so a recycled row does not keep the previous
            // item's picture.
            item_hot_iv.setImageDrawable(null);
        }
        TextView item_hot_app_name_tv = holder.getView(R.id.item_hot_app_name_tv);
        item_hot_app_name_tv.setText(hotPlayDataBean.getAppName());
        TextView item_hot_name_tv = holder.getView(R.id.item_hot_name_tv);
        item_hot_name_tv.setText(hotPlayDataBean.getTitle());

        TextView item_hot_desc_tv = holder.getView(R.id.item_hot_desc_tv);
        String description = hotPlayDataBean.getDescription();
        // An empty or null description falls back to the no_video_description string resource.
        item_hot_desc_tv.setText(TextUtils.isEmpty(description) ? mContext.getString(R.string.no_video_description) : description);
        // The tag label is GONE when there are no tags, so it takes no space in the row.
        if (!TextUtils.isEmpty(hotPlayDataBean.getTags())){
            TextView hot_tag_tv = holder.getView(R.id.hot_tag_tv);
            hot_tag_tv.setVisibility(View.VISIBLE);
            hot_tag_tv.setText(hotPlayDataBean.getTags());
        } else {
            View hot_tag_tv = holder.getView(R.id.hot_tag_tv);
            hot_tag_tv.setVisibility(View.GONE);
        }

        ImageView top_iv = holder.getView(R.id.item_hot_top_iv);
        // Rank comes from adapter position: 0, 1 and 2 get the one, two and three images. Other
        // rows hide the image with INVISIBLE, which keeps its space so the rows stay aligned.
        if (position == 0) {
            top_iv.setVisibility(View.VISIBLE);
            top_iv.setImageResource(R.drawable.hot_top_one);
        } else if (position == 1) {
            top_iv.setVisibility(View.VISIBLE);
            top_iv.setImageResource(R.drawable.hot_top_two);
        } else if (position == 2) {
            top_iv.setVisibility(View.VISIBLE);
            top_iv.setImageResource(R.drawable.hot_top_three);
        } else {
            top_iv.setVisibility(View.INVISIBLE);
        }

//设置小icon
        ImageView item_hot_option_iv = holder.getView(R.id.item_hot_option_iv);
        // Objects.equals tolerates a null type, and type is compared as the string "3", not a
        // number.
        if (Objects.equals(hotPlayDataBean.getType(), "3")) {
            item_hot_option_iv.setImageResource(R.drawable.watch_tv_option_icon);
            item_hot_app_name_tv.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_BA7104));
        }
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public void setData(List<NewHotPlayDataBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
