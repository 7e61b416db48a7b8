/*
 * When enabled, start copies the configured host list and pings each host in turn on a new thread.
 * Every result is stored in a map that getResults shares under the map's lock. A later run
 * overwrites the entries of the same hosts, and results stay in first-ping order.
 */
package com.draletro.play.areaping;

import com.draletro.core.common.log.VIULogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures the round trip to each area's access host (a timed TCP connect, -1 when unreachable)
 * on its own thread and logs it; the tool receiver starts it for diagnosis.
 */
public class AreaPing {
    public static class Options {
        public volatile boolean enabled;
        /** "host:port" of each area. */
        public final List<String> hosts = new ArrayList<>();
        public int timeoutMs = 2000;
    }

    public static final Options options = new Options();
    private static final AreaPing INSTANCE = new AreaPing();
    private final Map<String, Long> results = new LinkedHashMap<>();

    public static AreaPing getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (!options.enabled) {
            return;
        }
        final List<String> hosts;
        // The copy is taken under the list's lock, so the thread works on a fixed list even if the
        // hosts change later.
        synchronized (options.hosts) {
            hosts = new ArrayList<>(options.hosts);
        }
        new Thread(() -> {
            for (String host : hosts) {
                long rtt = ping(host, options.timeoutMs);
                synchronized (results) {
                    results.put(host, rtt);
                }
                VIULogger.water(9, "AreaPing", host + " rtt " + rtt + " ms");
            }
        }, "LightPlay area ping").start();
    }

    /**
     * Returns a copy, so callers may read it while a run is still filling the map.
     */
    public Map<String, Long> getResults() {
        synchronized (results) {
            return new LinkedHashMap<>(results);
        }
    }

    static long ping(String hostPort, int timeoutMs) {
        int colon = hostPort.lastIndexOf(':');
        String host = colon > 0 ? hostPort.substring(0, colon) : hostPort;
        int port = colon > 0 ? Integer.parseInt(hostPort.substring(colon + 1)) : 80;
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            // Whole milliseconds of the connect; -1 below marks a failure or a timeout.
            return (System.nanoTime() - start) / 1_000_000;
        } catch (IOException | IllegalArgumentException e) {
            return -1;
        }
    }
}
