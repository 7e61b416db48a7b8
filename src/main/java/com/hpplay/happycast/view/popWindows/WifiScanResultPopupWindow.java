/*
 * Shows a full-screen list of nearby Wi-Fi networks built from the system's latest scan results
 * and reports the user's pick to a listener. getWifiList drops empty SSIDs, removes repeats, and
 * puts networks whose names are saved in the database ahead of the rest. Tapping a row dismisses
 * the popup and passes that ScanResult. The add button dismisses and passes null; back only
 * dismisses.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.WifiDeviceAdapter;
import com.hpplay.db.sqlite.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiScanResultPopupWindow extends PopupWindow {

    public WifiScanResultPopupWindow(final Context context, final OnItemOnclickListener onItemOnclickListener) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        this.setBackgroundDrawable(cd);
        View view = LayoutInflater.from(context).inflate(R.layout.dongle_wifi_pop_layout, null, false);
        ListView wifiDeviceListView = view.findViewById(R.id.wifi_device_ll);
        TextView backTv = view.findViewById(R.id.dongle_wifi_pop_back_tv);
        Button addButton = view.findViewById(R.id.dongle_wifi_add_btn);
        // Built once here and not refreshed while the popup is open; clicks index into this same
        // list the adapter shows.
        List<ScanResult> scanResults = getWifiList(context);
        wifiDeviceListView.setAdapter(new WifiDeviceAdapter(scanResults, context));
        wifiDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the listener runs.
                dismiss();
                onItemOnclickListener.onItem(scanResults.get(position));
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // A null result tells the listener that no scanned network was chosen.
                onItemOnclickListener.onItem(null);
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setContentView(view);
    }


    /**
     * Reads the results of the last scan without starting a new one. For example, a scan of A
     * [WPA2-PSK][ESS], the same A again, B [ESS] and C [WPA2-PSK][ESS], with only C saved, gives
     * C, A, B.
     */
    private List<ScanResult> getWifiList(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifiManager.getScanResults();
        List<ScanResult> wifiList = new ArrayList<>();
        List<ScanResult> dongleList = new ArrayList<>();
        if (scanResults != null && scanResults.size() > 0) {
            List<String> allDongleWifiName = DBUtil.getInstance().findAllDongleWifiName();
            HashMap<String, Integer> map = new HashMap<>();
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                Log.i("info", "搜索的wifi-ssid:" + scanResult.SSID);
                // Networks with an empty SSID, such as hidden ones, are left out.
                if (scanResult.SSID.isEmpty()) {
                    continue;
                }
                // The same name with a different security string counts as a separate entry; only
                // the first occurrence of each pair is kept.
                String key = scanResult.SSID + " " + scanResult.capabilities;
                if (!map.containsKey(key)) {
                    map.put(key, i);
                    if (allDongleWifiName != null && allDongleWifiName.size() > 0) {
                        boolean hasContainsWifi = false;
                        // Matching is an exact, case-sensitive comparison on the SSID.
                        for (String wifiName : allDongleWifiName) {
                            if (wifiName.equals(scanResult.SSID)) {
                                hasContainsWifi = true;
                                break;
                            }
                        }
                        if (hasContainsWifi) {
                            dongleList.add(scanResult);
                        } else {
                            wifiList.add(scanResult);
                        }
                    } else {
                        wifiList.add(scanResult);
                    }
                }

            }
            // Saved networks are listed first
            if (dongleList.size() > 0) {
                // Both groups keep scan order; when no saved network was found, the plain list is
                // returned as is.
                dongleList.addAll(wifiList);
                return dongleList;
            }
        }

        return wifiList;
    }


    public interface OnItemOnclickListener {
        void onItem(ScanResult scanResult);
    }


}
