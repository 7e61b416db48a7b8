/*
 * Builds one market app cell per bean: a 72dp icon loaded by Glide above a one-line title of the
 * same width. A tap goes to showDetail, which hands the bean to the page that hosts the grid.
 * MarketInfoAdapter and the banner adapter reuse that same routing.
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
import com.hpplay.happycast.TVAppMarketActivity;
import com.hpplay.happycast.TVAppSearchActivity;
import com.hpplay.happycast.bean.MarketAppBean;

import java.util.List;

/**
 * A row of market apps (icon and title), as the detail page's related apps (type 0) or a market block's apps;
 * tapping one opens its detail on the page that hosts the row.
 */
public class GridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MarketAppBean> mList;
    private final int mType;

    public GridAdapter(Context context, List<MarketAppBean> list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached.
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final MarketAppBean bean = mList.get(position);
        // Icon side in pixels, with an eighth of it as padding, e.g. 216 px and 27 px at density
        // 3.
        int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(size / 8, size / 8, size / 8, size / 8);
        ImageView icon = new ImageView(mContext);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        Glide.with(mContext).load(bean.getAppico()).placeholder(R.drawable.mask_image_0)
                .error(R.drawable.mask_image_0).into(icon);
        TextView title = new TextView(mContext);
        title.setText(bean.getApptitle());
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        // The title is as wide as the icon, so a long title is cut to one line instead of widening
        // the cell.
        item.addView(title, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(mContext, bean);
            }
        });
        return item;
    }

    /** Opens an app's detail on the market or search page that shows it. */
    static void showDetail(Context context, MarketAppBean bean) {
        // The context is cast to the page type it turns out to be; any other context makes the tap
        // do nothing.
        if (context instanceof TVAppMarketActivity) {
            ((TVAppMarketActivity) context).showAppDetail(bean);
        } else if (context instanceof TVAppSearchActivity) {
            ((TVAppSearchActivity) context).showAppDetail(bean);
        }
    }
}
