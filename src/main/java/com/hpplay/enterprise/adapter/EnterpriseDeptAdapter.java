/*
 * Binds department entries into the shared list adapter. Each data row shows the department name
 * and a logo that is either loaded from the entry's logo address or falls back to a built-in
 * department drawable. The empty, error and loading states each inflate a fixed layout, with an
 * empty layout specific to the enterprise screens. Data rows use the layout id passed to the
 * constructor.
 */
package com.hpplay.enterprise.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.util.Utils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.beans.EnterpriseDeptBean;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.util.List;

public class EnterpriseDeptAdapter extends BaseRvAdapter<EnterpriseDeptBean.Dept> {
    private static final String TAG = "EnterpriseDeptAdapter";
    private     Context mContext;

    public EnterpriseDeptAdapter(Context context, List<EnterpriseDeptBean.Dept> dataSet, int layoutId) {
        super(dataSet);
        mContext = context;
        // Sets the base-class layout id used by onCreateDataViewHolder; that layout must provide
        // dept_name_tv and dept_logo_iv.
        mDataLayoutId = layoutId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View emptyView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.empty_enterprise, parent, false);
        return new SimpleViewHolder(emptyView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View errorView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_error, parent, false);
        return new SimpleViewHolder(errorView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View loadingView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_loading, parent, false);
        return new SimpleViewHolder(loadingView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View dataView = LayoutInflater.from(parent.getContext()).
                inflate(mDataLayoutId, parent, false);
        return new SimpleViewHolder(dataView);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, EnterpriseDeptBean.Dept data, int position) {
        SimpleViewHolder svh = (SimpleViewHolder)holder;
        TextView tv = svh.getView(R.id.dept_name_tv);
        tv.setText(data.deptName);

        // The fallback drawable is fetched through the context from Utils, not the stored one, and
        // is prepared before the branch because both paths use it.
        Drawable drawable = Utils.getContext().getResources().getDrawable(R.drawable.ep_dept_logo);
        // logo must be non-null, since isEmpty is called on it directly. An empty logo skips the
        // image load and shows the default drawable instead.
        if(!data.logo.isEmpty()) {
            // The fallback drawable is passed to the image loader together with the target view
            // and the logo address.
            Glide4Helper.getInstance().loadImage(0, drawable, (ImageView)svh.getView(R.id.dept_logo_iv), data.logo);
        } else {
            ((ImageView)svh.getView(R.id.dept_logo_iv)).setImageDrawable(drawable);
        }
    }

}
