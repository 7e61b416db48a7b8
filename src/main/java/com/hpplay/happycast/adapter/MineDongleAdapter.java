package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.db.bean.DongleDevice;
import com.hpplay.happycast.R;

import java.util.List;

/**
 * Rows of the older "my dongles" page: the dongles stored on this phone, those found on the network in black, the
 * others in gray; each row has its own delete control.
 */
public class MineDongleAdapter extends BaseRecyclerViewAdapter<DongleDevice> {
    private MineDongleAdapterListener listener;

    public MineDongleAdapter(Context context, List<DongleDevice> data) {
        super(context, data, R.layout.dongle_mine_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, DongleDevice device, final int position) {
        TextView textView = (TextView) holder.getView(R.id.dongle_mine_name_tv);
        textView.setText(device.name);
        textView.setTextColor(mContext.getResources().getColor(device.isOnline ? R.color.black_2 : R.color.gray_94));
        holder.getView(R.id.dongle_mine_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(position);
                }
            }
        });
    }

    public void setDeviceManagerAdapterListener(MineDongleAdapterListener listener) {
        this.listener = listener;
    }

    public interface MineDongleAdapterListener {
        void onItemDelete(int position);
    }

    @Override
    public void setData(List<DongleDevice> data) {
        this.mData = data;
    }
}
