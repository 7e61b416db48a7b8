package com.hpplay.jmdns;

/**
 * A service event of JmDNS: the service's type, name and (once resolved) its info.
 */
public final class ServiceEvent {
    private final javax.jmdns.ServiceEvent event;

    ServiceEvent(javax.jmdns.ServiceEvent event) {
        this.event = event;
    }

    /**
     * The service's instance name.
     */
    public String getName() {
        return event.getName();
    }

    public ServiceInfo getInfo() {
        return event.getInfo() == null ? null : new ServiceInfo(event.getInfo());
    }
}
