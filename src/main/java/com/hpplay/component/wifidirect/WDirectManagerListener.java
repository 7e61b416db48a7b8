package com.hpplay.component.wifidirect;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;

import java.util.Collection;

/**
 * Wi-Fi Direct state changes, as WDirectStateListenReceiver reads them from the system's
 * broadcasts.
 */
public interface WDirectManagerListener {
    void wifiP2pEnabled(boolean enabled);

    void onPeersAvailable(Collection<WifiP2pDevice> list);

    void onConnectionInfoAvailable(WifiP2pInfo info);

    void onDisconnection();

    void onSelfDeviceAvailable(WifiP2pDevice device);
}
