/*
 * Shows a drop-down list of nearby Wi-Fi networks below an anchor view and hands the tapped scan
 * result to the caller's listener. The list is built once, in the constructor, from the system's
 * latest scan results. Networks with a password saved in the local database come first, and
 * duplicates are removed. An arrow image, set by the caller, points up while the list is showing
 * and down after it closes. The caller must call setArrowImageView before showing or dismissing.
 */
package com.hpplay.dongle.view.popupwindows;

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

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.dongle.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.WifiDeviceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiScanResultPopupWindow extends PopupWindow {

    private static final String TAG = "WifiScanResultPopupWindow";
    private ScanResult scanResult;
    private final WifiDeviceAdapter wifiDeviceAdapter;
    /**
     * Re-entry guard for dismiss: it is true only while super.dismiss() runs, so a nested call
     * returns at once.
     */
    private boolean isDismiss = false;
    private Drawable drawableUp;
    private Drawable drawableDown;
    private ImageView ivArrowView;

    public WifiScanResultPopupWindow(Context context, OnItemOnclickListener onItemOnclickListener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dongle_wifi_pop_layout, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());

        drawableUp = ContextCompat.getDrawable(context, R.drawable.icon_arrow_up);
        drawableDown = ContextCompat.getDrawable(context, R.drawable.icon_arrow_down);

        ListView wifiDeviceListView = (ListView) view.findViewById(R.id.wifi_device_ll);
        // May be null when the WifiManager is unavailable; the click handler checks for this
        // before indexing.
        final List<ScanResult> scanResults = getWifiList(context);
        wifiDeviceAdapter = new WifiDeviceAdapter(scanResults, context);
        wifiDeviceListView.setAdapter(wifiDeviceAdapter);
        wifiDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Closes the list before recording the selection, so the arrow resets before the
                // listener runs.
                dismiss();
                if (scanResults != null) {
                    scanResult = scanResults.get(position);
                    wifiDeviceAdapter.setSelectedResult(scanResult);
                    onItemOnclickListener.onItem(scanResult);
                }
            }
        });
    }

    /**
     * 更新当前连接的ssid
     *
     * @param currentSSID
     */
    public void setCurrentSSID(String currentSSID) {
        // Marks the given SSID as the connected one in the adapter so the row can show it.
        if (wifiDeviceAdapter != null)
            wifiDeviceAdapter.setSelectedSsid(currentSSID);
    }

    public void setArrowImageView(ImageView ivArrowView) {
        this.ivArrowView = ivArrowView;
    }

    /**
     * Builds the list from the latest cached scan without starting a new scan. Entries with an
     * empty SSID are dropped, and the rest are split into saved and unsaved by exact SSID match
     * against the stored names.
     */
    private List<ScanResult> getWifiList(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            List<ScanResult> savedResultList = new ArrayList<>();
            List<ScanResult> unSavedResultList = new ArrayList<>();
            if (scanResultList != null && scanResultList.size() > 0) {
                List<String> nameList = DBUtil.getInstance().findAllDongleWifiName();
                Map<String, Integer> map = new HashMap<>();
                for (int i = 0; i < scanResultList.size(); i++) {
                    ScanResult scanResult = scanResultList.get(i);
                    Log.i("info", "搜索的wifi-ssid:" + scanResult.SSID);
                    if (!scanResult.SSID.isEmpty()) {
                        // Two access points with the same SSID and capabilities, such as "Home"
                        // and "[WPA2-PSK-CCMP][ESS]", share one key, so only the first is kept;
                        // the same SSID with different security shows twice.
                        String key = (scanResult.SSID + " " + scanResult.capabilities);
                        if (!map.containsKey(key)) {
                            map.put(key, i);
                            if (nameList != null && nameList.size() > 0) {
                                boolean isSaved = false;
                                for (String s : nameList) {
                                    if (s.equals(scanResult.SSID)) {
                                        isSaved = true;
                                        break;
                                    }
                                }
                                if (isSaved) {
                                    savedResultList.add(scanResult);
                                } else {
                                    unSavedResultList.add(scanResult);
                                }
                            } else {
                                unSavedResultList.add(scanResult);
                            }
                        }
                    }
                }

                // Saved networks first, followed by the unsaved ones
                if (savedResultList.size() > 0) {
                    savedResultList.addAll(unSavedResultList);
                    return savedResultList;
                }
            }
            // Reached when nothing was saved or the scan was empty, giving the unsaved entries or
            // an empty list.
            return unSavedResultList;
        }
        return null;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 only, the window is placed by hand at x 0, just under the anchor in window
            // coordinates: an anchor at y 200 with height 48 puts the list at y 248.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            isDismiss = false;
            ivArrowView.setImageDrawable(drawableUp);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void dismiss() {
        // Each real dismissal flips the arrow down before the window closes.
        if (isDismiss) {
            return;
        }
        ivArrowView.setImageDrawable(drawableDown);
        isDismiss = true;
        super.dismiss();
        isDismiss = false;
    }

    public interface OnItemOnclickListener {
        void onItem(ScanResult scanResult);
    }

}
