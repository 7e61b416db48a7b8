/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): measures the round trip to an address as the time a TCP connect to port 80 takes. */
package com.qiyukf.httpdns.speedtest.probe.rtt;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class RttProber {
    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 2000;

    /** Round trip in ms, or -1 when the address cannot be reached. */
    public int probe(String ip) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getByName(ip), PORT), TIMEOUT_MS);
            return (int) ((System.nanoTime() - start) / 1_000_000L);
        } catch (Exception e) {
            return -1;
        }
    }
}
