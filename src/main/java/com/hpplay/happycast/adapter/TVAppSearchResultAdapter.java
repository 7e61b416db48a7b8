/*
 * Builds each result row in code on every bind: a 56dp Glide icon, a text column of the title over
 * the size and download count, and a blue install button. Both the row and the button call the
 * same listener with the bean and position, and only the type tells them apart. With no listener
 * set, taps do nothing.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.MarketAppBean;

import java.util.List;

/**
 * Market apps found (a search's or a category's): icon, title, size and downloads, and an install button. A tap
 * on the row reports type 0 (detail), on the button type 1 (install) to the listener.
 */
public class TVAppSearchResultAdapter extends BaseAdapter {

    public interface SearchResultListener {
        /**
         * Type 0 is a tap on the row (open the detail), type 1 is a tap on the install button.
         */
        void resultItemClicked(int type, MarketAppBean bean, int position);
    }

    private final Context mContext;
    private final List<MarketAppBean> mList;
    private SearchResultListener mListener;

    public TVAppSearchResultAdapter(Context context, List<MarketAppBean> list) {
        mContext = context;
        mList = list;
    }

    public void setResultListener(SearchResultListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MarketAppBean bean = mList.get(position);
        // 56dp in pixels; the padding is a quarter or an eighth of it, e.g. 42 px and 21 px at
        // density 3.
        int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(size / 4, size / 4, size / 4, size / 4);
        ImageView icon = new ImageView(mContext);
        Glide.with(mContext).load(bean.getAppico()).placeholder(R.drawable.mask_image_0)
                .error(R.drawable.mask_image_0).into(icon);
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(mContext);
        text.setPadding(size / 4, 0, size / 4, 0);
        // A null size or download count is shown as empty text.
        text.setText(bean.getApptitle() + "\n" + (bean.getAppsize() == null ? "" : bean.getAppsize())
                + "  " + (bean.getDownnum() == null ? "" : bean.getDownnum()));
        // Weight 1 with zero width lets the text take the space the icon and button leave.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView install = new TextView(mContext);
        install.setText(R.string.market_install);
        install.setTextColor(0xFFFFFFFF);
        install.setBackgroundColor(0xFF2A84FF);
        install.setPadding(size / 4, size / 8, size / 4, size / 8);
        row.addView(install);
        // The button handles its own tap, so a tap on it reports only type 1 and not the row's
        // type 0.
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.resultItemClicked(1, bean, position);
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.resultItemClicked(0, bean, position);
                }
            }
        });
        return row;
    }
}
