/*
 * Turns system broadcasts about the Wi-Fi hotspot and network connectivity into calls on one
 * optional listener, logging every action it sees. Hotspot changes arrive as an integer state, and
 * only two of its values reach the listener, through onHotWifi. Connectivity changes read the
 * attached NetworkInfo and report Wi-Fi connects or disconnects through onWifi, while mobile data
 * is only logged. The receiver must be registered elsewhere for these actions.
 * setOnNetConnectChangedListener can be called at any time, since each callback checks for null
 * first.
 */
package com.hpplay.dongle.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hpplay.common.logcollector.LePlayLog;

public class NetConnectChangedReceiver extends BroadcastReceiver {
    private static String TAG = "NetConnectChangedReceiver";
    /**
     * Holds a single listener; a later setter call replaces it, and null silences all callbacks.
     */
    private OnNetConnectChangedListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        LePlayLog.i(TAG, "NetConnectChangedReceiver onReceive action:" + intent.getAction());

        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra yields 0, which matches no case, so nothing is logged or reported.
            int state = intent.getIntExtra("wifi_state", 0);
            switch (state) {
                case 10:
                    LePlayLog.i(TAG, "热点状态：正在关闭");
                    break;
                case 11:
                    LePlayLog.i(TAG, "热点状态：已关闭");
                    if (mListener != null) {
                        mListener.onHotWifi(false);
                    }
                    break;
                case 12:
                    LePlayLog.i(TAG, "热点状态：正在开启");
                    break;
                case 13:
                    if (mListener != null) {
                        mListener.onHotWifi(true);
                    }
                    LePlayLog.i(TAG, "热点状态：已开启");
                    break;
            }

        }


        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //判断wifi是否连接
            NetworkInfo mobNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A connectivity broadcast without NetworkInfo is ignored.
            if (mobNetInfo != null) {
                // Any state that is not both CONNECTED and available, including CONNECTING, falls
                // to the disconnected branch, so onWifi(false) can fire during an intermediate
                // Wi-Fi state.
                if (NetworkInfo.State.CONNECTED == mobNetInfo.getState() && mobNetInfo.isAvailable()) {
                    //连接上了网络
                    if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        LePlayLog.i(TAG, "连接上了wifi网络");
                        if (mListener != null) {
                            mListener.onWifi(true);
                        }
                    } else if (mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LePlayLog.i(TAG, "连接上了手机网络");
                    }
                } else {
                    //断开了网络
                    if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        LePlayLog.i(TAG, "断开了wifi网络");
                        if (mListener != null) {
                            mListener.onWifi(false);
                        }
                    } else if (mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LePlayLog.i(TAG, "断开了手机网络");
                    }
                }
            }
        }
    }

    public interface OnNetConnectChangedListener {
        public void onHotWifi(boolean isOpen);

        public void onWifi(boolean isConnected);

    }

    public void setOnNetConnectChangedListener(OnNetConnectChangedListener l) {
        this.mListener = l;
    }

}
