/*
 * Shows image tiles built from ResourceDataBaseBean items, where each item's image string decides
 * how it is drawn. A value starting with "http" goes through loadImage to Glide4Helper with no
 * placeholder. Anything else is parsed as an integer resource id and set directly on the
 * ImageView. createDefaultResources builds a fixed local list that can be handed to the
 * constructor or to setData.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.Target;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuperCastAdapter extends BaseRecyclerViewAdapter<ResourceDataBaseBean> {
    private static final String TAG = "SuperCastAdapter";


    public SuperCastAdapter(Context context, List<ResourceDataBaseBean> datas) {
        super(context, datas, R.layout.item_super_cast);
    }


    /**
     * Builds four entries in a fixed order (local_file, online_file, pic_video, web_page). Each
     * image is a decimal id string that onBindData later parses back with Integer.parseInt.
     */
    public static List<ResourceDataBaseBean> createDefaultResources() {
        List<ResourceDataBaseBean> list = new ArrayList<>(4);
        //本地文件
        ResourceDataBaseBean resourceDataBaseBean = new ResourceDataBaseBean();
        resourceDataBaseBean.code = "local_file";
        resourceDataBaseBean.image = "2131231798";
        list.add(resourceDataBaseBean);
        //在线视频
        resourceDataBaseBean = new ResourceDataBaseBean();
        resourceDataBaseBean.code = "online_file";
        resourceDataBaseBean.image = "2131231799";
        list.add(resourceDataBaseBean);
        //图片视频
        resourceDataBaseBean = new ResourceDataBaseBean();
        resourceDataBaseBean.code = "pic_video";
        resourceDataBaseBean.image = "2131231797";
        list.add(resourceDataBaseBean);
        //web地址
        resourceDataBaseBean = new ResourceDataBaseBean();
        resourceDataBaseBean.code = "web_page";
        resourceDataBaseBean.image = "2131231800";
        list.add(resourceDataBaseBean);
        return list;
    }

    /**
     * A null view is ignored, and a null URL becomes an empty string so the suffix check cannot
     * throw. The check is case-insensitive, so "a.gif" and "A.GIF" both load as GIFs at original
     * size. Other URLs load with a placeholder drawable, where 0 means none.
     */
    private void loadImage(ImageView ivImage, String imgUrl, int placeholder) {
        if (ivImage == null) {
            return;
        }
        if (imgUrl == null) {
            imgUrl = "";
        }
        String lowerCase = imgUrl.toLowerCase(Locale.getDefault());
        if (lowerCase.endsWith(".gif")) {
            Glide4Helper.getInstance().loadGif(ivImage, imgUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } else {
            Drawable placeholderDrawable = placeholder == 0 ? null : ContextCompat.getDrawable(mContext, placeholder);
            Glide4Helper.getInstance().loadImage(Target.SIZE_ORIGINAL, placeholderDrawable, ivImage, imgUrl);
        }
    }

    @Override
    public void setData(List<ResourceDataBaseBean> data) {
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    protected void onBindData(RecyclerViewHolder holder, ResourceDataBaseBean resourceDataBaseBean, int position) {
        ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
        String url = resourceDataBaseBean.image;
        if (url.startsWith("http")) {
            loadImage(ivImage, url, 0);
        } else {
            try {
                ivImage.setImageResource(Integer.parseInt(url));
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
    }
}
