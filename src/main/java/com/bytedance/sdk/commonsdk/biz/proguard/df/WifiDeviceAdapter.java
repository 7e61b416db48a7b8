/*
 * Adapter that lists Wi-Fi scan results by SSID and draws the selected network's name in blue,
 * with all others in near-black. The selection can be given either as a ScanResult or as an SSID
 * string. Setting one clears the other, so only one rule is active at a time. The setters do not
 * refresh the list, so a new highlight appears only when rows are next bound.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.df;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hpplay.dongle.R;

import java.util.List;

public class WifiDeviceAdapter extends BaseAdapter {
    private static final String TAG = "WifiDeviceAdapter";
    private LayoutInflater inflater;
    private List<ScanResult> results;
    private final Context context;
    private ScanResult selectedResult;
    private String selectedSsid;

    public WifiDeviceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public WifiDeviceAdapter(List<ScanResult> objects, Context context) {
        results = objects;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the selected scan result and clears any SSID selection, so matching is by this
     * result's SSID only.
     */
    public void setSelectedResult(ScanResult selectedResult) {
        this.selectedResult = selectedResult;
        selectedSsid = null;
    }

    /**
     * Stores the selected SSID and clears the selected scan result.
     */
    public void setSelectedSsid(String selectedSsid) {
        this.selectedSsid = selectedSsid;
        selectedResult = null;
    }

    @Override
    public int getCount() {
        // A null result list shows as zero rows.
        if (results != null) {
            return results.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dongle_pop_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.dongle_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = results.get(position).SSID;
        // A row matches when its SSID equals the selected result's SSID or the selected SSID
        // string. An empty selected SSID never matches.
        if ((selectedResult != null && name.equals(selectedResult.SSID)) || (!TextUtils.isEmpty(selectedSsid) && name.equals(selectedSsid))) {
            // The color is set in both branches so that a recycled row does not keep the previous
            // row's highlight.
            holder.nameView.setTextColor(Color.parseColor("#006aff"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#ff131415"));
        }
        holder.nameView.setText(name);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }
}
