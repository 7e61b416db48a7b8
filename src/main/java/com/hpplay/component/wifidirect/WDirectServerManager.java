/*
 * Runs the receiving end of Wi-Fi Direct on top of a WDirectControlImp, which supplies the
 * WifiP2pManager and its channel. setTxtRcord should come before startWifiP2pServer: the announced
 * service info is built from mTxtRecord at start, and later record changes reach only the protocol
 * server. Starting runs the protocol server, asks the system for a group and registers the local
 * service. Peer discovery begins only once that service is registered. stopServerDiscover
 * unregisters the service kept in mServiceInfo and stops the protocol server.
 */
package com.hpplay.component.wifidirect;

import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.wifidirect.wdsp.WDirectProtocolServer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The receiver's side of Wi-Fi Direct: it forms a group, announces the "_lelink._tcp" service with
 * the receiver's DNS-SD text record, and serves that record (and channel changes) to the phones
 * that join, over a WDirectProtocolServer.
 */
public class WDirectServerManager {
    private static final String TAG = "WDirectServerManager";
    private static final String SERVICE_INSTANCE = "_lelink";
    private static final String SERVICE_TYPE = "_lelink._tcp";
    private final WDirectControlImp mWifiP2pControlImp;
    private final WDirectProtocolServer mProtocolServer;
    /**
     * Starts empty, so a start without setTxtRcord announces an empty record; setTxtRcord replaces
     * the map rather than editing it.
     */
    private Map<String, String> mTxtRecord = new HashMap<>();
    /**
     * Set when a start builds the service info and cleared by the stop that removes it; stop uses
     * it to know what to unregister.
     */
    private WifiP2pDnsSdServiceInfo mServiceInfo;

    public WDirectServerManager(WDirectControlImp wifiP2pControlImp) {
        mWifiP2pControlImp = wifiP2pControlImp;
        mProtocolServer = new WDirectProtocolServer(wifiP2pControlImp);
    }

    /**
     * The text record to announce and serve; its entries become strings.
     */
    @SuppressWarnings("unchecked")
    public void setTxtRcord(Map map) {
        // A fresh map is built on each call so the map handed to an earlier service info is left
        // as it was. Every key and value goes through String.valueOf, so {port=7100} with an
        // Integer value becomes {"port":"7100"} for the protocol server. A null map gives an empty
        // record and "{}".
        Map<String, String> record = new HashMap<>();
        if (map != null) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) map).entrySet()) {
                record.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        mTxtRecord = record;
        mProtocolServer.setTxtRcord(new JSONObject(record).toString());
    }

    public void startWifiP2pServer() {
        final WifiP2pManager manager = mWifiP2pControlImp.getWifiP2pManager();
        final WifiP2pManager.Channel channel = mWifiP2pControlImp.getWifiP2pChannel();
        // Without a manager or channel nothing starts, not even the protocol server.
        if (manager == null || channel == null) {
            return;
        }
        // The protocol server is started whether or not group creation and service registration
        // succeed later; their failures are only logged.
        mProtocolServer.startServer();
        manager.createGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                CLog.i(TAG, "group created");
            }

            @Override
            public void onFailure(int reason) {
                CLog.i(TAG, "create group failed " + reason);
            }
        });
        mServiceInfo = WifiP2pDnsSdServiceInfo.newInstance(SERVICE_INSTANCE, SERVICE_TYPE, mTxtRecord);
        manager.addLocalService(channel, mServiceInfo, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                CLog.i(TAG, "local service added");
                // Discovery starts only after registration succeeds, so the service exists before
                // peers look for it; the result goes to the shared stopActionListener.
                manager.discoverPeers(channel, mWifiP2pControlImp.stopActionListener);
            }

            @Override
            public void onFailure(int reason) {
                CLog.i(TAG, "add local service failed " + reason);
            }
        });
    }

    public void stopServerDiscover() {
        WifiP2pManager manager = mWifiP2pControlImp.getWifiP2pManager();
        WifiP2pManager.Channel channel = mWifiP2pControlImp.getWifiP2pChannel();
        // mServiceInfo is cleared after removal, so a second stop unregisters nothing; the
        // protocol server is stopped in every case, even when nothing was registered.
        if (manager != null && channel != null && mServiceInfo != null) {
            manager.removeLocalService(channel, mServiceInfo, mWifiP2pControlImp.stopActionListener);
            mServiceInfo = null;
        }
        mProtocolServer.stopServer();
    }
}
