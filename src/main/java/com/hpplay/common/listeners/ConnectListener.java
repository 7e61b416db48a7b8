package com.hpplay.common.listeners;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Connection callbacks; only onDisConnect carries an extra value beside the type.
 */
public interface ConnectListener {

    int DISCONNECT = 100;

    /**
     * Called before a connection attempt starts; most listeners need only the outcome.
     */
    default void beforeConnect(LelinkServiceInfo info) {
    }

    void onConnect(LelinkServiceInfo info, int type);

    void onDisConnect(LelinkServiceInfo info, int type, int extra);

}
