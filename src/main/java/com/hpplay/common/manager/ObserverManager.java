/*
 * Keeps the ConnectListener observers in a process-wide singleton and passes each connection event
 * to all of them in registration order. Listeners are added once each and can be removed singly or
 * by exact class. They are stored in a CopyOnWriteArrayList, so callbacks run over a snapshot and
 * may add or remove listeners without disturbing the loop in progress.
 */
package com.hpplay.common.manager;

import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.SubjectListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverManager implements SubjectListener {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ObserverManager observerManager;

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

    private CopyOnWriteArrayList<ConnectListener> list = new CopyOnWriteArrayList<>();

    @Override
    public void add(ConnectListener observerListener) {
        // A listener already present by equals is not added again, so each event reaches it once.
        if (!list.contains(observerListener)) {
            this.list.add(observerListener);
        }
    }

    public void observerBeforeConnect(LelinkServiceInfo info) {
        Iterator<ConnectListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            ConnectListener observerListener = iterator.next();
            observerListener.beforeConnect(info);
        }
    }

    @Override
    public void observerConnect(LelinkServiceInfo info, int extra) {
        Iterator<ConnectListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            ConnectListener observerListener = iterator.next();
            observerListener.onConnect(info, extra);
        }
    }

    @Override
    public void observerDisConnect(LelinkServiceInfo info, int what, int extra) {
        Iterator<ConnectListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            ConnectListener observerListener = iterator.next();
            observerListener.onDisConnect(info, what, extra);
        }
    }

    @Override
    public void remove(ConnectListener observerListener) {
        this.list.remove(observerListener);
    }


    public void removeByClass(Class<?> clazz) {
        List<ConnectListener> removeList = new ArrayList<>();
        for (ConnectListener observerListener : list) {
            // Matches the exact runtime class only; instances of subclasses stay registered.
            if (observerListener.getClass() == clazz) {
                removeList.add(observerListener);
                LePlayLog.w("ObserverManager", "remove observerListener:" + clazz);
            }
        }
        list.removeAll(removeList);
    }
}
