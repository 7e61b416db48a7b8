package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Connection state of a receiver: onConnect carries the protocol it connected over, onDisconnect
 * the reason (what) and its detail (extra).
 */
public interface IConnectListener {
    /**
     * 连接断开
     */
    int WHAT_DISCONNECT = 212000;
    /**
     * 连接失败
     */
    int WHAT_CONNECT_FAILED = 212010;
    int EXTRA_CONNECT_DEVICE_OFFLINE = 212011;
    int EXTRA_CONNECT_TIMEOUT = 212012;
    int EXTRA_DISCONNECT_NORMAL = 212001;
    int EXTRA_DISCONNECT_SERVER = 212002;

    void onConnect(LelinkServiceInfo serviceInfo, int extra);

    void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra);

    /** The connection to the receiver dropped and is being set up again; extra is the connect type. */
    default void onReconnecting(LelinkServiceInfo serviceInfo, int extra) {
    }

    default void onReconnectSuccess(LelinkServiceInfo serviceInfo, int extra) {
    }
}
