/*
 * Wraps one javax.jmdns.JmDNS instance and turns its listener callbacks into this package's
 * ServiceEvent and ServiceListener types. Each added listener gets its own adapter, kept in a map
 * so removeServiceListener can find and unregister that exact adapter object. close shuts down the
 * wrapped instance.
 */
package com.hpplay.jmdns;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Multicast DNS service discovery on one interface; hands on to JmDNS (org.jmdns).
 */
public final class JmDNS implements Closeable {
    private final javax.jmdns.JmDNS jmdns;
    /**
     * Maps caller listeners to the adapters registered with the library; every access is inside
     * synchronized (listeners).
     */
    private final Map<ServiceListener, javax.jmdns.ServiceListener> listeners = new HashMap<>();

    private JmDNS(javax.jmdns.JmDNS jmdns) {
        this.jmdns = jmdns;
    }

    public static JmDNS create(InetAddress address, String name) throws IOException {
        return new JmDNS(javax.jmdns.JmDNS.create(address, name));
    }

    public void addServiceListener(String type, final ServiceListener listener) {
        // The adapter wraps each library event in a new ServiceEvent, so callers see only this
        // package's types.
        javax.jmdns.ServiceListener adapter = new javax.jmdns.ServiceListener() {
            @Override
            public void serviceAdded(javax.jmdns.ServiceEvent event) {
                listener.serviceAdded(new ServiceEvent(event));
                // an added service comes without its address and TXT; ask for them, and
                // serviceResolved follows when they arrive
                event.getDNS().requestServiceInfo(event.getType(), event.getName());
            }

            @Override
            public void serviceRemoved(javax.jmdns.ServiceEvent event) {
                listener.serviceRemoved(new ServiceEvent(event));
            }

            @Override
            public void serviceResolved(javax.jmdns.ServiceEvent event) {
                listener.serviceResolved(new ServiceEvent(event));
            }
        };
        synchronized (listeners) {
            listeners.put(listener, adapter);
        }
        // The adapter is stored before it is registered, so a remove can find it once events may
        // start arriving.
        jmdns.addServiceListener(type, adapter);
    }

    public void removeServiceListener(String type, ServiceListener listener) {
        javax.jmdns.ServiceListener adapter;
        synchronized (listeners) {
            adapter = listeners.remove(listener);
        }
        // Removing a listener that was never added, or removing it a second time, does nothing.
        if (adapter != null) {
            jmdns.removeServiceListener(type, adapter);
        }
    }

    @Override
    public void close() throws IOException {
        // Shuts down the wrapped instance; the listener map is left as it is.
        jmdns.close();
    }
}
