package com.hpplay.common.listeners;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Connection callbacks; only onDisConnect carries an extra value beside the type.
 */
public interface ConnectListener {

    int DISCONNECT = 100;

    void beforeConnect(LelinkServiceInfo info);

    void onConnect(LelinkServiceInfo info, int type);

    void onDisConnect(LelinkServiceInfo info, int type, int extra);

}
