/*
 * Turns system broadcasts about the Wi-Fi hotspot and network connectivity into two listener
 * callbacks. A hotspot change reports onHotWifi only for the fully disabled or fully enabled
 * state. A connectivity change reports onWifi(true) when a Wi-Fi network is connected and
 * available, and onWifi(false) for any other Wi-Fi state; mobile network changes are only logged.
 * The single listener may be null, in which case events are only logged.
 */
package com.hpplay.happycast.broadcast;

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
        // The two action checks are independent, so an intent matching neither is logged and then
        // ignored.
        if("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())){
            // hotspot states: 10 disabling, 11 disabled, 12 enabling, 13 enabled
            switch (intent.getIntExtra("wifi_state", 0)) {
                case 10:
                    LePlayLog.i(TAG,"热点状态：正在关闭");
                    break;
                case 11:
                    LePlayLog.i(TAG,"热点状态：已关闭");
                    if(null != mListener){
                        mListener.onHotWifi(false);
                    }
                    break;
                case 12:
                    LePlayLog.i(TAG,"热点状态：正在开启");
                    break;
                case 13:
                    if(null != mListener){
                        mListener.onHotWifi(true);
                    }
                    LePlayLog.i(TAG,"热点状态：已开启");
                    break;
            }
        }

        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            NetworkInfo wifiNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (wifiNetworkInfo != null) {
                // Both conditions must hold; a Wi-Fi network that is connected but not available
                // goes to the else branch and is reported as disconnected.
                if (NetworkInfo.State.CONNECTED == wifiNetworkInfo.getState()
                        && wifiNetworkInfo.isAvailable()) {
                    if (wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        LePlayLog.i(TAG,"连接上了wifi网络");
                        if(null != mListener){
                            mListener.onWifi(true);
                        }
                    } else if(wifiNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        LePlayLog.i(TAG,"连接上了手机网络");
                    }
                } else {
                    if (wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        LePlayLog.i(TAG, "断开了wifi网络");
                        if (null != mListener) {
                            mListener.onWifi(false);
                        }
                    }else if(wifiNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        LePlayLog.i(TAG,"断开了手机网络");
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences the callbacks.
     */
    public void setOnNetConnectChangedListener(OnNetConnectChangedListener listener){
        this.mListener = listener;
    }

    /**
     * onWifi receives the Wi-Fi connection state and onHotWifi receives whether the hotspot is
     * enabled.
     */
    public interface OnNetConnectChangedListener{
        void onWifi(boolean isConnect);

        void onHotWifi(boolean isEnable);
    }
}
