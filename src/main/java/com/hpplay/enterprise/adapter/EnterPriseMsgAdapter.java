/*
 * Feeds enterprise message records into the shared header/footer-aware list adapter, turning each
 * record into a row with title, content, icon, a new-message marker and a shortened timestamp. The
 * base class decides which kind of row is needed and calls the matching create or bind hook here.
 * The loading, empty, error, header and footer hooks each inflate a fixed layout, while data rows
 * use the layout id given to the constructor. Header and footer bindings read their text from the
 * base class's header and footer lists.
 */
package com.hpplay.enterprise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.enterprise.R;
import com.hpplay.enterprise.beans.EnterpriseMsg;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class EnterPriseMsgAdapter extends  BaseRvAdapter<EnterpriseMsg.Data.Records> {

    /**
     * Year-only formatter, reused on every data bind to get the current year for the timestamp
     * check below.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
    private Context context;

    public EnterPriseMsgAdapter(Context context,List<EnterpriseMsg.Data.Records> dataSet,  int dataLayoutId) {
        super(dataSet);
        this.context = context;
        // mDataLayoutId is a base-class field that onCreateDataViewHolder inflates for every data
        // row, so that layout must contain all the ids read in onBindDataViewHolder.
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


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        String header  = mHeaders.get(headerPosition);
        SimpleViewHolder svh = (SimpleViewHolder)holder;
        TextView tv = svh.getView(R.id.simple_tv);
        tv.setText(header);
        // The header text is also stored as the row view's tag.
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

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, EnterpriseMsg.Data.Records data, int position) {
        SimpleViewHolder svh = (SimpleViewHolder)holder;
        TextView msg_title = svh.getView(R.id.msg_content);
        msg_title.setText(data.content);

        ImageView msg_img = svh.getView(R.id.msg_img);
        // drawableId must be a valid drawable resource id; getDrawable throws
        // Resources.NotFoundException for an unknown id.
        Drawable drawable = context.getResources().getDrawable(data.drawableId);
        msg_img.setImageDrawable(drawable);

        View new_icon = svh.getView(R.id.msg_new_tip);
        // Only status 1 shows the new-message marker; any other value hides it and frees its
        // space.
        new_icon.setVisibility(data.status == 1? View.VISIBLE : View.GONE);

        String year = formatYear.format(System.currentTimeMillis());

        // Dates in the current year are shown without the year part
        String time = data.createTime;
        // The year test is a plain substring match. For a time of the form year-MM-DD hh:mm:ss in
        // the current year, the clock part is dropped and the leading year and dash are removed,
        // leaving MM-DD. An empty time, or one from another year, is shown unchanged with its
        // clock part.
        if(!TextUtils.isEmpty(time) && time.contains(year)){
            time = time.split(" ")[0].replace(year+ "-","");
        }

        TextView msg_time = svh.getView(R.id.msg_time);
        msg_time.setText(time);

        TextView msg_role_name = svh.getView(R.id.msg_title);
        msg_role_name.setText(data.title);
    }
}
