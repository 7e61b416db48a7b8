/*
 * Shows a list of mirror-time packages, with separate row layouts for the empty, error, loading
 * and data states. Each data row shows the package name, a date line, a progress bar of used
 * minutes and text for the total, used and remaining minutes.
 */
package com.hpplay.happycast.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.entity.MirrorTimeEntity;
import com.hpplay.happycast.R;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.util.List;

public class MirrorTimeAdapter extends BaseRvAdapter<MirrorTimeEntity.ServerTime> {

    /**
     * The data layout id goes into an inherited field and is used only when data rows are
     * inflated, so one adapter class can serve different row layouts.
     */
    public MirrorTimeAdapter(List<MirrorTimeEntity.ServerTime> data, int dataLayoutId) {
        super(data);
        this.mDataLayoutId = dataLayoutId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        // Each state inflates its own layout into a plain SimpleViewHolder, and passes false for
        // attaching so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_error, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mDataLayoutId, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, MirrorTimeEntity.ServerTime
        data, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        ((TextView) viewHolder.getView(R.id.cloud_mirror_time_item_name_tv)).setText(data.serverPriceName);
        TextView tv_date = (TextView) viewHolder.getView(R.id.cloud_mirror_time_item_date_tv);
        // Type 1 rows show the next issue date only when one is set and hide the date line
        // otherwise; rows of any other type always show the expiry date.
        if (data.serverObtainType == 1) {//体验类型
            if (!TextUtils.isEmpty(data.nextActiveDate)) {
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText("下次发放时间"+data.nextActiveDate);
            }else{
                tv_date.setVisibility(View.GONE);
            }
        } else {//购买类型
            // Visibility is set again here because a recycled holder may come from a type 1 row
            // that hid this view.
            tv_date.setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R.id.cloud_mirror_time_item_date_tv)).setText(data.expireDate + "前可使用");
        }
        ProgressBar pb = (ProgressBar) viewHolder.getView(R.id.cloud_mirror_time_item_pb);
        // The bar's maximum is the total minutes and its progress is the used minutes. Total 60
        // and left 20 give progress 40, the text "共60分钟,已使用40分钟" and "剩余20分钟".
        pb.setMax(data.totalAmount);
        pb.setProgress(data.totalAmount - data.leftAmount);
        ((TextView) viewHolder.getView(R.id.cloud_mirror_time_item_total_tv)).setText("共" +
                data.totalAmount + "分钟,已使用" + (data.totalAmount - data.leftAmount) + "分钟");
        String leftStr = "剩余" + data.leftAmount + "分钟";
        ((TextView) viewHolder.getView(R.id.cloud_mirror_time_item_left_tv)).setText(leftStr);

    }



}
