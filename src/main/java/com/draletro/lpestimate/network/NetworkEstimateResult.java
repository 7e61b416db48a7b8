/*
 * Mutable holder for one network test's figures: ping fills loss rate, jitter and latency, and the
 * download fills speed in kBps. The getters and setters do no validation, and every field stays
 * zero until set.
 */
package com.draletro.lpestimate.network;

public class NetworkEstimateResult {
    private int mSpeed;
    private float mLossRate;
    private int mJitterMs;
    private int mAverageLatencyMs;

    public int getAverageLatencyMs() {
        return mAverageLatencyMs;
    }

    public int getJitterMs() {
        return mJitterMs;
    }

    public float getLossRate() {
        return mLossRate;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public void setAverageLatencyMs(int averageLatencyMs) {
        mAverageLatencyMs = averageLatencyMs;
    }

    public void setJitterMs(int jitterMs) {
        mJitterMs = jitterMs;
    }

    public void setLossRate(float lossRate) {
        mLossRate = lossRate;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }
}
