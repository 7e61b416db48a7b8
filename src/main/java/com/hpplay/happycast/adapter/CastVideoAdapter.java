/*
 * Lists at most 50 video entries with a cover image, name and description, and gives each row one
 * action label whose meaning depends on mode: 0 deletes the entry from cast history, 1 removes it
 * from favorites. Both actions post to the server through HttpTool. On success they drop the video
 * from the shared list and redraw all rows; on failure they show a toast and leave the list as it
 * was. Call setMode before rows bind, since mode is read during binding.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.EmptyBean;
import com.hpplay.waterrabbit.bean.VideoData;
import com.hpplay.waterrabbit.http.AppUrl;
import com.hpplay.waterrabbit.http.HttpCallBack;
import com.hpplay.waterrabbit.http.HttpTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CastVideoAdapter extends BaseRecyclerViewAdapter<VideoData> {
    /**
     * Caps what getItemCount reports; entries beyond this stay in the list but are never bound.
     */
    private static final int MAX_DISPLAY_COUNT = 50;//最多只显示50条
    private int mode;

    public CastVideoAdapter(Context context, List<VideoData> mData) {
        super(context, mData, R.layout.item_video_record);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final VideoData video, int position) {
        final ImageView iv = (ImageView) holder.getView(R.id.item_hot_iv);
        // An empty image URL skips loading, so the image view keeps whatever it already shows.
        if (!TextUtils.isEmpty(video.getImageUrl())) {
            Glide4Helper.getInstance().loadImageNormal(iv, video.getImageUrl());
        }
        TextView tvName = (TextView) holder.getView(R.id.item_hot_name_tv);
        tvName.setText(video.getName());
        TextView tvDescription = (TextView) holder.getView(R.id.item_hot_desc_tv);
        String description = video.getDescription();
        // A missing description falls back to the no_video_description string.
        tvDescription.setText(TextUtils.isEmpty(description) ? mContext.getString(R.string.no_video_description) : description);
        TextView tvDelete = (TextView) holder.getView(R.id.delete_tv);
        // Only modes 0 and 1 set the label text and click handler; other values leave both as the
        // layout or an earlier bind left them.
        if (mode == 0) {
            tvDelete.setText(R.string.delete_record);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRecord(video);
                }
            });
        } else if (mode == 1) {
            tvDelete.setText(R.string.cancel_collect);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelCollect(video);
                }
            });
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // Example: 75 entries report 50 rows, 20 entries report 20, and a null list reports 0.
        if (mData.size() > MAX_DISPLAY_COUNT) {
            return MAX_DISPLAY_COUNT;
        }
        return mData.size();
    }

    private void cancelCollect(final VideoData video) {
        Map<String, Object> map = new HashMap<>();
        // isMark 0 asks for the favorite mark to be cleared. The video is identified by mediaId
        // and msId, and its name is sent along.
        map.put("isMark", 0);//0:取消收藏
        map.put("mediaId", video.getMediaId());
        map.put("msId", video.getMsId());
        map.put("name", video.getName());
        HttpTool.INSTANCE.httpPost(mContext, AppUrl.INSTANCE.getRECORD_FAVORITE(), map, null, new HttpCallBack<EmptyBean>() {
            @Override
            public void onFailure(int code, @Nullable String message) {
                ToastUtils.toastMessage(R.string.cancel_record_fail);
            }

            @Override
            public void onSuccess(@Nullable EmptyBean bean) {
                mData.remove(video);
                // Removing shifts every later row, so the whole list is refreshed rather than a
                // single item.
                notifyDataSetChanged();
            }
        });
    }

    private void deleteRecord(final VideoData video) {
        Map<String, Object> map = new HashMap<>();
        // The request takes a list of ids under mediaIds; here it holds just this video's mediaId.
        List<String> list = new ArrayList<String>();
        list.add(video.getMediaId());
        map.put("mediaIds", list);
        HttpTool.INSTANCE.httpPost(mContext, AppUrl.INSTANCE.getREMOVE_CAST_RECORD(), map, null, new HttpCallBack<EmptyBean>() {
            @Override
            public void onFailure(int code, @Nullable String message) {
                ToastUtils.toastMessage(R.string.delete_record_fail);
            }

            @Override
            public void onSuccess(@Nullable EmptyBean bean) {
                // Removal matches by equals, so the list must still hold an entry equal to the
                // bound VideoData for anything to be removed.
                mData.remove(video);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setData(List<VideoData> mDatas) {
        mData = mDatas;
        notifyDataSetChanged();
    }
}
