/*
 * Shows each string as a padded TextView, reusing convertView when it is one. Row 0 is drawn grey
 * as the label and the others dark as keywords.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The search page's hot tags or history: row 0 is the list's label (grey), the others are keywords.
 */
public class TVAppSearchAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;

    public TVAppSearchAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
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
        // Any other kind of reused view is dropped and a new TextView made.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(mList.get(position));
        // ARGB colours, fully opaque: grey for the label, dark grey for keywords.
        text.setTextColor(position == 0 ? 0xFF999999 : 0xFF333333);
        return text;
    }
}
