/* Stand-in for the embedded DNS-SD daemon (not the vendor's code): starts and stops one JmDNS responder on this
 * device's LAN address, which the DNSSD stand-in then uses. */
package com.apple.dnssd;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;

/**
 * Runs one JmDNS responder in place of the embedded daemon, bound to the first up, non-loopback
 * IPv4 address when one exists; init starts it on a background thread and tells every listener
 * onStart or onError, while exit clears it, closes it on another thread and calls onEnd without
 * waiting.
 */
public class DNSSDEmbedded {
    public interface Listener {
        void onStart();

        void onEnd();

        void onError();
    }

    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static JmDNS jmdns;

    static synchronized JmDNS jmdns() throws DNSSDException {
        if (jmdns == null) {
            throw new DNSSDException(DNSSDException.SERVICE_NOT_RUNNING, "DNS-SD is not running");
        }
        return jmdns;
    }

    /** Starts the responder in the background; the listener hears onStart once it runs, or onError. */
    public static void init(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        Thread starter = new Thread(() -> {
            try {
                synchronized (DNSSDEmbedded.class) {
                    if (jmdns == null) {
                        InetAddress address = lanAddress();
                        jmdns = address != null ? JmDNS.create(address) : JmDNS.create();
                    }
                }
            } catch (IOException | RuntimeException e) {
                for (Listener l : listeners) {
                    l.onError();
                }
                return;
            }
            for (Listener l : listeners) {
                l.onStart();
            }
        }, "DNSSDEmbedded");
        starter.setDaemon(true);
        starter.start();
    }

    /** Stops the responder, ending every browse and registration. */
    public static void exit() {
        JmDNS running;
        synchronized (DNSSDEmbedded.class) {
            running = jmdns;
            jmdns = null;
        }
        if (running == null) {
            return;
        }
        DNSSD.forget();
        Thread stopper = new Thread(() -> {
            try {
                running.unregisterAllServices();
                running.close();
            } catch (IOException | RuntimeException ignored) {
                // already down
            }
        }, "DNSSDEmbedded-exit");
        stopper.setDaemon(true);
        stopper.start();
        for (Listener l : listeners) {
            l.onEnd();
        }
    }

    private static InetAddress lanAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a;
                    }
                }
            }
        } catch (Exception ignored) {
            // no interface list: let JmDNS choose
        }
        return null;
    }
}
