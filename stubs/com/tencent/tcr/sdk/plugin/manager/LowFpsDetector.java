/* Stand-in for a part of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the process-wide
 * low frame rate detector's state, which the session's stats observer evaluates once a second: the entries (threshold, duration,
 * low count, callback), the last fps and check time, and whether it is on or paused. */
package com.tencent.tcr.sdk.plugin.manager;

import java.util.ArrayList;
import java.util.List;

public class LowFpsDetector {
    public final List<Entry> entries = new ArrayList<>();
    public long currentFps;
    public long lastCheckTime;
    public boolean enabled = true;
    public boolean paused;

    public interface Callback {
        void onLowFps();
    }

    public static class Entry {
        public final int fpsThreshold;
        public final int duration;
        public int lowCount;
        public final Callback callback;

        public Entry(int fpsThreshold, int duration, int lowCount, Callback callback) {
            this.fpsThreshold = fpsThreshold;
            this.duration = duration;
            this.lowCount = lowCount;
            this.callback = callback;
        }
    }

    public static class Holder {
        public static final LowFpsDetector INSTANCE = new LowFpsDetector();
    }
}
