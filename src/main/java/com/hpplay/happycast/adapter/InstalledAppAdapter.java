/*
 * Shows downloaded apps in a grid. Each cell is built once in code, with an icon over a one-line
 * name, then reused. On every bind, the icon is fetched from the package manager by package name
 * and the name comes from the bean.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.bean.ApkDownBean;

import java.util.List;

/**
 * The grid of downloaded apps that are installed on the phone: each app's icon (from the package
 * manager) and its name.
 */
public class InstalledAppAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ApkDownBean> mList;

    public InstalledAppAdapter(Context context, List<ApkDownBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ApkDownBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view is cast back, which holds because this adapter creates every view it is
        // given back.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // 56dp converted to pixels for the icon side.
            int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
            item.addView(new ImageView(mContext), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            item.addView(name);
        }
        ApkDownBean bean = mList.get(position);
        // Child 0 is the icon and child 1 is the name, as built above; changing that build order
        // breaks these lookups.
        ImageView icon = (ImageView) item.getChildAt(0);
        try {
            // Throws NameNotFoundException when no installed package has this name, e.g. an app
            // removed since the list was made.
            icon.setImageDrawable(mContext.getPackageManager().getApplicationIcon(bean.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            // Clearing is needed because a reused cell would otherwise keep the previous app's
            // icon.
            icon.setImageDrawable(null);
        }
        ((TextView) item.getChildAt(1)).setText(bean.getApkName());
        return item;
    }
}
