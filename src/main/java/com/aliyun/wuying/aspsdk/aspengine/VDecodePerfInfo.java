/*
 * Serializable record of decode timing for one frame of a session. It pairs the last and average
 * decode latency values with frame and session ids. The fields are public and also exposed through
 * getters.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class VDecodePerfInfo implements Serializable {
    public long averageDecodeLatencyUS;
    public int frameId;
    public long lastDecodeLatencyUS;
    public int sessionId;

    /**
     * Zeroes every field, so a default instance reads as frame 0 of session 0 with both latencies
     * at 0.
     */
    public VDecodePerfInfo() {
        this.frameId = 0;
        this.sessionId = 0;
        this.averageDecodeLatencyUS = 0;
        this.lastDecodeLatencyUS = 0;
    }

    public VDecodePerfInfo(int frameId2, int sessionId2, long averageDecodeLatencyUS2, long lastDecodeLatencyUS2) {
        this.frameId = frameId2;
        this.sessionId = sessionId2;
        this.averageDecodeLatencyUS = averageDecodeLatencyUS2;
        this.lastDecodeLatencyUS = lastDecodeLatencyUS2;
    }

    public long getAverageDecodeLatencyUS() {
        return this.averageDecodeLatencyUS;
    }

    public int getFrameId() {
        return this.frameId;
    }

    public long getLastDecodeLatencyUS() {
        return this.lastDecodeLatencyUS;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    /**
     * Lists all four fields on one line in a fixed order, with frame and session ids first.
     */
    public String toString() {
        return "VDecodePerfInfo{frameId=" + this.frameId + ",sessionId=" + this.sessionId + ",averageDecodeLatencyUS=" + this.averageDecodeLatencyUS + ",lastDecodeLatencyUS=" + this.lastDecodeLatencyUS + "}";
    }
}
