package com.hpplay.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with four modes: the data (with header and footer rows around it), or one row
 * saying it is loading (mode 1), it failed (mode 2) or it is empty (mode 3). setData shows the data.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MODE_DATA = 0;
    public static final int MODE_LOADING = 1;
    public static final int MODE_ERROR = 2;
    public static final int MODE_EMPTY = 3;

    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_ERROR = 2;
    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_HEADER = 4;
    private static final int TYPE_FOOTER = 5;

    protected List<T> mDataSet;
    protected int mDataLayoutId;
    protected final List<String> mHeaders = new ArrayList<>();
    protected final List<String> mFooters = new ArrayList<>();
    private int mMode = MODE_DATA;
    private AdapterInterface.OnItemClickListener<T> mOnItemClickListener;

    public BaseRvAdapter(List<T> dataSet) {
        mDataSet = dataSet == null ? new ArrayList<T>() : dataSet;
    }

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    protected RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    protected RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
    }

    public void changeMode(int mode) {
        mMode = mode;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        mDataSet = data == null ? new ArrayList<T>() : data;
        mMode = MODE_DATA;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void addHeader(String header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        mHeaders.clear();
        notifyDataSetChanged();
    }

    public void addFooter(String footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooters() {
        mFooters.clear();
        notifyDataSetChanged();
    }

    public List<String> getFooters() {
        return mFooters;
    }

    public void setOnItemClickListener(AdapterInterface.OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (mMode != MODE_DATA) {
            return 1;
        }
        return mHeaders.size() + mDataSet.size() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mMode != MODE_DATA) {
            return mMode;
        }
        if (position < mHeaders.size()) {
            return TYPE_HEADER;
        }
        if (position >= mHeaders.size() + mDataSet.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LOADING:
                return onCreateLoadingViewHolder(parent);
            case TYPE_ERROR:
                return onCreateErrorViewHolder(parent);
            case TYPE_EMPTY:
                return onCreateEmptyViewHolder(parent);
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent);
            default:
                return onCreateDataViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position - mHeaders.size() - mDataSet.size());
        } else if (type == TYPE_DATA) {
            final int dataPosition = position - mHeaders.size();
            final T data = mDataSet.get(dataPosition);
            onBindDataViewHolder(holder, data, dataPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, data);
                    }
                }
            });
        }
    }
}
