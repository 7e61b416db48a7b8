/*
 * Keeps running frame and decode counters in one eagerly built instance; the stream code adds to
 * them and the dump getters format them as indented lines. Every method is synchronized, so counts
 * added from different threads are not lost.
 */
package com.draletro.core.datareport.perfstatics;

/**
 * Counts the stream's frames as they are received and decoded, for the shell's dump of the perf
 * service: count, bytes, and mean/max decode time.
 */
public class PerfStatistics {
    private static final PerfStatistics INSTANCE = new PerfStatistics();

    private long framesReceived;
    private long bytesReceived;
    private long framesDecoded;
    private long decodeTimeTotalMs;
    private long decodeTimeMaxMs;

    public static PerfStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void onFrameReceived(int bytes) {
        framesReceived++;
        bytesReceived += bytes;
    }

    public synchronized void onFrameDecoded(long decodeTimeMs) {
        framesDecoded++;
        decodeTimeTotalMs += decodeTimeMs;
        decodeTimeMaxMs = Math.max(decodeTimeMaxMs, decodeTimeMs);
    }

    public synchronized String getFrameReceivedInfo() {
        return "  frames: " + framesReceived + "\n  bytes: " + bytesReceived + "\n";
    }

    public synchronized String getFrameDecodedInfo() {
        // The mean is in whole milliseconds and is 0 before any frame is decoded. For example, 3
        // frames taking 50 ms in all give 16.
        long mean = framesDecoded == 0 ? 0 : decodeTimeTotalMs / framesDecoded;
        return "  frames: " + framesDecoded + "\n  decode ms mean: " + mean + "\n  decode ms max: " + decodeTimeMaxMs + "\n";
    }

    /**
     * Zeroes all five counters, including the max.
     */
    public synchronized void clear() {
        framesReceived = 0;
        bytesReceived = 0;
        framesDecoded = 0;
        decodeTimeTotalMs = 0;
        decodeTimeMaxMs = 0;
    }
}
