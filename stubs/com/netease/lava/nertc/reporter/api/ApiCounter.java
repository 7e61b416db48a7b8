/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the engine's API call counter for its usage reporter. It counts; nothing is sent. */
package com.netease.lava.nertc.reporter.api;

public class ApiCounter {
    public static final int INDEX_getConnectionState = 0;
    public static final int INDEX_sendSEIMsg = 1;
    public static final int INDEX_sendSEIMsgWithStreamChannelType = 2;
    private final int[] counts = new int[3];

    public synchronized void addCount(int index) { counts[index]++; }

    public synchronized void flush() { java.util.Arrays.fill(counts, 0); }
}
