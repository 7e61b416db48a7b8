/*
 * Drop-down list of nearby Wi-Fi networks taken from the system's latest scan results. Duplicates
 * are removed by SSID plus capabilities, and networks whose SSID is saved in DBUtil come first.
 * Tapping a row dismisses the window, marks the row as selected in the adapter and passes the
 * ScanResult to the listener. An external arrow ImageView is shown pointing up on show and down on
 * dismiss; setArrowView must therefore be called before either one, since both use arrowView.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.commonsdk.biz.proguard.df.WifiDeviceAdapter;
import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * wifi 扫描
 */
public class WifiScanPopupWindow extends PopupWindow {
    private static final String TAG = "WifiScanResultPopupWindow";
    private Drawable arrowDown, arrowUp;
    private ImageView arrowView;
    /**
     * Stays true while super.dismiss() runs, so a dismiss() reached again during that call does
     * nothing.
     */
    private boolean dismissing = false;
    private final WifiDeviceAdapter adapter;
    private ScanResult selected;

    @SuppressLint("MissingPermission")
    public WifiScanPopupWindow(final Context context, final WifiSelectListener listener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dongle_wifi_pop_layout, null, false);
        this.setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        setBackgroundDrawable(new BitmapDrawable());

        arrowUp = ContextCompat.getDrawable(context, R.drawable.icon_arrow_up);
        arrowDown = ContextCompat.getDrawable(context, R.drawable.icon_arrow_down);
        ListView listView = contentView.findViewById(R.id.wifi_device_ll);
        // The list is built once, at construction, and is never refreshed afterwards. It is null
        // when no WifiManager is available.
        final List<ScanResult> wifiResults = scanWifiList(context);
        adapter = new WifiDeviceAdapter(wifiResults, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //dismiss WifiScanResultPopWin
                dismiss();
                if (wifiResults != null) {
                    selected = wifiResults.get(i);
                    adapter.setSelectedResult(selected);
                    listener.onWifiSelected(selected);
                }
            }
        });
    }

    /**
     * 扫描周边wifi
     */
    private List<ScanResult> scanWifiList(Context context) {

        @SuppressLint("UseRequireInsteadOfGet")
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getScanResults returns the results the system already holds; it does not start a new
        // scan. This method returns an empty list when there are no results and null only when the
        // service is missing.
        if (null != wifi) {
            List<ScanResult> scanResultList = wifi.getScanResults();
            List<ScanResult> commonList = new ArrayList<>();
            List<ScanResult> customList = new ArrayList<>();
            if (scanResultList != null && scanResultList.size() > 0) {
                // The saved SSIDs are read once per call and matched against every scan result.
                List<String> ssidList = DBUtil.getInstance().getDongleWifiSsids();
                HashMap<String, Integer> existed = new HashMap<>();
                // Results with an empty SSID are skipped. For example, two access points both
                // named "Home" with the same capabilities string produce one row. The first one in
                // scan order wins, because its key is stored before any later duplicate is seen.
                for (int i = 0; i < scanResultList.size(); i++) {
                    ScanResult scanResult = scanResultList.get(i);
                    Log.i("info", "搜索的wifi-ssid:" + scanResult.SSID);
                    //去MAC地址存在的同名wifi,
                    if (!scanResult.SSID.isEmpty()) {
                        //key is cancat SSID & Capabilities
                        String key = scanResult.SSID + " " + scanResult.capabilities;
                        // The same SSID with different capabilities gives a different key, so it
                        // stays as a separate row.
                        if (!existed.containsKey(key)) {
                            existed.put(key, i);
                            //books ssid
                            if (ssidList != null && ssidList.size() > 0) {
                                // This is a linear, exact, case-sensitive match against each saved
                                // SSID.
                                boolean flag = false;
                                for (String ssid : ssidList) {
                                    if (ssid.equals(scanResult.SSID)) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (flag) {
                                    customList.add(scanResult);
                                } else {
                                    commonList.add(scanResult);
                                }
                            } else {
                                commonList.add(scanResult);
                            }
                        }
                    }
                }
                //books ssid preferential, copy commonList(other) to customList(prefers),
                if (customList.size() > 0) {
                    customList.addAll(commonList);
                    commonList = customList;
                }
            }
            return commonList;
        }
        return null;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 only, the popup is placed with showAtLocation at x 0 and the anchor's
            // bottom edge, in window coordinates, instead of using showAsDropDown.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                //位置可能需要调整
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            // Any exception here, including one from an unset arrowView, is logged and swallowed,
            // so the caller gets no sign of a failed show.
            dismissing = false;
            arrowView.setImageDrawable(arrowUp);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void dismiss() {
        if (dismissing == false) {
            arrowView.setImageDrawable(arrowDown);
            dismissing = true;
            super.dismiss();
            dismissing = false;
        }
    }

    public void setArrowView(ImageView v) {
        arrowView = v;
    }

    /**
     * This only forwards the SSID to the adapter; the popup's own list and selection are left
     * unchanged.
     */
    public void filter(String ssid) {
        if (null != adapter) adapter.setSelectedSsid(ssid);
    }

    public interface WifiSelectListener {
        void onWifiSelected(ScanResult scanResult);
    }


}
