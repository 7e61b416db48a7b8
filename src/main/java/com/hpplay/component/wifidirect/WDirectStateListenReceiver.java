/*
 * Turns the four Wi-Fi Direct broadcast actions that getIntentFilter lists into calls on the
 * WDirectManagerListener given at construction. The caller registers the receiver with that
 * filter. Each action reads its own extras. When an extra is missing, the state action counts it
 * as disabled, the peers and this-device actions skip the call, and the connection action reports
 * a disconnection.
 */
package com.hpplay.component.wifidirect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.hpplay.component.common.utils.CLog;

/**
 * Hands the system's Wi-Fi Direct broadcasts (state, peers, connection, this device) on to a
 * WDirectManagerListener.
 */
public class WDirectStateListenReceiver extends BroadcastReceiver {
    private static final String TAG = "WDirectStateListen";
    /**
     * May be null; then every broadcast is only logged.
     */
    private final WDirectManagerListener mListener;

    public WDirectStateListenReceiver(WDirectManagerListener listener) {
        mListener = listener;
    }

    /**
     * The receiver must be registered with this filter; an action not added here never reaches
     * onReceive.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CLog.i(TAG, "onReceive " + action);
        if (mListener == null || action == null) {
            return;
        }
        switch (action) {
            case WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION:
                // A missing extra defaults to disabled, so only an explicit enabled state reports
                // true.
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED);
                mListener.wifiP2pEnabled(state == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
                break;
            case WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION:
                WifiP2pDeviceList peers = intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
                // A broadcast without the device list is ignored rather than reported as an empty
                // list.
                if (peers != null) {
                    mListener.onPeersAvailable(peers.getDeviceList());
                }
                break;
            case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION:
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                WifiP2pInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                // Anything short of a connected network plus its P2P info, including a missing
                // extra, is reported as a disconnection. onDisconnection can therefore arrive on
                // each such broadcast, not just once.
                if (networkInfo != null && networkInfo.isConnected() && info != null) {
                    mListener.onConnectionInfoAvailable(info);
                } else {
                    mListener.onDisconnection();
                }
                break;
            case WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION:
                WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                if (device != null) {
                    mListener.onSelfDeviceAvailable(device);
                }
                break;
            default:
                break;
        }
    }
}
