/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): browse, resolve, address query and register hand on
 * to the JmDNS responder that DNSSDEmbedded starts. Callbacks come one at a time on one thread. */
package com.apple.dnssd;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class DNSSD {
    public static final int kDNSServiceType_A = 1;
    public static final int kDNSServiceType_AAAA = 28;
    public static final int kDNSServiceClass_IN = 1;

    private static final long RESOLVE_TIMEOUT_MS = 6000;
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> daemon(r, "DNSSD-callback"));
    private static final ExecutorService WORK = Executors.newCachedThreadPool(r -> daemon(r, "DNSSD-work"));
    /** Addresses of the hosts met in resolved services, by host name. */
    private static final Map<String, List<InetAddress>> HOSTS = new ConcurrentHashMap<>();

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    static void forget() {
        HOSTS.clear();
    }

    /** "_airplay._tcp" or "_airplay._tcp." with domain "local." gives "_airplay._tcp.local.". */
    private static String qualify(String regType, String domain) {
        String type = regType.endsWith(".") ? regType : regType + ".";
        String dom = domain == null || domain.isEmpty() ? "local." : domain;
        return type.toLowerCase().endsWith(dom.toLowerCase()) ? type : type + (dom.endsWith(".") ? dom : dom + ".");
    }

    private static String typeOnly(String qualifiedType, String domain) {
        return qualifiedType.endsWith(domain) ? qualifiedType.substring(0, qualifiedType.length() - domain.length()) : qualifiedType;
    }

    public static DNSSDService browse(String regType, BrowseListener listener) throws DNSSDException {
        JmDNS jmdns = DNSSDEmbedded.jmdns();
        String type = qualify(regType, "local.");
        final boolean[] stopped = {false};
        DNSSDService[] self = new DNSSDService[1];
        ServiceListener serviceListener = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                CALLBACKS.execute(() -> {
                    if (!stopped[0]) {
                        // Flags and interface index always come as 0 here, where Apple's API
                        // reports the real flags and the interface the service was seen on.
                        listener.serviceFound(self[0], 0, 0, event.getName(), typeOnly(event.getType(), "local."), "local.");
                    }
                });
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                CALLBACKS.execute(() -> {
                    if (!stopped[0]) {
                        listener.serviceLost(self[0], 0, 0, event.getName(), typeOnly(event.getType(), "local."), "local.");
                    }
                });
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                remember(event.getInfo());
            }
        };
        self[0] = () -> {
            stopped[0] = true;
            jmdns.removeServiceListener(type, serviceListener);
        };
        jmdns.addServiceListener(type, serviceListener);
        return self[0];
    }

    public static DNSSDService resolve(int flags, int ifIndex, String serviceName, String regType, String domain,
                                       ResolveListener listener) throws DNSSDException {
        JmDNS jmdns = DNSSDEmbedded.jmdns();
        String type = qualify(regType, domain);
        final boolean[] stopped = {false};
        DNSSDService service = () -> stopped[0] = true;
        WORK.execute(() -> {
            ServiceInfo info;
            try {
                // Unlike Apple's resolve, which keeps waiting until it is stopped, this one gives
                // up: a service not resolved within RESOLVE_TIMEOUT_MS (6 s), or resolved with
                // port 0, ends in operationFailed with UNKNOWN.
                info = jmdns.getServiceInfo(type, serviceName, RESOLVE_TIMEOUT_MS);
            } catch (RuntimeException e) {
                info = null;
            }
            ServiceInfo found = info;
            CALLBACKS.execute(() -> {
                if (stopped[0]) {
                    return;
                }
                if (found == null || found.getPort() == 0) {
                    listener.operationFailed(service, DNSSDException.UNKNOWN);
                    return;
                }
                String hostName = remember(found);
                listener.serviceResolved(service, 0, ifIndex, found.getQualifiedName(), hostName, found.getPort(),
                        new TXTRecord(found.getTextBytes()));
            });
        });
        return service;
    }

    /** Answers A (1) and AAAA (28) queries for host names met while resolving. */
    public static DNSSDService queryRecord(int flags, int ifIndex, String serviceName, int rrtype, int rrclass,
                                           QueryListener listener) throws DNSSDException {
        DNSSDEmbedded.jmdns();
        final boolean[] stopped = {false};
        DNSSDService service = () -> stopped[0] = true;
        CALLBACKS.execute(() -> {
            if (stopped[0]) {
                return;
            }
            // Unlike Apple's queryRecord, which asks the network and keeps waiting for answers,
            // this one answers at once and only from HOSTS, which earlier resolves fill. It
            // reports a fixed TTL of 120 and calls operationFailed when no address matches.
            List<InetAddress> addresses = serviceName == null ? null : HOSTS.get(serviceName.toLowerCase());
            boolean answered = false;
            if (addresses != null) {
                for (InetAddress a : addresses) {
                    if ((rrtype == kDNSServiceType_A && a instanceof Inet4Address)
                            || (rrtype == kDNSServiceType_AAAA && a instanceof Inet6Address)) {
                        listener.queryAnswered(service, 0, ifIndex, serviceName, rrtype, rrclass, a.getAddress(), 120);
                        answered = true;
                    }
                }
            }
            if (!answered) {
                listener.operationFailed(service, DNSSDException.UNKNOWN);
            }
        });
        return service;
    }

    public static DNSSDRegistration register(int flags, int ifIndex, String serviceName, String regType, String domain,
                                             String host, int port, TXTRecord txtRecord, RegisterListener listener)
            throws DNSSDException {
        JmDNS jmdns = DNSSDEmbedded.jmdns();
        String type = qualify(regType, domain);
        // The host argument and the flags are ignored, so the service is announced on the
        // responder's own host, where Apple's register can name another target host.
        ServiceInfo info = ServiceInfo.create(type, serviceName, port, 0, 0,
                txtRecord == null ? new byte[0] : txtRecord.getRawBytes());
        final boolean[] stopped = {false};
        DNSSDRegistration registration = () -> {
            stopped[0] = true;
            WORK.execute(() -> jmdns.unregisterService(info));
        };
        WORK.execute(() -> {
            try {
                jmdns.registerService(info);
                CALLBACKS.execute(() -> {
                    if (!stopped[0]) {
                        listener.serviceRegistered(registration, 0, info.getName(), regType, domain);
                    }
                });
            } catch (Exception e) {
                CALLBACKS.execute(() -> listener.operationFailed(registration, DNSSDException.UNKNOWN));
            }
        });
        return registration;
    }

    private static String remember(ServiceInfo info) {
        String hostName = info.getServer();
        if (hostName == null || hostName.isEmpty()) {
            hostName = info.getName() + ".local.";
        }
        List<InetAddress> addresses = new ArrayList<>();
        for (InetAddress a : info.getInetAddresses()) {
            addresses.add(a);
        }
        if (!addresses.isEmpty()) {
            HOSTS.put(hostName.toLowerCase(), addresses);
        }
        return hostName;
    }
}
