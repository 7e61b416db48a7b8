/*
 * Lists the found TVs from its own copy, which setDevices replaces wholesale. Each row's text is
 * the device name, then the authorized label when the map flags that device for this page's cast
 * type, then the link state for the selected row only. The selected row also gets the selected TV
 * icon. Every setter redraws, so the page only sets the row and the state and the labels follow.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The TVs FindDeviceActivity found. The selected row shows the link state (1 linking, 2 linked,
 * 3 failed); a TV that the saved map (device IP to cast type to flag) authorizes for the page's
 * cast type is marked as such.
 */
public class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    private final int castType;
    private final Map<String, Map<Integer, Boolean>> authorizedDevices;
    /**
     * A private copy, so later changes to the list passed to setDevices show only after it is
     * called again.
     */
    private final List<CastDevice> devices = new ArrayList<>();
    /**
     * -1 means no row is selected, so no row gets state text or the selected icon.
     */
    private int selected = -1;
    /**
     * 0 or any value other than 1, 2 or 3 adds no state text.
     */
    private int connectState;

    public DeviceListAdapter(Context context, int castType, Map<String, Map<Integer, Boolean>> authorizedDevices) {
        this.context = context;
        this.castType = castType;
        this.authorizedDevices = authorizedDevices;
    }

    public void setDevices(List<CastDevice> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public CastDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.devicelist_item2, parent, false);
        }
        CastDevice device = devices.get(position);
        // A null name becomes empty, so the labels below still append.
        StringBuilder name = new StringBuilder(device.getAirPlayName() == null ? "" : device.getAirPlayName());
        Map<Integer, Boolean> types = authorizedDevices.get(device.getDeviceIp());
        // Boolean.TRUE.equals treats a missing IP, a missing cast type or a null flag as not
        // authorized.
        if (types != null && Boolean.TRUE.equals(types.get(castType))) {
            name.append(" · ").append(context.getString(R.string.device_authorized));
        }
        // Example: selected 2 and state 2 make row 2 read the name, then the authorized text if
        // flagged, then the connected text; the other rows get no state text.
        if (position == selected) {
            if (connectState == 1) {
                name.append(" · ").append(context.getString(R.string.device_connecting));
            } else if (connectState == 2) {
                name.append(" · ").append(context.getString(R.string.device_connected));
            } else if (connectState == 3) {
                name.append(" · ").append(context.getString(R.string.device_connect_failed));
            }
        }
        ((TextView) convertView.findViewById(R.id.tvdevicename)).setText(name);
        ((ImageView) convertView.findViewById(R.id.imgdevice)).setImageResource(
                position == selected ? R.drawable.tv_item_selected : R.drawable.tv_item_normal);
        return convertView;
    }
}
