/*
 * Only one worker thread runs the probes at a time. startPing stops any earlier run by
 * interrupting it and starts a new thread. That thread reports onProgress after each probe and
 * onResult once after the last probe, unless it was interrupted. Lost probes count only toward the
 * loss rate; jitter and the mean use the successful round trips alone.
 */
package com.draletro.lpestimate.network.ping;

import com.draletro.lpestimate.util.EstimateLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures round trips to a host by timing TCP connects to its HTTP port (an app may not send
 * ICMP): PING_COUNT probes PING_INTERVAL_MS apart; a probe that fails or takes longer than
 * PING_TIMEOUT_MS counts as lost. Progress reports each probe's seq (1..100 scale), the jitter
 * (mean difference of successive round trips) and the mean round trip so far.
 */
public class PingManager {
    public interface PingCallback {
        void onProgress(int seq, float jitterMs, float avgRttMs);

        void onResult(float lossRate, float jitterMs, float avgRttMs);
    }

    static final int PING_COUNT = 20;
    static final int PING_INTERVAL_MS = 100;
    static final int PING_TIMEOUT_MS = 1000;
    static final int PORT = 80;

    private static final PingManager INSTANCE = new PingManager();
    private volatile Thread worker;

    public static PingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stopping first means a new call replaces a running ping; the old thread sees its interrupt
     * and returns without onResult.
     */
    public synchronized void startPing(final String host, final PingCallback callback) {
        stop();
        worker = new Thread(() -> run(host, callback), "LightPlay ping");
        worker.start();
    }

    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void run(String host, PingCallback callback) {
        Thread self = Thread.currentThread();
        List<Float> rtts = new ArrayList<>();
        int lost = 0;
        for (int i = 1; i <= PING_COUNT; i++) {
            // Checked both before and after the probe, because a connect can block for up to
            // PING_TIMEOUT_MS, and its result is dropped if stop was called meanwhile.
            if (self.isInterrupted()) {
                return;
            }
            float rtt = probe(host);
            if (self.isInterrupted()) {
                return;
            }
            if (rtt < 0) {
                lost++;
            } else {
                rtts.add(rtt);
            }
            // Progress example: probe 1 of 20 gives 5, and probe 20 gives 100.
            callback.onProgress(i * 100 / PING_COUNT, jitter(rtts), average(rtts));
            try {
                Thread.sleep(PING_INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt during the pause ends the run with no result.
                return;
            }
        }
        if (!self.isInterrupted()) {
            // The loss rate is a percentage: 3 lost of 20 give 15.0.
            callback.onResult(lost * 100f / PING_COUNT, jitter(rtts), average(rtts));
        }
    }

    private float probe(String host) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, PORT), PING_TIMEOUT_MS);
            return (System.nanoTime() - start) / 1_000_000f;
        } catch (IOException | IllegalArgumentException e) {
            EstimateLog.debug("PingManager", "probe " + host + " lost: " + e.getMessage());
            return -1;
        }
    }

    static float average(List<Float> rtts) {
        if (rtts.isEmpty()) {
            // With no successful probe this yields 0 rather than dividing by zero.
            return 0;
        }
        float sum = 0;
        for (float r : rtts) {
            sum += r;
        }
        return sum / rtts.size();
    }

    static float jitter(List<Float> rtts) {
        // Example: round trips of 10, 14 and 12 ms give (4 + 2) / 2 = 3 ms; fewer than two round
        // trips give 0.
        if (rtts.size() < 2) {
            return 0;
        }
        float sum = 0;
        for (int i = 1; i < rtts.size(); i++) {
            sum += Math.abs(rtts.get(i) - rtts.get(i - 1));
        }
        return sum / (rtts.size() - 1);
    }
}
