/*
 * Shows each title string in the hlep_item layout, reusing convertView when the list hands one
 * back.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hpplay.happycast.R;

/**
 * The help page's list of frequent questions: one row a title; the row's position picks the
 * answer QuestionActivity shows.
 */
public class HlepAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mTitles;

    public HlepAdapter(Context context, String[] titles) {
        mContext = context;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hlep_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hlep_item_tv)).setText(mTitles[position]);
        return convertView;
    }
}
