/*
 * Declares a process-wide store of timing entries, each with an offset, length, index and an
 * opaque payload, together with start and last-update times and enabled and flushing flags. The
 * entries list is a plain ArrayList with no locking of its own.
 */
package com.tencent.tcr.sdk.plugin.manager;

import java.util.ArrayList;
import java.util.List;

public class TimingBuffer {
    public static class TimingEntry {
        public int offset;
        public int length;
        public int index;
        public TimingPayload payload;

        public TimingEntry(int offset, int length, int index,
                           TimingPayload payload) {
            this.offset = offset;
            this.length = length;
            this.index = index;
            this.payload = payload;
        }
    }

    public interface TimingPayload {

    }

    public final List<TimingEntry> entries = new ArrayList<>();
    public long startTime = 0;
    public long lastUpdateTime;

    public boolean enabled = true;
    public boolean flushing = false;

    public static class TimingHolder {
        public static final TimingBuffer instance = new TimingBuffer();
    }
}
