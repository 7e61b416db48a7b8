/*
 * Holds the latest publish figures of the cloud mirror stream (frames sent per second, video kbps,
 * round-trip time, packet loss rate) in one process-wide instance. Each setter stores one figure
 * and each getter returns the last one stored, or zero before the first set.
 */
package com.hpplay.sdk.source.mirror.quality;

/**
 * Latest publish quality of the cloud mirror stream, as the RTC back end reports it.
 */
public class QualityReporter {
    /**
     * Double-checked locking: because the field is volatile, the first null check can skip the
     * lock once the instance exists.
     */
    private static volatile QualityReporter sInstance;

    /**
     * Each figure is volatile on its own, so a reader sees the latest write of each one, not a
     * matched set from one report.
     */
    private volatile int sendFps;
    private volatile int videoKbps;
    private volatile long rtt;
    private volatile double packetLostRate;

    public static QualityReporter getInstance() {
        if (sInstance == null) {
            synchronized (QualityReporter.class) {
                if (sInstance == null) {
                    sInstance = new QualityReporter();
                }
            }
        }
        return sInstance;
    }

    public void setSendFps(int sendFps) {
        this.sendFps = sendFps;
    }

    public void setVideoKbps(int videoKbps) {
        this.videoKbps = videoKbps;
    }

    public void setRtt(long rtt) {
        this.rtt = rtt;
    }

    public void setPacketLostRate(double packetLostRate) {
        this.packetLostRate = packetLostRate;
    }

    public int getSendFps() {
        return sendFps;
    }

    public int getVideoKbps() {
        return videoKbps;
    }

    public long getRtt() {
        return rtt;
    }

    public double getPacketLostRate() {
        return packetLostRate;
    }
}
