/*
 * Callback for device connect and disconnect events. The status argument carries one of the
 * constants below: 100 for a disconnect, 200 to 204 for the ways a connection attempt can end.
 */
package com.hpplay.happycast.common.listeners;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface ConnectListener {

    int DISCONNECT = 100;
    int CONNECT_FAILURE = 200;
    int CONNECT_BACK_LIST = 201;
    int CONNECT_REJECT = 202;
    int CONNECT_AWAIT = 203;
    int CONNECT_TIMEOUT = 204;

    public abstract void onConnect(LelinkServiceInfo i, int status);

    public abstract void onDisConnect(LelinkServiceInfo i, int status);
}
