/*
 * Immutable-by-convention record of one lag event: timestamp, level, duration and lagged frame
 * count.
 */
package com.draletro.core.datacenter.entity;

public class LaggedDetail {

    public long mTimeStamp;
    public int mLevel;
    public int mDurationMs;
    public int mLaggedFrame;

    public LaggedDetail(long timeStamp,int level,int durationMs,int laggedFrame) {

        this.mTimeStamp = timeStamp;
        this.mLevel = level;
        this.mDurationMs = durationMs;
        this.mLaggedFrame = laggedFrame;
    }

    @Override
    public String toString() {
        // Only the timestamp and level are printed. For example, new LaggedDetail(1000, 2, 50, 3)
        // prints as <TS=1000, Level=2>, leaving out the duration and frame count.
        return "<TS="+mTimeStamp+", Level="+mLevel+">";
    }
}
