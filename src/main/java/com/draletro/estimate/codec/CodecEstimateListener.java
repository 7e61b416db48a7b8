/*
 * Callbacks for a codec estimate: progress counters with a latency, a final VideoEstimateResult,
 * or an error code with a reason.
 */
package com.draletro.estimate.codec;

public interface CodecEstimateListener {

    void onProgress(int totalLength, int totalTimes,
                    int curLength, int curTimes,
                    int latency);

    void onResult(VideoEstimateResult result);

    void onError(int code, String reason);
}
