/*
 * Adapter that lists resolution names, each with a checkbox, and checks only the row at the index
 * given at construction. When the connected service's package name starts with "lb_dongle_linux",
 * entries containing "i" have their name and checkbox hidden. The list must be non-null, because
 * getCount calls size() on it directly, and the selected index cannot be changed after
 * construction.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.df;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hpplay.common.manager.SDKManager;
import com.hpplay.dongle.R;

import java.util.ArrayList;

public class ResolutionAdapter extends BaseAdapter {
    private ArrayList<String> resolutions;
    private Context context;
    private int selectedIndex;

    public ResolutionAdapter(Context context, ArrayList<String> resolutions, int index) {
        this.resolutions = resolutions;
        this.context = context;
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return resolutions.size();
    }

    @Override
    public Object getItem(int position) {
        return resolutions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching it lets the row use the parent's
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.dongle_setting_relution_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.nameView = convertView.findViewById(R.id.dongle_setting_resolution_tv);
            mViewHolder.checkBox = convertView.findViewById(R.id.dongle_setting_resolution_cb);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        String name = resolutions.get(position);
        // Visibility is changed only inside this branch, and only when a service is connected and
        // its package name has the stated prefix.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null && SDKManager.getInstance().getOnConnectServiceInfo().getPackageName().startsWith("lb_dongle_linux")) {
            // For example, "1080i" is hidden while "1080p" stays visible. The row itself remains
            // in the list; only its children become GONE.
            if (name.contains("i")) {
                mViewHolder.nameView.setVisibility(View.GONE);
                mViewHolder.checkBox.setVisibility(View.GONE);
            } else {
                mViewHolder.nameView.setVisibility(View.VISIBLE);
                mViewHolder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        mViewHolder.nameView.setText(name);
        // The checkbox is set on every bind because rows are recycled. With index 2, only the
        // third row is checked.
        if (position == this.selectedIndex) {
            mViewHolder.checkBox.setChecked(true);
        } else {
            mViewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
