/*
 * Binds cloud-drive video rows: an icon image or, when no icon URL exists, a name over a parsed
 * background color, plus title, description and a divider hidden on the last row. The row whose id
 * equals playingId shows a casting label and an SVGA animation parsed by a lazily created
 * SvgaParser. Each row view carries its bean as a tag so one shared click listener can tell rows
 * apart; setPlayingId and setData both redraw the whole list.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParser;
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.waterrabbit.bean.QuarkPanBean;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

/**
 * 网盘视频item
 */
public class NetDiskVideoItemAdapter extends BaseRecyclerViewAdapter<QuarkPanBean> {
    private View.OnClickListener itemClickListener;
    private String playingId = "";
    /**
     * Created on first use in showAnimator and reused for later rows.
     */
    private SvgaParser svgaParser = null;

    public NetDiskVideoItemAdapter(Context context, RecyclerView recyclerView, List<QuarkPanBean> dataList) {
        super(context, dataList, R.layout.item_netdisk_video);
    }

    /**
     * Parses the named animation asynchronously and, on success, wraps the result in an
     * SVGADrawable on the given view; parse errors are ignored, leaving the view as it was.
     */
    private void showAnimator(String url, SVGAImageView mCastingIv) {
        if (svgaParser == null) {
            svgaParser = new SvgaParser(mContext);
        }
        svgaParser.parse(url, new SvgaParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull VideoItem videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                mCastingIv.setImageDrawable(drawable);
                mCastingIv.y();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, QuarkPanBean dataBean, final int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
        SVGAImageView mCastingIv = (SVGAImageView) holder.getView(R.id.ivCasting);
        TextView tvCasting = (TextView) holder.getView(R.id.tvCasting);
        View divider = holder.getView(R.id.divider);

        // Rounds the icon corners with an 8 dp radius on each bind.
        ViewExtKt.roundCorner(ivIcon, Utils.dip2px(mContext, 8f), false);
        tvTitle.setText(dataBean.getTitle());
        tvDesc.setText(dataBean.getContent());
        // Color.parseColor throws on an unparseable background string; that is logged and the name
        // text set just before it stays.
        if (TextUtils.isEmpty(dataBean.getIconUrl())) {
            //没有 icon 链接，使用名称和背景色
            try {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(dataBean.getIcon());
                int bg = Color.parseColor(dataBean.getBackground());
                ivIcon.setImageDrawable(new ColorDrawable(bg));
            } catch (Exception e) {
                LePlayLog.w("NetDiskVideoItemAdapter", e);
            }
        } else {
            //显示 icon
            try {
                tvName.setVisibility(View.GONE);
                Glide4Helper.getInstance().loadImageNormal(ivIcon, dataBean.getIconUrl());
            } catch (Exception e) {
                LePlayLog.w("NetDiskVideoItemAdapter", e);
            }
        }
        // With 4 rows, only position 3 hides the divider.
        if (position == mData.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // Only the playing row runs the animation; every other row hides the casting views.
        if (TextUtils.equals(playingId, dataBean.getId())) {
            mCastingIv.setVisibility(View.VISIBLE);
            tvCasting.setVisibility(View.VISIBLE);
            showAnimator("desk_casting.svga", mCastingIv);
        } else {
            mCastingIv.E();
            mCastingIv.setVisibility(View.GONE);
            tvCasting.setVisibility(View.GONE);
        }

        // Lets the shared listener read the clicked row's bean from the view's tag.
        holder.itemView.setTag(dataBean);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Refreshes all rows, since the previously playing row is not looked up.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
        this.notifyDataSetChanged();
    }

    @Override
    public void setData(List<QuarkPanBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }
}
