package com.hpplay.happycast.common.manager;

import com.hpplay.happycast.common.listeners.ConnectListener;
import com.hpplay.happycast.common.listeners.SubjectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens that listen for connection changes and tells each of them when a device
 * connects or disconnects.
 */
public class ObserverManager implements SubjectListener {

    private static volatile ObserverManager observerManager;

    /**
     * Dispatch walks a snapshot, so a listener may remove itself during its callback.
     */
    private final CopyOnWriteArrayList<ConnectListener> list = new CopyOnWriteArrayList<>();

    public static ObserverManager getInstance() {
        if (observerManager == null) {
            synchronized (ObserverManager.class) {
                if (observerManager == null) {
                    observerManager = new ObserverManager();
                }
            }
        }
        return observerManager;
    }

    @Override
    public void add(ConnectListener connectObserver) {
        list.addIfAbsent(connectObserver);
    }

    @Override
    public void remove(ConnectListener connectObserver) {
        list.remove(connectObserver);
    }

    @Override
    public void observerConnect(LelinkServiceInfo i, int status) {
        for (ConnectListener listener : list) {
            listener.onConnect(i, status);
        }
    }

    @Override
    public void observerDisConnect(LelinkServiceInfo i, int status) {
        for (ConnectListener listener : list) {
            listener.onDisConnect(i, status);
        }
    }
}
