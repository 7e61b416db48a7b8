/*
 * Builds one vertical block per MarketAppInfo on every getView call: a title, then a
 * HorizontalGridView of that block's apps fed by a new GridAdapter. Taps on an app go through
 * GridAdapter to the page. A tap on the title is posted to the handler from setHandler.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.bean.MarketAppInfo;
import com.hpplay.happycast.view.horizontalgridview.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The market home's blocks: each row is a block's title and its apps in a sideways row. Tapping a block's title
 * sends the block to the handler (what 0, the MarketAppInfo as obj) when the page gave one.
 */
public class MarketInfoAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MarketAppInfo> mList;
    /**
     * Null until setHandler; while null, title taps do nothing.
     */
    private Handler mHandler;

    public MarketInfoAdapter(Context context, List<MarketAppInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final MarketAppInfo info = mList.get(position);
        // 12dp in pixels, used as title padding on every side but the bottom.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContext);
        title.setText(info.getTitle());
        title.setTextSize(16);
        title.setPadding(padding, padding, padding, 0);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    // Message what 0 carries the block itself as obj to the handler's thread.
                    mHandler.obtainMessage(0, info).sendToTarget();
                }
            }
        });
        row.addView(title);
        HorizontalGridView apps = new HorizontalGridView(mContext);
        // A block without an app list gets an empty row instead of failing in the grid adapter.
        List<MarketAppBean> appList = info.getAppList() == null ? new ArrayList<MarketAppBean>() : info.getAppList();
        // Type 1 marks a market block's row; the cells still route taps by the page context, as
        // the related apps row does.
        apps.setAdapter(new GridAdapter(mContext, appList, 1));
        row.addView(apps);
        return row;
    }
}
