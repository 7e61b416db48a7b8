/*
 * Binds a strip of cloud-drive image thumbnails and draws a border only on the item whose id
 * equals playingId. setPlayingId moves that highlight by refreshing just the old and new rows
 * instead of the whole list.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.QuarkPanBean;

import java.util.List;

/**
 * 网盘图片预览列表
 */
public class NetDiskPicGalleryAdapter extends BaseRecyclerViewAdapter<QuarkPanBean> {
    /**
     * Id of the highlighted item; empty until setPlayingId is called.
     */
    private String playingId = "";

    public NetDiskPicGalleryAdapter(Context context, List<QuarkPanBean> dataList) {
        super(context, dataList, R.layout.picture_preview_gallery);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, QuarkPanBean dataBean, final int position) {
        ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
        View viewBorder = holder.getView(R.id.viewBorder);
        // A failing image load is only logged so the border state below is still applied.
        try {
            Glide4Helper.getInstance().loadImageNormal(ivImage, dataBean.getIconUrl());
        } catch (Exception e) {
            LePlayLog.w("NetDiskPicGalleryAdapter", e);
        }
        if (TextUtils.equals(playingId, dataBean.getId())) {
            viewBorder.setVisibility(View.VISIBLE);
        } else {
            viewBorder.setVisibility(View.GONE);
        }
    }

    public void setPlayingId(String currentId) {
        int hit = -1;
        int oldHit = -1;
        // Finds the rows of the new and old ids in one pass and stops once both are found. For ids
        // a, b, c with playingId b, setPlayingId("c") sets oldHit 1, then hit 2 and breaks; if the
        // new id equals the old one, only hit is set.
        for (int i = 0; i < this.getItemCount(); i++) {
            String id = this.mData.get(i).getId();
            if (TextUtils.equals(currentId, id)) {
                hit = i;
                if (oldHit >= 0) {
                    break;
                }
            } else if (TextUtils.equals(this.playingId, id)) {
                oldHit = i;
                if (hit >= 0) {
                    break;
                }
            }
        }
        // Stored before notifying so the rebinds compare against the new id.
        this.playingId = currentId;
        if (oldHit >= 0) {
            notifyItemChanged(oldHit);
        }
        if (hit >= 0) {
            notifyItemChanged(hit);
        }
    }

    @Override
    public void setData(List<QuarkPanBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }
}
