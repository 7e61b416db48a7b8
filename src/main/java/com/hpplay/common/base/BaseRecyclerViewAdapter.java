/*
 * A generic RecyclerView adapter that inflates one fixed layout for every row, hands each bound
 * row to a subclass through onBindData, and passes row clicks to one optional listener. The
 * adapter itself is the click listener of each inflated root view, and onBindViewHolder stores the
 * row position in that view's tag so onClick can report it. Holders cache child views by id.
 */
package com.hpplay.common.base;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.RecyclerViewHolder> implements View.OnClickListener {

    public Context mContext;
    /**
     * A null list makes getItemCount report zero rows.
     */
    public List<T> mData;
    private int mLayoutId;
    private OnItemClickListener mListener;
    private static final String TAG = "BaseRecyclerViewAdapter";


    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        // One shared listener serves all rows, so onClick learns which row was tapped only from
        // the tag set at bind time.
        v.setOnClickListener(this);//设置点击监听
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        LePlayLog.i(TAG, "=onBindViewHolder");
        // The tag is rewritten on every bind because recycled views move between positions; a view
        // rebound at position 3 reports 3 when clicked.
        holder.itemView.setTag(position);//为根控件设置tag
        onBindData(holder, mData.get(position), position);
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(BaseRecyclerViewAdapter.this, v, (int) v.getTag());
        }
    }


    protected abstract void setData(List<T> data);


    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            mViews = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // A null lookup result is stored too, so a missing id is searched again on each call.
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        // Passing null removes the listener, and clicks are then ignored.
        this.mListener = listener;
    }


    /***
     * 设置监听接口，在fragment或者Activity中初始化List<T>并进行监听
     */
    public interface OnItemClickListener {
        /**
         * item的点击事件
         *
         * @param parent   RecycleView
         * @param view     点击的item的view
         * @param position 点击的item的位置
         */
        void onItemClick(RecyclerView.Adapter parent, View view, int position);
    }


}
