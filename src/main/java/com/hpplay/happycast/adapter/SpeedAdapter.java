/*
 * Lists playback speed options whose isSelected flags drive each row's style. A selected row is
 * bold with dark text; the others are white and normal. Tapping an unselected row only reports it
 * to OnSpeedSelectedListener. The flags change only when the caller then invokes select or
 * selectSpeed, both of which rewrite every item's flag and refresh the whole list.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.SpeedItemBean;

import java.util.List;

public class SpeedAdapter extends BaseRecyclerViewAdapter<SpeedItemBean> {
    private static final String TAG = "SpeedAdapter";

    public SpeedAdapter(Context context, List<SpeedItemBean> datas) {
        super(context, datas, R.layout.speed_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, SpeedItemBean item, int position) {
        // Any binding error is logged as a warning and swallowed, so a failing item can leave its
        // row partly bound instead of crashing the list.
        try {
            TextView speedText = (TextView) holder.getView(R.id.text);
            speedText.setText(item.speedTxt);
            speedText.setSelected(item.isSelected);
            if (item.isSelected) {
                speedText.setTypeface(null, Typeface.BOLD);
                speedText.setTextColor(Color.parseColor("#161525"));
            } else {
                speedText.setTextColor(Color.WHITE);
                speedText.setTypeface(null, Typeface.NORMAL);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time. Taps on the already-selected row are
                    // ignored, and with no listener set a tap does nothing.
                    if (listener != null && !item.isSelected) {
                        listener.onSpeedSelected(item);
                    }

                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void selectSpeed(float speed) {
        // Float equality is exact. With items 1.0, 1.5 and 2.0, selectSpeed(1.5f) selects only the
        // middle one, while a value matching none, such as 1.25f, clears every flag.
        for (SpeedItemBean speedItemBean : mData) {
            if (speedItemBean.speed == speed) {
                speedItemBean.isSelected = true;
            } else {
                speedItemBean.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    public OnSpeedSelectedListener listener;

    public void setOnSpeedSelectedListener(OnSpeedSelectedListener deviceAdapterListener) {
        this.listener = deviceAdapterListener;
    }

    /**
     * Clears every flag, then flags the given object; if that object is not one of the current
     * list's items, no row shows as selected.
     */
    public void select(SpeedItemBean item) {
        for (SpeedItemBean i : mData) {
            i.isSelected = false;
        }
        item.isSelected = true;
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<SpeedItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(SpeedItemBean item);
    }
}
