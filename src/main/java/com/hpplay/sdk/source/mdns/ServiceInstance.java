/*
 * Snapshots a JmDNS ServiceInfo into the value that DNSSDListener callbacks carry: instance name
 * and type, addresses, port and TXT attributes.
 */
package com.hpplay.sdk.source.mdns;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.ServiceInfo;

/**
 * A resolved DNS-SD service: its name, addresses, port and TXT attributes.
 */
public class ServiceInstance {
    private final Name name;
    private final InetAddress[] addresses;
    private final int port;
    private final Map<String, String> textAttributes;

    public ServiceInstance(ServiceInfo info) {
        this.name = new Name(info.getName(), info.getType());
        this.addresses = info.getInetAddresses();
        this.port = info.getPort();
        Map<String, String> attributes = new HashMap<>();
        // Each TXT key is copied with its string value into a map that is then wrapped read-only,
        // so holders of getTextAttributes cannot change it.
        Enumeration<String> names = info.getPropertyNames();
        while (names.hasMoreElements()) {
            String key = names.nextElement();
            attributes.put(key, info.getPropertyString(key));
        }
        this.textAttributes = Collections.unmodifiableMap(attributes);
    }

    public Name getName() {
        return name;
    }

    public InetAddress[] getAddresses() {
        return addresses;
    }

    public int getPort() {
        return port;
    }

    public Map<String, String> getTextAttributes() {
        return textAttributes;
    }

    @Override
    public String toString() {
        return "ServiceInstance{" + name + ", port=" + port + ", attributes=" + textAttributes + "}";
    }

    /** A service name: the instance part and the service type. */
    public static class Name {
        private final String instance;
        private final String type;

        public Name(String instance, String type) {
            this.instance = instance;
            this.type = type;
        }

        public String getInstance() {
            return instance;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            // Example: instance "Living Room" and type "_http._tcp.local." give "Living
            // Room._http._tcp.local.".
            return instance + "." + type;
        }
    }
}
