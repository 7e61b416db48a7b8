package com.hpplay.jmdns;

import java.util.Enumeration;

/**
 * A resolved service: its name, address and TXT properties (JmDNS's ServiceInfo).
 */
public final class ServiceInfo {
    private final javax.jmdns.ServiceInfo info;

    ServiceInfo(javax.jmdns.ServiceInfo info) {
        this.info = info;
    }

    public String getName() {
        return info.getName();
    }

    /**
     * The service's first host address, or null while none is known.
     */
    public String getHostAddress() {
        String[] addresses = info.getHostAddresses();
        return addresses == null || addresses.length == 0 ? null : addresses[0];
    }

    public Enumeration<String> getPropertyNames() {
        return info.getPropertyNames();
    }

    public String getPropertyString(String name) {
        return info.getPropertyString(name);
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
