/*
 * Subject side of an observer pattern over ConnectListener: registers or removes listeners and
 * broadcasts connect and disconnect events.
 */
package com.hpplay.common.listeners;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface SubjectListener {
    void add(ConnectListener listener);

    void remove(ConnectListener listener);

    void observerConnect(LelinkServiceInfo info, int extra);

    void observerDisConnect(LelinkServiceInfo info, int extra, int reason);
}
