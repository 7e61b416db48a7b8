/*
 * Fills a list from GattWifiListHelper's callback with the networks a dongle can see. The caller
 * sets the Bluetooth checker, the device and the selection listener before the sheet's view is
 * created. onCreateView builds the list and at once asks for the networks. Replies are posted to
 * the view, so wifis and the adapter change only on the main thread. The callback is registered on
 * the helper's shared instance and unregistered in onDestroyView, so a closed sheet stops
 * receiving lists.
 */
package com.hpplay.dongle.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.GattWifiListHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.endpoint.DeviceEndpoint;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.R;
import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.BleHelper;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the Wi-Fi networks the dongle sees. The list is asked from the dongle over
 * Bluetooth when the sheet opens; a tap hands the chosen network to the listener.
 */
public class WifiListBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private static final String TAG = "WifiListBottomSheet";
    /**
     * Backing list of the adapter; rows and click positions index into it, and it changes only
     * inside posted runnables that end with notifyDataSetChanged.
     */
    private final List<DeviceEndpoint> wifis = new ArrayList<>();
    private BleHelper wifiStateChecker;
    private DongleDevice device;
    private WifiItemSelectListener itemClickListener;
    private WifiAdapter adapter;
    /**
     * Shows the loading, Bluetooth-off or empty message, and is blanked once networks arrive.
     */
    private TextView emptyView;

    public void setWifiStateChecker(BleHelper checker) {
        wifiStateChecker = checker;
    }

    public void setDevice(DongleDevice device) {
        this.device = device;
    }

    public void setItemClickListener(WifiItemSelectListener listener) {
        itemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dongle_wifi_list, container, false);
        ListView listView = view.findViewById(R.id.wifi_list_lv);
        emptyView = view.findViewById(R.id.wifi_list_empty_tv);
        adapter = new WifiAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (itemClickListener != null) {
                    // The click position indexes wifis directly, which matches because the list
                    // view has no header rows.
                    itemClickListener.onItemSelected(wifis.get(position));
                }
            }
        });
        requestWifiList();
        return view;
    }

    private void requestWifiList() {
        // Without a checker the Bluetooth check is skipped and the request goes out anyway. With
        // Bluetooth off nothing is requested and the list stays empty under the Bluetooth-off
        // message.
        if (wifiStateChecker != null && !wifiStateChecker.isBluetoothEnabled()) {
            emptyView.setText(R.string.dongle_wifi_list_bluetooth_off);
            return;
        }
        LePlayLog.i(TAG, "request wifi list of " + (device == null ? null : device.getDeviceName()));
        emptyView.setText(R.string.dongle_wifi_list_loading);
        GattWifiListHelper.getInstance().setMirrorHelper(new GattWifiListHelper.WifiListCallback() {
            @Override
            public void onWifiList(final List<DeviceEndpoint> data) {
                View view = getView();
                // A reply that arrives after the view is gone is dropped.
                if (view == null) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each reply replaces the whole list; a null or empty list shows the empty
                        // message.
                        wifis.clear();
                        if (data != null) {
                            wifis.addAll(data);
                        }
                        emptyView.setText(wifis.isEmpty() ? getString(R.string.dongle_wifi_list_empty) : "");
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure() {
                View view = getView();
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setText(R.string.dongle_wifi_list_empty);
                        }
                    });
                }
            }
        });
        // The callback is registered before the request is sent, so even an immediate reply finds
        // it.
        GattWifiListHelper.getInstance().requestMirror();
    }

    @Override
    public void onDestroyView() {
        // Clearing the shared callback here stops replies from being posted to a destroyed view.
        GattWifiListHelper.getInstance().setMirrorHelper(null);
        super.onDestroyView();
    }

    public interface WifiItemSelectListener {
        void onItemSelected(DeviceEndpoint wifi);
    }

    /**
     * Reads the fragment's wifis directly, so it holds no data of its own and follows every change
     * after notifyDataSetChanged.
     */
    private class WifiAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        WifiAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return wifis.size();
        }

        @Override
        public Object getItem(int position) {
            return wifis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their name text is set again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dongle_pop_item, parent, false);
            }
            TextView nameView = convertView.findViewById(R.id.dongle_name_tv);
            // The network's SSID travels in the path field.
            nameView.setText(wifis.get(position).getPath());
            return convertView;
        }
    }
}
