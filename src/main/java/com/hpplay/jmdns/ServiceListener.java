package com.hpplay.jmdns;

import java.util.EventListener;

/**
 * Told when services of a browsed type appear, go away, or are resolved (JmDNS's ServiceListener).
 */
public interface ServiceListener extends EventListener {
    void serviceAdded(ServiceEvent event);

    void serviceRemoved(ServiceEvent event);

    void serviceResolved(ServiceEvent event);
}
