/*
 * Binds search-result rows of cover image, app name, title and description. The title goes through
 * the same StringColorUtil keyword coloring as the suggestion list, and an empty description is
 * replaced by the no_video_description string. The query lives in a field read only while binding,
 * so setSearchQuery takes effect on the next setData or other rebind.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.StringColorUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class SearchMediaAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {
    private String keyword;

    public SearchMediaAdapter(Context context, List<NewHotPlayDataBean> datas) {
        super(context, datas, R.layout.item_search_media);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean bean, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.item_hot_iv);
        // With an empty cover URL no load is started and the ImageView is left as it was, which
        // for a recycled row means the image it showed before.
        if (!TextUtils.isEmpty(bean.getCoverImg())) {
            Glide4Helper.getInstance().loadImageNormal(icon, bean.getCoverImg());
        }
        TextView appNameTv = (TextView) holder.getView(R.id.item_hot_app_name_tv);
        appNameTv.setText(bean.getAppName());

        TextView nameTv = (TextView) holder.getView(R.id.item_hot_name_tv);
        /**
         * 设置关键字高亮
         */
        StringColorUtil stringColorUtil = new StringColorUtil(Utils.getContext()).fillColor(bean.getTitle(), keyword, R.color.blue_2);
        // The highlighted title is set when highlighting returns a result; otherwise the plain
        // title is shown.
        if (stringColorUtil != null && stringColorUtil.getResult() != null) {
            nameTv.setText(stringColorUtil.getResult());

        } else {
            nameTv.setText(bean.getTitle());
        }

        TextView versionAndInfoTv = (TextView) holder.getView(R.id.item_hot_desc_tv);
        String content = bean.getDescription();
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the localized
        // fallback text.
        if (TextUtils.isEmpty(content)) {
            content = mContext.getString(R.string.no_video_description);
        }
        versionAndInfoTv.setText(content);
    }

    public void setSearchQuery(String query) {
        this.keyword = query;
    }

    @Override
    public void setData(List<NewHotPlayDataBean> data) {
        // Swaps in the caller's list and rebinds all rows with no diffing, picking up any query
        // set since the last bind.
        mData = data;
        notifyDataSetChanged();
    }

}
