/*
 * Shows full cloud-drive pictures, loading each through a Glide CustomTarget that drives the row's
 * loading and load-failed overlays. The target owning an ImageView is kept in the view's tag:
 * binding and recycling first clear that tag and its request, and each callback acts only while
 * its own target is still the tag, so a late result from an earlier bind of a recycled view cannot
 * overwrite the current one. A reload tap rebinds the row, which starts a fresh load.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.waterrabbit.bean.QuarkPanBean;

import java.util.List;

/**
 * 网盘图片预览item
 */
public class NetDiskPicItemAdapter extends BaseRecyclerViewAdapter<QuarkPanBean> {
    /**
     * Shared by all pictures and attached on each bind, so setting it later affects only rows
     * bound afterwards.
     */
    private View.OnClickListener picClickListener;

    public NetDiskPicItemAdapter(Context context, List<QuarkPanBean> dataList) {
        super(context, dataList, R.layout.item_net_disk_pic);
    }

    /**
     * 清除加载图片的tag
     */
    private void clearGlideTag(ImageView ivPic) {
        // Drops the tag first so any callback from the previous target already fails its tag
        // check, then cancels that target through Glide4Helper; errors are only logged.
        try {
            Object tag = ivPic.getTag();
            ivPic.setTag(null);
            if (tag instanceof Target) {
                Target preTarget = (Target) tag;
                Glide4Helper.getInstance().clear(ivPic.getContext(), preTarget);
            }
        } catch (Exception e) {
            LePlayLog.w("NetDiskPicItemAdapter", e);
        }
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, QuarkPanBean dataBean, final int position) {
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        View rlLoading = holder.getView(R.id.rlLoading);
        View llLoadFail = holder.getView(R.id.llLoadFail);
        View tvReload = holder.getView(R.id.tvReload);

        clearGlideTag(ivPic);

        // Blanks the picture and hides both overlays so a recycled row shows nothing of its
        // previous item until the new load reports.
        ivPic.setImageDrawable(null);
        ivPic.setOnClickListener(picClickListener);
        //隐藏加载和加载失败布局
        rlLoading.setVisibility(View.INVISIBLE);
        llLoadFail.setVisibility(View.INVISIBLE);
        // Rebinding the row reruns clearGlideTag and starts a new load for the same item.
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                notifyItemChanged(position);
            }
        });

        try {
            // Requests the drawable at a 1920 by 1920 size and receives results here instead of
            // Glide setting the ImageView directly.
            CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>(1920, 1920) {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (ivPic.getTag() == this) {
                        //加载完成，隐藏加载中，显示图片
                        rlLoading.setVisibility(View.INVISIBLE);
                        ivPic.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (ivPic.getTag() == this) {
                        //加载失败，隐藏加载中，显示加载失败
                        rlLoading.setVisibility(View.INVISIBLE);
                        llLoadFail.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    if (ivPic.getTag() == this) {
                        //显示加载中
                        rlLoading.setVisibility(View.VISIBLE);
                    }
                }
            };
            // The tag is set before starting the load so callbacks raised once loading begins
            // already see this target as current.
            ivPic.setTag(customTarget);
            Glide4Helper.getInstance().getDrawableGlide(ivPic.getContext(), dataBean.getLink(), 0, customTarget);
        } catch (Exception e) {
            LePlayLog.w("NetDiskPicItemAdapter", e);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerViewHolder holder) {
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        clearGlideTag(ivPic);
    }

    public void setPicClickListener(View.OnClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    @Override
    public void setData(List<QuarkPanBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Rounds the loading overlay once per created holder, with a 12 dp radius converted to
        // pixels.
        ViewExtKt.roundCorner(holder.getView(R.id.rlLoading), Utils.dip2px(mContext, 12f), false);
        return holder;
    }
}
