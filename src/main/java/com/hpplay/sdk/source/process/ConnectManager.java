/*
 * Opens one connection to a receiver at a time, choosing a local, Wi-Fi P2P or P2P bridge from an
 * int type, and remembers that bridge as the last one. Each call to connect releases the bridge it
 * replaces, and disconnect ends that bridge and clears it. connect, getLastConnectBridge and
 * disconnect are all synchronized on the single shared instance, so they never interleave.
 */
package com.hpplay.sdk.source.process;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.protocol.connect.AbsConnectBridge;
import com.hpplay.sdk.source.protocol.connect.LocalConnectBridge;
import com.hpplay.sdk.source.protocol.connect.P2PConnectBridge;
import com.hpplay.sdk.source.protocol.connect.WifiP2PConnectBridge;

/**
 * Makes the connections to receivers and keeps the last one made, which the mirror bridges listen
 * on for the receiver's pass messages.
 */
public class ConnectManager {
    private static final String TAG = "ConnectManager";
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_WIFI_P2P = 2;
    public static final int TYPE_P2P = 3;
    private static volatile ConnectManager sInstance;

    /**
     * Null before the first connect and again after disconnect.
     */
    private AbsConnectBridge lastConnectBridge;

    public static ConnectManager getInstance() {
        if (sInstance == null) {
            synchronized (ConnectManager.class) {
                if (sInstance == null) {
                    sInstance = new ConnectManager();
                }
            }
        }
        return sInstance;
    }

    /** Drops the previous connection and connects to info over the given path. */
    public synchronized AbsConnectBridge connect(Context context, int type, LelinkServiceInfo info, IConnectListener listener) {
        // The previous bridge is released before the new one is made, so only the newest bridge is
        // kept.
        if (lastConnectBridge != null) {
            lastConnectBridge.release();
        }
        AbsConnectBridge bridge;
        switch (type) {
            case TYPE_WIFI_P2P:
                bridge = new WifiP2PConnectBridge(context);
                break;
            case TYPE_P2P:
                bridge = new P2PConnectBridge(context);
                break;
            // Any other value, TYPE_LOCAL or an unknown one such as 0, falls back to a local
            // bridge.
            default:
                bridge = new LocalConnectBridge(context);
                break;
        }
        SourceLog.i(TAG, "connect type " + type + " " + info);
        bridge.setConnectListener(listener);
        // Stored before connect(info), so getLastConnectBridge returns this bridge while the
        // connection is still being made.
        lastConnectBridge = bridge;
        bridge.connect(info);
        return bridge;
    }

    public synchronized AbsConnectBridge getLastConnectBridge() {
        return lastConnectBridge;
    }

    public synchronized void disconnect(int reason) {
        if (lastConnectBridge != null) {
            // Disconnect with the reason comes before release; clearing the field afterwards makes
            // a second call do nothing.
            lastConnectBridge.disconnect(reason);
            lastConnectBridge.release();
            lastConnectBridge = null;
        }
    }
}
