/*
 * Turns two Android broadcasts into calls on one optional OnNetConnectChangedListener: hotspot
 * state changes become onHotWifi, and connectivity changes for Wi-Fi become onWifi. Intents are
 * matched by action string, so the receiver gets nothing unless it is registered for those
 * actions. Each event is logged whether or not a listener is set, and mobile network changes are
 * only logged.
 */
package com.hpplay.common.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hpplay.common.logcollector.LePlayLog;

public class NetConnectChangedReceiver extends BroadcastReceiver {
    private static String TAG = "NetConnectChangedReceiver";

    private OnNetConnectChangedListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        LePlayLog.i(TAG, "NetConnectChangedReceiver onReceive action:" + intent.getAction());

        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {//热点状态变化
            // A missing extra yields 0, which matches no case, so such a broadcast is only logged.
            int wifiState = intent.getIntExtra("wifi_state", 0);
            // 10~13：热点正在关闭、已关闭、正在开启、已开启
            switch (wifiState) {
                // Only the closed and enabled end states reach the listener; the transitional
                // states are just logged.
                case 10:
                    LePlayLog.i(TAG, "热点状态：正在关闭");
                    break;
                case 11:
                    LePlayLog.i(TAG, "热点状态：已关闭");
                    if (null != mListener) {
                        mListener.onHotWifi(false);
                    }
                    break;
                case 12:
                    LePlayLog.i(TAG, "热点状态：正在开启");
                    break;
                case 13:
                    if (null != mListener) {
                        mListener.onHotWifi(true);
                    }
                    LePlayLog.i(TAG, "热点状态：已开启");
                    break;
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A null NetworkInfo skips the whole block with no callback.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // Anything not both CONNECTED and available counts as a disconnect, so a connected
                // but unavailable Wi-Fi network reports onWifi(false).
                if ((NetworkInfo.State.CONNECTED == info.getState()) && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        LePlayLog.i(TAG, "连接上了wifi网络");
                        if (null != mListener) {
                            mListener.onWifi(true);
                        }
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LePlayLog.i(TAG, "连接上了手机网络");
                    }
                } else {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        LePlayLog.i(TAG, "断开了wifi网络");
                        if (null != mListener) {
                            mListener.onWifi(false);
                        }
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LePlayLog.i(TAG, "断开了手机网络");
                    }
                }
            }
        }
    }

    public interface OnNetConnectChangedListener {

        void onWifi(boolean isConnected);

        void onHotWifi(boolean enabled);
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and passing null stops all
     * callbacks.
     */
    public void setOnNetConnectChangedListener(OnNetConnectChangedListener mListener) {
        this.mListener = mListener;
    }
}
