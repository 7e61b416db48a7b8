/*
 * Implements the Wi-Fi switch callback with methods that do nothing but log that each event
 * happened.
 */
package com.hpplay.helper;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class SwitchWifiCallbackAdapter implements WifiHelper.SwitchWifiCallBack {
    private static final String TAG = "SwitchWifiCallbackAdapt";

    @Override
    public void onFinish() {
        LePlayLog.i(TAG, "onFinish...");

    }

    @Override
    public void onConnect(LelinkServiceInfo serviceInfo) {

        LePlayLog.i(TAG, "onConnect...");
    }

    @Override
    public void onSwitch(String toWifiSSID, String fromWifiSSID) {
        // Only the target SSID is logged; fromWifiSSID is ignored.
        LePlayLog.i(TAG, "onSwitch..." + toWifiSSID);

    }
}
