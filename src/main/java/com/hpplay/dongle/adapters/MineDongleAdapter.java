/*
 * Binds a list of CastDevice items into rows of the dongle_mine_item layout, showing each name in
 * black when connected and in gray otherwise. A delete control in each row reports that row's
 * position to the single OnDeleteListener set through setDeleteListener. While no listener is set,
 * taps are ignored.
 */
package com.hpplay.dongle.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.castdevice.CastDevice;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.dongle.R;

import java.util.List;

public class MineDongleAdapter extends BaseRecyclerViewAdapter<CastDevice> {
    private OnDeleteListener deleteListener;

    public MineDongleAdapter(Context context, List<CastDevice> data) {
        super(context, data, R.layout.dongle_mine_item);
    }


    @Override
    protected void onBindData(RecyclerViewHolder holder, CastDevice castDevice, int position) {
        TextView textView = (TextView) holder.getView(R.id.dongle_mine_name_tv);
        textView.setText(castDevice.name);
        if (castDevice.connected) {
            textView.setTextColor(mContext.getResources().getColor(R.color.black_2));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.gray_94));
        }
        // The listener is looked up at click time, so one set after binding still receives taps.
        // The position passed is the one captured when this row was last bound.
        holder.getView(R.id.dongle_mine_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through.
     */
    @Override
    public void setData(List<CastDevice> data) {
        this.mData = data;
    }
}
