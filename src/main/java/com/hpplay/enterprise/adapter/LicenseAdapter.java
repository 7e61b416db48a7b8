/*
 * Supplies BaseRvAdapter with a view holder for each of its states: loading, empty, error, header,
 * footer and data rows, each a SimpleViewHolder over its own layout. The data layout id given to
 * the constructor also decides how a license is bound, so one instance shows either bound or
 * unbound licenses, never both. Header and footer text come by position from the base class's
 * mHeaders and mFooters lists.
 */
package com.hpplay.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.enterprise.R;
import com.hpplay.enterprise.beans.LicenseBean;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.util.List;

/**
 * Lists the department's licenses: with a bound device (license_item) its device name, product
 * and expiry date, an unbound one (license_item_un_bind) its product and period. Both layouts
 * hold license_name, license_product and license_date.
 */
public class LicenseAdapter extends BaseRvAdapter<LicenseBean.License> {
    /**
     * Used only to read the expired text for bound licenses.
     */
    private Context context;

    public LicenseAdapter(Context context, List<LicenseBean.License> dataSet, int dataLayoutId) {
        super(dataSet);
        this.context = context;
        // A base-class field, set here because it serves both for inflating rows and for the
        // branch in onBindDataViewHolder.
        mDataLayoutId = dataLayoutId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View loadingView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_loading, parent, false);

        return new SimpleViewHolder(loadingView);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View emptyView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_empty, parent, false);
        return new SimpleViewHolder(emptyView);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View errorView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_error, parent, false);
        return new SimpleViewHolder(errorView);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_header, parent, false);
        return new SimpleViewHolder(headerView);
    }


    /**
     * Header and footer layouts both expose simple_tv; the tag keeps the bound text on the item
     * view.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        String header  = mHeaders.get(headerPosition);
        SimpleViewHolder svh = (SimpleViewHolder)holder;
        TextView tv = svh.getView(R.id.simple_tv);
        tv.setText(header);
        svh.itemView.setTag(header );
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View footerView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_footer, parent, false);

        return new SimpleViewHolder(footerView);
    }


    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
        // Bound the same way as the header: the footer string at this position goes into simple_tv
        // and onto the item view's tag.
        String header  = mFooters.get(footerPosition);
        SimpleViewHolder svh = (SimpleViewHolder)holder;
        TextView tv = svh.getView(R.id.simple_tv);
        tv.setText(header);
        svh.itemView.setTag(header );
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(mDataLayoutId, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, LicenseBean.License data, int position) {
        SimpleViewHolder svh = (SimpleViewHolder) holder;
        TextView name = svh.getView(R.id.license_name);
        TextView product = svh.getView(R.id.license_product);
        TextView date = svh.getView(R.id.license_date);
        product.setText(data.productTypeName);
        // The branch is chosen by layout id, not by the license itself; any layout other than
        // license_item is bound as unbound.
        if (mDataLayoutId == R.layout.license_item) {
            name.setText(data.deviceName);
            // An isExpired of 1 shows the expired text in place of the date; any other value shows
            // expireDate as received.
            date.setText(data.isExpired == 1 ? context.getString(R.string.enterprise_license_expired) : data.expireDate);
        } else {
            // An unbound license has no device, so its id fills the name field.
            name.setText(data.id);
            // The period value and its type name are joined with no space; with a null
            // periodTypeName, only the value is shown.
            date.setText(data.periodValue + (data.periodTypeName == null ? "" : data.periodTypeName));
        }
    }
}
